/*
 * Lists the public folders that one user shares, grouped under one-letter headers, and opens a
 * folder's contents on tap. When the view is created, and two seconds after each swipe refresh,
 * GetSharedRootFolders posts a request for the user's shared folders. For each folder returned, it
 * runs GetParentFolderPerm on the thread pool and waits for the folder's name and its send and
 * read permissions; a folder whose check yields nothing is left out. On the UI thread the result
 * replaces publicFolders, gets one header entry per upper-cased first letter, is sorted with a
 * collator and is shown through a PublicFoldersAdapter. ticket and klncId are read in onCreate and
 * must be set before any fetch starts.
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
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters.PublicFoldersAdapter;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import collation.CollatorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicFoldersOfUserFragment extends ListFragment {

    public String userName = "";
    public long userId;
    public String ticket = "";
    public String klncId = "";
    /**
     * Null only when the system builds the page with the no-argument constructor; onCreateView
     * checks it.
     */
    public String sessionToken;
    public long customerId;
    public String serverAddress = "";
    /**
     * Null until the first load finishes; it holds the header entries as well, so list positions
     * index it directly.
     */
    public List<PublicFolder> publicFolders;

    /**
     * True while the refresh header row is on screen; onPreExecute then skips the progress circle,
     * since the swipe spinner is already showing.
     */
    public boolean headerShown;
    public CircularProgress progress;

    /**
     * Sets only the user and session values; ticket and klncId wait for onCreate, as reading them
     * needs an attached activity.
     */
    public PublicFoldersOfUserFragment(String userName, long userId, String sessionToken, long customerId) {

        this.userName = userName;
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.customerId = customerId;
    }

    /**
     * Used by the system when it re-creates the page, e.g. after a rotation. Such a page has no
     * user, so onCreateView goes back to the list of users.
     */
    public PublicFoldersOfUserFragment() {
    }

    public void init() {
        ticket = Ticket.getWholeTicket(getActivity());
        klncId = Ticket.getKlncId(getActivity());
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
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning a null view also means onViewCreated is not called, so no load starts for a
        // page without a user.
        if (sessionToken == null) {
            getFragmentManager().popBackStack();
            return null;
        }
        View v = inflater.inflate(R.layout.shared_folders_layout, container, false);
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipeRefresh.setOnRefreshListener
                (new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clicks are blocked while the header is in place, because the header
                        // shifts positions by one and they would no longer match publicFolders.
                        getListView().setEnabled(false);
                        headerShown = true;

                        final ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_listview_layout, getListView(), false);

                        getListView().addHeaderView(header, null, false);

                        // Created on the UI thread, so the delayed run() also runs there and may
                        // touch the list.
                        final Handler handle = new Handler();
                        handle.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // A page left during the delay has no list to reload.
                                if (getView() == null) {
                                    return;
                                }
                                // execute() calls onPreExecute at once on this thread while
                                // headerShown is still true, so no progress circle appears; the
                                // flag is cleared only after this.
                                new GetSharedRootFolders().execute();
                                getListView().removeHeaderView(header);
                                swipeRefresh.setRefreshing(false);
                                headerShown = false;
                                getListView().setEnabled(true);
                            }
                        }, 2000);
                    }
                }
                );
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Header entries are real items in publicFolders, so a tap on a letter row reaches here
        // and is ignored.
        PublicFolder selectedFolder = publicFolders.get(position);
        if (!selectedFolder.isSubHeaderItem())
            openSharedSubFolderFragment(selectedFolder);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress = new CircularProgress(getContext());
        new GetSharedRootFolders().execute();
    }

    /**
     * Added to the back stack, so Back returns to this list; the folder's own server address goes
     * with it.
     */
    public void openSharedSubFolderFragment(PublicFolder folder) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.replace(R.id.content_frame, new SubPublicFoldersFragment(sessionToken, customerId, folder, folder.getServer_address()));
        fragmentTransaction.commit();
    }

    /**
     * Blocks on one network call per folder, so it must run off the UI thread. Any JSON error,
     * interruption or failed task ends the loop and returns what was built so far, which is an
     * empty list if the response itself cannot be parsed. For example, three folders whose second
     * check returns null give a list of two.
     */
    public List<PublicFolder> getPublicFolderList(String response) {

        List<PublicFolder> publicFolders = new ArrayList<PublicFolder>();
        JSONObject responseObj, klsrObj;
        JSONArray arrayObj;

        try {
            responseObj = new JSONObject(response);
            arrayObj = responseObj.getJSONArray("KlasorSema");

            for (int i = 0; i < arrayObj.length(); i++) {

                klsrObj = arrayObj.getJSONObject(i);
                // Fetches the folder's permissions and waits for the result. It runs on the pool,
                // as GetSharedRootFolders, which calls this, still holds the serial executor.
                GetParentFolderPerm gpp = new GetParentFolderPerm(klsrObj.getLong("ID"), sessionToken, customerId, klsrObj.getString("HizmetAlinacakSunucuAdresi"));
                JSONObject folderObj = gpp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();

                // Null when the permission response had an ID of zero or less, or could not be
                // parsed.
                if (folderObj != null) {
                    PublicFolder pf = new PublicFolder();
                    pf.setServer_address(klsrObj.getString("HizmetAlinacakSunucuAdresi"));
                    pf.setId(klsrObj.getLong("ID"));
                    pf.setTop_folder_id(klsrObj.getLong("UstID"));
                    pf.setTop_folder_name(klsrObj.getString("UstKlasorAdi"));
                    pf.setFolder_name(folderObj.getString("KlasorAdi"));
                    pf.setDosyaGonderme(folderObj.getBoolean("DosyaGonderme"));
                    pf.setDosyaOkuma(folderObj.getBoolean("DosyaOkuma"));
                    publicFolders.add(pf);
                }
            }
        } catch (JSONException | InterruptedException | ExecutionException ex) {
        }
        return publicFolders;
    }

    public class GetSharedRootFolders extends AsyncTask<String, Void, String> {

        public String response;
        public List<PublicFolder> folders;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (!headerShown)
                progress.ShowCircularProgress();
        }


        @Override
        public String doInBackground(String... params) {

            String data = "";
            // Six tilde-joined fields: ticket, klncId, user name, user id, then the fixed values
            // "1" and "10000".
            data = ticket + "~"
                    + klncId + "~"
                    + userName + "~"
                    + userId + "~"
                    + "1" + "~"
                    + "10000";
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru(), data);
            // The folders' permissions are fetched here, off the UI thread.
            folders = getPublicFolderList(response);

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Left before the list came: there is no activity to build the adapter with.
            if (getActivity() == null) {
                progress.DismissCircularProgress();
                return;
            }
            // Replaces the whole list and sets a new adapter, so entries from an earlier load are
            // dropped, not merged.
            publicFolders = folders;
            addSubHeaders(publicFolders);
            BaseAdapter adapter = new PublicFoldersAdapter(getActivity(), publicFolders);
            setListAdapter(adapter);
            adapter.notifyDataSetChanged();
            progress.DismissCircularProgress();
        }
    }

    /**
     * Adds header entries in place and then sorts everything by name. For example, "elma", "Armut"
     * and "ekmek" give the letters E and A, so two header items are added and the list grows to
     * five. A one-letter header is a prefix of each name in its group, so a collator that orders a
     * prefix first puts it above that group.
     */
    public void addSubHeaders(List<PublicFolder> list) {

        HashSet<String> set = new HashSet<String>();
        for (int a = 0; a < list.size(); a++) {
            // Locale.ROOT upper-cases "i" to a plain "I", so it shares a header with names that
            // start with "I".
            set.add(String.valueOf(list.get(a).getFolder_name().charAt(0)).toUpperCase(Locale.ROOT));
        }

        for (String item : set) {
            PublicFolder pf = new PublicFolder();
            pf.setFolder_name(item);
            pf.setSubHeaderItem(true);
            // Insertion order does not matter, because the sort below decides the final order.
            list.add(0, pf);
        }

        // An empty list stays empty, and the adapter then shows no rows.
        if (list.size() > 0)
            Collections.sort(list, new Comparator<PublicFolder>() {
                @Override
                public int compare(PublicFolder item1, PublicFolder item2) {
                    // A collator is requested for every comparison, and items are compared by
                    // folder name only.
                    return CollatorFactory.getCollator("tr", "TR", "WIN").compare(item1.getFolder_name(), item2.getFolder_name());
                }
            });
    }

    /**
     * Fetches one folder's name and send and read permissions. It returns a small JSON object with
     * KlasorAdi, DosyaGonderme and DosyaOkuma, or null.
     */
    public class GetParentFolderPerm extends AsyncTask<String, Void, JSONObject> {

        public long folderId;
        public String ticket;
        public long ownerId;
        public String url;
        public String response;

        public GetParentFolderPerm(long folderId, String ticket, long ownerId, String serverAddress) {
            this.folderId = folderId;
            this.ticket = ticket;
            this.ownerId = ownerId;
            // This writes the fragment's own serverAddress, so after a load it holds the address
            // of the last folder checked.
            PublicFoldersOfUserFragment.this.serverAddress = serverAddress;
            // The address is the service protocol, then the folder's server address, then a fixed
            // service path.
            url = ServiceUrls.getInstance().getProtocol() + PublicFoldersOfUserFragment.this.serverAddress + "/DasMobileServices/Service.svc/TekKlasorSemasiniYetkilereGoreGetir";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public JSONObject doInBackground(String... params) {

            String data = "";
            // From its one call site, ticket is the session token and ownerId is the customer id.
            data = ticket + "~" + ownerId + "~" + folderId;

            response = WebRequest.getInstance().makeWebServiceCall(url, data);

            JSONObject jsonFolderPerm = null;
            try {
                JSONObject respJson = new JSONObject(response);

                // Only a positive ID counts as success. A missing ID throws, is caught, and also
                // yields null.
                if (respJson.getInt("ID") > 0) {
                    JSONObject klasorYetkileriObj = respJson.getJSONObject("KlasorYetkileri");

                    jsonFolderPerm = new JSONObject();

                    jsonFolderPerm.put("KlasorAdi", respJson.getString("KlasorAdi"));
                    jsonFolderPerm.put("DosyaGonderme", klasorYetkileriObj.getBoolean("DosyaGonderme"));
                    jsonFolderPerm.put("DosyaOkuma", klasorYetkileriObj.getBoolean("DosyaOkuma"));
                }

            } catch (JSONException ex) {
            }
            return jsonFolderPerm;
        }

        /**
         * The result is taken through get() in getPublicFolderList, so nothing is done with it
         * here.
         */
        @Override
        public void onPostExecute(JSONObject jsonTopFolderPerm) {
            super.onPostExecute(jsonTopFolderPerm);
        }

    }
}
