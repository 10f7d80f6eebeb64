/*
 * Loads mail accounts from a web service call made with the stored ticket, parses the JSON array
 * into MailAccountModel objects and lists them by address. A tapped row, or the new-account button
 * with a blank model, has its model copied into static fields of the settings fragments through
 * setDefaultValues. The content frame is then replaced with the shared MailSettingsFragment,
 * flagged as update or new. Pull-to-refresh shows a header row, waits two seconds, fetches again
 * and swaps in a fresh adapter. Each fetch blocks on the task's get(), so the UI waits for the
 * answer.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailAccountListFragment extends ListFragment {

    /**
     * Filled in by onPreExecute of each fetch and joined into the request parameter.
     */
    public String wholeTicket = "", klncId;
    public static MailAccountListFragment instance = null;
    public List<MailAccountModel> accountList;

    public static MailAccountListFragment getInstance() {
        if(instance == null){
            instance = new MailAccountListFragment();
        }
        return instance;
    }

    public void addNewAccountButtonListener(View view) {
        Button button = (Button)view.findViewById(R.id.new_mail_account_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MailAccountModel newModel = new MailAccountModel();

                // A fresh model carries the constructor defaults, so this clears whatever account
                // was opened before from the shared statics.
                setDefaultValues(newModel);

                FragmentTransaction t = getFragmentManager().beginTransaction();
                MailSettingsFragment m = MailSettingsFragment.getInstance();
                m.setAccount_model(newModel);
                // false marks a new account; a tapped row passes true.
                m.setIsUpdate(false);
                t.replace(R.id.content_frame, m);
                t.commit();
            }
        });
    }

    /**
     * Fetches and parses accounts on the calling thread: get() waits until doInBackground has
     * returned the response text. Keys missing from an entry fall back to the opt defaults of 0,
     * "" and false. On interruption, task failure or bad JSON, the accounts parsed so far are
     * returned; this is an empty list when the response itself is not a JSON array.
     */
    public List<MailAccountModel> getModelList() {
        List<MailAccountModel> modelsList = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(new GetMailAccountListServiceTask().execute().get());
            for (int i = 0; i < arr.length(); ++i) {
                JSONObject object = arr.getJSONObject(i);

                MailAccountModel model = new MailAccountModel();
                model.setGelenHesapTipi(object.optInt("GelenHesapTipi"));
                model.setGelenHost(object.optString("GelenHost"));
                model.setGelenKullaniciAdi(object.optString("GelenKullaniciAdi"));
                model.setGelenPort(object.optInt("GelenPort"));
                model.setGelenSifre(object.optString("GelenSifre"));
                model.setGelenSsl(object.optBoolean("GelenSsl"));
                model.setGidenHost(object.optString("GidenHost"));
                model.setGidenKullaniciAdi(object.optString("GidenKullaniciAdi"));
                model.setGidenPort(object.optInt("GidenPort"));
                model.setGidenSifre(object.optString("GidenSifre"));
                model.setGidenSsl(object.optBoolean("GidenSsl"));
                model.setId(object.optString("Id"));
                model.setKullaniciId(object.optInt("KullaniciId"));
                model.setMailAdresi(object.optString("MailAdresi"));
                modelsList.add(model);
            }
        } catch (InterruptedException | ExecutionException | JSONException e) { }

        return modelsList;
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
        View view = inflater.inflate(R.layout.mail_account_list_layout, null);

        // Loaded while the view is built, so the page appears only after the service call has
        // answered.
        accountList = this.getModelList();

        MailAccountListAdapter adapter = new MailAccountListAdapter(getActivity(), accountList);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();

        this.swipeRefresh(view, inflater, adapter);

        // Returning true consumes the back key when it reaches this view; other keys go on to
        // default handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Guards against an empty or not yet loaded list before indexing by position.
        if (accountList != null && accountList.size() > 0) {
            MailAccountModel model = accountList.get(position);

            this.setDefaultValues(model);

            FragmentTransaction t = getFragmentManager().beginTransaction();
            MailSettingsFragment m = MailSettingsFragment.getInstance();
            m.setAccount_model(model);
            m.setIsUpdate(true);
            t.replace(R.id.content_frame, m);
            t.commit();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.addNewAccountButtonListener(view);
    }

    /**
     * Copies the account into static fields of the three settings fragments: the Gelen fields go
     * to ReceivedMailSettingsFragment, the Giden fields to SentMailSettingsFragment, and the kind
     * and address to CommonFragment. Both callers run it before swapping in MailSettingsFragment.
     */
    public void setDefaultValues(MailAccountModel model) {
        CommonFragment.accountTypeEnumVal = model.getGelenHesapTipi();
        CommonFragment.email = model.getMailAdresi();

        ReceivedMailSettingsFragment.receivedServerAddress = model.getGelenHost();
        ReceivedMailSettingsFragment.receivedServerPort = model.getGelenPort();
        ReceivedMailSettingsFragment.ssl = model.getGelenSsl();
        ReceivedMailSettingsFragment.email = model.getGelenKullaniciAdi();
        ReceivedMailSettingsFragment.sfrpw = model.getGelenSifre();

        SentMailSettingsFragment.sentServerAddress = model.getGidenHost();
        SentMailSettingsFragment.sentServerPort = model.getGidenPort();
        SentMailSettingsFragment.ssl = model.getGidenSsl();
        SentMailSettingsFragment.email = model.getGidenKullaniciAdi();
        SentMailSettingsFragment.sfrpw = model.getGidenSifre();
    }

    public void swipeRefresh(View view, LayoutInflater inflater, MailAccountListAdapter adapter) {
        final SwipeRefreshLayout pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        pullToRefresh.setColorSchemeColors(Color.parseColor("#C74E4E"));
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Inflated against the list for its layout parameters but not attached;
                // addHeaderView attaches it.
                ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.header_listview_layout, getListView(), false);
                // The adapter is taken off while the header is added and then set again, since
                // ListView on older Android versions accepts headers only before an adapter is
                // set.
                setListAdapter(null);
                getListView().addHeaderView(headerView, null, false);
                setListAdapter(adapter);

                // The Handler posts to the thread that created it, here the main thread, so the
                // reload runs there about 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A page left during the delay has no list to reload.
                        if (getView() == null) {
                            return;
                        }
                        // Blocks again on the web call, then a new adapter replaces the one shown;
                        // the header is removed and the spinner stopped only after the reload.
                        accountList = getModelList();
                        MailAccountListAdapter adapter2 = new MailAccountListAdapter(getActivity(), accountList);
                        setListAdapter(adapter2);
                        adapter2.notifyDataSetChanged();

                        getListView().removeHeaderView(headerView);
                        pullToRefresh.setRefreshing(false);
                        getListView().setEnabled(true);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Runs the account list request: onPreExecute on the main thread builds the parameter,
     * doInBackground sends it, and the result reaches getModelList through get().
     */
    public class GetMailAccountListServiceTask extends AsyncTask<String, String, String> {
        public String ticketParams = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            wholeTicket = Ticket.getWholeTicket(getActivity());
            klncId = Ticket.getKlncId(getActivity());

            // The Ticket.getWholeTicket and Ticket.getKlncId results are joined by a tilde: "T"
            // and "K" give "T~K".
            ticketParams = wholeTicket + "~" + klncId;
        }

        @Override
        public String doInBackground(String... arg0) {
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesaplariGetir(), ticketParams);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
