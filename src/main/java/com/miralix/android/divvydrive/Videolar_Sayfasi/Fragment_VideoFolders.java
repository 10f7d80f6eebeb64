/*
 * Lists the videos of one folder in a grid and opens a Fragment_Video for a tapped item. onCreate
 * clears the static folder_video_list, reads the ticket values and starts VideoFoldersCallback.
 * That task fetches the folder's content and schema in the background, adds the parsed videos to
 * the list and takes the title from the schema's folder name. Both onPostExecute and onResume bind
 * a new ImageAdapter over the same static list, restore the scroll position, and install the
 * item-click and back-key listeners. The static selectedFolderID and list are shared with
 * Fragment_Video, which removes a deleted video from the list at its index.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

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
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import localeparam.LocaleParamBuilder;
import textappend.LanguageReturningAppender;

/**
 * The lint check is suppressed because the page is built with a folder id through its own
 * constructor rather than through arguments.
 */
@SuppressLint("ValidFragment")
public class Fragment_VideoFolders extends Fragment {

    /*
     * Fields
     */

    public String wholeTicket, klncId;


    /**
     * Static, so it outlives any one page and is shared with Fragment_Video. It is cleared in
     * onCreate and filled by VideoFoldersCallback.
     */
    public static ArrayList<File_Folder> folder_video_list = new ArrayList<File_Folder>();

    /**
     * Id of the folder being listed. It is set by the constructor, cleared on the back key, and
     * checked by Fragment_Video before it removes a deleted item from the list.
     */
    public static String selectedFolderID;

    /*
     * This is for if we make back action keep the grid view same
     */

    public GridView gridView;

    /**
     * Set to the grid's first visible position when a video is opened. A nonzero value makes
     * rebinding scroll to selectedFolderImagePosition.
     */
    public static int selectedPosition = 0;
    public static int selectedFolderImagePosition = 0;

    public int page_count = 1;
    public int visible_items_count = 0;

    public int total_record;
    public int total_page_numbers = -1;

    /**
     * Appended to the content request via its toString.
     */
    public JSONObject divvyDriveParam = null;

    /**
     * The raw schema reply. It is written on the background thread and parsed for KlasorAdi in
     * onPostExecute.
     */
    public String folderSchema;

    /*
     * Folder Name for title
     */
    public String folderName;


    public static boolean root_video_fragment;

    /*
     * Inner class for getting folder content and schema
     */
    public class VideoFoldersCallback extends AsyncTask {
        public final Fragment_VideoFolders fragment = Fragment_VideoFolders.this;


        public CircularProgress progress;

        /**
         * Both requests are built in onPreExecute on the UI thread. An empty contentRequest makes
         * doInBackground return an empty list without calling the service.
         */
        public String contentRequest = "";
        public String schemaRequest = "";

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((ArrayList) o);
            // Videos are added even when the page has been detached, so the static list is already
            // filled the next time a grid binds it.
            folder_video_list.addAll((ArrayList<File_Folder>) o);
            // A page left before the load finished has no title or grid to fill.
            if (!isAdded()) {
                progress.DismissCircularProgress();
                return;
            }

            // If the schema is missing or has no KlasorAdi, the title falls back to the pictures
            // menu string.
            if (folderSchema != null) {
                try {
                    folderName = new JSONObject(folderSchema).getString("KlasorAdi");
                } catch (JSONException e) {
                    folderName = getString(R.string.menu_pictures);
                }
            } else {
                folderName = getString(R.string.menu_pictures);
            }

            getActivity().setTitle(folderName);

            /*
            * This is for fragment back action works well
            */
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each binding builds a new adapter over the shared list, so items added since
                    // the last binding appear.
                    BaseAdapter baseAdapter = new ImageAdapter(getActivity(), folder_video_list);

                    baseAdapter.notifyDataSetChanged();

                    gridView.setAdapter(baseAdapter);

                    // The grid scrolls back only after a video was opened from a scrolled
                    // position.
                    if (selectedPosition != 0)
                        gridView.setSelection(selectedFolderImagePosition);

                    gridViewItemClick();

