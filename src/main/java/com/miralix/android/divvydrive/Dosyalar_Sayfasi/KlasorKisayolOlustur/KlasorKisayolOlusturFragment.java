/*
 * Dialog that lets the user name a shortcut to a folder and asks the web service to add it. The
 * caller must call setParameter first, since init, run from each onStart, fills the name field
 * from the folder and wires the buttons. Pressing create starts AddShortcuts, which fetches the
 * user's existing shortcuts, checks them with kisayolVarMi, and only then posts the add request.
 * The task closes the dialog and reports to the listener: success, an "mevcut" error when the
 * shortcut already exists, or an empty error for anything else.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKisayolOlustur;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import textappend.LanguageReturningAppender;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class KlasorKisayolOlusturFragment extends DialogFragment {
    /**
     * Folder the shortcut points to; set by setParameter and read by init, the AddShortcuts
     * constructor and doInBackground.
     */
    public File_Folder folder;
    public EditText shortcutNameView;
    public TextView createView;
    public TextView cancelView;
    public Sneaker sneaker;
    public KlasorKisayolOlusturListener listener;
    /**
     * Created anew in each AddShortcuts onPreExecute and dismissed in its onPostExecute.
     */
    public CircularProgress progressIndicator;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void init() {
        shortcutNameView.setText(folder.getAdi());
        // Functions' illegalCharacterFilter is applied while typing, so the name sent to the
        // service holds none of the characters it rejects.
        shortcutNameView.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});

        getDialog().show();
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only spaces are stripped before the length test: "   " becomes "" of length
                    // 0 and shows the info message, while a name made only of tabs passes.
                    if (shortcutNameView.getText().toString().replaceAll(" ", "").length() != 0 && !shortcutNameView.getText().toString().equals("")) {
                        new AddShortcuts(shortcutNameView.getText().toString()).execute();
                    } else {
                        sneaker.info(getString(R.string.should_enter_shortcut_name));
                    }
                } catch (Exception e) {
                    // Any exception from validation or from starting the task is only logged; the
                    // dialog stays open.
                    Log.i("", e.toString());
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Must run before the dialog starts, as init and AddShortcuts use folder and onPostExecute
     * calls listener.
     */
    public void setParameter(File_Folder folder, KlasorKisayolOlusturListener listener) {
        this.folder = folder;
        this.listener = listener;
    }

    // Checks whether the given folder is already in the shortcut list returned by the service
    public boolean kisayolVarMi(String response, String klasorSemaId){
        // Returns false both when no entry's KlasorSemaRef equals klasorSemaId and when parsing
        // fails before a match, since the exception is swallowed.
        boolean val=false;
        try {
            JSONArray array = new JSONArray(response);
            for(int i=0; i<array.length(); i++){
                JSONObject jObj = array.getJSONObject(i);
                if (klasorSemaId.equals(jObj.getString("KlasorSemaRef"))) {
                    val = true;
                    break;
                }

            }
        }catch (Exception e){

        }
        return val;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.shortcut_name_dialog_layout, container, false);

        shortcutNameView = rootView.findViewById(R.id.shortcut_name);
        createView = rootView.findViewById(R.id.create_tv);
        cancelView = rootView.findViewById(R.id.cancel_tv);

        sneaker = new Sneaker(getActivity(), rootView);


        SquareImageView thumbnail = rootView.findViewById(R.id.thumbnail);
        final String kurumId = getString(R.string.kurum_id);
        // Only when the kurum_id string resource equals this fixed identifier is the thumbnail
        // replaced; otherwise the layout's own image stays.
        if(kurumId.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) thumbnail.setImageResource(R.drawable.kisayollar_icon);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorKisayolOlusturFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
        // init runs on every start, so the name field is refilled from the folder and the click
        // listeners are set again whenever the dialog comes back.
        init();
    }

    /**
     * Does the check-then-add exchange off the main thread; execute() is called with no arguments,
     * so the name arrives through the constructor.
     */
    public class AddShortcuts extends AsyncTask<String, Void, String> {
        public String response = "";
        public String userId = "";
        public String folderRef = "";
        public String name = "";

        public AddShortcuts(String name) {
            // A null name falls back to the folder's own name.
            if(name != null && name != "")this.name = name;
            else this.name = folder.getAdi();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressIndicator = new CircularProgress(getActivity());
            progressIndicator.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            userId = Ticket.getKlncId(getActivity());
            folderRef = folder.getId();
            String result = "";

            // The shortcut list request body is the whole ticket and the user id joined by "~".
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYollarimiGetir_url(), Ticket.getWholeTicket(getActivity()) + "~" + userId);
            // An empty list response skips both the check and the add, leaving result empty so
            // onPostExecute reports onError("").
            if (!response.equals(""))
                if (!kisayolVarMi(response, folderRef)) {
                    StringBuilder params = new StringBuilder();
                    params.append(Ticket.getWholeTicket(getActivity()));
                    params.append("~");
                    params.append(userId);
                    params.append("~");
                    params.append(folderRef);
                    params.append("~");
                    // Body is ticket~userId~folderRef~ followed by the text
                    // LanguageReturningAppender returns for the name, upper-cased with
                    // Locale.ROOT; that text is appended to the same params builder that was
                    // passed to it.
                    result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYolEkle_url(), params.append(LanguageReturningAppender.append(params, name, "~").toUpperCase(Locale.ROOT)).toString());
                } else
                    result = "mevcut";

            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog is closed before the listener hears the outcome, whatever it is.
            getDialog().dismiss();

            if (progressIndicator.isShowing())
                progressIndicator.DismissCircularProgress();

            // Only the exact string "true" from the add service counts as success; "mevcut" comes
            // from doInBackground when the folder is already in the list.
            if (s.equals("true"))listener.onSuccess();
            else if (s.equals("mevcut")) listener.onError("mevcut");
            else listener.onError("");
        }

    }

    /**
     * Receives the outcome of AddShortcuts; onError gets "mevcut" for an existing shortcut and ""
     * for every other failure.
     */
    public interface KlasorKisayolOlusturListener {
        void onSuccess();

        void onError(String s);
    }
}
