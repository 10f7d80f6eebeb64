/*
 * Shows a dialog with the lock details of one file and lets the user remove its write lock through
 * a web service. onCreateView inflates the layout and starts DosyaKilitBilgisiTask, which fetches
 * the lock record in the background and fills the views through setDosyaKilitBilgileri. The unlock
 * button starts DosyaKilidiniAcTask, which calls the unlock service, reports the result to the
 * listener and dismisses the dialog. setParameter must run before the dialog is shown, because
 * both tasks and the view code read the static clickedFile. The two tasks share the progress
 * field, and each replaces it with a new spinner.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaKilidiAc;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import files.FileIdAppender;

import org.json.JSONException;
import org.json.JSONObject;

public class DosyaKilidiAcFragment extends DialogFragment {

    public static DosyaKilidiAcFragment sharedInstance = null;

    public DosyaKilidiAcListener listener;
    public View view;
    /**
     * Holds the spinner of whichever task started last. Each onPreExecute replaces it, and each
     * onPostExecute dismisses the one held at that moment.
     */
    public CircularProgress progress;

    /**
     * Static, so every instance reads the file stored by the most recent setParameter call.
     */
    public static File_Folder clickedFile;

    @SuppressLint("ValidFragment")
    public DosyaKilidiAcFragment() {
    }

    /**
     * Lazily created shared instance. DosyaKilidiniAcTask dismisses the instance that started it
     * when it finishes.
     */
    public static DosyaKilidiAcFragment getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new DosyaKilidiAcFragment();
        }

        return sharedInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dosya_kilit_bilgileri_dialog, container, false);

        new DosyaKilitBilgisiTask(view).execute();

        view.findViewById(R.id.cancel_lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener, so only the unlock path reports an outcome.
                getDialog().dismiss();
            }
        });

        view.findViewById(R.id.lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DosyaKilidiniAcTask().execute();

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to its content. Before the dialog exists there is no window to size, so
        // the call is skipped.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The name and thumbnail come from clickedFile, and the four lock fields are read from the
     * service's JSON. getString throws on a missing key, so fields set before that key keep their
     * new text and the rest keep the layout's text. The exception is only logged.
     */
    public void setDosyaKilitBilgileri(View view, String serviceResponse) {

        TextView username = (TextView) view.findViewById(R.id.lock_file_username);
        TextView fullname = (TextView) view.findViewById(R.id.lock_file_fullname);
        TextView content = (TextView) view.findViewById(R.id.lock_file_content);
        TextView date = (TextView) view.findViewById(R.id.lock_file_date);
        TextView dosyaAdi = (TextView) view.findViewById(R.id.dosyaAdi);
        ImageView imgDosya = (ImageView) view.findViewById(R.id.thumbnail);

        dosyaAdi.setText(clickedFile.getAdi());
        Functions.getInstance(getActivity()).setFileImage(imgDosya, null, clickedFile);

        if (serviceResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(serviceResponse);
                username.setText(jsonObject.getString("KilitleyenKullaniciAdi"));
                fullname.setText(jsonObject.getString("KilitleyenKullaniciAdiSoyadi"));
                content.setText(jsonObject.getString("Aciklama"));
                date.setText(CommonFeaturesController.createDateFormat(jsonObject.getString("KilitlemeTarihi")));

            } catch (JSONException ex) {
                Log.i(ex.toString(), "Dosya Kilit Bilgileri Hata");
            }
        }

    }

    /**
     * Stores the file statically and the listener on this instance. Call it before showing the
     * dialog, so the task that onCreateView starts has a file to query.
     */
    public void setParameter(File_Folder file, DosyaKilidiAcListener listener) {
        clickedFile = file;
        this.listener = listener;
    }

    public interface DosyaKilidiAcListener {

        void onSuccess();

        void onError();
    }

    //region DosyaKilitBilgisiTask
    public class DosyaKilitBilgisiTask extends AsyncTask<String, Void, String> {

        public View view;

        public DosyaKilitBilgisiTask(View view) {
            this.view = view;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {

            // Fields are joined with "~" in this order: ticket, user id, the FileIdAppender part,
            // KlasorRef, then clsEnumsDiller.TR. The service call receives them as one string.
            StringBuilder dosyaKilitInfoParametreleri = new StringBuilder();
            dosyaKilitInfoParametreleri.append(Ticket.getWholeTicket(getActivity()));
            dosyaKilitInfoParametreleri.append("~");
            dosyaKilitInfoParametreleri.append(Ticket.getKlncId(getActivity()));
            dosyaKilitInfoParametreleri.append("~");
            FileIdAppender.append(clickedFile, dosyaKilitInfoParametreleri, "~");
            dosyaKilitInfoParametreleri.append(clickedFile.getKlasorRef())
                    .append("~")
                    .append(clsEnumsDiller.TR);

            // Runs on the background thread, and the returned string is handed to onPostExecute on
            // the main thread.
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaKilitBilgisiGetir(), dosyaKilitInfoParametreleri.toString());
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response skips setDosyaKilitBilgileri entirely, so the file name and
            // thumbnail are not filled either. The spinner is closed either way.
            if (!result.equals("")) {

                setDosyaKilitBilgileri(view, result);

            }

            if (progress.isShowing())
                progress.DismissCircularProgress();

        }

    }
    //endregion

    //region DosyaKilidiniAcTask
    public class DosyaKilidiniAcTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();

        }

        @Override
        public String doInBackground(String... strings) {

            // Builds the same tilde-joined parameter string as the lock-info task, but sends it to
            // the unlock service.
            StringBuilder dosyaKilidiniAcParametreleri = new StringBuilder();
            dosyaKilidiniAcParametreleri.append(Ticket.getWholeTicket(getActivity()));
            dosyaKilidiniAcParametreleri.append("~");
            dosyaKilidiniAcParametreleri.append(Ticket.getKlncId(getActivity()));
            dosyaKilidiniAcParametreleri.append("~");
            FileIdAppender.append(clickedFile, dosyaKilidiniAcParametreleri, "~");
            dosyaKilidiniAcParametreleri.append(clickedFile.getKlasorRef())
                    .append("~")
                    .append(clsEnumsDiller.TR);

            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninYazmayaKarsiKilidiniAc(), dosyaKilidiniAcParametreleri.toString());

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response counts as failure and anything else as success; the response
            // content is not parsed. With no listener set, nothing is reported, but the dialog
            // still closes.
            if (listener != null) {
                if (result.equals(""))
                    listener.onError();
                else
                    listener.onSuccess();
            }

            if (progress.isShowing())
                progress.DismissCircularProgress();

            // Dismisses the instance that started this task.
            dismiss();
        }

    }
    //endregion

}
