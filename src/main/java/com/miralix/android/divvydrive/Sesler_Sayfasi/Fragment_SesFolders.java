/*
 * Lists the audio files of one server folder and opens a file's page when a row is tapped. The
 * folder id, the file list and scroll positions live in static fields, so Fragment_Ses can read
 * selectedFolderID and remove its entry from folder_ses_list after a delete. onCreate clears the
 * list and starts SesFoldersHolder: its onPreExecute builds two tilde-separated requests,
 * doInBackground fetches the file list and the folder schema, and onPostExecute appends the files,
 * sets the title from the schema's KlasorAdi and binds a SesAdapter. onResume binds a fresh
 * adapter over the same list and installs the back-key handler.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_SesFolders extends Fragment {

    public ListView listView;
    public static boolean root_audio_fragment = false;
    /**
     * Shared file list of the open folder; Fragment_SesFolders' adapters read it directly, and
     * Fragment_Ses removes entries from it by index after a delete.
     */
    public static ArrayList<File_Folder> folder_ses_list = new ArrayList<>();
    /**
     * First visible row, saved in a static field when a file is opened so it outlives this page.
     */
    public static int selectedPosition = 0;
    public static int selectedFolderImagePosition = 0;
    /**
     * Id of the folder being listed, shared with Fragment_Ses; set by the constructor and cleared
     * on back.
     */
    public static String selectedFolderID;
    public String ticket;
    public String klncId;
    public JSONObject divvyDriveParam = null;
    public String folderJson;
    public String folderTitle;
    public int total_record;
    public int total_page_numbers = -1;
    public int page_count = 1;
    public int visible_items_count = 0;

    @SuppressLint("ValidFragment")
    public Fragment_SesFolders(String folder) {

        // Stored in the static field, which SesFoldersHolder reads when it builds its requests.
        Fragment_SesFolders.selectedFolderID = folder;
    }

    /**
     * Used by the system when it re-creates the page, e.g. in a new process, where it has no
     * folder. RootFragment4 then puts its grid back in this page's place.
     */
    public Fragment_SesFolders() {
    }

    /**
     * On back-key release, clears selectedFolderID so a file screen opened afterwards no longer
     * treats itself as coming from a folder. The release then goes on to the activity's back
     * handling, which goes back.
     */
    public void backAction() {

        // The view must be focusable and hold focus for its OnKeyListener to receive key events
        // such as back.
        getView().setFocusableInTouchMode(true);

        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    selectedFolderID = null;

                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Installs the list's item-click handler; the file opened is the one at the list's own pos,
     * and the position argument is not read.
     */
    public void gridViewItemClick(final int position) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                Fragment audios = new Fragment_Ses(folder_ses_list.get(pos));
                Bundle bundle = new Bundle();
                // Fragment_Ses reads this index in onCreate and uses it to remove the entry from
                // folder_ses_list after a delete.
                bundle.putInt("position", pos);
                audios.setArguments(bundle);

                selectedPosition = listView.getFirstVisiblePosition();

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // The tagged grid from RootFragment4 is hidden, this list is replaced by the file
                // page, and the back stack entry lets back return here.
                fragmentTransaction.hide(getFragmentManager().findFragmentByTag("fragment4ForSes"));
                fragmentTransaction.replace(R.id.fragment4container, audios);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The static list is emptied before each fetch, because onPostExecute appends to it and
        // entries from another folder would otherwise remain.
        folder_ses_list.clear();

        getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);

        klncId = Ticket.getKlncId(getActivity());
        ticket = Ticket.getWholeTicket(getActivity());
        divvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());

        try {
            new SesFoldersHolder().execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbarfordefault, menu);

        // Search and add-folder items are hidden when the inflated menu contains them.
        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null)
            searchItem.setVisible(false);
        MenuItem addFolderItem = menu.findItem(R.id.add_folder_item_id);
        if (addFolderItem != null)
            addFolderItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sesofselectedfolder, container, false);
        listView = view.findViewById(R.id.gridview);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(folderTitle);
        // A new adapter over the same static list is bound on each resume, so the rows match the
        // list as it is now, including entries removed by a delete on the file page.
        BaseAdapter adp = new SesAdapter(getActivity(), folder_ses_list, new SesAdapter.detailClickListener() {

            @Override
            public void detailClick(int position) {

            }

            @Override
            public void onClick(int position) {
                gridViewItemClick(position);

            }
        });
        adp.notifyDataSetChanged();
        listView.setAdapter(adp);
        if (selectedPosition != 0) {
            listView.setSelection(selectedFolderImagePosition);
        }
        backAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hidden until onPostExecute shows it for a non-empty list.
        MainActivity.fab.hide();
    }

    /**
     * Fetches the folder's audio list and its schema in the background; onPreExecute fills
     * requestParams and schemaParams before doInBackground reads them.
     */
    public class SesFoldersHolder extends AsyncTask<String, Object, Object> {
        public final Fragment_SesFolders fragment = Fragment_SesFolders.this;

        public CircularProgress progress;
        public String requestParams = "";
        public String schemaParams = "";

        protected Object doInBackground(String... params) {
            // An empty request string yields an empty list without any network call.
            if (!requestParams.equals("")) {
                String result = WebRequest.getInstance().makeWebServiceCall(
                        ServiceUrls.getInstance().getAktifKlasorunOzelIcerikListesiniGetir_url(), requestParams);

                // The schema reply is kept in folderJson, and onPostExecute takes the title from
                // it.
                folderJson = WebRequest.getInstance().makeWebServiceCall(
                        ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), schemaParams);

                List<File_Folder> folderList = ConvertTypes.getInstance().ParseJsonMedyaData2(result, null);
                // Appended in onPostExecute, on the UI thread, where the list view reads it.
                return folderList;
            } else
                return new ArrayList<File_Folder>();
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute((ArrayList<File_Folder>) result);
            // A failed request's reply parses to null: the folder then lists nothing.
            if (result != null)
                folder_ses_list.addAll((ArrayList<File_Folder>) result);
            // A page left before the load finished has no title or list to fill.
            if (!isAdded()) {
                progress.DismissCircularProgress();
                return;
            }
            String title;
            // The title comes from the schema's KlasorAdi; a missing reply, bad JSON or a missing
            // key falls back to the generic audio title.
            if (folderJson != null) {
                try {
                    JSONObject obj = new JSONObject(folderJson);
                    title = obj.getString("KlasorAdi");

                } catch (JSONException e1) {
                    title = getString(R.string.menu_audios);
                }
            } else {
                title = getString(R.string.menu_audios);
            }
            folderTitle = title;
            getActivity().setTitle(folderTitle);

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // The floating button is shown only when the folder has at least one file.
                    if (!folder_ses_list.isEmpty()) {
                        MainActivity.fab.show();
                    } else {
                        MainActivity.fab.hide();
                    }

                    BaseAdapter adp = new SesAdapter(getActivity(), folder_ses_list, new SesAdapter.detailClickListener() {

                        @Override
                        public void detailClick(int position) {

                        }

                        @Override
                        public void onClick(int position) {
                            gridViewItemClick(position);

                        }
                    });
                    adp.notifyDataSetChanged();
                    listView.setAdapter(adp);

                }
            });

            progress.DismissCircularProgress();

        }

        protected void onPreExecute() {
            // Example: ticket T, param P and folder F give T~P~F~2~true; the JSONObject param is
            // added through its toString.
            requestParams = ticket + "~" + divvyDriveParam + "~" + selectedFolderID + "~" +
                    "2" + "~" + "true";
            // Example: ticket T, klncId K and folder F on a device set to Turkish give T~K~F~TR.
            StringBuilder builder = new StringBuilder();
            builder.append(ticket);
            builder.append("~");
            builder.append(klncId);
            builder.append("~");
            builder.append(selectedFolderID);
            builder.append("~");
            // language code of the device, upper-cased
            builder.append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
            schemaParams = builder.toString();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }
    }
}
