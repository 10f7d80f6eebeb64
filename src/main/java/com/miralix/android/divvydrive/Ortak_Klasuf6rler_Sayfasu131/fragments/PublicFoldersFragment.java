/*
 * Shows the shared root folders as a list grouped under letter headers. onCreate loads the ticket
 * and user id, and onViewCreated starts GetSharedRootFolders. That task sends a '~'-joined request
 * off the main thread, then parses the JSON, merges in headers, sorts with a collator and sets the
 * adapter. Tapping a folder replaces this screen with PublicFoldersOfUserFragment on the back
 * stack. Pull-to-refresh disables the list for 2000 ms and then runs the same task again.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters.PublicFoldersAdapter;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import collation.CollatorFactory;
import textutil.TextJoiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicFoldersFragment extends ListFragment {

    /**
     * Set in onViewCreated to the fragment whose view was created most recently, so other code can
     * reach it statically.
     */
    public static PublicFoldersFragment instance;
    public CircularProgress progress;
    public List<PublicFolder> publicFolders;

    /**
     * Filled by init from Ticket before any request is sent; both values go into every request
     * string.
     */
    public String wholeTicket = "", userId = "";

    /**
     * True while pull-to-refresh runs; it stops onPreExecute from showing the circular progress.
     */
    public boolean refreshing;

    public void init() {

        wholeTicket = Ticket.getWholeTicket(getActivity());
        userId = Ticket.getKlncId(getActivity());
        // Replaces the static folder id stack of SubPublicFoldersFragment with an empty one each
        // time this fragment is created.
        SubPublicFoldersFragment.folder_ids_stack = new Stack<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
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

        View mainView = inflater.inflate(R.layout.shared_folders_layout, container, false);

        SwipeRefreshLayout swipeRefresh = mainView.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#C74E4E"));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The list is disabled while a header row is added, so no item can be tapped while
                // the header shifts the positions.
                getListView().setEnabled(false);
                refreshing = true;

                final ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_listview_layout, getListView(), false);
                getListView().addHeaderView(header, null, false);

                // After 2000 ms the request starts. execute runs onPreExecute on this thread while
                // refreshing is still true, so no circular progress appears. The header and the
                // spinner are then cleared and the list re-enabled without waiting for the
                // response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        new GetSharedRootFolders("", -1).execute();

                        getListView().removeHeaderView(header);
                        swipeRefresh.setRefreshing(false);
                        refreshing = false;
                        getListView().setEnabled(true);
                    }

                }, 2000);
            }
        });

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        instance = this;

        progress = new CircularProgress(getContext());

        // Initial load of the root folders: an empty parent id and folder id -1.
        new GetSharedRootFolders("", -1).execute();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // position indexes publicFolders directly. This is the same list the adapter shows, with
        // headers merged in, so the indices match.
        PublicFolder publicFolder = publicFolders.get(position);

        if(!publicFolder.isSubHeaderItem()){
            openPublicFoldersOfUserFragment(publicFolder);
        }
    }

    public void openPublicFoldersOfUserFragment(PublicFolder publicFolder){

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Added to the back stack so that Back returns to this list.
        transaction.addToBackStack(null);

        transaction.replace(R.id.content_frame, new PublicFoldersOfUserFragment(publicFolder.getUser_name(), publicFolder.getTop_folder_id(), String.valueOf(publicFolder.getWhole_ticket_json()),publicFolder.getUser_id()));
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // MainActivity's shared floating button is hidden while this list is shown.
        FloatingActionButton fab = MainActivity.fab;
        if (fab != null) {
            fab.hide();
        }
    }

    /**
     * Parses the KlasorSema array into folders. ID, UstID, the server address and UstKlasorAdi are
     * required: a missing one throws, the catch ends parsing, and the folders parsed so far are
     * returned. KlasorAdi is read with optString and becomes "" when absent. clsTicket is
     * optional; when present it adds the user name, user id, ticket and the raw object.
     */
    public List<PublicFolder> getPublicFolderList(String response) {

        List<PublicFolder> lst = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray klasorSemaArray = jsonObject.getJSONArray("KlasorSema");

            for (int i = 0; i < klasorSemaArray.length(); i++) {

                JSONObject folderObject = klasorSemaArray.getJSONObject(i);

                PublicFolder publicFolder = new PublicFolder();

                publicFolder.setServer_address(folderObject.getString("HizmetAlinacakSunucuAdresi"));
                publicFolder.setId(folderObject.getLong("ID"));
                publicFolder.setTop_folder_id(folderObject.getLong("UstID"));
                publicFolder.setFolder_name(folderObject.optString("KlasorAdi"));
                publicFolder.setTop_folder_name(folderObject.getString("UstKlasorAdi"));

                JSONObject wholeTicketObject = folderObject.optJSONObject("clsTicket");

                if(wholeTicketObject != null) {

                    publicFolder.setUser_name(wholeTicketObject.getString("KullaniciAdi"));
                    publicFolder.setUser_id(wholeTicketObject.getLong("KullaniciId"));
                    publicFolder.setTicket(wholeTicketObject.getString("Ticket"));
                    publicFolder.setWhole_ticket_json(wholeTicketObject);
                }

                lst.add(publicFolder);
            }
        } catch (JSONException e) {

        }

        return lst;
    }

    /**
     * Fetches the folder tree for parentId and folderId off the main thread, then rebuilds the
     * list on the main thread.
     */
    public class GetSharedRootFolders extends AsyncTask<String, Void, String> {

        public String response, parentId = "";
        public long folderId = -1;

        public GetSharedRootFolders(String parentId, long folderId) {

            this.parentId = parentId;
            this.folderId = folderId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (!refreshing) {
                progress.ShowCircularProgress();
            }
        }

        @Override
        public String doInBackground(String... strings) {

            // The request fields are joined with '~' in a fixed order: ticket, user id, parent id,
            // folder id, then 1. With ticket T and user id 42, the root call gives "T~42~~-1~1",
            // which is then passed with "~" and "10000" to TextJoiner.appendAndBuild.
            StringBuilder params = new StringBuilder()
                    .append(wholeTicket)
                    .append("~").append(userId)
                    .append("~").append(parentId)
                    .append("~").append(folderId)
                    .append("~").append("1");

            String request = TextJoiner.appendAndBuild(params, "~", "10000");

            // The response is kept in a field and doInBackground returns "", so onPostExecute
            // reads the field and not its argument.
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru(), request);

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // publicFolders is replaced and then given its headers in place before the adapter is
            // built, so the clicks and the rows work on one list.
            publicFolders = getPublicFolderList(response);
            addSubHeaders(publicFolders);

            PublicFoldersAdapter adapter = new PublicFoldersAdapter(getActivity(), publicFolders);
            setListAdapter(adapter);
            adapter.notifyDataSetChanged();//adepterdeki değişiklikleri yakala

            progress.DismissCircularProgress();
        }
    }

    /**
     * Adds one header item for each distinct upper-case first letter, then sorts the headers and
     * the folders together by name.
     */
    public void addSubHeaders(List<PublicFolder> publicFoldersParamList) {
        String contactLastString;
        HashSet<String> headers = new HashSet<>();

        for (int i = 0; i < publicFoldersParamList.size(); i++) {

            // An empty folder name adds no header.
            if (publicFoldersParamList.get(i).getFolder_name().isEmpty()) {
                continue;
            }
            // Locale.ROOT upper-cases 'i' to 'I', not to the dotted Turkish capital. The HashSet
            // merges names that share a first letter, so "alfa" and "Ada" give a single "A"
            // header.
            contactLastString = String.valueOf(publicFoldersParamList.get(i).getFolder_name().charAt(0)).toUpperCase(Locale.ROOT);
            headers.add(contactLastString);
        }

        // Headers are inserted at the front in HashSet order; that order does not matter, because
        // the sort below reorders the whole list.
        for (String subHeader : headers) {

            PublicFolder folder = new PublicFolder();
            folder.setFolder_name(subHeader);
            folder.setSubHeaderItem(true);
            publicFoldersParamList.add(0, folder);
        }

        if (publicFoldersParamList.size() > 0) {
            Collections.sort(publicFoldersParamList, new Comparator<PublicFolder>() {
                @Override
                public int compare(PublicFolder tdhk1, PublicFolder tdhk2) {
                    String aktiviteAdi1 = tdhk1.getFolder_name();
                    String aktiviteAdi2 = tdhk2.getFolder_name();

                    // A collator is requested from CollatorFactory with "tr", "TR" and "WIN" on
                    // every comparison. Single-letter headers such as "A" are placed among the
                    // full folder names by that collator's order.
                    return CollatorFactory.getCollator("tr", "TR", "WIN").compare(aktiviteAdi1, aktiviteAdi2);
                }
            });
        }
    }
}
