/*
 * Lists the user's audio files, which are fetched page by page from a web service, and adds
 * toolbar search, a per-file bottom sheet, delete and download. onCreate starts the first
 * SesPageLoadTask and binds the search view. The scroll listener set up in onCreateView starts
 * later pages when the end of the list is reached. Each task appends its page to the static
 * sesler_list and then hands itself to SesGridAdapterUpdater. Taps and bottom-sheet actions read
 * from search_list when it holds results and from sesler_list otherwise, so both lists must keep
 * the index order the adapter shows. The lists, ticket and parameter are static and so are shared
 * by every instance of this class.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.File_Folder;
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
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SesGridFragment extends Fragment {
    /**
     * Request code given to startActivityForResult by both tap paths when they open
     * MedyaItemActivity.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;
    public View rootView;

    public ListView listView;
    /**
     * Accumulates every page loaded so far, in request order. onCreate and a viewer reload replace
     * it, and initSil removes deleted entries.
     */
    public static ArrayList<File_Folder> sesler_list = new ArrayList<File_Folder>();
    /**
     * Three states matter to the tap handlers: non-empty means results are shown and indexed,
     * empty (after the X button) or null (after closeSearch) means sesler_list is used.
     */
    public static ArrayList<File_Folder> search_list = new ArrayList<File_Folder>();

    /**
     * Stays null until doInBackground parses a response that has the total. It is set only once,
     * and the scroll listener compares page_count against it.
     */
    public BigInteger total_page_numbers = null;
    /**
     * Total record count reported by the service. Scroll paging only runs while fewer items than
     * this are in the list.
     */
    public int total_record;
    /**
     * One-based number of the most recently requested page.
     */
    public int page_count = 1;
    public int visible_items_count = 0;
    /**
     * Records per request. It sets each page's start and end range and the total page count.
     */
    public int pageSize = 100;

    public static int selectedPosition = 0; //remember scroll position
    public static JSONObject divvy_drive_param = null;
    public static int gridViewPosition;
    public static String wholeTicket;
    public Sneaker sneaker;
    public SearchView searchView;
    public SesAdapter adapter;

    public SesAdapter.detailClickListener detailListener;
    public MedyaModel.MedyaModelListener mediaListener;

    public File_Folder selectedFile;

    public ArrayList<File_Folder> old_files;

    public SesGridFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as page_count and listView, across
        // configuration changes, and onCreate is not called again for it.
        setRetainInstance(true);

        try {
            // Any exception from hiding the activity's floating button is ignored so the rest of
            // the setup still runs.
            MainActivity.fab.hide();
        } catch (Exception e) {
        }

        setHasOptionsMenu(true);


        // The field is static, so without this fresh list the pages left by an earlier instance
        // would be combined with the ones loaded now.
        sesler_list = new ArrayList<File_Folder>();
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());

        try {
            // Requests page 1; an exception from starting the task is swallowed.
            new SesPageLoadTask(page_count).execute();
        } catch (Exception e) {
        }

        // The listeners bound here use listView, which is assigned only in onCreateView, so they
        // work once the view exists.
        searchForToolbar();

        // MedyaModel receives this with the opened file. A reload clears the list and requests
        // page 1 again, and sneaker is the instance created in onCreateView.
        mediaListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean success, String message, boolean reload) {
                if (success) sneaker.success(message);
                if (reload) {
                    sesler_list = new ArrayList<>();
                    page_count = 1;
                    new SesPageLoadTask(page_count).execute();
                }
            }
        };

        // Detail Click Listener
        detailListener = new SesAdapter.detailClickListener() {
            // The viewer gets a one-item list holding the tapped file, so it opens at position 0.
            // The list is disabled for 1500 ms so repeated taps cannot start several viewers while
            // the activity launches.
            @Override
            public void onClick(int position) {
                MainActivity.ticketIsDeleted = false;

                final CircularProgress circularProgress = new CircularProgress(getActivity());
                circularProgress.ShowCircularProgress();

                listView.setEnabled(false);
                listView.setClickable(false);

                ArrayList<File_Folder> files = new ArrayList<File_Folder>();
                if (search_list != null && search_list.size() > 0)
                    files.add(search_list.get(position));
                else
                    files.add(sesler_list.get(position));
                MedyaModel.getInstance().setList(files, mediaListener);
                CommonFeaturesController.setIsExternalIntent(true);
                Intent medyaViewerIntent = new Intent(getActivity(), MedyaItemActivity.class);
                medyaViewerIntent.putExtra("position", 0);
                startActivityForResult(medyaViewerIntent, MEDYA_VIEWER_REQUEST);

                // Handler() binds to the looper of the calling thread, which is the UI thread for
                // a click, so the re-enable runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                        listView.setClickable(true);
                        if (circularProgress.isShowing())
                            circularProgress.DismissCircularProgress();
                    }
                }, 1500);
            }

            @Override
            public void detailClick(int position) {
                // A tap on an item's detail control opens the action sheet for that item's
                // position in the list shown.
                initBottomSheet(position);
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_menu, menu);
        // clear() removes every item, including those just inflated, so this fragment adds no
        // toolbar items; the null checks below cover the items being absent.
        menu.clear();
        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null)
            searchItem.setVisible(false);
        MenuItem addItem = menu.findItem(R.id.add_folder_item_id);
        if (addItem != null)
            addItem.setVisible(false);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sesofselectedfolder, container, false);
        sneaker = new Sneaker(getActivity());

        listView = (ListView) rootView.findViewById(R.id.gridview);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Trace: total_record 250 and page 1 loaded give 100 items, and 100 < 250. Once
                // the last row's bottom lines up with the list's bottom, page_count 1 is compared
                // with the total pages. If 1 is not above it, page 2 is requested, covering
                // records 101 to 200. When every record is loaded, totalItemCount reaches
                // total_record and no more pages are requested.
                if (totalItemCount < total_record) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        View v = view.getChildAt(view.getChildCount() - 1);
                        if (v != null) {
                            // An offset of 0 means the last visible child's bottom edge sits
                            // exactly at the bottom of the visible list area, so the user has
                            // scrolled to the very end.
                            int offset = (v.getBottom() - (view.getHeight() + view.getScrollY()));
                            if (offset == 0) {
                                // compareTo gives -1 or 0 when page_count is less than or equal to
                                // the total page count.
                                if (new BigInteger(page_count + "").compareTo(total_page_numbers) == -1
                                        || new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {
                                    visible_items_count = visibleItemCount;
                                    page_count++;
                                    new SesPageLoadTask(page_count).execute();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Mevcut listview e göre filtre, arama, temizle butonları çalışacak
        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.toolbar_filter.setVisibility(View.GONE);

                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.archive_search_icon.setVisibility(View.GONE);

                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeSearch();
                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only while the fragment registered under this tag is visible.
        SesGridFragment fragment = (SesGridFragment) getFragmentManager().findFragmentByTag("fragment4ForSes");
        if (fragment != null && fragment.isVisible()) {
            getActivity().setTitle(getString(R.string.menu_audios));
        }
        MainActivity.fab.hide();
        // Paired with viewStopped in onPause, under the same view name.
        AppConnectController.getInstance().viewStarted(getActivity(), "SesGridFragment");
        //adjust gridview to go last position
        if (selectedPosition != 0) {
            listView.setSelection(selectedPosition);
        }
        // Rebinds the item click listener. Because gridViewItemClick ends by calling closeSearch,
        // returning to this page also drops any active search.
        gridViewItemClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "SesGridFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /**
     * Only pages already loaded are searched, because the loop walks sesler_list. Both the name
     * and the query pass through trCharReplace before the substring test, and results keep
     * sesler_list order.
     */
    public ArrayList<File_Folder> filter(String query) {
        ArrayList<File_Folder> list = new ArrayList<>();

        Functions functions = Functions.getInstance(getActivity());
        for (File_Folder model : sesler_list) {
            if (functions.trCharReplace(model.getAdi()).contains(functions.trCharReplace(query)))
                list.add(model);
        }
        return list;
    }

    public void closeSearch() {
        // Any exception skips the remaining steps without notice.
        try {
            SesGridFragment fragment = (SesGridFragment) getFragmentManager().findFragmentByTag("fragment4ForSes");
            if (fragment != null && fragment.isVisible()) {
                MainActivity.setToolbar(getString(R.string.menu_audios));
            }

            // Null here means the click handlers index into sesler_list again, so the full list is
            // shown again as well.
            if (search_list != null && listView != null && listView.getAdapter() != null) {
                adapter = new SesAdapter(getActivity(), sesler_list, detailListener);
                listView.setAdapter(adapter);
            }
            search_list = null;

            MainActivity.icon_relative.setVisibility(View.VISIBLE);
            MainActivity.only_search_releative.setVisibility(View.GONE);
            MainActivity.toolbar_close_icon.setVisibility(View.GONE);
            // Submitting the empty query reaches onQueryTextSubmit, which does nothing for a
            // zero-length query.
            MainActivity.toolbar_searchview.setQuery("", true);
            Functions.getInstance(getActivity()).HideKeyboard();
        } catch (Exception e) {
        }
    }

    /**
     * Uses the activity's shared static toolbar views and hides the filter and archive-search
     * icons for this page. Filtering happens only on submit, because onQueryTextChange returns
     * false without acting.
     */
    public void searchForToolbar() {
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();
        MainActivity.toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.GONE);
        MainActivity.toolbar_search.findViewById(R.id.archive_search_icon).setVisibility(View.GONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                CharSequence filterString = searchView.getQuery();

                if (filterString.length() > 0) {
                    try {
                        // Each submit builds a new adapter over the filtered list, so tap
                        // positions from here on index into search_list.
                        search_list = filter(filterString.toString());
                        adapter = new SesAdapter(getActivity(), search_list, detailListener);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);

                        // Stored in the static field so that onResume can restore this scroll
                        // position.
                        selectedPosition = listView.getFirstVisiblePosition();
                        listView.setSelection(selectedPosition);

                        if (listView == null) {
                            gridViewItemClick();
                        }
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        //custom code for X Button. (close Search textview)
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // Leaves search_list empty rather than null; the size check in the tap handlers then falls
        // back to sesler_list, which this adapter shows again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                search_list = new ArrayList<File_Folder>();
                searchView.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();
                adapter = new SesAdapter(getActivity(), sesler_list, detailListener);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }
        });
    }

    /**
     * Raw AsyncTask for one page. onPreExecute builds the request and shows progress on the UI
     * thread, doInBackground posts and parses off it, and onPostExecute appends the page on the UI
     * thread.
     */
    public class SesPageLoadTask extends AsyncTask {
        public final SesGridFragment fragment = SesGridFragment.this;


        public CircularProgress progress;
        public int pageNumber;
        public String requestId;
        public String requestBody = "";
        private ArrayList<File_Folder> loadedFiles = new ArrayList<File_Folder>();

        public SesPageLoadTask(int pageNumber2) {
            this.pageNumber = pageNumber2;

            int old_size = 0;
            if (old_files != null)
                old_size = old_files.size();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // requestBody is filled in onPreExecute, which AsyncTask runs before this method.
            if (!requestBody.equals("")) {
                WebRequest request = WebRequest.getInstance();
                String response = request.makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), requestBody);

                // With an empty response loadedFiles stays the empty list set at construction, so
                // that page adds nothing.
                if (!response.equals("")) {
                    // Results are appended to sesler_list in onPostExecute, so pages accumulate in
                    // request order. Callers that need a fresh list must empty sesler_list first.
                    loadedFiles = ConvertTypes.getInstance().ParseJsonMedyaData2(response, requestId);
                }

                if (sesler_list != null && (sesler_list.size() > 0 || loadedFiles.size() > 0)) {
                    if (old_files == null) {
                        old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(response, requestId);
                    } else {
                        if (old_files != null) {
                            if (sesler_list != null && sesler_list.size() > 0) {
                                old_files.addAll(old_files.size(), sesler_list);
                            }
                        }
                    }

                    // The total is parsed only from the first response that carries it. A
                    // JSONException leaves total_page_numbers null, so the next response is tried.
                    if (total_page_numbers == null) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            total_record = jo.getInt("ToplamKayitSayisi");
                            // The record count is converted to a page count using pageSize, for
                            // the scroll listener's comparison.
                            total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), pageSize);
                        } catch (JSONException e) {
                        }
                    }
                }
            }

            // Returns the shared list itself, which onPostExecute casts back.
            return sesler_list;
        }

        @Override
        public void onPreExecute() {
            // A fresh id per request is sent in the body and also passed to the parser with the
            // response.
            requestId = UUID.randomUUID().toString();

            int pageSize2 = pageSize;

            // first record of the requested page (1-based)
            int start = (pageNumber - 1) * pageSize2 + 1;

            // Trace for page 3 with pageSize 100: start is 201 and end is 300, an inclusive range
            // of 100 records.
            int end = pageSize2 * pageNumber;
            // Fields are joined by "~": ticket, parameter, the literal 2, start, end, the text of
            // an empty list ("[]") and the request id.
            requestBody = wholeTicket + "~" + divvy_drive_param + "~2" + "~" + start + "~" + end + "~" + String.valueOf(new ArrayList<>()) + "~" + requestId;

            progress = new CircularProgress(getActivity());
            // Each task creates its own progress indicator and dismisses it in onPostExecute on
            // both paths.
            if (!progress.isShowing())
                progress.ShowCircularProgress();
        }

        @Override
        public void onPostExecute(Object result) {
            // A page the system re-created behind another page never had a list: the page shown
            // loads the same files.
            if (listView == null) {
                progress.DismissCircularProgress();
                return;
            }
            // Appending here, on the UI thread, keeps changes to the list on the same thread the
            // adapter reads it from.
            sesler_list.addAll(loadedFiles);
            super.onPostExecute((ArrayList<File_Folder>) result);
            // onPostExecute already runs on the UI thread, so runOnUiThread executes the updater
            // at once with this task.
            getActivity().runOnUiThread(new SesGridAdapterUpdater(this));

            progress.DismissCircularProgress();
        }
    }

    public void gridViewItemClick() {
        // Same flow as detailListener.onClick: a one-file list from whichever list is shown,
        // opened at position 0, with the list disabled for 1500 ms.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MainActivity.ticketIsDeleted = false;

                final CircularProgress circularProgress = new CircularProgress(getActivity());
                circularProgress.ShowCircularProgress();

                listView.setEnabled(false);
                listView.setClickable(false);

                ArrayList<File_Folder> files = new ArrayList<File_Folder>();
                if (search_list != null && search_list.size() > 0)
                    files.add(search_list.get(position));
                else
                    files.add(sesler_list.get(position));
                MedyaModel.getInstance().setList(files, mediaListener);
                CommonFeaturesController.setIsExternalIntent(true);
                Intent medyaViewerIntent = new Intent(getActivity(), MedyaItemActivity.class);
                medyaViewerIntent.putExtra("position", 0);
                startActivityForResult(medyaViewerIntent, MEDYA_VIEWER_REQUEST);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                        listView.setClickable(true);
                        if (circularProgress.isShowing())
                            circularProgress.DismissCircularProgress();
                    }
                }, 1500);
            }
        });

        // Every call resets the search, so the full list is shown after each rebind.
        closeSearch();
    }


    public void initBottomSheet(final int position) {
        // The bottom sheet actions use the list currently shown, as the click handlers do.
        if (search_list != null && search_list.size() > 0)
            selectedFile = search_list.get(position);
        else
            selectedFile = sesler_list.get(position);
        // Inflated without a parent; the BottomSheetDialog hosts the view through setContentView.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_sesler, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();

        LinearLayout sendlink = (LinearLayout) dialog.findViewById(R.id.sendlink);
        LinearLayout delete = (LinearLayout) dialog.findViewById(R.id.delete);
        LinearLayout permanentDelete = (LinearLayout) dialog.findViewById(R.id.permanent_delete);
        LinearLayout fileInformation = (LinearLayout) dialog.findViewById(R.id.file_information);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout download = (LinearLayout) dialog.findViewById(R.id.download);

        sendlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LinklePaylasDialog linklePaylasDialog = new LinklePaylasDialog();
                // The share dialog receives the file chosen when the sheet opened.
                linklePaylasDialog.setParameter(selectedFile);
                linklePaylasDialog.show(getActivity().getSupportFragmentManager(), "LinklePaylas");
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Moves to deletion without the permanent flag, through the confirmation dialog in
                // DosyaSil.
                DosyaSil(false, true);
            }
        });

        permanentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DosyaSil(true, true);
            }
        });

        fileInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DosyaOzellikleriFragment fragment = new DosyaOzellikleriFragment();
                fragment.setParameter(selectedFile);
                fragment.show(getActivity().getSupportFragmentManager(), "DosyaOzellikleri");
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When this check returns true the download is not started.
                if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager()))
                    return;
                initDosyaIndir();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the confirmation text from the file name and the matching string. Only the positive
     * button reaches initSil, and both buttons dismiss the dialog.
     */
    public void DosyaSil(boolean isPermanent, boolean isFolder) {
        String msg;
        if (isPermanent) {
            msg = selectedFile.getAdi() + " " + getActivity().getString(R.string.permanent_delete_comfirmation);
        } else {
            msg = selectedFile.getAdi() + " " + getActivity().getString(R.string.delete_comfirmation);
        }

        Functions.alertDialog(getActivity(), getActivity().getString(R.string.warning_title), msg, getActivity().getString(R.string.delete_alert), getActivity().getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                initSil(isPermanent, isFolder);
            }
        });

    }

    /**
     * The task gets the selected file and reports back through this listener. success and error
     * only show a message, and finish removes the file from sesler_list by object equality and
     * refreshes the current adapter.
     */
    public void initSil(boolean isPermanent, boolean isFolder) {
        DosyaSilTask.SilTaskListener silTaskListener = new DosyaSilTask.SilTaskListener() {
            @Override
            public void success(String msg) {
                sneaker.success(msg);
            }

            @Override
            public void error(String msg) {
                sneaker.error(msg);
            }

            @Override
            public void finish() {
                sesler_list.remove(selectedFile);
                adapter.notifyDataSetChanged();
            }
        };
        new DosyaSilTask(isPermanent, isFolder, false, getActivity(), selectedFile, null, silTaskListener).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 105 is the code passed to requestPermissions in initDosyaIndir. Index 0 and 1 follow
            // that request's order, write then read storage.
            case 105:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initDosyaIndir();
                } else {
                    // Without both permissions the user is sent to the permission settings screen
                    // rather than being asked again.
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;
        }
    }

    /**
     * Checks the read-storage permission first. If it is missing, an explanation dialog asks for
     * it, and the result comes back through onRequestPermissionsResult, which calls this method
     * again. uygulamaIzniMi is true during that permission flow and false once the download goes
     * ahead.
     */
    public void initDosyaIndir() {
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            String message = getString(R.string.storage_permission_text);
            // The placeholder "{0}" in the message is replaced with the application's name.
            message = message.replace("{0}", getString(R.string.application_name));
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            MainActivity.uygulamaIzniMi = false;

            DosyaIndirFragment.DosyaIndirListener dosyaIndirListener = new DosyaIndirFragment.DosyaIndirListener() {
                @Override
                public void onSuccess() {
                    sneaker.success(getString(R.string.file_download_success));
                }

                @Override
                public void onError() {
                    sneaker.error(getString(R.string.not_success));
                }

                @Override
                public void isCanceled(boolean status) {
                    if (status)
                        sneaker.warning(getActivity().getString(R.string.warning_title), getActivity().getString(R.string.file_download_cancel));
                }
            };
            // The download helper is reached through getInstance and gets the selected file. The
            // listener turns success, error and a true cancel status into messages, and a false
            // status shows nothing.
            DosyaIndirFragment.getInstance().setParameter(getActivity(), selectedFile, dosyaIndirListener);
        }
    }
}
