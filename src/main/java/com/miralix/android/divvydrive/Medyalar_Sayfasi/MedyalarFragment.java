/*
 * Shows the account's media files in a paged grid. MedyaListLoader sends a ticket-based request
 * for one numbered range of records, appends the parsed items to the static file_list and rebinds
 * the grid, and the scroll listener starts the next page when the bottom is reached. A tap hands
 * the list, or a single audio or video item, to MedyaModel and opens MedyaItemActivity; an OK
 * result clears the list and reloads from page one. A toolbar search swaps file_list for name
 * matches and keeps the full list and totals aside for the close button to restore.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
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

public class MedyalarFragment extends Fragment {

    public GridView gridView;
    public static int gridViewPosition;
    public MedyalarAdapter adapter;
    public Sneaker sneaker;
    /**
     * Session ticket read in onCreate; it becomes the first field of every request body.
     */
    public static String wholeTicket;
    /**
     * Request code that links onActivityResult to the viewer started by a grid tap.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;
    public SearchView searchView;
    /**
     * Static, so it outlives a single fragment instance. onCreate clears it, each loaded page is
     * appended to it, and both the grid adapter and MedyaModel receive this same list object.
     */
    public static ArrayList<File_Folder> file_list = new ArrayList<>();
    // Full list and totals held while a search result is shown, restored by the close button.
    private ArrayList<File_Folder> full_list = null;
    private int full_total_record;
    private BigInteger full_total_page_numbers;
    public String selectedFolderID;
    /**
     * First visible grid position. It is captured before each adapter swap and reapplied in
     * onResume, so the grid does not jump back to the top.
     */
    public static int selectedPosition = 0;
    public static int selectedFolderImagePosition = 0;
    /**
     * Page total derived from the first response that yields items. It stays null until then, and
     * later loads do not recompute it.
     */
    public BigInteger total_page_numbers = null;
    /**
     * Number of the last page requested; the scroll listener increments it before starting the
     * next loader.
     */
    public int page_count = 1;
    public int visible_items_count = 0;
    public int total_record;
    /**
     * Records per request: page n covers records (n-1)*100+1 through n*100.
     */
    public int pageSize = 100;
    public static JSONObject divvy_drive_param = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_imagesofselectedfolder,
                container, false);
        sneaker = new Sneaker(getActivity());
        gridView = (GridView) view.findViewById(R.id.gridview);


        MainActivity.refreshToolbar();
        MainActivity.setToolbar(getString(R.string.bottom_menu_media));

        // Scroll paging is attached only when no folder id is set.
        if (selectedFolderID == null) {
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Paging runs only while the grid holds fewer items than total_record. Before
                    // any total is parsed, total_record is 0, so nothing is requested.
                    if (totalItemCount < total_record) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            View lastItemView = view.getChildAt(view.getChildCount() - 1);
                            if (lastItemView != null) {
                                int lowerPosition = lastItemView.getBottom();
                                int currentLastPosition = view.getScrollY() + view.getHeight();
                                // The last child's bottom edge must meet the visible bottom
                                // exactly, meaning the grid is scrolled all the way down and not
                                // just showing part of the last row.
                                if (lowerPosition - currentLastPosition == 0) {
                                    // Proceeds while page_count is at most total_page_numbers and
                                    // increments it first. Example: with page_count 1 and 3 pages,
                                    // page 2 is requested, which covers records 101 to 200.
                                    if (new BigInteger(page_count + "").compareTo(total_page_numbers) == -1 ||
                                            new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {
                                        visible_items_count = visibleItemCount;
                                        page_count = page_count + 1;
                                        new MedyalarFragment.MedyaListLoader(page_count).execute();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        // The search icon switches the toolbar to its search row, and only then attaches the
        // close-icon handler.
        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.toolbar_filter.setVisibility(View.GONE);
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.archive_search_icon.setVisibility(View.GONE);

                // Restores the toolbar icons and title and clears the query. Unlike the search
                // view's close button below, it does not put the saved full list back.
                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.icon_relative.setVisibility(View.VISIBLE);
                        MainActivity.only_search_releative.setVisibility(View.GONE);
                        MainActivity.toolbar_close_icon.setVisibility(View.GONE);
                        MainActivity.setToolbar(getString(R.string.bottom_menu_media));
                        MainActivity.toolbar_searchview.setQuery("", true);
                        Functions.getInstance(getActivity()).HideKeyboard();

                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // file_list is static, so items left by an earlier instance are dropped before page 1
        // loads.
        file_list.clear();
        // Sets searchView, which onResume uses later; this call must come before the first resume.
        searchForToolbar();


        SharedPreferences preferences =
                getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
        // Both values go into statics that MedyaListLoader joins into its request body, so they
        // must be set before the loader's onPreExecute runs.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());
        try {
            // Loads page 1, since page_count starts at 1; any exception thrown while starting the
            // task is swallowed.
            new MedyalarFragment.MedyaListLoader(page_count).execute();
        } catch (Exception e) {

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbarfordefault, menu);
        // Clearing right after inflating leaves the menu empty; the null checks below cover
        // lookups that find no item.
        menu.clear();
        MenuItem item = menu.findItem(R.id.search);
        if (item != null) {
            item.setVisible(false);
        }
        MenuItem add_folder_item = menu.findItem(R.id.add_folder_item_id);
        if (add_folder_item != null) {
            add_folder_item.setVisible(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Returns the shared list itself; while a search is active, this is the filtered list.
     */
    public ArrayList<File_Folder> getData() {
        return file_list;
    }

    /**
     * Loads one page. onPreExecute builds the request and shows a spinner, doInBackground makes
     * the web call and appends the results, and onPostExecute rebinds the grid and hides the
     * spinner.
     */
    public class MedyaListLoader extends AsyncTask<String, Void, ArrayList<File_Folder>> {

        public String requestBody = "";
        public int page;
        public String requestId;
        public CircularProgress progressDialog;

        public MedyaListLoader(int page) {
            this.page = page;
            if (file_list != null) {
                int fileListSize = file_list.size();
            }
        }

        @Override
        protected void onPreExecute() {
            // A fresh id is sent with the request and also passed to the parser together with the
            // response.
            requestId = UUID.randomUUID().toString();
            // Inclusive record range for this page: with pageSize 100, page 1 asks for records 1
            // to 100 and page 3 for records 201 to 300.
            int start = (((1) * (page + (-1))) * pageSize) + 1;
            int end = ((pageSize) * (page)) + 0;
            ArrayList<String> filter_json_array = new ArrayList<>();
            // The empty list renders as "[]", so the tail reads ~[]~ followed by the request id.
            // The body joins its fields with ~ in this order: ticket, parameters, folder id "4",
            // start, end, filter, request id.
            String filter_json = "~" + filter_json_array + "~" + requestId;
            String folder_id = "4";
            requestBody = wholeTicket + "~" + divvy_drive_param + "~" + folder_id + "~" + String.valueOf(start) + "~" + String.valueOf(end) + filter_json;

            progressDialog = new CircularProgress(getActivity());
            if (!progressDialog.isShowing()) {
                progressDialog.ShowCircularProgress();
            }
        }

        @Override
        protected ArrayList<File_Folder> doInBackground(String... params) {

            // requestBody is empty only if onPreExecute did not fill it; in that case nothing is
            // fetched and the current list is returned.
            if (!requestBody.equals("")) {


                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), requestBody);
                Log.i("ressss", response);
                // An empty response adds nothing. Otherwise the parsed items are appended after
                // the earlier pages instead of replacing them.
                if (!response.equals("")) {
                    file_list.addAll(ConvertTypes.getInstance().ParseJsonMedyaData2(response, requestId));
                }

                if (file_list != null && file_list.size() > 0) {
                    // Totals are parsed only once, from ToplamKayitSayisi in the first response
                    // that yields items. A JSONException leaves them unset, and then total_record
                    // stays 0, which stops the scroll listener from paging.
                    if (total_page_numbers == null) {
                        try {
                            JSONObject total_jobj = new JSONObject(response);
                            total_record = total_jobj.getInt("ToplamKayitSayisi");
                            total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(""+total_record), pageSize);


                        } catch (JSONException e) {

                        }
                    }
                }

            }

            // Returns the shared list; onPostExecute reads file_list directly anyway.
            return file_list;
        }

        @Override
        protected void onPostExecute(ArrayList<File_Folder> list) {
            super.onPostExecute(list);

            // The position is read before the adapter is replaced, because the new adapter would
            // otherwise reset the grid to the top after each appended page.
            selectedPosition = gridView.getFirstVisiblePosition();

            adapter = new MedyalarAdapter(getActivity(),
                    file_list);
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);

            gridView.setSelection(selectedPosition);
            // Closes the spinner that onPreExecute showed for this load.
            progressDialog.DismissCircularProgress();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the view as stopped under the same fixed name that onResume reports as started.
        AppConnectController.getInstance().viewStopped(getActivity(), "MedyalarFragment");
        try {
            // Hides the shared floating button; any exception from doing so is ignored.
            MainActivity.fab.hide();
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            MainActivity.fab.hide();
        } catch (Exception e) {

        }
        getActivity().setTitle(getString(R.string.menu_pictures));

        AppConnectController.getInstance().viewStarted(getActivity(), "MedyalarFragment");

        // Position 0 is the default, so no scroll is applied in that case.
        int int_selectedPosition = selectedPosition;
        if (int_selectedPosition != 0) {
            gridView.setSelection(int_selectedPosition);
        }

        // The click and key listeners are attached again on every resume.
        gridViewItemClick();
        backAction();
        // Depends on searchView having been set by searchForToolbar in onCreate.
        searchView.clearFocus();



    }

    public void backAction() {
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both branches return false, so no key, including back, is consumed here and the
                // activity's default handling runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Tap handler: it passes the tapped item to MedyaItemActivity through MedyaModel and blocks
     * further taps for 1.5 seconds.
     */
    public void gridViewItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    final View view, int position, final long id) {
                MainActivity.ticketIsDeleted = false;

                //loading circle
                final CircularProgress circularProgress = new CircularProgress(getActivity());
                circularProgress.ShowCircularProgress();

                // Disabling the grid while the spinner shows keeps a second tap from starting
                // another viewer; the delayed runnable below undoes both.
                gridView.setEnabled(false);
                gridView.setClickable(false);

                String mediatype_ = Functions.getInstance(getActivity()).getMedyaTuru(file_list.get(position).getDosyaTuru());
                // Video and Ses items open alone, as a one-item list at position 0. Other types
                // get the whole list and the tapped position, so the viewer can move between them.
                if (mediatype_.equals("Video") || mediatype_.equals("Ses")) {
                    ArrayList<File_Folder> temp_list = new ArrayList<>();
                    temp_list.add(file_list.get(position));
                    MedyaModel.getInstance().setList(temp_list);
                    CommonFeaturesController.setIsExternalIntent(true);
                    Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
                    intent.putExtra("position", 0);
                    startActivityForResult(intent, MEDYA_VIEWER_REQUEST);

                } else {
                    MedyaModel.getInstance().setList(file_list);
                    CommonFeaturesController.setIsExternalIntent(true);
                    Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, MEDYA_VIEWER_REQUEST);


                }

                //dismiss
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gridView.setEnabled(true);
                        gridView.setClickable(true);
                        if (circularProgress.isShowing()) {
                            circularProgress.DismissCircularProgress();
                        }
                    }
                }, 1500);

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the viewer discards the loaded pages and any saved search list, then
        // reloads page 1. total_page_numbers is kept, so the totals step in doInBackground is
        // skipped.
        if (requestCode == MEDYA_VIEWER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                file_list = new ArrayList<>();
                full_list = null;
                page_count=1;
                new MedyaListLoader(page_count).execute();
            }
        }
    }

    /**
     * Hooks the shared toolbar SearchView: submitting filters by name, and the close button
     * restores the unfiltered list.
     */
    public void searchForToolbar() {
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();


        MainActivity.toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.GONE);
        MainActivity.toolbar_search.findViewById(R.id.archive_search_icon).setVisibility(View.GONE);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Filtering happens only on submit. Typing triggers nothing, and an empty query is
            // ignored.
            @Override
            public boolean onQueryTextSubmit(String newText) {

                CharSequence query = searchView.getQuery();
                if (query.length() > 0) {
                    try {

                        // The shared file_list itself is replaced by the matches. getData() and
                        // paging totals then see the filtered list until the close button
                        // restores the saved one.
                        if (full_list == null) {
                            // Saved only on the first search, so later searches keep the original
                            // list and totals rather than a previous result.
                            full_list = file_list;
                            full_total_record = total_record;
                            full_total_page_numbers = total_page_numbers;
                        }
                        // Each search filters the full list, not the previous matches: after
                        // searching "a", a search for "ab" runs over every item.
                        file_list = full_list;
                        file_list = filter(query.toString());
                        // Paging totals now describe the matches, so once all matches are shown,
                        // the scroll check finds nothing more to load.
                        total_record = file_list.size();
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(""+total_record), pageSize);
                        adapter = new MedyalarAdapter(getActivity(),
                                getData());
                        adapter.notifyDataSetChanged();
                        gridView.setAdapter(adapter);

                    } catch (Exception e) {
                        // A failure is only logged; fields already reassigned above keep their new
                        // values.
                        Log.i("", e.toString());
                    }

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }


        });


        EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        // Clears the query, restores the list and totals saved on the first search, then rebuilds
        // the adapter. With no saved list, it just rebuilds the adapter over the current one.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();
                if (full_list != null) {
                    file_list = full_list;
                    total_record = full_total_record;
                    total_page_numbers = full_total_page_numbers;
                    full_list = null;
                }
                adapter = new MedyalarAdapter(getActivity(),
                        getData());
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            }
        });


    }


    /**
     * Keeps the items of the current file_list whose name, after trCharReplace, contains the query
     * after the same transform, so both sides are compared in the same form. An empty result
     * leaves the grid empty.
     */
    public ArrayList<File_Folder> filter(String charText) {
        ArrayList<File_Folder> new_arr = new ArrayList<>();
        Functions functions = Functions.getInstance(getActivity());
        for (File_Folder image : file_list) {
            String file_adi_ = functions.trCharReplace(image.getAdi());
            String char_text_ = functions.trCharReplace(charText);
            if (file_adi_.contains(char_text_)) {
                new_arr.add(image);
            }
        }
        return new_arr;
    }
}
