/*
 * Lets the user rename a file within its folder. The caller passes the file, its siblings, the
 * folder ref, optional sharing parameters and a listener through setParameter before the dialog is
 * shown. Each onStart builds the form in init. Confirming checks the name, stores a "~"-joined
 * request in requestData and starts RenameTask. The task posts that request, reads Mesaj and Sonuc
 * from the JSON reply and reports through the listener.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir;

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
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

import org.json.JSONObject;

public class DosyayiYenidenAdlandirDialog extends DialogFragment {
    /*
     * Shared variables
     * */
    public Activity activity;
    public File_Folder file;
    /**
     * Used only for the duplicate-name check against the full new name.
     */
    public ArrayList<File_Folder> siblingFiles;
    public DosyayiYenidenAdlandirListener listener;
    public String folderRef;
    /**
     * Set only by the six-argument setParameter. Otherwise it stays null and Gson writes the text
     * "null" into the request.
     */
    public clsKlasorPaylasimParametreleri sharingParameters;

    public EditText nameInput;

    public Sneaker sneaker;
    public View rootView;
    public CircularProgress progress;

    /**
     * Written by the confirm click and read by RenameTask in the background, so the task sends
     * what was built at click time.
     */
    public String requestData;


    public DosyayiYenidenAdlandirDialog() {
    }

    /**
     * Helper functions
     */

    public void init(View rootView) {
        nameInput = (EditText) rootView.findViewById(R.id.yeniklasoradi);
        nameInput.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});
        SquareImageView squareImageView = (SquareImageView) rootView.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(squareImageView, null, file);
        String title = file.getAdi();
        String extension = "";
        // The split happens only when a dot follows the first character. "report.final.pdf" gives
        // title "report.final" and extension ".pdf". ".hidden" and "notes" stay whole, with no
        // extension.
        if (file.getAdi().indexOf(".") > 0) {
            title = file.getAdi().substring(0, file.getAdi().lastIndexOf("."));
            extension = file.getAdi().substring(file.getAdi().lastIndexOf("."), file.getAdi().length());
        }
        nameInput.setText(title);
        // Places the cursor after the prefilled name.
        nameInput.setSelection(nameInput.getText().length());

        final String finalExtension = extension;
        ((TextView) rootView.findViewById(R.id.change_folder_name_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.getInstance(getActivity()).HideKeyboard();
                String dosyaAdi = nameInput.getText().toString();
                // Only spaces are removed before the length check, so a name of tabs or other
                // whitespace passes.
                if (dosyaAdi.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(getString(R.string.should_enter_file_name));
                } else if (Functions.getInstance(getActivity()).klasorAdiVarMi(siblingFiles, true, dosyaAdi + finalExtension)) {
                    sneaker.warning(getString(R.string.file_name_available));
                } else {
                    try {
                        Gson gson = new Gson();
                        // The fields go in a fixed order: ticket, klncId, extra param, file id,
                        // typed name without extension, folder ref, language, sharing JSON.
                        requestData = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKlncId(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                                file.getId() + "~" + dosyaAdi + "~" +
                                folderRef + "~" + clsEnumsDiller.TR + "~" +
                                gson.toJson(sharingParameters);
                        new RenameTask(dosyaAdi).execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                    // Reached both after the task starts and after a caught exception, which is
                    // only logged. No listener callback fires in that case.
                    getDialog().dismiss();
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.cancel_c_folder_name_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Overrides
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.dialog_dosyayiyenidenadlandir, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports to AppConnectController that this dialog was shown, under its class name, on
        // each resume.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "DosyayiYenidenAdlandirDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Created before init because the confirm handler uses it for warnings.
        sneaker = new Sneaker(getActivity(), rootView);
        // Runs on every start, so returning to the dialog resets the field to the file's current
        // name and rebinds the buttons.
        init(rootView);
    }

    /**
     * Public functions
     */

    public void setParameter(Activity activity,
                             ArrayList<File_Folder> siblingFiles,
                             File_Folder file,
                             String folderRef,
                             DosyayiYenidenAdlandirListener listener) {
        // Leaves sharingParameters as it was. init needs file set before the dialog starts, or
        // reading its name fails.
        this.activity = activity;
        this.file = file;
        this.siblingFiles = siblingFiles;
        this.folderRef = folderRef;
        this.listener = listener;
    }

    public void setParameter(Activity activity,
                             ArrayList<File_Folder> siblingFiles,
                             File_Folder file,
                             String folderRef,
                             clsKlasorPaylasimParametreleri sharingParameters,
                             DosyayiYenidenAdlandirListener listener) {
        this.activity = activity;
        this.sharingParameters = sharingParameters;
        this.file = file;
        this.siblingFiles = siblingFiles;
        this.folderRef = folderRef;
        this.listener = listener;
    }

    public interface DosyayiYenidenAdlandirListener {
        void onSuccess(String message, String newName);

        void onError(String message);
    }

    /**
     * Web requests
     */

    public class RenameTask extends AsyncTask {

        public String newName;

        public RenameTask(String newName) {
            this.newName = newName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaAdiDegistir(), requestData);
        }

        @Override
        public void onPostExecute(Object o) {
            String response = (String) o;
            progress.DismissCircularProgress();
            // An empty reply gives the generic rename error text. Otherwise the reply is read as
            // JSON.
            if (!response.equals("")) {
                boolean sonuc = false;
                String mesaj = "";
                try {
                    JSONObject obj = new JSONObject(response);
                    mesaj = obj.getString("Mesaj");
                    sonuc = obj.getBoolean("Sonuc");
                } catch (Exception e) {
                }
                if (!sonuc) {
                    listener.onError(mesaj);
                } else {
                    // Uses the activity from setParameter rather than the fragment's own, and
                    // passes the name without extension.
                    listener.onSuccess(activity.getString(R.string.rename_file_success_message), newName);
                }
            } else {
                listener.onError(activity.getString(R.string.rename_file_error_message));
            }
        }
    }
}
