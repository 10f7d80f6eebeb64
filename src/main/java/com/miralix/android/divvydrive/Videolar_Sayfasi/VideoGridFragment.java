/*
 * Shows the user's videos as a paged thumbnail grid with toolbar search, and opens a tapped video
 * in the media viewer. onCreate starts the first VideoPageTask and hooks up the toolbar search
 * view; onCreateView builds the grid and a scroll listener that asks for the next page when the
 * last cell is fully in view; onResume rebinds the grid and its click handler. Each VideoPageTask
 * builds a row-range request on the main thread, fetches and parses it on a background thread,
 * then appends the page to video_list and rebinds the grid. video_list, search_list and
 * selectedPosition are static and so shared by every instance, and a non-empty search_list is
 * shown and clicked in place of video_list.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class VideoGridFragment extends Fragment {

    public GridView gridView;
    /**
     * First visible grid position, read before the adapter is replaced and applied after, so
     * rebinding keeps the grid's place; onResume reapplies it only when it is not 0.
     */
    static public int selectedPosition = 0;
    static public int selectedFolderImagePosition = 0;
    static public int gridViewPosition;
    public View rootView;
    public ImageAdapter imageAdapter;
    /**
     * Static, so it outlives a single fragment and is shared by all instances; onCreate clears it,
     * and each finished page task appends its page to it.
     */
    static public ArrayList<File_Folder> video_list = new ArrayList<>();
    /**
     * Null after closeSearch, empty after the search close button, filtered after a submit; each
     * place that chooses between the two lists treats null and empty alike and falls back to
     * video_list.
     */
    static public ArrayList<File_Folder> search_list = new ArrayList<>();
    public static String wholeTicket;
    public ArrayList<File_Folder> old_files;
    public Sneaker sneaker;
    static public JSONObject divvy_drive_param = null;
    public SearchView searchView;
    /**
     * Request code passed with startActivityForResult when the media viewer is opened.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;
    /**
     * Record count from the response; while it stays 0 the scroll listener never asks for more
     * pages.
     */
    public int total_record;
    /**
     * Null until a response yields the total; doInBackground computes it only while it is still
     * null.
     */
    public BigInteger total_page_numbers = null;
    /**
     * Highest page number requested so far, starting at 1; the scroll listener increments it
     * before starting the task for the new page.
     */
    public int page_count = 1;
    public int visible_items_count = 0;
    /**
     * Rows per page: page n asks for rows 100(n-1)+1 through 100n, so page 2 covers rows 101 to
     * 200.
     */
    public int pageSize = 100;
    public MedyaModel.MedyaModelListener medyaListener;

    public VideoGridFragment() {

    }

    /**
     * Leaves search mode: drops search_list, rebinds the grid to the full list at the saved
     * position, restores the toolbar icons and empties the query. Any exception is swallowed, so a
     * failing step ends the method quietly and the steps after it are skipped.
     */
    public void closeSearch() {
        try {
            search_list = null;
            if (gridView != null) {
                imageAdapter = new ImageAdapter(getActivity(), video_list);
                gridView.setAdapter(imageAdapter);
                gridView.setSelection(selectedPosition);
            }
            MainActivity.icon_relative.setVisibility(View.VISIBLE);
            MainActivity.only_search_releative.setVisibility(View.GONE);
            MainActivity.toolbar_close_icon.setVisibility(View.GONE);

            // The title is reset only when the fragment registered under this tag is on screen, so
            // a hidden or different fragment leaves the toolbar title alone.
            VideoGridFragment fphoto =
                    (VideoGridFragment) (getFragmentManager().
                            findFragmentByTag("fragment3ForVideo"));

            if (fphoto != null && fphoto.isVisible()) {
                MainActivity.setToolbar(getString(R.string.menu_videos));
            }

            MainActivity.toolbar_searchview.setQuery("", true);
            Functions.getInstance(getActivity()).HideKeyboard();
        } catch (Exception ex) {

        }
    }

    /**
     * Keeps the files of video_list, in their order, whose name contains the query once both have
     * gone through the same trCharReplace; the result is a new list and video_list is not changed.
     */
    public ArrayList<File_Folder> filter(String query) {
        ArrayList<File_Folder> files_temp = new ArrayList<>();

        Functions func = Functions.getInstance(getActivity());


        for (final File_Folder file : video_list) {

            if (func.trCharReplace(file.getAdi()).contains(func.trCharReplace(query))) {
                files_temp.add(file);
            }
        }

        return files_temp;
    }

    /**
     * Installs the grid's click handler and then calls closeSearch, so every call, including the
     * one from onResume, also leaves search mode. A click locks the grid, shows a progress spinner
     * and opens the viewer on the tapped file alone.
     */
    public void gridViewItemClick() {
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
                MainActivity.ticketIsDeleted = false;
                final CircularProgress progress = new CircularProgress(getActivity());
                progress.ShowCircularProgress();
                gridView.setEnabled(false);
                gridView.setClickable(false);
                // The position indexes whichever list the adapter shows, so the choice below must
                // follow the same non-empty rule that onPostExecute and the submit handler use to
                // pick the adapter's list.
                ArrayList<File_Folder> first = new ArrayList<>();
                // Pick the clicked video from the search results or the full list
                if (search_list != null && search_list.size() > 0) {
                    first.add(search_list.get(position));
                } else {
                    first.add(video_list.get(position));
                }

                // Initialize MedyaModel
                MedyaModel.getInstance().setList(first,medyaListener);
                CommonFeaturesController.setIsExternalIntent(true);
                Intent galleryIntent = new Intent(getActivity(), MedyaItemActivity.class);
                galleryIntent.putExtra("position", 0);
                startActivityForResult(galleryIntent, MEDYA_VIEWER_REQUEST);

                // The grid stays disabled for 1500 ms while the viewer starts; after that, taps
                // work again and the spinner is dismissed if it is still showing.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gridView.setEnabled(true);
                        gridView.setClickable(true);
                        if (progress.isShowing()) {
                            progress.DismissCircularProgress();
                        }
                    }

                }, 1500);
            }
        });

        closeSearch();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes; the static video_list is then cleared,
        // since a new fragment would otherwise start with the previous one's files.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Clear the video list
        video_list.clear();
        // Ticket and parameter must be read before the page task starts, because onPreExecute puts
        // both into the request body.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());

        try {
            // The first page loads before the view exists. onPostExecute uses gridView, so this
            // relies on onCreateView finishing before the response arrives; a page that gets no
            // view drops it.
            VideoPageTask pageTask = new VideoPageTask(page_count);
            pageTask.execute();
        } catch (Exception ex) {

        }

        // Must run before onCreateView, which reads searchView to find its close button; without
        // this call searchView would be null there.
        searchForToolbar();

        // Given to MedyaModel with each file opened in gridViewItemClick; sneaker is created in
        // onCreateView, so the success message relies on the view having been created.
        medyaListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean returnFromMedya, String returnMessage, boolean isCrurrentIndexDeleted) {
                //if return message exist, then show this message
                if (returnFromMedya)
                    sneaker.success(returnMessage);
                //if current index deleted, then we need to reload our data
                if (isCrurrentIndexDeleted) {
                    // The list is replaced, not cleared, and every page up to page_count is
                    // requested again.
                    video_list = new ArrayList<>();
                    // Each of these tasks appends its own page to the new list when it finishes,
                    // and rebinds the grid to that list.
                    for (int p = 1; p <= page_count; p++) {
                        new VideoPageTask(p).execute();
                    }
                }
            }
        };
    }

    /**
     * Replaces any menu already present with the default action-bar menu and hides its search and
     * add-folder items; the null checks allow a menu resource without them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        MenuItem item = menu.findItem(R.id.search);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.add_folder_item_id);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_videosofselectedfolder, container, false);
        sneaker = new Sneaker(getActivity());
        gridView = (GridView) rootView.findViewById(R.id.gridview);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Paging runs only while the grid holds fewer cells than total_record and its last
                // cell ends exactly at the bottom. Example: with 250 records, 100 cells shown and
                // the last cell's bottom equal to scrollY plus height, distanceToEnd is 0,
                // page_count goes from 1 to 2 and rows 101 to 200 are requested.
                if (totalItemCount < total_record) {
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        View lastItemView = view.getChildAt(view.getChildCount() - 1);
                        if (lastItemView != null) {
                            int distanceToEnd = (lastItemView.getBottom() - (view.getScrollY() + view.getHeight()));
                            if (distanceToEnd == 0) {
                                // Both comparisons together mean page_count is at most
                                // total_page_numbers; the test uses the value from before it is
                                // incremented.
                                if (new BigInteger(page_count + "").compareTo(total_page_numbers) == -1 || new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {
                                    visible_items_count = visibleItemCount;
                                    page_count++;
                                    VideoPageTask pageTask = new VideoPageTask(page_count);
                                    pageTask.execute();
                                }
                            }
                        }
                    }
                }

            }
        });

        //closing search
        final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // This replaces the close-button listener set in searchForToolbar, which ran earlier from
        // onCreate, so pressing the button calls closeSearch and sets search_list to null.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearch();
            }
        });

        // Switches the toolbar to search-only mode; the close icon's listener is set again on each
        // press, and it also ends in closeSearch.
        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.toolbar_filter.setVisibility(View.GONE);
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.archive_search_icon.setVisibility(View.GONE);

                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeSearch();
                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;
    }

    /**
     * Reports the view as stopped under the same name that onResume starts it with, so the two
     * calls stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "VideoGridFragment");
    }

    /**
     * Rebinds a fresh adapter over the current video_list on every resume, restores a saved scroll
     * position other than 0, and reinstalls the click handler, which also clears any active
     * search.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
        VideoGridFragment fphoto =
                (VideoGridFragment) (getFragmentManager().
                        findFragmentByTag("fragment3ForVideo"));

        if (fphoto != null && fphoto.isVisible()) {
            MainActivity.setToolbar(getString(R.string.menu_videos));
        }

        AppConnectController.getInstance().viewStarted(getActivity(), "VideoGridFragment");

        imageAdapter = new ImageAdapter(getActivity(), video_list);
        imageAdapter.notifyDataSetChanged();
        gridView.setAdapter(imageAdapter);

        if (selectedPosition != 0) {
            gridView.setSelection(selectedPosition);
        }

        gridViewItemClick();
        searchView.clearFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity.fab.hide();
    }

    /**
     * One page fetch: onPreExecute builds the request on the main thread, doInBackground calls the
     * service and parses the reply into pageFiles, and onPostExecute adds them to video_list and
     * rebinds the grid. Several tasks can exist at once, one per requested page.
     */
    public class VideoPageTask extends AsyncTask<String, String, ArrayList<File_Folder>> {
        public int pageNumber;
        public String requestBody = "";
        public CircularProgress progressDialog;
        public String requestId;
        /**
         * Filled on the background thread and read only in onPostExecute, which AsyncTask runs
         * after doInBackground returns.
         */
        private final ArrayList<File_Folder> pageFiles = new ArrayList<>();

        public VideoPageTask(int page) {
            this.pageNumber = page;
            if (old_files != null) {
                int a = old_files.size();
            }
        }

        @Override
        public ArrayList<File_Folder> doInBackground(String... params) {

            // requestBody is still empty only if onPreExecute has not run; execute runs it first,
            // so a task started that way sends its request.
            if (!requestBody.equals("")) {
                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), requestBody);

                ArrayList<File_Folder> newFiles = new ArrayList<>();

                // The requestId sent in the body is handed to the parser as well; a null result
                // adds nothing, so the page then shows no new files.
                newFiles = ConvertTypes.getInstance().ParseJsonMedyaData2(response, requestId);

                if (newFiles != null) {
                    pageFiles.addAll(newFiles);
                }

                if (pageFiles.size() > 0 || (video_list != null && video_list.size() > 0)) {
                    if (old_files == null) {
                        old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(response, requestId);
                    } else if (old_files != null) {
                        if (video_list != null && video_list.size() > 0) {
                            old_files.addAll(old_files.size(), video_list);
                        }
                    }

                    // A JSONException leaves total_page_numbers null, so a later page tries again
                    // to read the totals.
                    if (total_page_numbers == null) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            total_record = jObject.getInt("ToplamKayitSayisi");
                            total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), pageSize);
                        } catch (JSONException e) {

                        }
                    }
                }
            }
            // Returns the shared list rather than this page; onPostExecute works from pageFiles
            // and ignores its argument.
            return video_list;
        }

        @Override
        public void onPostExecute(ArrayList<File_Folder> a) {
            super.onPostExecute(a);
            // A page the system re-created behind another page never had a grid: the page shown
            // loads the same files.
            if (gridView == null) {
                progressDialog.DismissCircularProgress();
                return;
            }

            // Runs on the main thread and appends to whatever list video_list refers to now, so
            // after onReturn has replaced it the page goes into the new list.
            video_list.addAll(pageFiles);
            // The position is captured before setAdapter and reapplied after it, so loading a page
            // keeps the grid where the user was.
            selectedPosition = gridView.getFirstVisiblePosition();
            // While a search is active the filtered list stays on screen, and files from the new
            // page are not added to it.
            ArrayList<File_Folder> shown = (search_list != null && search_list.size() > 0) ? search_list : video_list;
            imageAdapter = new ImageAdapter(getActivity(), shown);
            imageAdapter.notifyDataSetChanged();
            gridView.setAdapter(imageAdapter);
            gridView.setSelection(selectedPosition);
            if (gridView == null) {
                gridViewItemClick();
            }
            progressDialog.DismissCircularProgress();
        }

        /**
         * Maps the page to a row range and joins the request fields with '~': ticket, parameter,
         * current page, first row, last row, an empty list printed as [] and the request id.
         * Example: page 3 gives clientPage 2, startrow 201 and endrow 300, while CurrentPage stays
         * 1.
         */
        @Override
        public void onPreExecute() {

            // A new random id for each request; it goes into the body and is also passed to the
            // parser of the reply.
            requestId = UUID.randomUUID().toString();

            int clientPage = pageNumber - 1;
            int clientSatirsayi = pageSize * pageNumber;

            int CurrentPage = 1;
            int startrow = pageSize * clientPage + 1;
            int endrow = clientSatirsayi;

            requestBody = wholeTicket + "~" + divvy_drive_param + "~" + CurrentPage + "~" + startrow + "~" + endrow + "~" + new ArrayList<String>().toString() + "~" + requestId;


            // Each task shows its own spinner, which onPostExecute dismisses on both of its paths.
            progressDialog = new CircularProgress(getActivity());

            if (!progressDialog.isShowing()) {
                progressDialog.ShowCircularProgress();
            }
        }
    }

    /**
     * Binds to the toolbar's shared SearchView from MainActivity, hides the filter and archive
     * icons, and filters only on submit; typing alone changes nothing.
     */
    public void searchForToolbar() {
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();
        MainActivity.toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.GONE);
        MainActivity.toolbar_search.findViewById(R.id.archive_search_icon).setVisibility(View.GONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                CharSequence cs = searchView.getQuery();
                // An empty query leaves the grid as it is.
                if (cs.length() > 0) {
                    try {
                        search_list = filter(cs.toString());
                        imageAdapter = new ImageAdapter(getActivity(), search_list);
                        imageAdapter.notifyDataSetChanged();
                        gridView.setAdapter(imageAdapter);
                        selectedPosition = gridView.getFirstVisiblePosition();
                        gridView.setSelection(selectedPosition);
                        if (gridView == null) {
                            gridViewItemClick();
                        }
                    } catch (Exception ex) {
                        // Errors, such as gridView still being null when a query is submitted
                        // before onCreateView, are only logged.
                        Log.i("", ex.toString());
                    }
                }
                // Returning false lets the SearchView carry out its default submit action as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        final EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

        final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

        // Sets search_list to an empty list rather than null, which each list choice treats the
        // same; onCreateView later replaces this listener with one that calls closeSearch.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_list = new ArrayList<>();
                searchView.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();
                imageAdapter = new ImageAdapter(getActivity(), video_list);
                imageAdapter.notifyDataSetChanged();
                gridView.setAdapter(imageAdapter);
            }
        });
    }
}
