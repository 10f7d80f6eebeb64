/*
 * Lists the user's upload request links and lets them create, inspect, copy, share and deactivate
 * links, and manage the files received through one. Network calls run in inner AsyncTask classes
 * that join the session ticket and other values with "~" into one parameter string. Results land
 * in fields such as uploads and answers, which initAdapter and the answers task bind to
 * RecyclerViews. Creating, deactivating and refreshing each end by running UpdateListview again.
 * Multi-select keeps its state in static fields driven by an ActionMode. AyarlariGetir has to
 * finish before the new-request dialog opens for the e-Devlet row to show.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.net.InetAddresses;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.CopyToClipboardActivity;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.QRCodeActivity;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsEnumsLinklerEkGuvenlikTur;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsParam.clsAyarlariGetirResponse;
import com.suke.widget.SwitchButton;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The no-argument constructor leaves notification null. The second constructor further down sets
 * it, so the first list load preselects the matching request.
 */
public class UploadRequestFragment extends Fragment {

    /**
     * A fresh random UUID is made on each create tap. It becomes the last path segment of the new
     * link and the LinklerRef of each extra security entry, and MakePassiveLinkShare later takes
     * that same tail of the link as the name it deactivates.
     */
    public String linkRef;
    public Spinner sizeSpinner;
    /**
     * Loaded upload requests, indexed by adapter positions. UpdateListview, CreateLink and
     * MakePassiveLinkShare replace it with a new list instead of appending, so a position only has
     * meaning against the list the adapter was last built with.
     */
    public ArrayList<Upload> uploads;
    public UploadRequestAdapter uploadAdapter;
    /**
     * Set by a swipe refresh and cleared in UpdateListview.onPostExecute. While it is true, taps,
     * long presses and action-mode items are ignored, and the load skips its own progress dialog.
     */
    public boolean isRefreshing = false;
    /**
     * Total quota from MainActivity, read in onCreate. It stays null if that read throws, and
     * CreateLink then skips its size-against-quota check.
     */
    public Float quota;
    public Sneaker notifier, answersNotifier, newLinkNotifier;
    public RecyclerView recyclerView;
    /**
     * The 1-based page passed to UpdateListview; nothing here moves it past 1. totalPages stays
     * null until a response supplies ToplamKayitSayisi, and it is set back to null whenever the
     * page count has to be recomputed.
     */
    public int page = 1;
    public BigInteger totalPages = null;
    public String wholeTicket;
    public Context context;
    public JSONObject divvyDriveParam;
    public int total_record;
    public TextView selectTimeText;
    public List<String> sizeUnits;
    /**
     * Expiry in hours for the new link, or -1 for none. The create button's checks choose it and
     * pass it into CreateLink.
     */
    public int validity = 0;
    public DateStringFormat dateFormatter = new DateStringFormat();
    public Dialog copyLinkDialog, upload_new_link_dialog;
    public Notification notification;
    /**
     * Unit of the max-size field. The starting "B" passes through boyutHesapla unchanged, while
     * the spinner sets KB, MB or GB.
     */
    public String sizeUnit = "B";
    public CircularProgress progress;
    public AnswersAdapter answersAdapter;
    public ArrayList<clsDosyaMetaData> answers = new ArrayList<>();
    /**
     * Static multi-select flag. It is set by a long press or a notification match and reset by
     * onDestroyActionMode.
     */
    public static boolean isMultiSelect = false;
    /**
     * Static, so every instance shares it, and the adapter receives it through refreshAdapter.
     * Most paths assign a new list rather than clearing it, so code holding an older reference
     * will not see later selections.
     */
    public static List<Upload> selectedList = new ArrayList<>();
    public Menu actionMenu;
    public static boolean isEnable = true;
    /**
     * Filled by DosyaYuklemeLinkBilgileriniGetir. After that task runs, remainingCount holds the
     * used count (limit minus remaining), not the remaining one.
     */
    public int remainingCount = 0, usageCount = 0;
    public FloatingActionButton newRequestButton;
    /**
     * Static target-folder name, shown as the folder field's hint through
     * FolderNameListener.renameFolder.
     */
    public static String tasinacakKlasorAdi = "";
    public static CustomEditText klasorAdi;
    /**
     * Static target-folder id, read by the create button. "bos" is the reset value written by the
     * back buttons and after each create, and the create button rejects an empty id, "0" and
     * "bos".
     */
    public static String tasinacakKlasorID = "";
    /**
     * Static flag written by the download listener's isCanceled callback.
     */
    public static boolean is_canceled = false;
    public int visible_items_count;
    /**
     * End-date text for the new link; an empty value means none was chosen. The date branch of the
     * create button fills it and tarihFormatiDegistir rewrites it. The switches and
     * CreateLink.onPostExecute clear it, and CreateLink reads it to pick the expiry.
     */
    public String scheduledDate = "";
    public FolderNameListener listener;
    public static UploadRequestFragment instance;
    public ActionMode actionMode;

    //ozel klasor getir
    public String specialFolderId = "";
    /**
     * Text flag holding "true" or "false", set by AyarlariGetir. ShowNewUploadRequestDialog
     * compares it with "true" to decide whether to show the e-Devlet row.
     */
    public String eDevletActive = "false";

    /**
     * Contextual bar for multi-select. Its menu comes from notlar_multi_select, and the select-all
     * and unselect-all items swap visibility so that only the one that applies is shown.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.notlar_multi_select, menu);
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed here. Item
            // visibility is set directly by the click handlers below.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Every action is refused during a refresh, and returning false leaves that
                    // click unhandled.
                    if(!isRefreshing){
                        if(selectedList.size() > 0){
                            Functions.alertDialog(getActivity(),
                                    getString(R.string.warning_title),
                                    getString(R.string.are_you_sure_you_want_to_delete_the_req),
                                    getString(R.string.delete_alert),
                                    getString(R.string.alert_abort),
                                    new Functions.AlertDialogListener() {
                                        @Override
                                        public void positiveListener(Dialog dialog) {
                                            // Each selected link gets its own deactivation task,
                                            // and each task reloads the list when it completes.
                                            // The success note is shown right away, before any of
                                            // them finishes.
                                            for (Upload selectedLink : selectedList) {
                                                new MakePassiveLinkShare(selectedLink.getLink()).execute();
                                            }
                                            dialog.dismiss();
                                            notifier.success(getString(R.string.remove_selected_upload_req));
                                            // The scroll listener may have hidden the button at
                                            // the end of the list, so it is shown again after a
                                            // delete.
                                            if(!newRequestButton.isShown()){
                                                newRequestButton.show();
                                            }
                                        }

                                        @Override
                                        public void negativeListener(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            notifier.warning(getString(R.string.select_note));
                        }
                        return true;
                    }
                    return false;
                case R.id.select_all:
                    if(!isRefreshing){
                        if (selectedList != null) {
                            // Replaces the selection with a new list holding every loaded upload,
                            // redraws the adapter and shows the count as the title, for example
                            // "12" with twelve loaded items.
                            selectedList = new ArrayList<Upload>();
                            selectedList.addAll(uploads);
                            uploadAdapter.refreshAdapter(uploads, selectedList);
                            actionMode.setTitle("" + selectedList.size());
                        }
                        item.setVisible(false);
                        actionMenu.findItem(R.id.unselect_all).setVisible(true);
                        return true;
                    }
                    return false;
                case R.id.unselect_all:
                    if(!isRefreshing){
                        // Clears the selection but leaves the action mode open with a title of
                        // "0".
                        selectedList = new ArrayList<Upload>();
                        uploadAdapter.refreshAdapter(uploads, selectedList);
                        actionMode.setTitle("" + selectedList.size());
                        item.setVisible(false);
                        actionMenu.findItem(R.id.select_all).setVisible(true);
                        return true;
                    }
                    return false;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs on finish() or when the user closes the bar. Nulling actionMode lets the next
            // long press start a new mode, and the adapter is redrawn with an empty selection.
            actionMode = null;
            isMultiSelect = false;
            selectedList = new ArrayList<Upload>();
            uploadAdapter.refreshAdapter(uploads, selectedList);
        }
    };

    public UploadRequestFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the tasks build their progress dialogs from it; setParameter can
        // overwrite it.
        context = getActivity();
        MainActivity.fab.hide();
        // A failure while reading the quota or setting the toolbar is only logged, and quota stays
        // null.
        try {
            quota = MainActivity.kota.getToplamKota();
            MainActivity.setToolbar(getString(R.string.upload_requests));
        } catch (Exception ex){
            Log.i("Kota hatası", ex.toString());
        }
        // White, untitled dialog anchored to the bottom centre. The y offset of 50 lifts it 50
        // pixels off the bottom edge.
        copyLinkDialog = new Dialog(getActivity());
        copyLinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        copyLinkDialog.setContentView(R.layout.copy_request_link_dialog_layout);

        copyLinkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        WindowManager.LayoutParams layoutParams = copyLinkDialog.getWindow().getAttributes();
        layoutParams.y = 50;
        copyLinkDialog.getWindow().setAttributes(layoutParams);
        copyLinkDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        dateFormatter.format("MM/dd/yyyy hh:mm");

        // The ticket and the parameter object are read once here.
        // DosyaYuklemeLinkBilgileriniGetir, CreateLink and MakePassiveLinkShare send these stored
        // values, while UpdateListview and the answers task read fresh ones on each call.
        this.wholeTicket = Ticket.getWholeTicket(getActivity());
        this.divvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());

        progress = new CircularProgress(getActivity());

        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        // The menu is cleared after the shared items are hidden, so only the actionbarfordefault
        // entries remain.
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_request_list_layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        notifier = new Sneaker(getActivity());
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));

        // Fetches the settings each time the view is created. eDevletActive keeps its earlier
        // value until the task returns.
        new AyarlariGetir().execute();

        // Id of the special folder, which clickItem compares against to label requests stored
        // there.
        specialFolderId =  DivvyDriveApp.ozelKlasorBilgileri.getiD();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and clears totalPages so that UpdateListview recomputes the
                // page count. The reload runs 2000 ms later on a Handler. Until then the list is
                // disabled and isRefreshing blocks item actions.
                recyclerView.setEnabled(false);
                isRefreshing = true;
                page = 1;
                totalPages = null;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // The action mode is closed first, so its selection, which points at
                            // items of the old list, is discarded before uploads is replaced.
                            if(actionMode!= null){
                                actionMode.finish();
                            }
                            uploads = new ArrayList<>();
                            new UpdateListview(page,false).execute();
                        } catch (Exception ex){
                            Log.i("refreshLog",ex.toString());
                        }
                        // The swipe indicator stops as soon as the task is started, not when it
                        // finishes, and the list is enabled again at the same moment.
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setEnabled(true);
                        }
                }, 2000);
            }
        });

        return view;
    }

    /**
     * Ayarlari getirme sayfasindan edevletakfimi ayari alinir
     */
   public class AyarlariGetir extends AsyncTask<String, Void, clsAyarlariGetirResponse> {
        /**
         * Raw JSON from the last call.
         */
        public String response;
        @Override
        public void onPreExecute() {
            // Replaces the fragment's shared progress field, so later tasks that reuse that field
            // show or hide this dialog.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();

        }

