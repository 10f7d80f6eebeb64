/*
 * Shows the trash list. It pages deleted files and folders from the server into deleted_files,
 * shows them through a CopKutusuAdapter in a one- or two-column grid, and offers restore,
 * permanent delete, bulk delete and empty-trash. Most server calls join the ticket, the param JSON
 * and ids with '~' in doInBackground, then update deleted_files, refresh the adapter and call
 * isDeletedFiles in onPostExecute. onCreate must run first because it sets progress, warningDialog
 * and the ticket fields. onCreateView builds the recycler, the adapter listener and sorting before
 * onViewCreated starts the first page load.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_SilinenDosyalarListesi extends Fragment {

    /**
     * Sum of ToplamDosyaSayisi and ToplamKlasorSayisi from the first parsed page. It is set only
     * while total_page_numbers is still null, and the scroll listener compares it with the loaded
     * count.
     */
    public BigInteger total_record;
    /**
     * Null until one response has parsed. Once it is set, later loads skip reading the totals, and
     * nothing in this class sets it back to null.
     */
    public BigInteger total_page_numbers = null;
    /**
     * List shared with the adapter. It is null before the first load and after a successful bulk
     * delete, pages are appended to it, and popup and restore tasks index into it by row position.
     */
    public ArrayList<File_Folder> deleted_files;
    /**
     * Static selection. Each new multi-select, select all, unselect all and action-mode end
     * replaces it with a new list rather than clearing it, so refreshAdapter is always called with
     * the current instance.
     */
    public static List<File_Folder> selectFolderListModel = new ArrayList<File_Folder>();
    public static Context context;
    /**
     * 1-based page last requested. onViewCreated loads it and onLoadMore overwrites it.
     */
    public int page_count = 1;
    /**
     * Built in onCreate and dismissed at the end of every LoadDeletedFilesTask.
     */
    public Dialog warningDialog;
    public CopKutusuAdapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Static and true while the contextual action mode runs. A long press sets it, and
     * onDestroyActionMode and BulkDeleteTask clear it. While it is true, the detail button opens
     * no popup.
     */
    public static boolean isMultiSelect;
    /**
     * Id (0–7) of the last sort popup item. Sort.getSortBy maps it to the field and order pair.
     */
    public static int sort_by = 0;
    public RelativeLayout sortLayout;
    public TextView sortLabel;
    /**
     * Default order is by Adi ascending. sortField and sortOrder go into every page request, so
     * appended pages share one ordering.
     */
    public String sortField = DosyaListesiSiralamaAlani.Adi.toString();
    public String sortOrder = SiralamaTipi.AZ.toString();
    public CopKutusuAdapter.CopKutusuListener adapterListener;
    public static boolean root_deleted_fragment;
    public int visible_items_count;

    public void ScrollHitsBottom() {
    }

    /**
     * Flips the grid between one and two columns: span 1 becomes 2 and any other span becomes 1.
     * The adapter, which was given gridLayoutManager, then rebinds every item. The adapter may
     * still be null before the first load finishes, hence the check.
     */
    public static void toggleGridSpan(Fragment_SilinenDosyalarListesi fragment_silinenDosyalarListesi)
    {
        if (fragment_silinenDosyalarListesi.gridLayoutManager.getSpanCount() == 1)
        {
            fragment_silinenDosyalarListesi.gridLayoutManager.setSpanCount(2);
        }
        else
        {
            fragment_silinenDosyalarListesi.gridLayoutManager.setSpanCount(1);
        }
        if (fragment_silinenDosyalarListesi.adapter != null)
            fragment_silinenDosyalarListesi.adapter.notifyItemRangeChanged(0, fragment_silinenDosyalarListesi.adapter.getItemCount());
    }

    /**
     * finish() makes the framework call onDestroyActionMode, which resets the selection. The list
     * is then pushed to the adapter, which must already exist.
     */
    public void actionModeClose()
    {
        if (actionMode!=null )
        {
            actionMode.finish();
        }
        adapter.dataChanged(deleted_files);
    }

    public Sneaker sneaker;
    public CircularProgress progress;
    public ActionMode actionMode ;
    public Menu optionsMenu,multiSelectMenu;
    public View rootView;

    /**
     * Shows the empty-trash view and hides the recycler when deleted_files is null or empty. The
     * non-empty branch changes nothing.
     */
    public void geriDonusumKutusuKontrol(){
        if (deleted_files!=null && deleted_files.size()!=0){

        }else{
            rootView.findViewById(R.id.emptyTrash).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Read once in onCreate and placed first in each '~'-joined request.
     */
    public String wholeTicket;
    public JSONObject myDivvyDriveParam;

    /**
     * Loads one page of 50 entries and appends it to deleted_files on the background thread, and
     * onPostExecute then binds or refreshes the adapter. Re-sorting clears the list first and bulk
     * delete nulls it, and both then restart at page 1.
     */
    public class LoadDeletedFilesTask extends AsyncTask<String, String, String> {
        public int pageNumber;
        public int pageSize;

        public LoadDeletedFilesTask(int pageNumber) {
            this.pageNumber = pageNumber;
            int itemCount = deleted_files != null ? deleted_files.size() : 0 ;
            // Page size is fixed at 50, whatever is already loaded.
            pageSize = 50;
        }

        @Override
        public String doInBackground(String... params) {
            String s = "";
            String transactionId = UUID.randomUUID().toString();
            // The range is inclusive and 1-based. For example, page 3 gives startIndex (3-1)*50+1
            // = 101 and endIndex 3*50 = 150.
            int startIndex = (pageNumber - 1) * pageSize + 1;
            int endIndex = (pageNumber * pageSize);
            // Field order is ticket, param, start, end, sort field, sort order, transaction id.
            // The same id is passed to the parser with the answer.
            String myparam = wholeTicket + "~" + myDivvyDriveParam + "~"
                    + startIndex + "~" + endIndex + "~" + sortField + "~" + sortOrder + "~"
                    + transactionId ;
            String json_answer = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenDosyaKlasorleriGetir(), myparam);
            ArrayList<File_Folder> deleted_files_list = ConvertTypes.getInstance().ParseJsonFile_FolderForCopKutusu(json_answer, transactionId);

            // The first result becomes the list itself. Later non-empty pages are appended at the
            // end, and an empty or null page leaves the list unchanged.
            if (deleted_files == null)
                deleted_files = deleted_files_list;
            else if (deleted_files != null && deleted_files_list != null && deleted_files_list.size() > 0)
                deleted_files.addAll(deleted_files.size(), deleted_files_list);

            // A JSON error leaves both totals null, so the next load tries to read them again.
            if (total_page_numbers == null) {
                JSONObject jsOnchildObj = null;
                try {
                    jsOnchildObj = new JSONObject(json_answer);
                    int tot_folder = jsOnchildObj.getInt("ToplamDosyaSayisi");
                    int tot_value = jsOnchildObj.getInt("ToplamKlasorSayisi");

                    // For example, 30 files and 12 folders give total_record 42, and
                    // GetTotalPageNumber is then called with 42 and 50.
                    total_record = new BigInteger("" + (tot_folder + tot_value));
                    total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), pageSize);
                } catch (JSONException ex) {
                }
            }

            // "DONE" marks a non-empty list, but onPostExecute only passes the value to super.
            if (deleted_files != null && deleted_files.size() > 0)
                s = "DONE";

            return s;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The first completed load creates the adapter with the shared selection list and
            // attaches it, and later loads only hand over the current list.
            if (adapter == null) {
                adapter = new CopKutusuAdapter(getActivity(), deleted_files, gridLayoutManager, adapterListener,selectFolderListModel);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else
                adapter.dataChanged(deleted_files);

            // After binding, the code shows the empty view if needed, closes the warning dialog
            // and spinner, and greys out empty-trash when nothing is left.
            geriDonusumKutusuKontrol();
            warningDialog.dismiss();
            if(progress.isShowing())
                progress.DismissCircularProgress();
            isDeletedFiles();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!progress.isShowing())
                progress.ShowCircularProgress();
        }
    }

    /**
     * Permanently deletes one folder by id. When the server confirms it, the same object is
     * removed from deleted_files by equality.
     */
    public class FolderDeleteTask extends AsyncTask<String,String,String>{

        public File_Folder folder;

        public FolderDeleteTask(File_Folder folder) {
            this.folder = folder;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // Fields are ticket, param, folder id and the device language upper-cased with
            // Locale.ROOT, e.g. "tr" becomes "TR".
            String myparam = wholeTicket + "~" + myDivvyDriveParam + "~"
                    + folder.getId() + "~"
            + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String answer = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGeriDonusumdekiKlasoruKaliciSil(),myparam);
            return answer;
        }

        @Override
        public void onPostExecute(String answer) {
            super.onPostExecute(answer);
            try{
                JSONObject responseObj = new JSONObject(answer);
                // Success requires Sonuc true. Otherwise the server's Mesaj is shown, or an empty
                // string when that key is absent, and an answer that does not parse as a JSON
                // object ends in the catch with the generic retry message.
                if (responseObj.getBoolean("Sonuc")) {
                    sneaker.success(getString(R.string.congratulations),getString(R.string.remove_folder_succes));
                    deleted_files.remove(folder);
                    adapter.dataChanged(deleted_files);
                } else {
                    sneaker.error(responseObj.optString("Mesaj"));
                }
            }catch(Exception ex){
                Log.i("",ex.toString());
                sneaker.error(getString(R.string.technic_problem_please_try_again));
            }
            isDeletedFiles();
        }
    }

    /**
     * Restores by index into deleted_files; the entry is removed when the server confirms it. The
     * list must not change between opening the popup and this task finishing, or another entry is
     * sent and removed.
     */
    public class RestoreFileTask extends AsyncTask<String, String, String> {
        public int position;
        public RestoreFileTask(int position){
            this.position = position;
        }

        @Override
        public String doInBackground(String... params) {
            // Unlike the folder restore, this request carries no language field. The entry is read
            // by index on the background thread.
            String myparam = wholeTicket + "~" + myDivvyDriveParam + "~"
                    + deleted_files.get(position).getId();
            String go_to_step = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenDosyayiGeriYukle_url(), myparam);
            Log.i("Response : ", go_to_step);
            return go_to_step;
        }

        @Override
        public void onPostExecute(String s) {
            try{
                String fileName = deleted_files.get(position).getAdi();
                JSONObject responseObj = new JSONObject(s);
                if (responseObj.getBoolean("Sonuc")) {
                    // remove(int) drops whatever entry is at position at this moment.
                    deleted_files.remove(position);
                    adapter.dataChanged(deleted_files);
                    sneaker.success(getString(R.string.file_restored));
                } else {
                    sneaker.error(responseObj.optString("Mesaj"));
                }
            }catch(Exception ex){
                Log.i("",ex.toString());
                sneaker.error(getString(R.string.technic_problem_please_try_again));
            }
            // The spinner closes whatever the outcome, including the exception path.
            if(progress.isShowing())
                progress.DismissCircularProgress();
            isDeletedFiles();
        }

        @Override
        public void onPreExecute() {
            if (!progress.isShowing())
                progress.ShowCircularProgress();
        }
    }

    /**
     * Same flow as RestoreFileTask: the entry is read by index, removed by index on success, and
     * the same file_restored message is shown. It calls the folder-restore service and adds the
     * upper-cased device language to the request.
     */
    public class RestoreFolderTask extends AsyncTask<String, String, String> {
        public int position;
        public RestoreFolderTask(int position){
            this.position = position;
        }

        @Override
        public String doInBackground(String... params) {
            String myparam = wholeTicket + "~" + myDivvyDriveParam + "~"
                    + deleted_files.get(position).getId() + "~"
            + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String go_to_step = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenKlasoruGeriYukle(), myparam);
            Log.i("Response : ", go_to_step);
            return go_to_step;
        }

        @Override
        public void onPostExecute(String s) {
            try{
                String fileName = deleted_files.get(position).getAdi();
                JSONObject responseObj = new JSONObject(s);
                if (responseObj.getBoolean("Sonuc")) {
                    deleted_files.remove(position);
                    adapter.dataChanged(deleted_files);
                    sneaker.success(getString(R.string.file_restored));
                } else {
                    sneaker.error(responseObj.optString("Mesaj"));
                }
            }catch(Exception ex){
                Log.i("",ex.toString());
                sneaker.error(getString(R.string.technic_problem_please_try_again));
            }
            if(progress.isShowing())
                progress.DismissCircularProgress();
            isDeletedFiles();
        }

        @Override
        public void onPreExecute() {
            if (!progress.isShowing())
                progress.ShowCircularProgress();
        }
    }

    /**
     * Permanently deletes one file. Its id is sent as a one-element quoted list, and success is
     * decided from the raw response text rather than from JSON.
     */
    public class FileDeleteTask extends AsyncTask<String, String , String>{

        public File_Folder file;
        /**
         * This task's own spinner, separate from the fragment's progress field. onPreExecute
         * creates it and onPostExecute dismisses it.
         */
        public CircularProgress progress;
        public String response;
        /**
         * Both flags are appended as the text "true".
         */
        public boolean checkTicket = true;
        public boolean checkParam = true;

        public FileDeleteTask(File_Folder file){
            this.file = file;
        }

        @Override
        public String doInBackground(String... strings) {
            List<String> tempList = new ArrayList<>();
            // The id is wrapped in double quotes before the list is stringified. For example, id
            // 57 makes tempList.toString() give ["57"].
            tempList.add("\"" + file.getId() + "\"");
            // Fields are ticket, param, the bracketed id list, clsEnumsDiller.TR, checkTicket and
            // checkParam. The language is always TR here, unlike the folder tasks.
            String params = wholeTicket + "~" + myDivvyDriveParam + "~"
                    + tempList + "~" + clsEnumsDiller.TR + "~" + checkTicket + "~" + checkParam;
            // The body is stored in the response field. onPostExecute reads that field and ignores
            // the empty string returned.
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaSil_url(), params);
            return "";
        }

        @Override
        public void onPostExecute(String o) {
            progress.DismissCircularProgress();
            // Only a body of exactly two double-quote characters counts as success. Any other
            // body, including a JSON object, shows the generic retry message.
            if(response.equals("\"\"")){
                sneaker.success(getString(R.string.permanently_delete_success_message));
                try{
                    // The file is removed by equality. A failure here is only logged, after the
                    // success message has already been shown.
                    deleted_files.remove(file);
                    adapter.dataChanged(deleted_files);
                }catch(Exception ex){
                    Log.i("",ex.toString());
                }
            }else{
                sneaker.error(getString(R.string.technic_problem_please_try_again));
            }
            isDeletedFiles();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

    }

    /**
     * Empties the whole trash in one request keyed by Ticket.getKlncId and shows its own spinner
     * while it runs.
     */
    public class GeriDonusumKutusunuBosalt extends AsyncTask<String, Integer, String> {
        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... args) {
            String my_params = wholeTicket + "~" + myDivvyDriveParam + "~" +
                    Ticket.getKlncId(getActivity()) + "~"
            + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String answer = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGeriDonusumKutusunuBosalt(), my_params);

            return answer;
        }

        @Override
        public void onPostExecute(String result) {
            String message = null;
            boolean sonuc = false;

            // A null or empty body shows no message, but the empty-view check, the spinner
            // dismissal and the menu update below still run.
            if (result != null && !result.equals("")) {
                try {
                    // A parse error leaves sonuc false and message null, so sneaker.error receives
                    // null. If Sonuc reads true but Mesaj is missing, sonuc stays true and the
                    // success path runs.
                    JSONObject jsonObject = new JSONObject(result);
                    sonuc = jsonObject.getBoolean("Sonuc");
                    message = jsonObject.getString("Mesaj");
                } catch (JSONException ex) {
                }

                if (sonuc) {
                    sneaker.success(getString(R.string.clear_trash_bin));
                    // A new empty list replaces deleted_files and is passed to the adapter.
                    // geriDonusumKutusuKontrol below then sees it empty and shows the empty-trash
                    // view.
                    deleted_files = new ArrayList<>();
                    adapter.dataChanged(deleted_files);
                }
                else {
                    sneaker.error(message);
                }

            }

            geriDonusumKutusuKontrol();

            progress.DismissCircularProgress();
            isDeletedFiles();
        }

    }

    /**
     * Drives the multi-select bar that a long press starts. Delete asks for confirmation first.
     * Select all and unselect all replace the selection and swap which of the two items is
     * visible. Ending the mode resets all selection state.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        @SuppressLint("RestrictedApi")
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater menuInflater = mode.getMenuInflater();
            menuInflater.inflate(R.menu.cop_kutusu_multiselect, menu);
            multiSelectMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Captured by the dialog listener below and filled only if the user confirms.
            List<String> fileIds = new ArrayList<String>();
            List<Integer> folderIds = new ArrayList<Integer>();
            switch (item.getItemId()) {
                case R.id.action_delete:
                    Functions.alertDialog(getActivity(), getActivity().getString(R.string.warning_title),
                            getString(R.string.selected_file_delete_permanent),
                            getActivity().getString(R.string.delete_alert), getActivity().getString(R.string.alert_abort),
                            new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog dialog) {
                                    // A single selection uses the single-item tasks, which remove
                                    // the entry from deleted_files locally. Two or more entries go
                                    // to BulkDeleteTask, which reloads from page 1. Folder ids go
                                    // through Integer.parseInt, so they must be numeric text.
                                    if(selectFolderListModel.size()==1){
                                        if(selectFolderListModel.get(0).getDosyaTuru().equals("")){
                                            new FolderDeleteTask(selectFolderListModel.get(0)).execute();
                                        }else{
                                            new FileDeleteTask(selectFolderListModel.get(0)).execute();
                                        }
                                    }else {
                                        if(selectFolderListModel.size()>0){
                                            for (File_Folder model : selectFolderListModel) {
                                                if (model.getDosyaTuru().equals(""))
                                                    folderIds.add(Integer.parseInt(model.getId()));
                                                else
                                                    fileIds.add( model.getId());
                                            }
                                            new BulkDeleteTask(folderIds, fileIds).execute();
                                         dialog.dismiss();
                                        } else{
                                            // With nothing selected, no request is made and only a
                                            // toast is shown.
                                            Toast.makeText(getActivity(), getString(R.string.select_file), Toast.LENGTH_SHORT).show();

                                        }

                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                case R.id.unselect_all:
                // A new empty selection is handed to the adapter, the title shows 0, and select
                // all becomes visible again.
                selectFolderListModel = new ArrayList<>();
                adapter.refreshAdapter(deleted_files,selectFolderListModel);
                actionMode.setTitle("" + selectFolderListModel.size());
                item.setVisible(false);
                multiSelectMenu.findItem(R.id.select_all).setVisible(true);
                break;
                case R.id.select_all:
                if (selectFolderListModel != null)
                {
                // Selects every entry loaded so far, not entries on pages not yet fetched. For
                // example, after one page the title reads 50.
                selectFolderListModel = new ArrayList<File_Folder>();
                selectFolderListModel.addAll(deleted_files);
                adapter.refreshAdapter(deleted_files,selectFolderListModel);
                actionMode.setTitle("" + selectFolderListModel.size());
                }
                item.setVisible(false);
                multiSelectMenu.findItem(R.id.unselect_all).setVisible(true);
                break;
                default:
                return false;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the mode ends, including finish() from the last deselect,
            // actionModeClose and BulkDeleteTask. It clears the mode, the flag and the selection,
            // so the next long press starts fresh.
            actionMode = null;
            isMultiSelect = false;
            selectFolderListModel = new ArrayList<>();
            adapter.refreshAdapter(deleted_files, selectFolderListModel);
        }
    };

    /**
     * Permanently deletes several files and folders in one request. The body is a Gson-serialized
     * paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil passed to the URL getter, with an empty
     * parameter string. Success discards the list and reloads page 1.
     */
    public class BulkDeleteTask extends AsyncTask<String , String , String>{

        public Gson gson;
        public paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil deleteParam;
        public List<Integer> folderIds;
        public List<String> fileRefs;

        public BulkDeleteTask(List<Integer> folderIds, List<String> fileRefs){
            this.folderIds = folderIds;
            this.fileRefs = fileRefs;
        }

        @Override
        public String doInBackground(String... strings) {
            // gson and deleteParam exist here because AsyncTask runs onPreExecute on the UI thread
            // before doInBackground.
            String json = gson.toJson(deleteParam);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil(json) , "");
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            boolean result = false;
            String message = "";
            // finish() triggers onDestroyActionMode, which replaces the selection list and
            // refreshes the adapter before the response is handled.
            actionMode.finish();
            isMultiSelect = false;
            try{
                JSONObject responseObj = new JSONObject(s);
                result = responseObj.getBoolean("Sonuc");
                message = responseObj.getString("Mesaj");
            }catch(JSONException ex){
            }finally{
                // finally also runs after a parse error. result and message keep whatever was read
                // before it, so "Sonuc" true with "Mesaj" missing still counts as success.
                if(result){
                    sneaker.success(getString(R.string.success));
                    // Nulling the list makes the reload adopt page 1 as the new list instead of
                    // appending to it. total_page_numbers is already set, so the totals are not
                    // read again.
                    deleted_files = null;
                    new LoadDeletedFilesTask(1).execute();
                }else{
                    sneaker.error(message);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The fragment's sneaker and progress fields are replaced with new instances before
            // the request.
            sneaker = new Sneaker(getActivity());
            progress = new CircularProgress(getActivity());
            progress.DismissCircularProgress();
            gson = new Gson();
            deleteParam = new paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil();
            // The ticket is read fresh from Ticket rather than from the cached wholeTicket, and
            // the language is fixed to TR.
            deleteParam.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            deleteParam.setDil(clsEnumsDiller.TR);
            deleteParam.setDosyaRef(fileRefs);
            deleteParam.setKaynakKlasorId(folderIds);
            deleteParam.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        }

    }

    /**
     * Returns the date one calendar month before now as dd-MM-yyyy. Calendar.add clamps the day,
     * so day 31 of a month that follows a 30-day month gives day 30.
     */
    public String getOneMonthAgoDate() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        Calendar cal = Calendar.getInstance();

        cal.add(Calendar.MONTH, -1);
        String sCurrentDate = dateFormat.format(cal.getTime());

        return sCurrentDate;

    }

    /**
     * Creates what the tasks depend on: the shared spinner, the warning dialog closed after each
     * load, and the ticket and param used in every '~'-joined request. setHasOptionsMenu lets
     * onCreateOptionsMenu run, and that sets the optionsMenu which isDeletedFiles reads.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progress = new CircularProgress(getContext());
        warningDialog = new Dialog(getContext());
        warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warningDialog.setContentView(R.layout.back_load_deleted_warn_layout);
        warningDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        wholeTicket = Ticket.getWholeTicket(getActivity());
        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shared top items are hidden before the trash menu is inflated. The menu is kept so
        // isDeletedFiles can disable its delete item.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.cop_kutusu_menu, menu);
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds one row's popup with restore and permanent delete, added by title only. The listener
     * matches on those titles and keeps the row index given here.
     */
    public void initPopupMenu(ImageView imageView, final int position) {
        ContextThemeWrapper context_home = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
        final PopupMenu popup = new PopupMenu(context_home, imageView);

        popup.getMenu().add(getString(R.string.restore));
        popup.getMenu().add(getString(R.string.file_permanent_delete));

        popup.setOnMenuItemClickListener(new FileMenuItemClickListener(this, position));


        popup.show();//showing popup menu
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_deleted_fragment = true;
        rootView = inflater.inflate(R.layout.fragment_silinendosyalar, container, false);
        sneaker = new Sneaker(getActivity());

        // Only certain branded domains show the logo on the empty view
        if(getString(R.string.domain).equals("brand-vault.example") || getString(R.string.domain).equals("partner-portal.example")){
            rootView.findViewById(R.id.logo_empty_folder).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.logo_empty_folder).setVisibility(View.GONE);
        }

        // Each icon hides itself, rotates in and shows the other, then flips the span, so the two
        // icons alternate with the layout.
        rootView.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                rootView.findViewById(R.id.list_view_icon).startAnimation(rotate);
                rootView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                toggleGridSpan(Fragment_SilinenDosyalarListesi.this);
            }
        });
        rootView.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                rootView.findViewById(R.id.grid_view_icon).startAnimation(rotate);
                rootView.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                toggleGridSpan(Fragment_SilinenDosyalarListesi.this);
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Starts as a single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Requests the given page only while the server total is larger than the loaded count,
        // since BigInteger.compareTo returns 1 only for greater. For example, total_record 120
        // with 100 items loaded fetches the next page, and with 120 loaded it stops.
        RecyclerView.OnScrollListener onScrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                BigInteger bgInt = new BigInteger("" + totalItemsCount);
                if (total_record.compareTo(bgInt) == 1 == true) {
                    page_count = page;
                    new LoadDeletedFilesTask(page_count).execute();
                }

            }
        };

        adapterListener = new CopKutusuAdapter.CopKutusuListener() {
            @Override
            public void onItemClick(int position) {

                if (isMultiSelect)
                {

                }
            }
            /**
             * Handles a long press on an item: toggles its selection in multi-select mode.
             */
            @Override
            public void onItemLongClick(int position) {
                // The first long press starts multi-select with a fresh selection and opens the
                // action mode. After that, each long press toggles one more row.
                if (!isMultiSelect) {
                    selectFolderListModel = new ArrayList<>();
                    isMultiSelect = true;
                    if (actionMode == null) {
                        actionMode = getActivity().startActionMode(actionModeCallback);
                    }
                }
                if (actionMode!=null)
                {
                    adapter.isMultiSelect = true;
                    List<File_Folder> created_folder_list = deleted_files;
                    // Membership uses File_Folder equality, so pressing the same row again removes
                    // it.
                    if (selectFolderListModel.contains(created_folder_list.get(position)))
                        selectFolderListModel.remove(created_folder_list.get(position));
                    else
                        selectFolderListModel.add(created_folder_list.get(position));

                    if (selectFolderListModel.size() > 0)
                    {
                        actionMode.setTitle("" + selectFolderListModel.size());
                    }
                    else
                    {
                        // Deselecting the last row finishes the mode, and its destroy callback
                        // resets the selection before the refresh below.
                        if (actionMode!=null)
                        {
                            actionMode.finish();
                        }
                    }

                    adapter.refreshAdapter(created_folder_list,selectFolderListModel);
                }
            }

            @Override
            public void onDetailButtonItemClick(ImageView imageView, int position) {
                // During multi-select the detail button does nothing. Otherwise it opens that
                // row's popup with the row position.
                if (isMultiSelect)
                {

                }
                else
                    initPopupMenu(imageView, position);
            }
        };

        sortLayout = (RelativeLayout) rootView.findViewById(R.id.sirala);
        sortLabel = (TextView) rootView.findViewById(R.id.textview1);

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper context_home = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                final PopupMenu popup = new PopupMenu(context_home, sortLayout);

                // Item ids 0–7 follow the menu order and become sort_by. Sort.getSortBy returns a
                // pair whose index 0 is the field and index 1 the order.
                popup.getMenu().add(Menu.NONE, 0, 0, getString(R.string.keychain_sort_by_name_az));
                popup.getMenu().add(Menu.NONE, 1, 1, getString(R.string.keychain_sort_by_name_za));
                popup.getMenu().add(Menu.NONE, 2, 2, getString(R.string.keychain_sort_by_size_az));
                popup.getMenu().add(Menu.NONE, 3, 3, getString(R.string.keychain_sort_by_size_za));
                popup.getMenu().add(Menu.NONE, 4, 4, getString(R.string.keychain_sort_by_type_az));
                popup.getMenu().add(Menu.NONE, 5, 5, getString(R.string.keychain_sort_by_type_za));
                popup.getMenu().add(Menu.NONE, 6, 6, getString(R.string.keychain_sort_old_by_name));
                popup.getMenu().add(Menu.NONE, 7, 7, getString(R.string.keychain_sort_new_by_name));

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        sort_by = item.getItemId();
                        sortLabel.setText(item.getTitle());
                        sortField = Sort.getInstance().getSortBy(sort_by)[0];
                        sortOrder = Sort.getInstance().getSortBy(sort_by)[1];
                        // The list is emptied in place and page 1 is requested, so the new page is
                        // appended to the cleared list. deleted_files must already exist here.
                        deleted_files.clear();
                        new LoadDeletedFilesTask(1).execute();
                        return true;
                    }
                });

                popup.show();
            }
        });

        return rootView;
    }

    /**
     * Greys out and disables the empty-trash item when there are no entries. mutate() keeps the
     * tint off other users of the same drawable. optionsMenu must already be set, and nothing in
     * this method enables the item again.
     */
    public void isDeletedFiles() {
        if (deleted_files == null || deleted_files.size()==0){
            Drawable emptyTrashBinDrawable = getResources().getDrawable(R.drawable.trash_bin_icon);
            emptyTrashBinDrawable.mutate().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
        optionsMenu.findItem(R.id.delete).setIcon(emptyTrashBinDrawable);
        optionsMenu.findItem(R.id.delete).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Empty-trash always asks for confirmation first, and the dialog closes once the task
            // has started.
            case R.id.delete:
                Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                        getString(R.string.is_clear_trash_bin),
                        getString(R.string.delete_alert), getString(R.string.alert_abort),
                        new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog dialog) {
                                try {
                                    new GeriDonusumKutusunuBosalt().execute();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Log.i("", e.toString());
                                }
                            }
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The static context is refreshed each time the view is created.
        context = getContext();

        ScrollHitsBottom();
        try {
            // Loads page_count, which is 1 on a new fragment but keeps the last value onLoadMore
            // stored if the view is created again.
            new LoadDeletedFilesTask(page_count).execute();
        } catch (Exception ex) {
            Log.i("",ex.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports this view as stopped, and onResume reports it as started again under the same
        // name.
        AppConnectController.getInstance().viewStopped(getActivity(), "Fragment_SilinenDosyalarListesi");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The main activity's floating button stays hidden while the trash list is visible.
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(getActivity(), "Fragment_SilinenDosyalarListesi");
    }

}
