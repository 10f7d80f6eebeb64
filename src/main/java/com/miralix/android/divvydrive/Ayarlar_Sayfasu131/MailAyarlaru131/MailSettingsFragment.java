/*
 * Hosts a three-page mail account editor: a ViewPager showing the common, received and sent
 * settings pages, kept in step with a TabHost whose tabs carry only empty placeholder views.
 * Tapping a tab moves the pager through onTabChanged, and swiping moves the tabs through
 * onPageSelected, which also recolors the tab strip. Field edits are stored in static fields of
 * CommonFragment, ReceivedMailSettingsFragment and SentMailSettingsFragment. The save button reads
 * those statics, builds a tilde-separated request and posts it to the save or the update service
 * depending on isUpdate, while the delete dialog posts the ticket and account id. setAccount_model
 * and setIsUpdate must be called before the view is created, because onCreateView passes
 * accountModel to the pages and onViewCreated reads isUpdate.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class MailSettingsFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Created on the first getInstance call and reused after that, so the fields below keep their
     * values between openings.
     */
    public static MailSettingsFragment instance;

    public ViewPager viewPager;
    public TabHost tabHost;

    /**
     * Read from Ticket in onViewCreated and placed at the head of every request. A klncId of "-1"
     * leaves the request data empty.
     */
    public String wholeTicket = "", klncId;
    /**
     * The account being edited, or null for a new one; it is handed to each page when the view is
     * built.
     */
    public MailAccountModel accountModel;
    /**
     * Selects the update service and the request layout that carries the account id at save time,
     * and controls whether the delete button is shown.
     */
    public boolean isUpdate;
    /** The port defaults onTabChanged filled in last on the received and sent tabs of this opening. */
    public String receivedPortDefault, sentPortDefault;

    public static MailSettingsFragment getInstance() {
        if (instance == null) {
            instance = new MailSettingsFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mail_settings_layout, null);
        // Cleared because the instance is shared, so a default recorded during an earlier opening
        // must not be treated as an untouched port now.
        receivedPortDefault = sentPortDefault = null;

        // The list order fixes page indices 0, 1 and 2, which must match the tab order below,
        // since tabs and pages are linked only by index.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CommonFragment(accountModel));
        fragments.add(new ReceivedMailSettingsFragment(accountModel));
        fragments.add(new SentMailSettingsFragment(accountModel));

        viewPager = rootView.findViewById(R.id.view_pager);
        tabHost = rootView.findViewById(R.id.tabHost);

        MailSettingsPagerAdapter mPagerAdapter = new MailSettingsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);

        viewPager.addOnPageChangeListener(this);

        tabHost.setup();

        String[] tabNames = new String[]{getString(R.string.mail_common), getString(R.string.mail_received_settings), getString(R.string.mail_sent_settings)};
        for (int i = 0; i < tabNames.length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabNames[i]);
            tabSpec.setIndicator(tabNames[i]);
            // Each tab gets an empty view from FFContent; the pager shows the real pages, and the
            // TabHost only supplies the strip.
            tabSpec.setContent(new FFContent(getActivity().getApplicationContext()));
            tabHost.addTab(tabSpec);
        }

        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setTextSize(12);
        }

        tabHost.setOnTabChangedListener(this);
        // The first tab is highlighted here because ViewPager does not call onPageSelected for its
        // initial page.
        tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#078776"));
        tabHost.setCurrentTab(0);
        // Keeps one page on each side of the current page alive, so while page 0 is shown the sent
        // page's view may not have been built yet.
        viewPager.setOffscreenPageLimit(1);
        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Setting the tab calls onTabChanged, which sets the pager to the same item; since both
        // are already at that index, the exchange stops there.
        tabHost.setCurrentTab(position);
        // All three tabs get the plain color and then the current tab gets the highlight. The
        // fixed indices assume exactly three tabs.
        tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#283242"));
        tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#283242"));
        tabHost.getTabWidget().getChildAt(2).setBackgroundColor(Color.parseColor("#283242"));
        tabHost.getCurrentTabView().setBackgroundColor(Color.parseColor("#078776"));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onResume() {
        super.onResume();
        // Each resume returns to the common tab, which also runs onTabChanged.
        tabHost.setCurrentTab(0);
    }

    public void onTabChanged(String tabId) {
        int pos = tabHost.getCurrentTab();
        viewPager.setCurrentItem(pos);
        // A visit to the received or sent tab fills its port field with the protocol default
        // while the field is empty or still shows the default an earlier visit filled in, so a
        // typed or saved port stays. The null checks skip pages whose view does not exist yet.
        EditText receivedPort = ReceivedMailSettingsFragment.receivedMailPort_et, sentPort = SentMailSettingsFragment.sentMailPort_et;
        if (receivedPort != null && tabHost.getCurrentTab() == 1 && (receivedPort.length() == 0 || receivedPort.getText().toString().equals(receivedPortDefault))) {
            ReceivedMailSettingsFragment.setDefaultReceivedServerPort();
            // Recording the value just filled lets a later visit recognise an untouched default.
            // For example, if the IMAP branch fills 993 into an empty field and 993 is still shown
            // on the next visit, the field is refilled, whereas a typed 995 is left as it is.
            receivedPortDefault = receivedPort.getText().toString();
        } else if (sentPort != null && tabHost.getCurrentTab() == 2 && (sentPort.length() == 0 || sentPort.getText().toString().equals(sentPortDefault))) {
            SentMailSettingsFragment.setDefaultSentServerPort();
            sentPortDefault = sentPort.getText().toString();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button mailSettingsSave_btn = view.findViewById(R.id.mailSettingsSave);
        mailSettingsSave_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // get() blocks this click handler until the request finishes. onPostExecute,
                    // which re-enables the button and reports the result, runs on the main thread
                    // after the handler returns.
                    String response = new SaveMailServiceTask(mailSettingsSave_btn).execute().get();
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                }
            }
        });

        Button mailAccountDelete_btn = view.findViewById(R.id.mailAccountDelete);
        mailAccountDelete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.CustomAlertDialog);
                // Both buttons share deleteDialogListener, which tells them apart by its which
                // argument.
                builder.setMessage("Mail hesabı silinsin mi?")
                        .setPositiveButton("Evet", deleteDialogListener)
                        .setNegativeButton("Hayır", deleteDialogListener).show();
            }
        });

        // Read before any save or delete can run, because both tasks put these values at the start
        // of their request data.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        klncId = Ticket.getKlncId(getActivity());
        //--mail hesabı varsa sil butonu görünürken yoksa gözükmesin--//
        if (isUpdate)
            mailAccountDelete_btn.setVisibility(View.VISIBLE);
        else
            mailAccountDelete_btn.setVisibility(View.GONE);
    }

    /**
     * Gives every tab a zero-sized placeholder view, because the visible content comes from the
     * ViewPager.
     */
    public class FFContent implements TabHost.TabContentFactory {
        public Context context;

        public FFContent(Context mcontext) {
            context = mcontext;
        }

        public View createTabContent(String tag) {
            View fakeView = new View(context);
            fakeView.setMinimumHeight(0);
            fakeView.setMinimumWidth(0);
            return fakeView;
        }
    }

    //---Delete kısmı---//
    public DialogInterface.OnClickListener deleteDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Only the positive button deletes; the negative button just lets the dialog close.
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    try {
                        // The spinner stays up while get() waits for the delete call to return.
                        CircularProgress circularProgress = new CircularProgress(getContext());
                        circularProgress.ShowCircularProgress();
                        String response = new DeleteMailServiceTask().execute().get();
                        circularProgress.DismissCircularProgress();
                    } catch (InterruptedException e) {
                    } catch (ExecutionException e) {
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    public void openPreviousFragment() {
        Toast.makeText(getActivity(), "geri !!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the request on the main thread in onPreExecute, posts it in the background and reads
     * the JSON reply on the main thread. The button stays disabled until that reply has been
     * handled.
     */
    public class SaveMailServiceTask extends AsyncTask<String, Void, String> {
        public Button button;
        public String requestData = "";
        public String response = "";

        public SaveMailServiceTask(Button button) {
            this.button = button;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            button.setEnabled(false);

            if (!klncId.equals("-1")) {
                if (!isUpdate) {
                    // Fields are joined with "~" in this fixed order: ticket, klncId, common
                    // email, received user, password, host, port, ssl, account type value, then
                    // the sent user, password, host, port and ssl. The values come from the static
                    // fields as they currently stand, so an emptied port is sent as its last
                    // parsed number, or 0 if none was parsed.
                    requestData = wholeTicket + "~" +
                            klncId + "~" +
                            CommonFragment.email + "~" + ReceivedMailSettingsFragment.email + "~" +
                            ReceivedMailSettingsFragment.sfrpw + "~" +
                            ReceivedMailSettingsFragment.receivedServerAddress + "~" +
                            ReceivedMailSettingsFragment.receivedServerPort + "~" +
                            ReceivedMailSettingsFragment.ssl + "~" +
                            CommonFragment.accountTypeEnumVal + "~" +
                            SentMailSettingsFragment.email + "~" +
                            SentMailSettingsFragment.sfrpw + "~" +
                            SentMailSettingsFragment.sentServerAddress + "~" +
                            SentMailSettingsFragment.sentServerPort + "~" +
                            SentMailSettingsFragment.ssl;
                } else {
                    // The update layout differs only by the account id placed between the ticket
                    // and klncId, so accountModel must be non-null whenever isUpdate is true.
                    requestData = wholeTicket + "~" +
                            accountModel.getId() + "~" + klncId + "~" +
                            CommonFragment.email + "~" + ReceivedMailSettingsFragment.email + "~" +
                            ReceivedMailSettingsFragment.sfrpw + "~" +
                            ReceivedMailSettingsFragment.receivedServerAddress + "~" +
                            ReceivedMailSettingsFragment.receivedServerPort + "~" +
                            ReceivedMailSettingsFragment.ssl + "~" +
                            CommonFragment.accountTypeEnumVal + "~" +
                            SentMailSettingsFragment.email + "~" +
                            SentMailSettingsFragment.sfrpw + "~" +
                            SentMailSettingsFragment.sentServerAddress + "~" +
                            SentMailSettingsFragment.sentServerPort + "~" +
                            SentMailSettingsFragment.ssl;
                }
            }
        }

        @Override
        public String doInBackground(String... voids) {
            // isUpdate selects the service path here and selected the request layout in
            // onPreExecute, so the two always match.
            if (isUpdate)
                response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiGuncelle(), requestData);
            else
                response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiKaydet(), requestData);

            return response;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            button.setEnabled(true);
            try {
                JSONObject jsonObj = new JSONObject(response);
                // optBoolean returns false when MailHesabiGuncelleResult is absent, so a reply
                // without that key counts as a failure; text that is not JSON goes to the catch
                // below.
                boolean result = jsonObj.optBoolean("MailHesabiGuncelleResult");
                if (result)
                    openPreviousFragment();
                else
                    Toast.makeText(getActivity(), "Kaydedilemedi!", Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(getActivity(), "Kaydedilemedi!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends only the ticket and the account id, so accountModel must be set. A klncId of "-1"
     * leaves the posted data empty.
     */
    public class DeleteMailServiceTask extends AsyncTask<String, Void, String> {
        public String requestData = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (!klncId.equals("-1"))
                requestData = wholeTicket + "~" + accountModel.getId();
        }

        @Override
        public String doInBackground(String... voids) {
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiSil(), requestData);
            return response;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A reply with no Sonuc key reads as false and shows the failure message.
                if (new JSONObject(s).optBoolean("Sonuc")) {
                    Toast.makeText(getActivity(), "Hesap Silindi!", Toast.LENGTH_LONG).show();
                    openPreviousFragment();
                } else
                    Toast.makeText(getActivity(), "Silinemedi!", Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(getActivity(), "Silinemedi!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setAccount_model(MailAccountModel accountModel) {
        this.accountModel = accountModel;
    }

    /**
     * isUpdate is read in onViewCreated to show or hide the delete button and again at each save,
     * so setting it after the view exists changes the save path but not the button.
     */
    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