                    // The key listener is installed here because getView() is non-null once the
                    // load finishes on an attached page.
                    backAction();

                }
            });

            // The spinner is dismissed on both paths: here, and in the early return for a detached
            // page.
            progress.DismissCircularProgress();

        }


        @Override
        public void onPreExecute() {

            // The content request is ticket~param~folderId~1~true; for example, folder 7 gives
            // "<ticket>~<param>~7~1~true".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(wholeTicket);
            stringBuilder.append("~");
            stringBuilder.append(divvyDriveParam);
            stringBuilder.append("~");
            stringBuilder.append(selectedFolderID);
            stringBuilder.append("~");
            stringBuilder.append("1");
            stringBuilder.append("~");
            stringBuilder.append("true");

            contentRequest = stringBuilder.toString();

            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append(wholeTicket);
            stringBuilder1.append("~");
            stringBuilder1.append(klncId);
            stringBuilder1.append("~");

            // The schema request starts with ticket~klncId~ and is finished by
            // LanguageReturningAppender and LocaleParamBuilder with the folder id, the '~'
            // separator and Locale.ROOT.
            schemaRequest = LocaleParamBuilder.build(
                    LanguageReturningAppender.append(stringBuilder1, selectedFolderID, "~"), Locale.ROOT, stringBuilder1);


            // The spinner is shown before the background calls start.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            if (!contentRequest.equals("")) {

                String contentUrl = ServiceUrls.getInstance().getAktifKlasorunOzelIcerikListesiniGetir_url();
                // The task returns the folder's videos; onPostExecute adds them to folder_video_list
                // on the UI thread, where the grid reads it.
                String contentReply = WebRequest.getInstance().makeWebServiceCall(contentUrl, contentRequest);

                String schemaUrl = ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url();

                // Written off the UI thread. onPostExecute runs after doInBackground returns, so
                // it sees this value.
                folderSchema = WebRequest.getInstance().makeWebServiceCall(schemaUrl, schemaRequest);

                // A null parse result falls through to an empty list, so onPostExecute always gets
                // a list to add.
                ArrayList<File_Folder> videos = ConvertTypes.getInstance().ParseJsonMedyaData2(contentReply, null);
                if (videos != null)
                    return videos;
            }


            return new ArrayList<File_Folder>();
        }
    }

    /**
     * The id goes into a static field, so the most recently built page decides which folder the
     * next load fetches.
     */
    @SuppressLint("ValidFragment")
    public Fragment_VideoFolders(String id) {
        super();
        selectedFolderID = id;
    }

    /**
     * Used by the system when it re-creates the page, e.g. in a new process, where it has no
     * folder. RootFragment3 then puts its grid back in this page's place.
     */
    public Fragment_VideoFolders() {
    }

    /*
     * This method implements back button actions
     */
    public void backAction() {

        // The root view must be focusable and focused to receive key events through the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back on key-up clears the selected folder and leaves the event to the
                // activity's back handling, which pops the back stack.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    selectedFolderID = null;


                    return false;
                }
                // Other keys, and back on key-down, are not consumed either.
                return false;
            }
        });
    }


    /*
     * This action is for the go to another videos
     */
    public void gridViewItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The video page gets the tapped file and its index; Fragment_Video uses the index
                // to remove the entry after a delete.
                Fragment Fragment_Video = new Fragment_Video(folder_video_list.get(position));
                Bundle args = new Bundle();
                args.putInt("position", position);
                Fragment_Video.setArguments(args);

                // The first visible position is saved before leaving, so the grid can scroll back
                // on return.
                selectedPosition = gridView.getFirstVisiblePosition();


                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment f = getFragmentManager().findFragmentByTag("fragment3ForVideo");

                // The grid fragment tagged by RootFragment3 is hidden so it does not show under
                // the video page.
                ft.hide(f);

                ft.replace(R.id.fragment3container, Fragment_Video);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Added to the back stack so back returns to this folder grid.
                ft.addToBackStack(null);
                ft.commit();

            }
        });
    }


    /****************************************************************************************************************************************
     * *******************  Life Cycle   **************************
     ****************************************************************************************************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The list is emptied so it holds only this folder's videos once the task refills it.
        folder_video_list.clear();

        getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);

        klncId = Ticket.getKlncId(getActivity());
        wholeTicket = Ticket.getWholeTicket(getActivity());
        // These three values are read before the task starts because onPreExecute builds both
        // requests from them.
        divvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());

        try {
            // The load starts in onCreate. Its results are bound to gridView, which onCreateView
            // assigns.
            new VideoFoldersCallback().execute();
        } catch (Exception exc) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The default action bar menu is inflated with its search and add-folder items hidden.
        inflater.inflate(R.menu.actionbarfordefault, menu);
        MenuItem item = menu.findItem(R.id.search);
        if (item != null) {
            item.setVisible(false);
        }


        MenuItem add_item = menu.findItem(R.id.add_folder_item_id);
        if (add_item != null) {
            add_item.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_imagesofselectedfolder, container,
                        false);

        // Kept in a field because the task's onPostExecute and onResume both rebind it.
        gridView = (GridView) rootView.findViewById(R.id.gridview);


        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();


        // Changing window title here
        getActivity().setTitle(folderName);
        // here is for going same position when we back from details
        BaseAdapter baseAdapter = new ImageAdapter(getActivity(), folder_video_list);

        // onResume rebinds the grid so returning from a video shows the current list, including
        // any removal.
        baseAdapter.notifyDataSetChanged();

        gridView.setAdapter(baseAdapter);

        if (selectedPosition != 0)
            gridView.setSelection(selectedFolderImagePosition);
        // end of part here is for going same position when we back from details

        gridViewItemClick();


        // The back-key listener is reinstalled each time the page resumes.
        backAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The floating action button is hidden as soon as the folder grid's view exists.
        MainActivity.fab.hide();
    }

}
