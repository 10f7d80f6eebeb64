/*
 * Shows a dialog for renaming a folder. The caller must call setParameter before the dialog
 * starts, because onStart and init read the folder, the sibling list, the sharing parameters and
 * the listener stored there. When the user confirms, the click handler builds a "~"-separated
 * request string into ticketData and checks the new name against the sibling folders. If the name
 * is free, it starts RenameFolderTask, which posts that string to the rename service on a
 * background thread. Back on the UI thread the task reports success through the listener and
 * closes the dialog, or shows an error.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorYenidenAdlandir;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.Locale;

public class KlasorYenidenAdlandirFragment extends DialogFragment {
    public KlasorYenidenAdlandirListener listener;
    public Activity activity;
    public View rootView;

    public CircularProgress progress;
    /**
     * Written by the confirm click handler and read later by RenameFolderTask.doInBackground; the
     * task takes no arguments, so this field is the only way the request reaches it.
     */
    public String ticketData;
    /**
     * Created in onCreateView bound to rootView, then replaced in RenameFolderTask.onPreExecute by
     * an instance built from the activity alone, so later messages go through that second
     * instance.
     */
    public Sneaker sneaker;


    /**
     * Klasörün yeni ismi
     */
    public EditText nameInput;
    /**
     * İsmi değiştirilecek klasör
     */
    public File_Folder folder;
    /**
     * Aynı isimde başka bir klasörün varolup olmadığını denetlemek için
     */
    public ArrayList<File_Folder> folders = new ArrayList<>();
    /**
     * Serialized with Gson and sent as the last "~"-separated field of the rename request.
     */
    public clsKlasorPaylasimParametreleri params;


    /**
     * Connects the dialog layout to the stored folder and wires both buttons; it dereferences
     * folder, so setParameter must have supplied one.
     */
    public void init(View rootView) {
        nameInput = rootView.findViewById(R.id.yeniklasoradi);
        SquareImageView thumbnail = rootView.findViewById(R.id.thumbnail);


        /*****************
         *
         * ÖZEL KARAKTERLERİ ENGELLEMEK İÇİN ÖZEL KARAKTER FİLTRESİ TANIMLANIYOR
         *
         ******************/
        nameInput.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});


        // Picks the thumbnail for the folder being renamed; no image source is passed, only the
        // File_Folder.
        Functions.getInstance(getActivity()).setFileImage(thumbnail, null, folder);
        // Pre-fills the current name, so confirming without edits sends the existing name, which
        // the sibling check then judges.
        nameInput.setText(folder.getAdi());


        /*******************************
         *
         * KLASÖR İSMİNİ DEĞİŞTİRME FONKSİYONU
         *
         ******************************/

        TextView change_folder_name_tv = rootView.findViewById(R.id.change_folder_name_tv);
        change_folder_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String klasoradi = nameInput.getText().toString();

                // Only an exactly empty string is rejected here; a name of spaces passes this
                // check.
                if (!klasoradi.equals("")) {


                    Gson gson = new Gson();
                    // Fields in order: full ticket, DivvyDrive parameter, folder id, new name,
                    // upper-cased language code (a default language of "tr" becomes "TR"), then
                    // params as JSON.
                    ticketData = Ticket.getWholeTicket(getActivity()) + "~"
                            + Ticket.getMyDivvyDriveParam(getActivity()) + "~"
                            + folder.getId() + "~"
                            + klasoradi + "~"
                            + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~"
                            + gson.toJson(params);

                    try {

                        // The rename request is sent only when klasorAdiVarMi returns false for
                        // the sibling list; otherwise the name-taken error is shown and nothing is
                        // sent.
                        if (!Functions.getInstance(getActivity()).klasorAdiVarMi(folders, false, klasoradi)) {
                            // An empty array is passed because the task reads ticketData from the
                            // fragment instead of its parameters.
                            new RenameFolderTask().execute(new String[0]);
                        } /*************************************
                         * Eğer aynı isimde klasör varsa aşağıdaki uyarı gösteriliyor
                         *
                         ************************************/
                        else {
                            sneaker.error(activity.getString(R.string.folder_name_available));
                        }
                    } catch (Exception ex) {
                        // Any exception from the name check or from starting the task is only
                        // logged at info level; the user sees no message.
                        Log.i("", ex.toString());
                    }
                } else {
                    sneaker.info(activity.getString(R.string.warning_title), activity.getString(R.string.new_folder_name_alert), false);
                }
            }


        });


        /*********************
         *
         * İPTAL BUTONU FONKSİYONU
         *
         ********************/
        TextView cancel_c_folder_name_tv = rootView.findViewById(R.id.cancel_c_folder_name_tv);
        cancel_c_folder_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not cancelable (see onStart), so this button and a successful
                // rename are the only ways this code closes it.
                getDialog().dismiss();
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and the app's full dialog theme; this must run in onCreate, before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialogThemeKart);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.dialog_yenidenadlandir, container, false);

        // The first Sneaker is tied to the dialog's root view so validation messages appear inside
        // the dialog.
        sneaker = new Sneaker(getActivity(), rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorYenidenAdlandirFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Back presses and outside touches no longer close the dialog.
            getDialog().setCancelable(false);
        }
        // Re-created by the system (rotation, process restore) without setParameter: close it.
        if (folder == null) {
            dismiss();
            return;
        }
        // Runs on every onStart, so after the dialog is stopped and restarted, the listeners are
        // set again and the field is reset to the folder's stored name.
        init(rootView);

    }

    /**
     * Klasör İsim Değiştirme Alt sınıfı
     */
    public class RenameFolderTask extends AsyncTask {

        /**
         * Shows a progress indicator before the network call; it is dismissed in onPostExecute.
         */
        @Override
        public void onPreExecute() {

            /*******************************
             *
             * BURADA CIRCULAR PROGRESS ÇAĞIRILIYOR
             *
             *******************************/

            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());

            super.onPreExecute();
        }

        /**
         * Runs off the UI thread and returns the raw service response; ticketData must already be
         * set when execute is called.
         */
        @Override
        public Object doInBackground(Object[] objects) {

            /*******************************
             *
             * BURADA PARAMETRELER GÖNDERİLİP WEBSERVIS ÇAĞIRILIYOR.
             *
             *******************************/

            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorAdiniDegistir_url(), ticketData);
        }


        @Override
        public void onPostExecute(Object result) {

            /*******************************
             *
             * BURADA ÇALIŞAN CIRCULAR PROGRESSİ DURDURULUYOR.
             *
             *******************************/

            progress.DismissCircularProgress();
            // Any non-empty response counts as success; an empty string leads to the error
            // message.
            if (!result.equals("")) {
                try {
                    /*********************
                     *
                     * BAŞARILI UYARISINI GÖNDERMEK İÇİN LISTENER KURULUYOR
                     *
                     ********************/
                    listener.onSuccess(activity.getString(R.string.rename_folder_success_message));
                    // The listener is called before the dialog closes; if the listener throws, the
                    // exception is logged and the dialog stays open.
                    getDialog().dismiss();
                } catch (Exception ex) {
                    Log.i("", ex.toString());
                }

            } else {
                sneaker.error(activity.getString(R.string.rename_folder_error_message));
            }

        }

    }

    /**
     * Must be called before the dialog is shown. The folders list is stored as given and is used
     * only for the duplicate-name check.
     */
    public void setParameter(Activity activity, File_Folder folder, ArrayList<File_Folder> folders, clsKlasorPaylasimParametreleri params, KlasorYenidenAdlandirListener listener) {
        this.activity = activity;
        this.folder = folder;
        this.folders = folders;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Klasörün yeniden adlandırılmasını dışarıdan duyururken kulandığımız listener
     */
    public interface KlasorYenidenAdlandirListener {
        /**
         * Receives the localized success text after the service returns a non-empty response.
         */
        public void onSuccess(String message);
    }
}
