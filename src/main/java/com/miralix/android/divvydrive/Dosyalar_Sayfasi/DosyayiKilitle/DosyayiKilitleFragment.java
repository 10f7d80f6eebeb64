/*
 * Shows a password dialog for one file and sends that file and the typed password to a web
 * service, reporting the outcome to a listener. The caller sets the file and listener through
 * setParameter, usually on the single instance from getInstance. Pressing the lock button starts
 * DosyayiKilitleTask with the text and closes the dialog at once. The task builds its request off
 * the main thread and reads the static clickedFile. On completion it calls the listener, hides the
 * shared progress indicator and dismisses this fragment.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiKilitle;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import files.FileIdAppender;

public class DosyayiKilitleFragment extends DialogFragment {

    /*
     * Variables
     * */

    public EditText fileContentInput;
    /**
     * May stay null; the task then skips the callbacks but still hides the progress and dismisses.
     */
    public DosyaKilitleListener listener;

    /**
     * Created in the task's onPreExecute and hidden in its onPostExecute, so one running task owns
     * it at a time.
     */
    public CircularProgress progress;


    public static DosyayiKilitleFragment sharedInstance;
    /**
     * Static, so the file chosen last through setParameter applies to every instance and to any
     * task still running. A dialog the system re-creates in a new process finds it null and closes.
     */
    public static File_Folder clickedFile ;

    /*
     * Overrides
     * */
    @SuppressLint("ValidFragment")
    public DosyayiKilitleFragment() { // empty contructor
    }

    /**
     * Created lazily on the first call and then reused, so every caller shares the same file,
     * listener and input field.
     */
    public static DosyayiKilitleFragment getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new DosyayiKilitleFragment();
        }
        return sharedInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (clickedFile == null) {
            dismiss();
            return null;
        }
        View rootView = inflater.inflate(R.layout.dosyayi_kilitle_dialog, container, false);
        fileContentInput = rootView.findViewById(R.id.lock_file_content);
        rootView.findViewById(R.id.cancel_lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getDialog().dismiss();
            }
        });
        rootView.findViewById(R.id.lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is read at click time. The file is read later in doInBackground, so
                // a setParameter call made meanwhile changes which file is sent.
                new DosyayiKilitleTask(fileContentInput.getText().toString()).execute();
                getDialog().dismiss();
            }
        });

        new Sneaker(getActivity(),rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The shared instance can be shown again, so stale text is cleared on each start. The
        // field is null when onCreateView returned early.
        if(fileContentInput != null){
            fileContentInput.setText("");
        }
    }


    /*
     * Other stuff
     * */

    public void setParameter(File_Folder dosya, DosyaKilitleListener listener) {
        // Writes the static field through the instance, so the file applies to every instance.
        this.clickedFile = dosya;
        this.listener = listener;
    }

    public interface DosyaKilitleListener {
        void onSuccess();

        void onError();
    }


    /**
     * An inner class, so it reads and writes the enclosing fragment's listener, progress and the
     * static clickedFile.
     */
    public class DosyayiKilitleTask extends AsyncTask<String, Void, String> {


        public String password;
        private FragmentActivity activity;

        public DosyayiKilitleTask(String password) {
            this.password = password;
        }

        @Override
        public void onPreExecute() {
            // Captured on the main thread before the background step, which needs it for the
            // ticket values.
            activity = getActivity();
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... Void) {
            // Fields are joined with "~" in a fixed order: ticket, klncId, the file info from
            // FileIdAppender, folder ref, password, language. The receiving service depends on
            // that order, so a "~" in the password is left out.
            StringBuilder requestParameter = new StringBuilder();
            requestParameter.append(Ticket.getWholeTicket(activity));
            requestParameter.append("~");
            requestParameter.append(Ticket.getKlncId(activity));
            requestParameter.append("~");
            FileIdAppender.append(clickedFile,requestParameter,"~");
            requestParameter.append(clickedFile.getKlasorRef());
            requestParameter.append("~");
            requestParameter.append(password.replace("~", ""));
            requestParameter.append("~");
            requestParameter.append(clsEnumsDiller.TR);

            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyayiYazmayaKarsiKilitle(), requestParameter.toString());
        }

        @Override
        public void onPostExecute(String response) {
            if (listener != null) {
                // The response body is not parsed. Any non-empty text counts as success and only
                // an empty string as failure.
                if (!response.equals("")) {
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }
            if(progress.isShowing()){
                progress.DismissCircularProgress();
            }
            // Dismisses the instance that started this task.
            dismiss();
        }
    }
}
