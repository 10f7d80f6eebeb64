/*
 * Full-screen dialog that moves a set of selected mails from one folder of an account to another.
 * setParameter must be called before the dialog is shown, because both background tasks read
 * accountId and the move task also reads sourceFolderName and selectedMails. On creation the view
 * starts MailKlasorBilgileriGetir to fetch the account's folders and fills the list from its
 * result. The target folder is read from the adapter's static tasinacakKlasorTamAdi. Pressing the
 * move button closes the dialog and starts MailKlasoruneTasi, which posts a tilde-separated
 * request and reports the boolean Sonuc through a Sneaker.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.DivvyMail.adapter.MailKlasoruneTasiAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MailKlasoruneTasiDialogFragment extends DialogFragment {
    public String accountId;
    public String sourceFolderName;
    public List<clsMailOzetBilgileriDetay> selectedMails;
    public MailKlasoruneTasiAdapter adapter;
    public List<clsMailKlasorBilgileri> folderList;
    public Sneaker notifier;
    /**
     * Shared single instance. getInstance keeps the first activity it was given; onCreate replaces
     * it with the activity the fragment is attached to.
     */
    public static MailKlasoruneTasiDialogFragment instance;
    public Activity activity;

    public MailKlasoruneTasiDialogFragment() {
    }

    public MailKlasoruneTasiDialogFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * This returns null when no instance exists yet and activity is null. Otherwise a later call
     * returns the existing instance with its earlier parameters and ignores the new activity.
     */
    public static MailKlasoruneTasiDialogFragment getInstance(Activity activity) {
        if (instance == null && activity != null) {
            instance = new MailKlasoruneTasiDialogFragment(activity);
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the activity from getInstance with the attached one, which notifier, the
        // Toasts and the result messages use.
        activity = getActivity();
        setStyle(STYLE_NORMAL, R.style.FullDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.move_layout, null);

        notifier = new Sneaker(activity);

        Button move_action = (Button) view.findViewById(R.id.move_action_tv);
        Button add_folder = (Button) view.findViewById(R.id.add_folder_tv);

        // The layout's add-folder button is hidden because this dialog only moves mails.
        add_folder.setVisibility(View.GONE);

        move_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MailKlasoruneTasiAdapter.tasinacakKlasorTamAdi.equals("")) {
                    Toast.makeText(activity, "Ta\u015f\u0131nacak klas\u00f6r se\u00e7mediniz", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed first, so the outcome appears only as a notifier
                    // message.
                    getDialog().dismiss();
                    new MailKlasoruneTasi().execute();
                }
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.f_f_listview);
        // The folders are listed when their request has finished; the UI thread does not wait for it.
        new MailKlasorBilgileriGetir() {
            @Override
            public void onPostExecute(List<clsMailKlasorBilgileri> result) {
                super.onPostExecute(result);
                folderList = result;
                adapter = new MailKlasoruneTasiAdapter(getActivity(), folderList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }.execute();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            // Setting MATCH_PARENT on both sides, together with FullDialogTheme from onCreate,
            // makes the dialog window fill the screen.
            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    /**
     * This stores the request inputs. selectedMails is kept by reference, so changes to that list
     * before the move task's onPreExecute change which mails are sent.
     */
    public void setParameter(String accountId, String sourceFolderName, List<clsMailOzetBilgileriDetay> selectedMails) {
        this.accountId = accountId;
        this.sourceFolderName = sourceFolderName;
        this.selectedMails = selectedMails;
    }

    public class MailKlasoruneTasi extends AsyncTask<String, Void, String> {
        public ArrayList<String> mailIds;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mailIds = new ArrayList<>();
            for (int i = 0; i < selectedMails.size(); i++) {
                // Each mail id is wrapped in double quotes, and ArrayList.toString later joins
                // them. For example, ids 5 and 7 become ["5", "7"] in the request.
                mailIds.add("\"" + selectedMails.get(i).getMailID() + "\"");
            }
        }

        @Override
        public String doInBackground(String... params) {
            // The fields are joined with ~ in a fixed order: ticket, account, source folder, an
            // empty field, the bracketed id list, target folder and the TR language value. For
            // example: ticket~acc~Inbox~~["5", "7"]~Archive~ followed by the TR value.
            String ticket = Ticket.getWholeTicket(getActivity())
                    + "~" + accountId
                    + "~" + sourceFolderName
                    + "~~" + mailIds
                    + "~" + MailKlasoruneTasiAdapter.tasinacakKlasorTamAdi
                    + "~" + clsEnumsDiller.TR;
            String response = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getMailKlasoruneTasi(), ticket);
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            // sonuc stays false when the response is not JSON or lacks Sonuc, so both cases show
            // mail_moved_error.
            boolean sonuc = false;
            try {
                JSONObject row = new JSONObject(result);
                sonuc = row.getBoolean("Sonuc");
            } catch (JSONException e) {
            }

            if (sonuc) {
                notifier.success(activity.getString(R.string.mail_moved));
            } else {
                notifier.error(activity.getString(R.string.mail_moved_error));
            }

            super.onPostExecute(result);
        }
    }

    public class MailKlasorBilgileriGetir extends AsyncTask<String, Void, List<clsMailKlasorBilgileri>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<clsMailKlasorBilgileri> doInBackground(String... params) {
            // The request asks for the account's folders in ticket~account~false~language form,
            // with a literal false flag.
            String param = Ticket.getWholeTicket(getActivity())
                    + "~" + accountId
                    + "~" + false
                    + "~" + clsEnumsDiller.TR;
            String response = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getMailKlasorBilgileriGetir(), param);
            List<clsMailKlasorBilgileri> tmpList = new ArrayList<>();
            // The empty list built above is replaced by the parsed result, so the returned list is
            // whatever ParseJsonMailKlasorBilgileri yields.
            tmpList = ConvertTypes.getInstance().ParseJsonMailKlasorBilgileri(response);
            return tmpList;
        }

        @Override
        public void onPostExecute(List<clsMailKlasorBilgileri> result) {
            super.onPostExecute(result);
        }
    }
}