        @Override
        public clsAyarlariGetirResponse doInBackground(String... strings) {
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAyarlariGetir_url(), "");

            // Gson returns null for a null response string, and onPostExecute then keeps the
            // "false" default.
            return new Gson().fromJson(response, clsAyarlariGetirResponse.class) ;
        }

        @Override
        public void onPostExecute(clsAyarlariGetirResponse clsAyarlariGetirResponse)
        {
            super.onPostExecute(clsAyarlariGetirResponse);
            progress.DismissCircularProgress();

            // Reset first, so a failed or empty response leaves the e-Devlet option off.
            eDevletActive = "false";

            if (clsAyarlariGetirResponse != null)
            {
                if (clsAyarlariGetirResponse.getEDevletAktifMi() != null)
                {
                    // For one fixed kurum_id the flag stays "false" whatever the server sends.
                    // ShowNewUploadRequestDialog also hides the row for that value.
                    if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                    {
                        eDevletActive = clsAyarlariGetirResponse.getEDevletAktifMi();
                    }
                }
            }

        }
    }

    /**
     * Ozel Klasor Getir
     */
    public class OzelKlasoruGetir extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            String url = ServiceUrls.getInstance().getOzelKlasoruGetir();
            String ticket = Ticket.getWholeTicket(getActivity(), false);
            String klncID = Ticket.getKlncId(getActivity());
            // The parameters are the ticket and the user id joined by "~". If the response cannot
            // be parsed or has no ID, the exception is swallowed and the earlier specialFolderId
            // is returned unchanged.
            String params = ticket + "~" + klncID;
            JSONObject item = null;
            String rawResponse = WebRequest.getInstance().makeWebServiceCall(url, params);
            try {
                 item = new JSONObject(rawResponse);
                 // Writes the fragment field from the background thread.
                 specialFolderId = item.getString("ID");

            } catch (Exception ex) {
            }
            return specialFolderId;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Loads when the page count is unknown or page is at most totalPages, which is when
            // compareTo returns -1 or 0. With page 1 and totalPages 0, nothing is requested.
            if (totalPages == null || (new BigInteger("" + page)).compareTo(totalPages) == -1 || (new BigInteger("" + page)).compareTo(totalPages) == 0) {
                new UpdateListview(page,false).execute();
            }
        } catch (Exception ex){
            Log.i("", ex.toString());
        }
        // The button is looked up after the load starts. initAdapter's scroll listener uses it,
        // but initAdapter only runs from onPostExecute, after this method has returned.
        newRequestButton = view.findViewById(R.id.new_req_id);
        newRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNewUploadRequestDialog();
            }
        });
    }

    /**
     * This class from get upload request
     */
    public class UpdateListview extends AsyncTask<String, Void, String> {
        public int page;
        public int pageSize;
        public CircularProgress progress;

        public UpdateListview(int page, boolean filter) {
            this.page = page;
            int elem_count = -1;
            if(uploads != null){
                elem_count = uploads.size();
            }
            // Page size is fixed at 50, and it sets the record range requested below.
            this.pageSize = 50;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(context);
            // uploads is emptied before the request, so while the call runs the fragment holds an
            // empty list that adapter positions no longer match.
            uploads = new ArrayList<>();
            // During a swipe refresh the swipe indicator is already showing, so this dialog is not
            // shown.
            if(!isRefreshing){
                progress.ShowCircularProgress();
            }
        }

        @Override
        public String doInBackground(String... strings) {
            String rawResponse = "";
            // A known page count of zero skips the call, and the task then returns "" with an
            // empty list.
            if(totalPages == null || totalPages.compareTo(BigInteger.ZERO) != 0){
                // The record range is 1-based and inclusive: page 2 with pageSize 50 gives start
                // 51 and end 100.
                final int start = (page -1) * this.pageSize + 1;
                final int end = this.page * this.pageSize;

                String url = ServiceUrls.getInstance().getDosyaYuklemeLinkleriGetir();
                String ticket = Ticket.getWholeTicket(getActivity());
                JSONObject param = Ticket.getMyDivvyDriveParam(getActivity());
                // The parameter order is ticket, param object, start, end and a trailing "0".
                String params = ticket + "~" + param + "~" + start + "~" + end + "~" + "0";
                rawResponse = WebRequest.getInstance().makeWebServiceCall(url, params);

                ArrayList<Upload> list = getUploadList(rawResponse);
                // onPreExecute has already set uploads to an empty list, so each branch leaves
                // uploads holding only this response's items. The refresh branch also resets
                // visible_items_count.
                if(isRefreshing){
                    uploads = new ArrayList<>();
                    uploads = getUploadList(rawResponse);
                    visible_items_count = 0;
                } else {
                    if(uploads == null){
                        uploads = new ArrayList<>();
                        uploads = getUploadList(rawResponse);
                    } else {
                        if(!isRefreshing && list != null && list.size() > 0 ){
                            uploads = new ArrayList<>();
                            uploads.addAll(uploads.size(), list);
                        }
                    }
                }
                // The page count is parsed only while totalPages is null. A response without
                // ToplamKayitSayisi leaves it null, so the next load tries again.
                if(totalPages == null){
                    try {
                        JSONObject responseObject = new JSONObject(rawResponse);
                        total_record = responseObject.getInt("ToplamKayitSayisi");
                        totalPages = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), pageSize);
                    } catch (JSONException e) {
                    }
                }
            }
            return (uploads != null && uploads.size() > 0) ? "DONE" : "";
        }

        @Override
        public void onPostExecute(String s) {
            // With a pending notification, the matching request is selected before the adapter is
            // built, so the new adapter starts with that selection. A match also scrolls the list
            // to it.
            if (uploads != null) {
                if (notification != null) {
                    int pos = notificationCheckedItem();
                    initAdapter();
                    if (pos > -1) {
                        recyclerView.smoothScrollToPosition(pos);
                    }
                } else {
                    initAdapter();
                }
            }
            // Cleared only after the adapter is rebuilt, so item actions stay blocked until the
            // new list is bound.
            isRefreshing = false;
            progress.DismissCircularProgress();
        }
    }

    /**
     * Builds one Upload per element of DosyaYuklemeLinkBilgileri. A JSONException anywhere, such
     * as one from a missing key, ends parsing and returns the items built before it. A null
     * response returns an empty list.
     */
    public ArrayList<Upload> getUploadList(String rawResponse) {
        ArrayList<Upload> uploads = new ArrayList<>();
        ArrayList<File_Folder> folders = new ArrayList<>();
        if(rawResponse != null){
            try {
                JSONObject responseObject = new JSONObject(rawResponse);
                JSONArray list = responseObject.getJSONArray("DosyaYuklemeLinkBilgileri");
                for(int i = 0; i < list.length();i++){
                    JSONObject item = list.getJSONObject(i);
                    Upload upload = new Upload();
                    upload.setCategory((String) item.get("Kategori"));
                    upload.setLink((String) item.get("YuklemeLink"));
                    // The creation date is formatted here as dd.MM.yyyy HH:mm. SonYuklemeZamani is
                    // stored as received and formatted only when displayed.
                    upload.setCreated_date(CommonFeaturesController.createDateFormat(item.getString("YuklemeLinkOlusturmaTarihi"),"dd.MM.yyyy HH:mm"));
                    upload.setLast_download(item.getString("SonYuklemeZamani"));
                    upload.setYuklemeLinkId(item.getString("YuklemeLinkId"));
                    upload.setSifre(item.getString("YuklemeSifresi"));
                    upload.setKalan_sayi(item.getInt("YuklemeLinkiKalanSayisi"));
                    upload.setKullanim_sayisi(item.getInt("KullanimSayisi"));
                    upload.setDosya_sayisi(item.getInt("DosyaSayisi"));
                    upload.setDosyaBoyutu(item.getLong("DosyaBoyutu"));
                    // The folder object is optional. When it or its fields are missing, the name
                    // becomes empty and KlasorID is left unset.
                    try {
                        upload.setKlasorAdi(item.getJSONObject("YuklemeIstegiKlasoru").getString("KlasorAdi"));
                        upload.setKlasorID(item.getJSONObject("YuklemeIstegiKlasoru").getString("KlasorID"));
                    } catch(Exception ex) {
                        upload.setKlasorAdi("");
                    }
                    // Only the length of GelenDosyalar is kept, as the count of received files.
                    upload.setAnwswer_count(item.getJSONArray("GelenDosyalar").length());
                    uploads.add(upload);
                }
            } catch (JSONException e) {
            }
        }
        return uploads;
    }

    /**
     * Called after every load. It creates a new adapter and layout manager and passes the current
     * selectedList, so the drawn selection matches the static state at that moment.
     */
    public void initAdapter() {
        uploadAdapter = new UploadRequestAdapter(getActivity(), selectedList, uploads, notification, new UploadRequestAdapter.CustomClickListener() {
            @Override
            public void detailClick(View v, int position) {
                // Detail taps do nothing in multi-select mode.
                if(isMultiSelect){
                    return;
                } else {
                    itemDetailClick(v,position);
                }
            }

            @Override
            public void itemClick(View v, int position) {
                // In multi-select a tap toggles the item; otherwise it opens the full information
                // dialog. Both are blocked during a refresh.
                if (isMultiSelect && !isRefreshing) {
                    toggleSelection(UploadRequestFragment.this, position);
                } else {
                    if(!isRefreshing){
                        clickItem(v, position);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if(!isRefreshing){
                    // Outside multi-select, a long press starts a fresh selection and the action
                    // mode, then selects the pressed item. Inside multi-select it only toggles
                    // that item.
                    if (!isMultiSelect) {
                        selectedList = new ArrayList<Upload>();
                        isMultiSelect = true;
                        if (actionMode == null) {
                            actionMode = getActivity().startActionMode(actionModeCallback);
                        }
                    }
                    toggleSelection(UploadRequestFragment.this, position);
                }
            }
        });
        recyclerView.setAdapter(uploadAdapter);
        uploadAdapter.notifyDataSetChanged();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hides the new-request button once the last item is on screen. For example, with
                // 10 visible rows starting at position 40 of 50 items, 10 + 40 reaches 50. Any
                // upward or zero scroll shows the button again.
                if (dy > 0) {
                    // Scrolling down
                    int itemCount = layoutManager.getChildCount();
                    int originOfItems = layoutManager.getItemCount();
                    int firstVisibleItemPositon = layoutManager.findFirstVisibleItemPosition();
                    if (itemCount + firstVisibleItemPositon >= originOfItems) {
                        newRequestButton.hide();
                    }
                } else {
                    // Scrolling up
                    newRequestButton.show();
                }
            }
        });
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * Static helper that takes the fragment explicitly. It does nothing unless an action mode is
     * active, so a toggle made before startActionMode returns is dropped. Otherwise it adds or
     * removes uploads[position] and updates the title.
     */
    public static void toggleSelection(UploadRequestFragment instance, int position) {
        if (instance.actionMode != null) {
            instance.uploadAdapter.isMultiSelect = true;
            if (selectedList.contains(instance.uploads.get(position))) {
                selectedList.remove(instance.uploads.get(position));
            } else {
                selectedList.add(instance.uploads.get(position));
            }
            instance.multiSelectUpdateState();
            instance.uploadAdapter.refreshAdapter(instance.uploads, selectedList);
        }
    }

    /**
     * A non-empty selection shows its count as the title. An empty one finishes the action mode,
     * and onDestroyActionMode then clears multi-select.
     */
    public void multiSelectUpdateState() {
        if (selectedList.size() > 0) {
            actionMode.setTitle("" + selectedList.size());
        } else {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /**
     * Opens the bottom sheet for uploads[position]. Each row closes the sheet and starts its own
     * action.
     */
    public void itemDetailClick(View v, int position) {
        if(isRefreshing){
            return;
        }
        Upload upload = uploads.get(position);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        View view = getLayoutInflater().inflate(R.layout.upload_request_bottomsheet, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        final LinearLayout remove = (LinearLayout) mBottomSheetDialog.findViewById(R.id.remove);
        LinearLayout answers = (LinearLayout) mBottomSheetDialog.findViewById(R.id.answers);
        LinearLayout copy = (LinearLayout) mBottomSheetDialog.findViewById(R.id.copy);
        LinearLayout cancel = (LinearLayout) mBottomSheetDialog.findViewById(R.id.cancel);
        LinearLayout info = (LinearLayout) mBottomSheetDialog.findViewById(R.id.info);

        String date = CommonFeaturesController.createDateFormat(upload.getLast_download(), "dd.MM.yyyy HH:mm");
        DateStringFormat format = new DateStringFormat();
        // The copy row is hidden when DateCompare returns false for the last upload time, the same
        // check clickItem uses to colour that date.
        boolean canCopy = format.DateCompare(date);
        if (!canCopy) {
            copy.setVisibility(View.GONE);
        }
        answers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAnswersDialog(upload.getYuklemeLinkId());
                mBottomSheetDialog.dismiss();
            }
        });

        // DeleteUploadLinkClickListener closes this sheet itself and then asks for confirmation.
        remove.setOnClickListener(new DeleteUploadLinkClickListener(this, mBottomSheetDialog, upload));

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyClipboard(position);
                mBottomSheetDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info row checks isRefreshing again, because a refresh can start while the
                // sheet is open.
                if (!isRefreshing) {
                    mBottomSheetDialog.dismiss();
                    clickItem(v, position);
                }
            }
        });
    }

    /**
     * Copies the link of uploads[position] as plain text labelled "copy_link" and reports it
     * through whatever Sneaker notifier holds at that moment.
     */
    public void CopyClipboard(int position) {
        String text = uploads.get(position).getLink();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy_link", text);
        clipboard.setPrimaryClip(clip);
        notifier.success(getString(R.string.link_copied));
    }

    /**
     * Full-screen information dialog for uploads[position]. Every field is filled from the Upload
     * object, with no network call.
     */
    public void clickItem(View v, int position) {
        Upload item = uploads.get(position);
        String copyLink = item.getLink();

        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.upload_request_information_layout, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        final TextView category_text = (TextView) dialog.findViewById(R.id.kategori);
        final TextView link_text = (TextView) dialog.findViewById(R.id.link_id);
        TextView answer_count = (TextView) dialog.findViewById(R.id.gelenDosyaSayisi);
        final TextView last_upload_text = (TextView) dialog.findViewById(R.id.sonYuklemeTarihi);
        TextView password_text = (TextView) dialog.findViewById(R.id.sifre);
        TextView day_text = (TextView) dialog.findViewById(R.id.olusturmaTarihi);
        TextView folder_text = (TextView) dialog.findViewById(R.id.klasor_text);
        TextView using_count = (TextView) dialog.findViewById(R.id.using_count);
        TextView total_file_count = (TextView) dialog.findViewById(R.id.total_file_count);
        TextView total_file_size = (TextView) dialog.findViewById(R.id.total_file_size);

        ImageView back = (ImageView) dialog.findViewById(R.id.back);

        // Requests stored in the special folder show a menu label picked by kurum_id instead of
        // the folder name. Any other request shows its folder name, which is empty when the folder
        // object was missing.
        if (item.getKlasorID() != null && item.getKlasorID().equals(specialFolderId)) {
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                folder_text.setText(getString(R.string.menu_files_dijitalkasa));
            }
            if (getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
                folder_text.setText(getString(R.string.menu_files_ttbulut));

            } else {
                folder_text.setText(getString(R.string.menu_files));
            }
        } else {
            folder_text.setText(item.getKlasorAdi());
        }

        // A positive size is shown in the largest unit whose value exceeds 1. For example, 1536000
        // bytes gives 1500 KB, then 1.46 MB, so the text is "1.46 MB". A zero or missing size
        // reads as unlimited.
        if (item.getDosyaBoyutu() != null && item.getDosyaBoyutu() > 0) {
            double gerekliBoyut = item.getDosyaBoyutu();
            double kb = gerekliBoyut / 1024;
            double mb = kb / 1024;
            double gb = mb / 1024;
            double tb = gb / 1024;

            DecimalFormat twoDForm = new DecimalFormat("0.00");
            DecimalFormat noFormat = new DecimalFormat("0");

            String boyutText = "";
            // The checks are strict, so exactly 1024 bytes gives kb equal to 1, fails kb > 1 and
            // shows "1024 B".
            if (tb > 1) {
                boyutText = (isFractional(tb) ? twoDForm.format(tb) : noFormat.format(tb)) + " TB";
            } else if (gb > 1) {
                boyutText = (isFractional(gb) ? twoDForm.format(gb) : noFormat.format(gb)) + " GB";
            } else if (mb > 1) {
                boyutText = (isFractional(mb) ? twoDForm.format(mb) : noFormat.format(mb)) + " MB";
            } else if (kb > 1) {
                boyutText = (isFractional(kb) ? twoDForm.format(kb) : noFormat.format(kb)) + " KB";
            } else {
                boyutText = (isFractional(gerekliBoyut) ? twoDForm.format(gerekliBoyut) : noFormat.format(gerekliBoyut)) + " B";
            }
            total_file_size.setText(boyutText + "");
        } else {
            total_file_size.setText(getString(R.string.unlimited));
        }

        // This holds KullanimSayisi, the usage limit. The used count is the limit minus the
        // remaining count, so a limit of 10 with 4 left shows "6 / 10".
        String remainingCount = "" + item.getKullanim_sayisi();
        String linkCount = item.getDosya_sayisi() + "";

        int usingCount = (item.getKullanim_sayisi() - item.getKalan_sayi());

        // A limit of 0, or one whose text contains 214748, is shown as unlimited.
        if (remainingCount.contains("214748") || remainingCount.equals("0")) {
            using_count.setText((usingCount) + " / " + getString(R.string.unlimited));
        } else {
            using_count.setText((usingCount) + " / " + remainingCount + "");
        }
        // The file-count limit follows the same rule.
        total_file_count.setText(linkCount.contains("214748") || linkCount.equals("0") ? getString(R.string.unlimited) : linkCount + "");

        day_text.setText(item.getCreated_date());
        String last_download = CommonFeaturesController.createDateFormat(item.getLast_download(), "dd.MM.yyyy HH:mm");
        //Request is activite, checked is green color
        DateStringFormat format = new DateStringFormat();
        boolean canCopy = format.DateCompare(last_download);
        if (canCopy) {
            last_upload_text.setBackgroundColor(Color.parseColor("#34bfa3"));
        }
        // A non-empty password shows the "var" string, never the password itself.
        if (!item.getSifre().equals("")) {
            password_text.setText(getString(R.string.var));
        }

        // Any date containing 2100 is shown as unlimited. CreateLink sends a 2100 date when no
        // expiry is chosen.
        if (last_download.contains("2100")) {
            last_upload_text.setText(getString(R.string.unlimited));
        } else {
            last_upload_text.setText(last_download);
        }

        // An empty category shows the fixed text "Belirtilmedi".
        if (item.getCategory().equals("")) {
            category_text.setText("Belirtilmedi");
        } else {
            category_text.setText(item.getCategory());

        }

        answer_count.setText("" + item.getAnwswer_count());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing resets the target folder to the "bos" marker.
                tasinacakKlasorID = "bos";
            }
        });
        link_text.setText(copyLink);
        link_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Copying is allowed only while the link passes DateCompare. Both branches point
                // notifier at the dialog's view so the message appears over the dialog, and
                // notifier keeps that view for later messages too.
                if (format.DateCompare(last_download)) {
                    notifier = new Sneaker(getActivity(), view);
                    CopyClipboard(position);
                } else {
                    notifier = new Sneaker(getActivity(), view);
                    notifier.error(getString(R.string.gecersiz_yukleme_istegi));
                }
            }
        });
    }

    /**
     * Turns a string shaped like dd?MM?yyyy HH:mm into yyyy-MM-dd followed by the time, and also
     * stores the result in scheduledDate. Only character positions are read, so any
     * single-character separator works.
     */
    public String tarihFormatiDegistir(String giris) {
        String cikacakTarih = null;

        String saat = "00:00";
        String toplam = "";

        try {
            // The day is characters 0-1, the month 3-4 and the year 6-9. The time slice starts at
            // index 10, so it keeps the space before the hour, and the result has two spaces
            // between date and time.
            cikacakTarih = giris.substring(6, 10) + "-" + giris.substring(3, 5) + "-" + giris.substring(0, 2) + "";
            saat = giris.substring(10, 16);
        } catch (Exception ex) {
        }

        // For input of 10 to 15 characters the time slice throws, and the time keeps its 00:00
        // default.
        toplam = cikacakTarih + " " + saat;
        // Every call, including the one from addHoursToJavaUtilDate, overwrites scheduledDate.
        scheduledDate = toplam;
        return toplam;
    }

    /**
     * True when the value has a fractional part. 1.46 % 1 is nonzero, while 2.0 % 1 is 0, so 2.0
     * prints as "2".
     */
    public final boolean isFractional(double number) {
        return ((number % 1) != 0);
    }

    /**
     * Fetches one link's usage counts and writes "used / limit" into the using_count view of the
     * given dialog. The link argument is sent as it is, after the ticket and the param object.
     */
    public class DosyaYuklemeLinkBilgileriniGetir extends AsyncTask<String, Void, String> {
        public String linkParams;
        public Dialog dialog;
        public TextView countText;

        public DosyaYuklemeLinkBilgileriniGetir(String link, Dialog dialog) {
            this.linkParams = link;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Uses the fragment's shared progress dialog and shows it only if it is not already
            // up.
            if (progress != null) {
                if (!progress.isShowing()) {
                    progress.ShowCircularProgress();
                }
            }
            // The view is looked up on the UI thread, before the background call.
            countText = (TextView) dialog.findViewById(R.id.using_count);
        }

        @Override
        public String doInBackground(String... strings) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(wholeTicket).append("~").append(divvyDriveParam).append("~");
            stringBuilder.append(linkParams).append("~");

            // Appends the device language in upper case, so "en" becomes "EN". Locale.ROOT keeps
            // the upper-casing independent of the device locale, such as the Turkish dotted i.
            final String param = stringBuilder.append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)).toString();
            final String url = ServiceUrls.getInstance().getDosyaYuklemeLinkiBilgileriGetir();

            String rawResponse = WebRequest.getInstance().makeWebServiceCall(url, param);
            return rawResponse;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progress != null) {
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
            }
            try {
                JSONObject object = new JSONObject(s);

                // used = limit - remaining, so KullanimSayisi 10 and YuklemeLinkiKalanSayisi 4
                // write "6 / 10". A limit containing 214748 writes "6 / " followed by the
                // unlimited text. A parse error leaves the text unchanged and only prints the
                // stack trace.
                remainingCount = object.getInt("YuklemeLinkiKalanSayisi");
                usageCount = object.getInt("KullanimSayisi");
                remainingCount = usageCount - remainingCount;

                if ((usageCount + "").contains("214748")) {
                    countText.setText(remainingCount + " / " + getString(R.string.unlimited));
                } else {
                    countText.setText(remainingCount + " / " + usageCount);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the current time plus the given hours, formatted for the kurum and passed through
     * tarihFormatiDegistir; 24 gives the same time tomorrow in yyyy-MM-dd form. Both patterns put
     * day, month and year at the same positions, so the reformat works for either. The call also
     * overwrites scheduledDate.
     */
    public String addHoursToJavaUtilDate(int hour) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format;
        if (getString(R.string.kurum_id).equals("2D44C845-A86D-4B90-9813-CEFC85D08C37")) {
            format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        } else {
            format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        }
        calendar.setTime(new Date(System.currentTimeMillis()));
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return tarihFormatiDegistir(format.format(calendar.getTime()));
    }

    /**
     * Builds and shows the full-screen new-request dialog. Whether the IP, description and
     * e-Devlet rows are visible depends on kurum_id and the settings. The switches keep
     * scheduledDate and validity consistent, and the create button validates the input and starts
     * CreateLink.
     */
    public void ShowNewUploadRequestDialog() {
        upload_new_link_dialog = new Dialog(getActivity());
        final View view = getLayoutInflater().inflate(R.layout.new_upload_request_dialog_layout, null);

        upload_new_link_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        upload_new_link_dialog.setContentView(view);

        // Attached to the dialog's view, so validation messages show over the dialog rather than
        // over the list.
        newLinkNotifier = new Sneaker(getActivity(), view);
        upload_new_link_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        upload_new_link_dialog.setCancelable(true);

        SwitchButton eDevletSwitch = view.findViewById(R.id.eDevletSwitch);

        RelativeLayout tcknNoRelative = view.findViewById(R.id.tcknNoRelative);
        RelativeLayout eDevletRelative_ = view.findViewById(R.id.eDevletRelative);

        CustomEditText aciklamaEt = view.findViewById(R.id.aciklama_et);
        CustomEditText tcknNoEt = view.findViewById(R.id.tcknNo);

        RelativeLayout aciklamaRelative = view.findViewById(R.id.aciklamaRelative);

        WindowManager.LayoutParams layoutParams = upload_new_link_dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        upload_new_link_dialog.getWindow().setAttributes(layoutParams);

        sizeSpinner = (Spinner) upload_new_link_dialog.findViewById(R.id.spinner);

        //Kara liste IP kisitlamasi aciksa yeni link olustururken IP alani gosterilir.
        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            // For one fixed kurum_id this row stays hidden even when the blacklist setting is on.
            if (DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isYuklemeIstegindeKaraListeIPKisitlamasiOlsunMu())
            {
                upload_new_link_dialog.findViewById(R.id.ipLayout).setVisibility(View.VISIBLE);
            }
        }

        // The description row is hidden for the same fixed kurum_id.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            aciklamaRelative.setVisibility(View.GONE);
        } else {
            aciklamaRelative.setVisibility(View.VISIBLE);
        }


        // The e-Devlet row depends on eDevletActive, so it stays hidden if AyarlariGetir has not
        // finished when the dialog opens.
        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            if (eDevletActive.equals("true")) {
                eDevletRelative_.setVisibility(View.VISIBLE);
            } else {
                eDevletRelative_.setVisibility(View.GONE);
            }
        } else {
            eDevletRelative_.setVisibility(View.GONE);
        }


        // The ID-number row is visible only while the e-Devlet switch is on. Its text is still
        // passed to CreateLink, which blanks it when the switch is off.
        eDevletSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    tcknNoRelative.setVisibility(View.VISIBLE);
                } else {
                    tcknNoRelative.setVisibility(View.GONE);
                }
            }
        });

        // Built anew each time the dialog opens; indexes 0, 1 and 2 map to KB, MB and GB.
        sizeUnits = new ArrayList<>();
        sizeUnits.add("KB");
        sizeUnits.add("MB");
        sizeUnits.add("GB");

        ArrayAdapter<String> sizeUnitAdapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_spinner_dropdown_item, sizeUnits);
        sizeSpinner.setAdapter(sizeUnitAdapter);

        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The unit is read by position in sizeUnits and kept in sizeUnit for CreateLink's
                // byte conversion.
                sizeUnit = sizeUnits.get(parent.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the spinner falls back to index 1, which is MB.
                parent.setSelection(1);
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Acts on ACTION_UP only, so one back press closes the dialog once.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    upload_new_link_dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        ImageView back = (ImageView) upload_new_link_dialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload_new_link_dialog.dismiss();
                tasinacakKlasorID = "bos";
            }
        });

        CustomEditText ipEditText = (CustomEditText) upload_new_link_dialog.findViewById(R.id.ipEt);
        final TextView validTextView = (TextView) upload_new_link_dialog.findViewById(R.id.gecerlilikText);
        final Button btnFolder = (Button) upload_new_link_dialog.findViewById(R.id.btnKlasorSec);
        final SwitchButton extra_settings = (SwitchButton) upload_new_link_dialog.findViewById(R.id.ek_ayarlar);
        final SwitchButton unlimitedSwitch = (SwitchButton) upload_new_link_dialog.findViewById(R.id.unlimitedSwitch);
        final SwitchButton notify_switch_button = (SwitchButton) upload_new_link_dialog.findViewById(R.id.switchBilgilendir);
        final SwitchButton date_extra_settings = (SwitchButton) upload_new_link_dialog.findViewById(R.id.tarih_ek_ayar);
        final LinearLayout seekbar_linear_layou_item = (LinearLayout) upload_new_link_dialog.findViewById(R.id.seekBarLayout);
        final SeekBar validTimeSeekBar = (SeekBar) upload_new_link_dialog.findViewById(R.id.seekBar);
        //Seek bar value changed
        validTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value is used directly as hours, and the label shows it followed by
                // " Saat".
                int totalRemainingHour = i;
                validTextView.setText(totalRemainingHour + " Saat");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //Bilgilendir Switchbutton
        notify_switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning this switch on only shows an informational alert with an OK button. Its
                // checked state is read when the link is created.
                if (isChecked) {
                    Functions.alertDialog(getActivity(),
                            getString(R.string.information),
                            getString(R.string.info_mail),
                            getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        //Sinirsiz Switch Button
        unlimitedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @SuppressLint({"NewApi", "ResourceAsColor"})
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning this on shows the hour seek bar and turns the date switch off, so only
                // one expiry mode applies. Turning it off sets validity to -1. Both directions
                // clear scheduledDate.
                if (isChecked) {
                    seekbar_linear_layou_item.setVisibility(View.VISIBLE);
                    if (date_extra_settings.isChecked()) {
                        date_extra_settings.setChecked(false);
                    }
                    scheduledDate = "";
                } else {
                    validity = -1;
                    seekbar_linear_layou_item.setVisibility(View.GONE);
                    scheduledDate = "";
                }
            }
        });
        //Ek Ayar Switch Button
        extra_settings.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning extra settings off hides the section and drops any chosen date, and the
                // create button then sends no expiry.
                if (isChecked) {
                    upload_new_link_dialog.findViewById(R.id.extra_settings).setVisibility(View.VISIBLE);
                } else {
                    upload_new_link_dialog.findViewById(R.id.extra_settings).setVisibility(View.GONE);
                    scheduledDate = "";
                }
            }
        });
        //Tarih ekle switch button
        date_extra_settings.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the date switch on shows the date fields and turns the hour switch off.
                // Turning it off hides them and clears scheduledDate.
                if (isChecked) {
                    upload_new_link_dialog.findViewById(R.id.endDateLinear).setVisibility(View.VISIBLE);
                    if (unlimitedSwitch.isChecked()) {
                        unlimitedSwitch.setChecked(false);
                    }
                } else {
                    upload_new_link_dialog.findViewById(R.id.endDateLinear).setVisibility(View.GONE);
                    scheduledDate = "";
                }
            }
        });

        CustomEditText passw_et = (CustomEditText) upload_new_link_dialog.findViewById(R.id.passw_et);
        final CustomEditText etKullanim = (CustomEditText) upload_new_link_dialog.findViewById(R.id.etKullanim);
        final CustomEditText etToplamDosya = (CustomEditText) upload_new_link_dialog.findViewById(R.id.etToplamDosya);
        final CustomEditText maxFileSize = (CustomEditText) upload_new_link_dialog.findViewById(R.id.totalFileSizeEt);
        // Static so that FolderNameListener.renameFolder can update it; its hint shows
        // tasinacakKlasorAdi.
        klasorAdi = (CustomEditText) upload_new_link_dialog.findViewById(R.id.txtFolderName);
        listener = new FolderNameListener() {
            @Override
            public void renameFolder() {
                klasorAdi.setHint(tasinacakKlasorAdi);
            }
        };
        final TextView selectDateText = (TextView) upload_new_link_dialog.findViewById(R.id.selectDate);
        selectTimeText = (TextView) upload_new_link_dialog.findViewById(R.id.selectTime);
        // Hands the date and time text views to Functions so it can set them up.
        Functions.getInstance(getActivity()).PaylasimTarihSaatInit(upload_new_link_dialog.getCurrentFocus(), selectDateText, selectTimeText);

        final Button create_id = (Button) upload_new_link_dialog.findViewById(R.id.create_id);
        // If the create, cancel or category view is missing, no button handlers are attached,
        // though the dialog is still shown.
        if (create_id != null) {
            Button cancel_id = (Button) upload_new_link_dialog.findViewById(R.id.cancel_id);
            if (cancel_id != null) {
                final CustomEditText category = (CustomEditText) upload_new_link_dialog.findViewById(R.id.category_et);
                if (category != null) {
                    create_id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A new linkRef is made on every tap, so a tap that fails validation
                            // and a later retry produce different refs.
                            UUID guid = java.util.UUID.randomUUID();
                            linkRef = String.valueOf(guid);
                            String aciklama = aciklamaEt.getText().toString();
                            List<clsLinklerEkGuvenlik> ekGuvenlikList = new ArrayList<>();
                            // A folder has to be chosen: the id must be non-empty and not "0" or
                            // "bos", and the field text must not be the placeholder string.
                            if (!tasinacakKlasorID.equals("") && !klasorAdi.getText().toString().equals(getString(R.string.select_folder_request)) && !(tasinacakKlasorID.equals("0") || tasinacakKlasorID.equals("bos"))) {
                                    if (category.getText().toString().equals("")) {
                                        newLinkNotifier.warning(getString(R.string.request_name_is_not_empty));
                                        return;
                                    }
                                    // Choosing the expiry: extra settings off, or on with both
                                    // expiry switches off, gives -1. The hour switch gives the
                                    // seek bar value. Otherwise the date switch is on and
                                    // DateBetweenNow converts the picked date and time;
                                    // scheduledDate is stored only when that result is not -1.
                                    if (!extra_settings.isChecked()) {
                                        validity = -1;
                                    } else {
                                        if (!date_extra_settings.isChecked() && !unlimitedSwitch.isChecked()) {
                                            validity = -1;
                                        } else if (extra_settings.isChecked() && unlimitedSwitch.isChecked()) {
                                            validity = validTimeSeekBar.getProgress();
                                        } else {
                                            try {
                                                if (selectDateText.getText() != null) {
                                                    validity = dateFormatter.DateBetweenNow(selectDateText.getText() + " " + selectTimeText.getText());
                                                    if (validity != -1) {
                                                        scheduledDate = selectDateText.getText() + " " + selectTimeText.getText();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Log.i("", "Tarih seçim hatası");
                                            }
                                        }
                                    }

                                    // More than 10 characters means a time is included, so
                                    // tarihFormatiDegistir rewrites scheduledDate into yyyy-MM-dd
                                    // form. Its return value is not needed here.
                                    if (scheduledDate.length() > 10) {
                                        tarihFormatiDegistir(scheduledDate);
                                    }

                                    String ip = ipEditText.getText().toString();
                                    // The IP field is optional. A non-empty value has to be an
                                    // IPv4 or IPv6 literal according to Guava's
                                    // InetAddresses.isInetAddress; otherwise creation stops with
                                    // an error. A valid value becomes an IpKisitlama entry.
                                    if (!ip.equals("")) {
                                        Boolean isCorrect = InetAddresses.isInetAddress(ipEditText.getText().toString());
                                        if (isCorrect) {
                                            clsLinklerEkGuvenlik guvenlik = new clsLinklerEkGuvenlik();
                                            guvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.IpKisitlama.getValue());
                                            guvenlik.setLinklerRef(linkRef);
                                            guvenlik.setDeger(ip);
                                            ekGuvenlikList.add(guvenlik);
                                        } else {
                                            newLinkNotifier.error(getString(R.string.ip_mask_error));
                                            return;
                                        }
                                    }


                                    // When the blacklist setting is on, each "-"-separated entry
                                    // of the configured list becomes its own IpKisitlamaKaraListe
                                    // entry, so "a-b" yields two. An empty or null list adds none.
                                    if (DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isYuklemeIstegindeKaraListeIPKisitlamasiOlsunMu())
                                    {
                                        if (DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getYuklemeIstegiKaraListeKisitlanacakIPListesi() != null && !DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getYuklemeIstegiKaraListeKisitlanacakIPListesi().equals(""))
                                        {
                                            String[] karalistesi;
                                            //Karalistesi ip kısmı - ile ayrıştırılır.
                                            final String DELIMITER = "-";
                                            karalistesi = DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getYuklemeIstegiKaraListeKisitlanacakIPListesi().split(DELIMITER);
                                            for (String item : karalistesi)
                                            {
                                                clsLinklerEkGuvenlik guvenlik = new clsLinklerEkGuvenlik();
                                                guvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.IpKisitlamaKaraListe.getValue());
                                                guvenlik.setLinklerRef(linkRef);
                                                guvenlik.setDeger(item);
                                                ekGuvenlikList.add(guvenlik);
                                            }
                                        }
                                    }

                                    // With the date switch on, an empty date or time stops
                                    // creation with a warning, and the dialog stays open.
                                    if(extra_settings.isChecked() && date_extra_settings.isChecked() && (selectDateText.getText().toString().equals("") || selectTimeText.getText().toString().equals(""))){
                                        newLinkNotifier.warning(getActivity().getString(R.string.should_enter_upload_time));
                                    } else {
                                        Boolean bilgilendirDegeri = notify_switch_button.isChecked();
                                        // The notification and e-Devlet switches are read at tap
                                        // time. Every text field is passed as a raw string and
                                        // normalised in CreateLink.
                                        new CreateLink(validity, String.valueOf(category.getText()), upload_new_link_dialog, etKullanim.getText().toString(), maxFileSize.getText().toString(), passw_et.getText().toString(), etToplamDosya.getText().toString(), tasinacakKlasorID, bilgilendirDegeri, ekGuvenlikList, aciklama, tcknNoEt.getText().toString(), eDevletSwitch.isChecked()).execute();
                                    }
                                } else {
                                    newLinkNotifier.warning(getString(R.string.please_select_folder));
                                }
                        }
                    });

                    // Opens the folder picker; its success callback reports through the fragment's
                    // notifier.
                    btnFolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            YuklemeKlasoruSecFragment.YuklemeKlasoruSecListener listener = new YuklemeKlasoruSecFragment.YuklemeKlasoruSecListener() {
                                @Override
                                public void onError() {

                                }

                                @Override
                                public void onSuccess() {
                                    notifier.success(getString(R.string.success));
                                }

                                @Override
                                public void selectFileMail(List<File_Folder> selectedFiles) {
                                }
                            };
                            YuklemeKlasoruSecFragment.yukleme_klasoru_frag().setParameter(null, listener, 0, false);
                            YuklemeKlasoruSecFragment.yukleme_klasoru_frag().show(getActivity().getSupportFragmentManager(), "YuklemeKlasoruSec");
                        }
                    });

                    cancel_id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            upload_new_link_dialog.dismiss();
                        }
                    });
                }
            }
        }
        upload_new_link_dialog.show();
    }

    /**
     * Finishes multi-select from outside the fragment when a mode is open.
     */
    public void actionModeClose() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Callback that updates the folder field's hint after a folder is chosen.
     */
    public interface FolderNameListener {
        void renameFolder();
    }

    /**
     * Saves a new upload link. onPreExecute fills empty limits with "0" and converts the size to
     * bytes, cancelling when it exceeds the quota. doInBackground builds the link URL and the "~"
     * request. onPostExecute closes the dialog, and on a "true" reply it reloads the list and
     * opens the share chooser.
     */
    public class CreateLink extends AsyncTask<String, Void, String> {

        public String category;
        public int validity;
        public Dialog dialog;
        public String link = "";
        public String usageLimit;
        public String fileSizeLimit;
        public String password;
        public String fileCountLimit;
        public String requestBody;
        public String folderId;
        public CircularProgress progress;
        public String securityJson;
        public List<clsLinklerEkGuvenlik> securityList;
        public Boolean bilgilendirDegeri = false;
        public long sizeBytes;
        public String aciklama = "";
        public String tcknNo = "";
        public Boolean eDevletAktifMi = false;

        public CreateLink(int validity, String category, Dialog dialog, String usageLimit, String fileSizeLimit, String password, String fileCountLimit, String folderId, Boolean bilgilendirDegeri, List<clsLinklerEkGuvenlik> ekGuvenlik, String aciklama, String tcknNo, Boolean eDevletAktifMi) {
            this.validity = validity;
            this.category = category;
            this.securityList = ekGuvenlik;
            this.dialog = dialog;
            this.usageLimit = usageLimit;
            this.fileSizeLimit = fileSizeLimit;
            this.password = password;
            this.fileCountLimit = fileCountLimit;
            this.folderId = folderId;
            this.bilgilendirDegeri = bilgilendirDegeri;
            this.eDevletAktifMi = eDevletAktifMi;
            this.aciklama = aciklama;
            this.tcknNo = tcknNo;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            Gson gson = new Gson();
            // The security entries are sent as one JSON array string inside the request.
            securityJson = gson.toJson(securityList);
            Functions.getInstance(getActivity()).HideKeyboard();
            progress = new CircularProgress(context);
            progress.ShowCircularProgress();
            // Empty usage or file-count limits become "0", which the info dialog later shows as
            // unlimited.
            if (usageLimit.equals("")) {
                usageLimit = "0";

            }
            if (fileCountLimit.equals("")) {
                fileCountLimit = "0";

            }
            // A size limit is converted to bytes with the current sizeUnit, so 5 in MB becomes
            // 5242880. Above the quota the task is cancelled here, before doInBackground starts.
            // No request is sent and onPostExecute does not run, which is why the spinner is
            // dismissed here.
            if (!fileSizeLimit.equals("")) {
                {
                    sizeBytes = Integer.parseInt(fileSizeLimit);
                    sizeBytes = boyutHesapla(sizeUnit, sizeBytes);
                    if(quota != null){
                        if (sizeBytes > quota.longValue()) {
                            notifier.warning(getString(R.string.upload_req_quota_error));
                            progress.DismissCircularProgress();
                            cancel(true);
                            return;
                        }
                    }
                    fileSizeLimit = sizeBytes + "";
                }
            }
        }

        @Override
        public String doInBackground(String... strings) {
            String url = ServiceUrls.getInstance().getDosyaYuklemeLinkiKaydetDate();
            String shareType = "";
            try {
                // shareType is the alias with Turkish characters replaced. If reading it throws,
                // the app_type string is used instead.
                Functions.getInstance(getActivity());
                shareType = Functions.clearTurkishChars(Ticket.getAlias(getActivity()));
            } catch (Exception ex) {
                shareType = getString(R.string.app_type);
            }
            // The URL is protocol, routing ip, "/app/", language, "/App/Upload/", shareType and
            // linkRef, so linkRef is its last segment.
            link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/"
                    + getString(R.string.language) + "/App/Upload/" + shareType + "/" + linkRef;

            // The "bos" reset marker is sent as folder "0".
            if (folderId.equals("bos")) {
                folderId = "0";
            }
            if (fileSizeLimit.equals("")) {
                fileSizeLimit = "0";
            }

            // The ID number is sent only when e-Devlet is on.
            if (!eDevletAktifMi) {
                tcknNo = "";
            }

            // The expiry field has three cases. With hours and no scheduled date, it is the
            // current time plus those hours. With a scheduled date, it is that date. Otherwise it
            // is a fixed 2100 date, which the info dialog displays as unlimited. The other fifteen
            // fields are the same in all three cases.
            if (validity != -1 && scheduledDate.equals("")) {
                requestBody = wholeTicket + "~" + divvyDriveParam + "~" + addHoursToJavaUtilDate(validity) + "~" + this.category + "~" + linkRef + "~" + link + "~" + usageLimit + "~" + fileSizeLimit + "~" + this.password + "~" + fileCountLimit + "~" + folderId + "~" + bilgilendirDegeri + "~" + securityJson + "~" + aciklama + "~" + tcknNo + "~" + eDevletAktifMi;
            } else {
                if (!scheduledDate.equals("") && scheduledDate.length() > 0) {
                    requestBody = wholeTicket + "~" + divvyDriveParam + "~" + scheduledDate + "~" + this.category + "~" + linkRef + "~" + link + "~" + usageLimit + "~" + fileSizeLimit + "~" + this.password + "~" + fileCountLimit + "~" + folderId + "~" + bilgilendirDegeri + "~" + securityJson + "~" + aciklama + "~" + tcknNo + "~" + eDevletAktifMi;
                } else {
                    // The fixed date uses "/" or "." as separator depending on kurum_id.
                    String sonDate = getString(R.string.kurum_id).equals("2D44C845-A86D-4B90-9813-CEFC85D08C37") ? "01/01/2100 00:00:00" : "01.01.2100 00:00:00";
                    requestBody = wholeTicket + "~" + divvyDriveParam + "~" + sonDate + "~" + this.category + "~" + linkRef + "~" + link + "~" + usageLimit + "~" + fileSizeLimit + "~" + this.password + "~" + fileCountLimit + "~" + folderId + "~" + bilgilendirDegeri + "~" + securityJson + "~" + aciklama + "~" + tcknNo + "~" + eDevletAktifMi;
                }
            }
            String rawResponse = WebRequest.getInstance().makeWebServiceCall(url, requestBody);
            return rawResponse;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog is dismissed for one fixed kurum_id and only hidden for any other.
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                dialog.dismiss();
            } else {
                dialog.hide();
            }
            // These resets run whether or not the save succeeded, so a retry needs a new folder
            // choice.
            scheduledDate = "";
            tasinacakKlasorID = "bos";
            // Only the exact reply "true" counts as success. It resets paging, reloads the list
            // and offers the new link in a share chooser.
            if ("true".equals(s)) {
                notifier.success(getString(R.string.upload_request_success));
                uploads = new ArrayList<Upload>();
                totalPages = null;
                new UpdateListview(page,false).execute();
                String packageName = getActivity().getPackageName();
                initShareIntent(link);
                CommonFeaturesController.setIsExternalIntent(true);
            } else {
                notifier.error(getString(R.string.share_link_upload_req));
            }
            // Skipped when the spinner is already gone.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

    /**
     * Opens the list with the request named by the notification preselected.
     */
    public UploadRequestFragment(Notification notification) {
        this.notification = notification;
    }

    /**
     * Multiplies by 1024 for each unit step: 3 KB is 3072, 5 MB is 5242880, and 2 GB is
     * 2147483648, kept in a long. "B", "Kota" or any other unit returns the value unchanged.
     */
    public long boyutHesapla(String sizeUnit, long size) {
        if (sizeUnit.equals("KB")) {
            size *= (1024);
        } else if (sizeUnit.equals("MB")) {
            size *= (1024 * 1024);
        } else if (sizeUnit.equals("GB")) {
            size *= (1024 * 1024 * 1024);
        } else if (sizeUnit.equals("Kota")) {
            size = size;
        }
        return size;
    }

    /**
     * Deactivates one upload link on the server, then reloads the list.
     */
    public class MakePassiveLinkShare extends AsyncTask<String, Void, String> {
        public String fileName;
        public CircularProgress progress;

        public MakePassiveLinkShare(String link) {
            // The link's last path segment, its linkRef, is what the server receives. A link with
            // no "/" is sent whole, since lastIndexOf returns -1 and the substring starts at 0.
            this.fileName = link.substring(link.lastIndexOf("/") + 1);
            Log.i("", "");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(context);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            String url = ServiceUrls.getInstance().getDosyaYuklemeLinkiPasiflestir();
            // The parameters are the ticket, the param object and that ref, joined by "~".
            String param = wholeTicket + "~" + divvyDriveParam + "~" + this.fileName;
            String rawResponse = WebRequest.getInstance().makeWebServiceCall(url, param);
            // The reply is not inspected, and onPostExecute reloads either way.
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            // In multi-select the action mode is finished before the reload. Both branches then
            // empty uploads and run UpdateListview again on the current page.
            if (isMultiSelect) {
                actionMode.finish();
                uploads = new ArrayList<Upload>();
                new UpdateListview(page,false).execute();
            } else {
                if (!isMultiSelect) {
                    uploads = new ArrayList<Upload>();
                    new UpdateListview(page,false).execute();
                }
            }
        }
    }

    /**
     * Lets a caller supply the context used for progress dialogs and the folder listener.
     */
    public void setParameter(Activity activity, FolderNameListener listener) {
        this.context = activity;
        this.listener = listener;
    }

    /**
     * Finds the upload whose YuklemeLinkId equals the notification's reference, enters
     * multi-select, adds that upload to the selection and returns its index. When none matches, it
     * returns -1 and leaves the selection untouched.
     */
    public int notificationCheckedItem() {
        for (Upload item : uploads) {
            if (item.getYuklemeLinkId().equals(notification.getYuklemeIstegiRef())) {
                isMultiSelect = true;
                if (actionMode == null) {
                    actionMode = getActivity().startActionMode(actionModeCallback);
                }
                selectedList.add(item);
                multiSelectUpdateState();
                return uploads.indexOf(item);
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title and keeps MainActivity's shared button hidden each time the fragment
        // resumes.
        getActivity().setTitle(getString(R.string.upload_requests));
        MainActivity.fab.hide();
    }

    /**
     * Opens a full-screen dialog that lists the files received through the given upload request.
     */
    public void initAnswersDialog(String uploadId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.upload_request_answers_layout, null);
        answersNotifier = new Sneaker(getActivity(), view);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog's list is handed to the answers task; the fragment's recyclerView field
        // stays on the main list.
        final RecyclerView answersList = (RecyclerView) view.findViewById(R.id.recyclerView);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog's list is set on the task before execute so that onPostExecute can bind to
        // it. The task may finish before the dialog is shown.
        PaylasilanDosyalariYuklemeIDIleGetir answersTask = new PaylasilanDosyalariYuklemeIDIleGetir(uploadId);
        answersTask.listView = answersList;
        answersTask.execute();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Loads the files received through one upload request into answers and binds them to listView.
     * The adapter's detail tap opens initBottomSheetForAnswers.
     */
    public class PaylasilanDosyalariYuklemeIDIleGetir extends AsyncTask<String, Void, List<clsDosyaMetaData>> {
        public String response = "",uploadId;
        public String requestBody = "";
        public String requestId = "";
        public RecyclerView listView;

        public PaylasilanDosyalariYuklemeIDIleGetir(String uploadId) {
            this.uploadId = uploadId;
            }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Uses the fragment's shared progress field, which onCreate sets.
            progress.ShowCircularProgress();
        }

        @Override
        public List<clsDosyaMetaData> doInBackground(String... strings) {
            // Each call sends a new request id after the ticket and the upload id.
            requestId = UUID.randomUUID().toString();
            requestBody = Ticket.getWholeTicket(getActivity()) + "~" + uploadId + "~" + requestId;
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPaylasilanDosyalariYuklemeIDIleGetir(), requestBody);
            // Replaces the fragment's answers list from the background thread; DosyaSil and
            // initDosyaIndir index into it later.
            answers = ConvertTypes.getInstance().parseJsonUploadRequestAnswers(response);
            return answers;
        }

        @Override
        public void onPostExecute(List<clsDosyaMetaData> clsDosyaMetaData) {
            super.onPostExecute(clsDosyaMetaData);
            progress.DismissCircularProgress();
            answersAdapter = new AnswersAdapter(getActivity(), answers, new AnswersAdapter.CustomClickListener() {
                @Override
                public void detailClick(View v, final int position) {
                    initBottomSheetForAnswers(position);
                }
            });
            // Run without the answers dialog, only answers and the adapter are filled.
            if (listView == null) {
                return;
            }
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(manager);
            listView.setAdapter(answersAdapter);
            // Scrolling the answers list also hides or shows the main new-request button, using
            // the same end-of-list rule as initAdapter.
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        // Scrolling down
                        int itemCount = manager.getChildCount();
                        int originOfItems = manager.getItemCount();
                        int firstVisibleItemPositon = manager.findFirstVisibleItemPosition();
                        if (itemCount + firstVisibleItemPositon >= originOfItems) {
                            newRequestButton.hide();
                        }
                    } else {
                        // Scrolling up
                        newRequestButton.show();
                    }
                }
            });
            answersAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Bottom sheet for one received file. position indexes answers, and each row closes the sheet
     * before acting.
     */
    public void initBottomSheetForAnswers(final int position) {
        View bottomSheetLayout = getLayoutInflater().inflate(R.layout.upload_request_answers_bottomsheet, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetLayout);
        bottomSheetDialog.show();
        LinearLayout indir = (LinearLayout) bottomSheetDialog.findViewById(R.id.indir);
        LinearLayout remove = (LinearLayout) bottomSheetDialog.findViewById(R.id.remove);
        LinearLayout cancel = (LinearLayout) bottomSheetDialog.findViewById(R.id.cancel);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // sharedFile false and deletePage true are passed through to DosyaSilTask.
                DosyaSil(false, true, position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        indir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                initDosyaIndir(position);
            }
        });
    }

    /**
     * Copies the name, id, size and type of answers[position] into a File_Folder, then asks for
     * confirmation naming the file. DeleteFileClicked carries the flags and the position on to
     * initSil.
     */
    public void DosyaSil(boolean sharedFile, boolean deletePage, final int position) {
        File_Folder file = new File_Folder();
        file.setAdi(answers.get(position).getDosyaAdi());
        file.setId(answers.get(position).getID());
        file.setBoyut(answers.get(position).getBoyut());
        file.setDosyaTuru(answers.get(position).getDosyaTuru());

        String remove_message = file.getAdi() + " " + getString(R.string.delete_comfirmation);
        Functions.alertDialog(getActivity(),
                getString(R.string.warning_title),
                remove_message,
                getString(R.string.delete_alert),
                getString(R.string.alert_abort),
                new DeleteFileClicked(sharedFile, deletePage, file, position));

    }

    /**
     * Confirm and abort handler that holds the delete arguments until the user answers.
     */
    private class DeleteFileClicked implements Functions.AlertDialogListener {
        boolean sharedFile, removeFromActivitiesPage;
        File_Folder file;
        int position;

        public DeleteFileClicked(boolean sharedFile, boolean removeFromActivitiesPage, File_Folder file, int position) {
            this.sharedFile = sharedFile;
            this.removeFromActivitiesPage = removeFromActivitiesPage;
            this.file = file;
            this.position = position;
        }

        @Override
        public void positiveListener(Dialog dialog) {
            dialog.dismiss();
            initSil(this.sharedFile, this.removeFromActivitiesPage, this.file, this.position);
        }

        @Override
        public void negativeListener(Dialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Runs the delete. On success the item at position is removed from answers and the answers
     * list is redrawn. Errors go to the fragment's notifier rather than to the answers dialog's
     * notifier.
     */
    public void initSil(final boolean sharedFile, final boolean removeFromActivitiesPage, final File_Folder file, final int position) {
        DosyaSilTask.SilTaskListener listener = new DosyaSilTask.SilTaskListener() {
            @Override
            public void error(String errorMessage) {
                notifier.error(errorMessage);
            }

            @Override
            public void success(String message) {
                answersNotifier.success(message);
                answers.remove(position);
                answersAdapter.notifyDataSetChanged();
            }

            @Override
            public void finish() {
            }
        };
        new DosyaSilTask(sharedFile, removeFromActivitiesPage, false, getActivity(), file, null, listener).execute();
    }

    /**
     * Starts a download of answers[position], after first making sure storage read permission is
     * granted.
     */
    public void initDosyaIndir(final int position) {

        // MainActivity.uygulamaIzniMi stays true while permission is being asked for, and is set
        // back to false once it is granted.
        MainActivity.uygulamaIzniMi = true; // Uygulama_Iznimi_Getir
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 105 identifies this request in the permission result. This call
                    // returns without starting the download.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            return;
        }
        MainActivity.uygulamaIzniMi = false;
        DosyaIndirFragment.DosyaIndirListener listener = new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onError() {
                answersNotifier.error(getString(R.string.not_success));
            }

            @Override
            public void onSuccess() {
                answersNotifier.success(getString(R.string.file_download_success));
            }

            @Override
            public void isCanceled(boolean isCanceled) {
                if (isCanceled) {
                    answersNotifier.warning(getActivity().getString(R.string.warning_title), getActivity().getString(R.string.file_download_cancel));
                }
                // The outcome is kept in the static is_canceled flag.
                is_canceled = isCanceled;
            }
        };
        File_Folder file = new File_Folder();
        file.setAdi(answers.get(position).getDosyaAdi());
        file.setId(answers.get(position).getID());
        file.setBoyut(answers.get(position).getBoyut());
        // The real size passes through a string and Integer.parseInt, so it has to fit in an int.
        file.setGercekBoyut(Integer.parseInt("" + answers.get(position).getGercekBoyut()));
        // Hands the file and the listener to DosyaIndirFragment's shared instance; its callbacks
        // report through answersNotifier.
        DosyaIndirFragment.getInstance().setParameter(getActivity(), file, listener);
    }

    /**
     * Opens a system chooser that sends the link as plain text. The QR-code and copy activities,
     * each given the link as data, are added as extra initial choices.
     */
    public void initShareIntent(String link) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);

        Intent qrIntent = new Intent(getActivity(), QRCodeActivity.class);
        qrIntent.setData(Uri.parse(link));

        Intent copy = new Intent(getActivity(), CopyToClipboardActivity.class);
        copy.setData(Uri.parse(link));

        Intent chooser = Intent.createChooser(intent, getString(R.string.share_link_intent_title));
        Intent[] extraArray = {qrIntent, copy};
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraArray);
        startActivity(chooser);
    }

}
