/*
 * Shows the mail summaries of one folder in a full-screen dialog and runs the list actions:
 * search, filter and sort, flagging, marking as seen, multi-select delete, archive and move. Two
 * request paths are used, chosen by MailKlasorleriFragment.ArsivKlasorMu: AsyncTask subclasses
 * that send tilde-joined strings through WebRequest, and Retrofit calls through restService. Both
 * paths end by building a fresh MailAdapter over mailList. The folder, account and search state is
 * held in static fields that callers fill in before the dialog is shown. The selection lives in
 * selectedMails and is shared with the adapter while an ActionMode is active.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailAdapter;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailKlasorleriAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsArsivMailOzetGetirReturn;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.DivvyMail.cls.paramArsivGetirMailOzetBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivGorulduBilgisiDuzenle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivKlasoreTasi;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivSil;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivYildizliDurumuDuzenle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivlendiMi;
import com.miralix.android.divvydrive.DivvyMail.enums.MailAramaTipi;
import com.miralix.android.divvydrive.DivvyMail.enums.MailSiralamaTipi;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.WindowBackgroundHelper;

/**
 * Full-screen DialogFragment for one mail folder. It also acts as MailAdapter's
 * OnItemClickListener, so taps and long presses on rows come back to onItemClick and
 * onItemLongClick with adapter positions that index into mailList.
 */
public class MailFragment extends DialogFragment implements MailAdapter.OnItemClickListener {
    /**
     * The summaries currently on screen. Each load replaces the whole list rather than appending
     * to it, and leaving the screen sets it to null. Adapter positions are resolved against this
     * field, so it has to match the list the adapter was built with.
     */
    public List<clsMailOzetBilgileriDetay> mailList;
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    public MailAdapter mailAdapter;
    /**
     * Single shared instance handed out by getInstance. Together with the static fields below, it
     * means folder and account state outlives any one showing of the dialog.
     */
    public static MailFragment instance;
    /**
     * Account ID of the open mailbox. It is set from outside before the dialog is shown and then
     * read by init, the search listeners and every request that does not receive an explicit
     * account.
     */
    public static String mailHesapID;
    public static List<clsMailKullanicisi> clsMailKullanicisiList;
    /**
     * Must be non-null before onCreateView runs, because the header reads getMailAdresi() from it.
     * It is also handed on to NewMailFragment and to the detail dialog.
     */
    public static clsMailKullanicisi clsMailKullanicisi;
    public static String klasorTamAdi;
    /**
     * Used as an ordinal into clsMailEnum.values() by the archive calls, except that 100 is mapped
     * to ordinal 8. Any other value outside the enum's range makes those calls throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int OrtakKlasorTipi;
    public static int sort_by;
    public static String klasorAdi;
    /**
     * Notified when the screen is left: onFinish(true) after a successful move to an archive
     * folder, and onFinish(false) from the back button.
     */
    public static MailKlasorleriFragment.MailFolderListener mailFolderListener;
    /**
     * Rebuilt by every init call and passed to MailDetailDialogFragment. The detail dialog can
     * then trigger a reload that uses the filter and sort captured at that init.
     */
    public MailListener mailListener;
    public TextView folderNameView;
    public TextView activeMailView;
    public RelativeLayout headerLayout;
    public RelativeLayout searchHeaderLayout;
    public SearchView searchView;
    public SearchView toolbarSearchView;
    /**
     * Static search text used by init and by the reloads after a delete. The two search boxes pass
     * their query straight into the request and never write this field, so later reloads fall back
     * to it.
     */
    public static String aramaMetni;
    public RecyclerView recyclerView;
    public CircularProgress progressDialog;
    public Sneaker sneaker;
    public ImageView backButton;
    public ImageView backSearchButton;
    /**
     * Static so the action-mode callback, which is created in the constructor, can reach it. It is
     * hidden while multi-select is active and shown again when the mode ends.
     */
    public static FloatingActionButton fab;
    /**
     * Candidate target folders for the move dialog. Spinner positions map one to one onto its
     * entries, so its order must not change while the dialog is open.
     */
    public static List<clsMailKlasorBilgileri> tmpMailKlasorBilgileriList;
    public LinearLayout allOption;
    public LinearLayout readOption;
    public LinearLayout unreadOption;
    public LinearLayout flaggedOption;
    public LinearLayout unflaggedOption;
    public LinearLayout oldestFirstOption;
    public LinearLayout newestFirstOption;
    public ProgressBar loadingBar;
    public TextView selectedCountView;
    public TextView mailCountView;
    public ImageView closeActionModeButton;
    public ImageView detailButton;
    public ImageView multiSelectButton;
    public Dialog sortDialog;
    public Dialog moveFolderDialog;
    public PopupMenu multiSelectMenu;
    /**
     * Shown unchanged in mailCountView when the view is created. Later loads do not update it.
     */
    public static String okunmamisMailSayisi = "99+";
    /**
     * Current filter and sort. onCreate sets them to Tumu and OnceYeniler, and only the sort
     * dialog changes them afterwards. Reloads after flag, delete and archive actions reuse them.
     */
    public MailAramaTipi searchType;
    public MailSiralamaTipi sortType;
    /**
     * Non-null only while multi-select is active. Finishing it runs onDestroyActionMode, which
     * resets the selection, so many handlers check it for null and call finish.
     */
    public ActionMode actionMode;
    public boolean multiSelectMode = false;
    /**
     * Selection shared with MailAdapter for highlighting. The code replaces it with new lists
     * rather than clearing it, so every replacement is followed by refreshAdapter, which gives the
     * adapter the new reference.
     */
    public List<clsMailOzetBilgileriDetay> selectedMails = new ArrayList<>();
    public ActionMode.Callback actionModeCallback;
    /**
     * Retrofit interface built in onCreate. All archive operations go through it, so they must not
     * run before onCreate.
     */
    public IDASRestInterface restService;
    /**
     * Countdown of archive checks still outstanding for the current archive action.
     * archiveCheckDone decrements it and fires MailArsivle when it reaches zero.
     */
    public int pendingArchiveCount = 0;

    public MailFragment() {
        new ArrayList<>();
        // The callback is built in the constructor so it exists before the first long press calls
        // startActionMode. It works on fields, so the same callback serves every action mode.
        actionModeCallback = new ActionMode.Callback() {

            @SuppressLint("RestrictedApi")
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Entering multi-select hides the compose button and swaps the normal header for
                // the selection header. Returning true lets the mode start.
                fab.hide();
                initActionMode();
                return true;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs however the mode ends: the close button, an emptied selection, or the end
                // of an action. It clears actionMode and the multi-select flag, starts a fresh
                // selection list and redraws rows without highlights.
                actionMode = null;
                multiSelectMode = false;
                selectedMails = new ArrayList<>();
                removeActionMode();
                mailAdapter.refreshAdapter(mailList, selectedMails);
                fab.show();
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // No items are handled here; the multi-select actions come from the custom
                // header's popup menu in initPopupMulti.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework that the menu was not changed.
                return false;
            }
        };

    }

    /**
     * Reverses initActionMode by hiding the multi-select header and showing the normal header
     * again.
     */
    public void removeActionMode(){
        rootView.findViewById(R.id.headerMultiSelect).setVisibility(View.GONE);
        rootView.findViewById(R.id.header).setVisibility(View.VISIBLE);
    }

    /**
     * Archive-path loader: it fetches the first PageSize summaries of a folder through Retrofit
     * and installs a new adapter. The mails shown then come from this response rather than the
     * AsyncTask parser.
     */
    public void ArsivGetirMailOzetBilgileri(final String hesapID, final String klasorTamAdi, String aramaMetni, int PageSize, MailAramaTipi mailAramaTipi, MailSiralamaTipi mailSiralamaTipi){

        Gson gson = new Gson();
        paramArsivGetirMailOzetBilgileri param = new paramArsivGetirMailOzetBilgileri();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setMailHesapID(hesapID);
        param.setMailKlasorTamAdi(klasorTamAdi);
        param.setAramaMetni(aramaMetni);
        param.setMailAramaTipi(mailAramaTipi);
        // The requested range runs from 0 to PageSize. With the value 100 used by every caller,
        // one request asks for the first 100 entries and no later pages are fetched.
        param.setBaslangic(0);
        param.setBitis(PageSize);
        param.setMailSiralamaTipi(mailSiralamaTipi);
        param.setDil(clsEnumsDiller.TR);

        Call<clsArsivMailOzetGetirReturn> call = restService.getArsivGetirMailOzetBilgileri(param);
        call.enqueue(new Callback<clsArsivMailOzetGetirReturn>() {
            @Override
            public void onResponse(Call<clsArsivMailOzetGetirReturn> call, final Response<clsArsivMailOzetGetirReturn> response) {
                 // When the body is null, nothing on screen changes: the previous list stays and
                 // the loading bar keeps its visibility.
                 if(response.body()!=null){
                     // The adapter and views are touched inside runOnUiThread, which runs the
                     // block on the UI thread, or at once if the code is already on it.
                     getActivity().runOnUiThread(new Runnable() {
                         @Override
                         public void run() {

                             // An empty result replaces the previous list with an empty one and
                             // hides the loading bar.
                             if( response.body().getMailOzetBilgileriList()!=null){

                                 mailList = response.body().getMailOzetBilgileriList();
                                 // A new adapter is built for each load. Its flag-toggle callback
                                 // wraps the tapped row's mail in a one-element list and sends it
                                 // to MailArsivYildizliDurumuDuzenle, using the hesapID and
                                 // klasorTamAdi of this load.
                                 mailAdapter = new MailAdapter(getContext(), mailList,MailFragment.this,selectedMails,new MailAdapter.CustomItemDetailClickListener() {
                                     @Override
                                     public void onItemDetailClick(View view, final int pos, final Boolean flagged) {

                                         ArrayList<clsMailOzetBilgileriDetay> mail = new ArrayList<>();
                                         mail.add(mailList.get(pos));

                                         MailArsivYildizliDurumuDuzenle(hesapID, klasorTamAdi, mail, flagged);

                                     }
                                 });
                                 // The list is only ever made visible here. An empty result leaves
                                 // recyclerView with whatever visibility it already had.
                                 if(mailList.size()>0){
                                     recyclerView.setVisibility(View.VISIBLE);
                                 }
                                 loadingBar.setVisibility(View.GONE);

                                 recyclerView.setAdapter(mailAdapter);


                             }

                         }
                     });
                 }



            }

            @Override
            public void onFailure(Call<clsArsivMailOzetGetirReturn> call, Throwable t) {

                // Network errors go to Functions.retrofitOnFailure, which receives the progress
                // dialog and the sneaker so it can report the generic not_success message.
                Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.not_success));
            }
        });

    }

    /**
     * Lazily creates the shared instance on first use. There is no synchronization, so callers are
     * expected to use it from the UI thread.
     */
    public static MailFragment getInstance(){

        if (instance==null) {
            instance = new MailFragment();
        }

        return  instance;
    }

    /**
     * Loads the folder through the AsyncTask path or the Retrofit path, depending on
     * MailKlasorleriFragment.ArsivKlasorMu. It always asks for 100 summaries and uses the static
     * aramaMetni, then replaces mailListener so that later detail-dialog reloads repeat the same
     * query.
     */
    public void init(View view, int pageSize, MailAramaTipi mailAramaTipi, MailSiralamaTipi mailSiralamaTipi){


        if(!MailKlasorleriFragment.ArsivKlasorMu){
            new GetirMailOzetBilgileri(mailHesapID,klasorTamAdi,aramaMetni,rootView,100, mailAramaTipi, mailSiralamaTipi).execute();
        }else{

            ArsivGetirMailOzetBilgileri(mailHesapID,klasorTamAdi,aramaMetni,100, mailAramaTipi, mailSiralamaTipi);

        }


        // The anonymous listener captures mailAramaTipi and mailSiralamaTipi from this call. A
        // later change in the sort dialog only affects onFinish after init runs again.
        mailListener = new MailListener() {
            @Override
            public void onFinish() {
                if(!MailKlasorleriFragment.ArsivKlasorMu){

                    new GetirMailOzetBilgileri(mailHesapID,klasorTamAdi,aramaMetni,rootView,100, mailAramaTipi, mailSiralamaTipi).execute();

                }else{

                    ArsivGetirMailOzetBilgileri(mailHesapID,klasorTamAdi,aramaMetni,100, mailAramaTipi, mailSiralamaTipi);
                }
            }
        };
    }


    public interface MailListener{

        void onFinish();
    }

    /**
     * Non-archive loader: it builds a tilde-joined request string, calls the summary service
     * synchronously in the background, parses the JSON with ConvertTypes and swaps in a new
     * adapter on the UI thread.
     */
    public class GetirMailOzetBilgileri extends AsyncTask<String, Void,  List<clsMailOzetBilgileriDetay>> {

        public String aramaMetni;
        public String klasorTamAdi;
        public String mailHesapID;
        /**
         * The default of 20 is always overwritten by the constructor's pageSize argument, which is
         * 100 for every call in this class.
         */
        public int pageSize = 20;
        public MailAramaTipi mailAramaTipi;
        public MailSiralamaTipi mailSiralamaTipi;

        public GetirMailOzetBilgileri(String mailHesapID, String klasorTamAdi, String aramaMetni, View view, int pageSize, MailAramaTipi mailAramaTipi, MailSiralamaTipi mailSiralamaTipi){

            this.aramaMetni = aramaMetni;
            this.klasorTamAdi = klasorTamAdi;
            this.mailHesapID = mailHesapID;
            this.pageSize = pageSize;
            this.mailAramaTipi = mailAramaTipi;
            this.mailSiralamaTipi = mailSiralamaTipi;

        }

        @Override
        public void onPreExecute() {

            progressDialog.ShowCircularProgress();

            // Null filter or sort values fall back to Tumu and OnceYeniler before the request
            // string is built, so the string never carries null for these two fields.
            if(mailAramaTipi == null){
                mailAramaTipi = MailAramaTipi.Tumu;
            }

            if(mailSiralamaTipi == null){
                mailSiralamaTipi = MailSiralamaTipi.OnceYeniler;
            }

            super.onPreExecute();

        }

        @Override
        public List<clsMailOzetBilgileriDetay> doInBackground(String... params) {

            // Segments are ticket~account~folder~0~pageSize~search~filter~sort~language, joined by
            // string concatenation. For example, account A1, folder INBOX, no search text and page
            // size 100 gives ticket~A1~INBOX~0~100~null~ followed by the filter and sort values.
            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ mailHesapID+"~"+ klasorTamAdi+"~"+ 0 +"~"+ this.pageSize +"~"+ aramaMetni +"~"+ this.mailAramaTipi +"~"+ this.mailSiralamaTipi+"~"+ clsEnumsDiller.TR;
            // The call blocks, which is acceptable because doInBackground runs on the AsyncTask
            // worker thread.
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGetirMailOzetBilgileri(), inputString);

            List<clsMailOzetBilgileriDetay> mailList = new ArrayList<>();
            // The parsed list replaces the empty ArrayList created on the line above, so the
            // result is whatever ParseJsonMailOzetBilgiDetay returns.
            mailList = ConvertTypes.getInstance().ParseJsonMailOzetBilgiDetay(result);
            return mailList;
        }


        @Override
        public void onPostExecute( List<clsMailOzetBilgileriDetay> mailList) {

            progressDialog.DismissCircularProgress();

            // The outer field has to be qualified, because the parameter with the same name
            // shadows it. The click handlers below read the outer field, so they keep working
            // after later loads replace it.
            MailFragment.this.mailList = mailList;
            mailAdapter = new MailAdapter(getContext(), MailFragment.this.mailList,MailFragment.this,selectedMails, new MailAdapter.CustomItemDetailClickListener() {
                @Override
                public void onItemDetailClick(View view, final int pos, final Boolean flagged) {

                    ArrayList<clsMailOzetBilgileriDetay> mail = new ArrayList<>();
                    mail.add(MailFragment.this.mailList.get(pos));

                    // In the non-archive path, a flag toggle goes through the
                    // BayrakliBilgisiDuzenle AsyncTask rather than the Retrofit method used by the
                    // archive loader.
                    new BayrakliBilgisiDuzenle(mailHesapID,klasorTamAdi,mail,flagged).execute();

                }
            });
            // As in the archive loader, the list is only made visible when it has rows; the
            // loading bar is hidden in every case.
            if(MailFragment.this.mailList.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
            }
            loadingBar.setVisibility(View.GONE);
            recyclerView.setAdapter(mailAdapter);

            super.onPostExecute(mailList);

        }

    }

    /**
     * Sets or clears the flag on a group of mails through the string service, then reloads the
     * folder on success.
     */
    public class BayrakliBilgisiDuzenle extends AsyncTask<String, Void, String> {

        public String accountId;
        public String folderFullName;
        public List<clsMailOzetBilgileriDetay> mails;
        public ArrayList<String> mailIdJsonList = new ArrayList<>();
        public boolean flagged;
        public BayrakliBilgisiDuzenle(String accountId, String folderFullName, List<clsMailOzetBilgileriDetay> mails, Boolean flagged){
            this.accountId = accountId;
            this.folderFullName = folderFullName;
            this.mails = mails;
            this.flagged = flagged;
        }
        @Override
        public void onPreExecute() {

            progressDialog.ShowCircularProgress();

            for (int i=0;i<mails.size();i++) {
                // Each ID is wrapped in double quotes so that the list's toString looks like a
                // JSON array of strings. For example, IDs 7 and 9 become ["7", "9"] in the
                // request.
                mailIdJsonList.add("\"" + mails.get(i).getMailID() + "\"");
            }

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            // Segments are ticket~account~folder~quoted ID list~flag~language, with the flag
            // written as true or false.
            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ accountId +"~"+ folderFullName +"~"+ mailIdJsonList +"~"+ flagged +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getBayrakliBilgisiDuzenle(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.DismissCircularProgress();
            }

            // Any active multi-select is ended before the result is read, so the selection header
            // disappears whether or not the change succeeded.
            if(actionMode!=null){
                actionMode.finish();
            }

            // The Sonuc field of the JSON reply decides success. A malformed reply throws
            // JSONException, which is swallowed, so it counts as failure and no reload happens.
            Boolean isSuccess = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                isSuccess = jsonObject.getBoolean("Sonuc");
            } catch (JSONException jsonError){ }

            if(isSuccess){
                // On success, the folder is reloaded with an empty search string and the current
                // searchType and sortType, so any search text that was active is dropped.
                new GetirMailOzetBilgileri(accountId,folderFullName,"",rootView,100, searchType, sortType).execute();
            }else{
                super.onPostExecute(result);
            }

        }

    }

    /**
     * Deletes the given mails through the string service. It reports the outcome with the sneaker
     * and reloads the folder on success.
     */
    public class MailSil extends AsyncTask<String, Void, String> {

        public String accountId;
        public String folderFullName;
        public List<clsMailOzetBilgileriDetay> mails;
        public ArrayList<String> mailIdJsonList = new ArrayList<>();
        public MailSil(String accountId, String folderFullName, List<clsMailOzetBilgileriDetay> mails){
            this.mails = mails;
            this.folderFullName = folderFullName;
            this.accountId = accountId;
        }
        @Override
        public void onPreExecute() {

            progressDialog.ShowCircularProgress();

            for (int i=0;i<mails.size();i++) {
                // IDs are quoted the same way as in BayrakliBilgisiDuzenle, so one mail with ID 12
                // is sent as ["12"].
                mailIdJsonList.add("\"" + mails.get(i).getMailID() + "\"");
            }

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ accountId +"~"+ folderFullName +"~"+ mailIdJsonList +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailSil(), inputString);
            return result;
        }


        @Override
        public void onPostExecute(String result) {

            progressDialog.DismissCircularProgress();

            Boolean isSuccess = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                isSuccess = jsonObject.getBoolean("Sonuc");
            } catch (JSONException jsonError){ }


            if(actionMode!=null){
                actionMode.finish();
            }

            // The selection is reset and the rows are redrawn before the outcome is checked, so
            // highlights disappear even when the delete fails.
            selectedMails = new ArrayList<>();
            mailAdapter.refreshAdapter(mailList,selectedMails);

            if(isSuccess){
                sneaker.success(getString(R.string.selected_mail_removed));
                // The reload uses the static aramaMetni rather than an empty search, unlike the
                // flag task.
                new GetirMailOzetBilgileri(accountId,folderFullName,aramaMetni,rootView,100, searchType, sortType).execute();
            }else{
                sneaker.error(getString(R.string.mail_remove_error));
            }


            super.onPostExecute(result);

        }

    }

    /**
     * Marks mails as seen or unseen through the string service. The caller passes raw IDs rather
     * than mail objects.
     */
    public class GorulduBilgisiDuzenle extends AsyncTask<String, Void, String> {

        public List<String> mailIds = new ArrayList<>();
        public String accountId;
        public String folderFullName;
        public boolean seen;
        public GorulduBilgisiDuzenle(boolean seen, List<String> mailIds, String accountId, String folderFullName){
            this.seen = seen;
            this.mailIds = mailIds;
            this.accountId = accountId;
            this.folderFullName = folderFullName;
        }
        @Override
        public void onPreExecute() {

            progressDialog.ShowCircularProgress();

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            // The ID list is appended through its toString without quotes, so a single ID 42 is
            // sent as [42], followed by the seen flag as true or false.
            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ accountId +"~"+ folderFullName +"~"+ mailIds +"~"+ seen +"~"+ clsEnumsDiller.TR;
            String result;
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGorulduBilgisiDuzenle(), inputString);
            return result;


        }

        @Override
        public void onPostExecute(String result) {

            // Only the progress indicator is dismissed; the reply is not inspected and the list is
            // not reloaded.
            progressDialog.DismissCircularProgress();
            super.onPostExecute(result);

        }

    }

    public class GetirMailIcerikEML extends AsyncTask<String, Void, String> {

        public GetirMailIcerikEML(){

        }
        @Override
        public void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null + null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGetirMailIcerikEML(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class GetirEMLNesnesi extends AsyncTask<String, Void, String> {

        public GetirEMLNesnesi(){

        }
        @Override
        public void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ null +"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGetirEMLNesnesi(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class GetirDosyaEkiEML extends AsyncTask<String, Void, String> {

        public GetirDosyaEkiEML(){

        }
        @Override
        public void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ null +"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGetirDosyaEkiEML(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivFiltresi extends AsyncTask<String, Void, String> {

        public MailArsivFiltresi(){

        }

        public String firstFilter;
        public String secondFilter;
        public String thirdFilter;
        public String fourthFilter;

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            String jsonMailHesapID = gson.toJson((Object) null);
            String jsonAlan = gson.toJson((Object) null);

            firstFilter = gson.toJson((Object) null);
            secondFilter = gson.toJson((Object) null);
            thirdFilter = gson.toJson((Object) null);
            fourthFilter = gson.toJson((Object) null);

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(Ticket.getWholeTicket(getActivity()));
            strBuilder.append("~");
            strBuilder.append((String) null);
            strBuilder.append("~");
            strBuilder.append((String) null);
            strBuilder.append("~");
            strBuilder.append((Object) null);
            strBuilder.append("~");
            strBuilder.append((Object) null);
            strBuilder.append("~");
            strBuilder.append(firstFilter);
            strBuilder.append("~");
            strBuilder.append(secondFilter);
            strBuilder.append("~");
            strBuilder.append(thirdFilter);
            strBuilder.append("~");
            strBuilder.append(fourthFilter);
            strBuilder.append("~");
            strBuilder.append((String) null);
            strBuilder.append("~");
            strBuilder.append((String) null);
            strBuilder.append("~");
            strBuilder.append((String) null);
            strBuilder.append("~");
            strBuilder.append((String) null);
            strBuilder.append("~");
            strBuilder.append((String) null);
            strBuilder.append("~");
            strBuilder.append(clsEnumsDiller.TR);

            String inputString = strBuilder.toString();
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivFiltresi(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivKaydet extends AsyncTask<String, Void, String> {

        public MailArsivKaydet(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            String jsonAlan = gson.toJson((Object) null);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivKaydet(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivGuncelle extends AsyncTask<String, Void, String> {

        public MailArsivGuncelle(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            String jsonAlan = gson.toJson((Object) null);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivGuncelle(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivFiltreleriKaydet extends AsyncTask<String, Void, String> {

        public MailArsivFiltreleriKaydet(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivFiltreleriKaydet(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivFiltreleriGuncelle extends AsyncTask<String, Void, String> {

        public MailArsivFiltreleriGuncelle(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivFiltreleriGuncelle(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivFiltreleriSil extends AsyncTask<String, Void, String> {

        public MailArsivFiltreleriSil(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivFiltreleriSil(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivFiltreleriListesiGetir extends AsyncTask<String, Void, String> {

        public MailArsivFiltreleriListesiGetir(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivFiltreleriListesiGetir(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivTalepleriKaydet extends AsyncTask<String, Void, String> {

        public MailArsivTalepleriKaydet(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivTalepleriKaydet(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivTalepleriGuncelle extends AsyncTask<String, Void, String> {

        public MailArsivTalepleriGuncelle(){

        }

        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            String jsonMailKullanicisiList = gson.toJson(clsMailKullanicisiList);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivTalepleriGuncelle(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivTalepleriCokluKaydet extends AsyncTask<String, Void, String> {

        public MailArsivTalepleriCokluKaydet(){

        }
            public String jsonAlan;
        @Override
        public void onPreExecute() {

            Gson gson = new Gson();
            jsonAlan = gson.toJson((Object) null);
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ jsonAlan +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivTalepleriCokluKaydet(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivTalepleriSil extends AsyncTask<String, Void, String> {

        public MailArsivTalepleriSil(){

        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivTalepleriSil(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    public class MailArsivTalepleriListesiGetir extends AsyncTask<String, Void, String> {

        public MailArsivTalepleriListesiGetir(){

        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {

            String inputString = Ticket.getWholeTicket(getActivity())+"~"+ null +"~"+ clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailArsivTalepleriListesiGetir(), inputString);
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    /**
     * Slides the view down by its own height over 500 ms. setFillAfter keeps it at the end
     * position, but its visibility is not changed.
     */
    public void slideDown(View view){

        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Makes the view visible first, then slides it from one view-height below back to its laid-out
     * position over 500 ms.
     */
    public void slideUp(View view){

        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Runs before onCreateView, so the defaults and restService set here are ready for the first
     * init call.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        searchType = MailAramaTipi.Tumu;
        sortType = MailSiralamaTipi.OnceYeniler;

        // STYLE_NORMAL with the FullDialogThemeKart theme; onStart then stretches the window to
        // full screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);

        // Built once per fragment instance. Every archive method enqueues calls on this object.
        restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
    }


    /**
     * Builds the filter and sort dialog and binds its option rows to fields. initPopup attaches
     * click listeners right after this returns, so the fields must be assigned here first.
     */
    public  void initDialogSiralama(){

        sortDialog = new Dialog(getActivity());
        sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        sortDialog.setContentView(R.layout.mail_siralama_layout);
        WindowBackgroundHelper.apply(0, sortDialog.getWindow());
        sortDialog.getWindow().setGravity(Gravity.CENTER);

        // On open, ticks are shown only when the current values are Tumu or OnceYeniler;
        // tickDegistir sets the right tick after any choice.
        if(MailAramaTipi.Tumu == searchType){
            sortDialog.findViewById(R.id.tumuImage).setVisibility(View.VISIBLE);
        }

        if(MailSiralamaTipi.OnceYeniler == sortType){
            sortDialog.findViewById(R.id.onceYeniImage).setVisibility(View.VISIBLE);
        }

        // Each call creates a new Dialog, so these fields always point at the rows of the most
        // recent one.
        allOption = (LinearLayout) sortDialog.findViewById(R.id.tumu);
        readOption = (LinearLayout) sortDialog.findViewById(R.id.okundu);
        unreadOption = (LinearLayout) sortDialog.findViewById(R.id.okunmadi);
        flaggedOption = (LinearLayout) sortDialog.findViewById(R.id.yildizli);
        unflaggedOption = (LinearLayout) sortDialog.findViewById(R.id.yildizsiz);
        newestFirstOption = (LinearLayout) sortDialog.findViewById(R.id.onceYeni);
        oldestFirstOption = (LinearLayout) sortDialog.findViewById(R.id.onceEski);

    }

    /**
     * Clears the five filter ticks and the two sort ticks, then turns on exactly one of each for
     * the given values, so only the active choice is marked.
     */
    public void tickDegistir(Dialog dialog, MailAramaTipi mailAramaTipi, MailSiralamaTipi mailSiralamaTipi){

        dialog.findViewById(R.id.tumuImage).setVisibility(View.GONE);
        dialog.findViewById(R.id.yildizliImage).setVisibility(View.GONE);
        dialog.findViewById(R.id.yildizsizImage).setVisibility(View.GONE);
        dialog.findViewById(R.id.okunduImage).setVisibility(View.GONE);
        dialog.findViewById(R.id.okunmadiImage).setVisibility(View.GONE);

        // For example, Goruntulenmeyenler with OnceEskiler leaves okunmadiImage and onceEskiImage
        // visible and hides the other five ticks.
        switch (mailAramaTipi){

            case Tumu:
                dialog.findViewById(R.id.tumuImage).setVisibility(View.VISIBLE);
                break;
            case Bayraklilar:
                dialog.findViewById(R.id.yildizliImage).setVisibility(View.VISIBLE);
                break;
            case Bayraksizlar:
                dialog.findViewById(R.id.yildizsizImage).setVisibility(View.VISIBLE);
                break;
            case Goruntulenenler:
                dialog.findViewById(R.id.okunduImage).setVisibility(View.VISIBLE);
                break;
            case Goruntulenmeyenler:
                dialog.findViewById(R.id.okunmadiImage).setVisibility(View.VISIBLE);
                break;
        }

        dialog.findViewById(R.id.onceEskiImage).setVisibility(View.GONE);
        dialog.findViewById(R.id.onceYeniImage).setVisibility(View.GONE);

        switch (mailSiralamaTipi){
            case OnceEskiler:
                dialog.findViewById(R.id.onceEskiImage).setVisibility(View.VISIBLE);
                break;
            case OnceYeniler:
                dialog.findViewById(R.id.onceYeniImage).setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Shows the multi-select popup next to the tapped view and turns the chosen item into a batch
     * action on selectedMails.
     */
    public void initPopupMulti(View view){

        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
        multiSelectMenu = new PopupMenu(ctw, view);
        multiSelectMenu.getMenuInflater().inflate(R.menu.mail_menu_multiselect, multiSelectMenu.getMenu());

        // In the archive path, archiving is replaced by moving to an archive folder, since the
        // mails are already archived.
        if(MailKlasorleriFragment.ArsivKlasorMu){
            multiSelectMenu.getMenu().findItem(R.id.arsivle).setVisible(false);
            multiSelectMenu.getMenu().findItem(R.id.mailArsivKlasoreTasi).setVisible(true);
        }

        multiSelectMenu.show();

        multiSelectMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) { //üç nokta menu

                switch (item.getItemId()) {

                    case R.id.arsivle:

                        // A fresh list for each run, so IDs collected by an earlier archive action
                        // are not sent again.
                        archivedMailIds = new ArrayList<>();
                        // Starts a countdown with one slot per selected mail. Each finished check
                        // decrements it in MailArsivlendiMi. MailArsivle is called once the count
                        // reaches zero. It must be set before any request
                        // is fired, because a fast response could otherwise see a stale count.
                        pendingArchiveCount = selectedMails.size();
                        // Keeps the original selection size, so the already-archived message is
                        // shown only when exactly one mail was selected.
                        archiveSelectionCount = pendingArchiveCount;

                        // One MailArsivlendiMi request per selected mail. Replies can arrive in
                        // any order; each one captures its own mail object.
                        for (clsMailOzetBilgileriDetay mail: selectedMails) {
                            MailArsivlendiMi(mailHesapID,mail,klasorTamAdi,OrtakKlasorTipi);
                        }

                        // Ending the mode replaces selectedMails with a new list. The loop has
                        // already finished, and the pending callbacks hold their own mail
                        // references, so they are not affected.
                        if(actionMode!=null){
                            actionMode.finish();
                        }

                        break;

                    // The move dialog opens only when there is at least one target folder;
                    // otherwise the tap does nothing.
                    case R.id.mailArsivKlasoreTasi:
                        if(tmpMailKlasorBilgileriList!=null && tmpMailKlasorBilgileriList.size()>0){
                            initArsivKlasoreTasiDialog(tmpMailKlasorBilgileriList);
                        }
                        break;

                    // Archive deletion is keyed by each mail's getID(). The non-archive MailSil
                    // receives the mail objects and sends getMailID() instead.
                    case R.id.sil:

                        ArrayList<String> mailIds = new ArrayList<>();

                        for (clsMailOzetBilgileriDetay mail: selectedMails) {
                            mailIds.add(mail.getID());
                        }

                        if(MailKlasorleriFragment.ArsivKlasorMu){
                            MailArsivSil(mailIds);
                        }else{
                            new MailSil(mailHesapID,klasorTamAdi,selectedMails).execute();
                        }

                        actionMode.finish();

                        break;

                    default:
                        return false;

                }
                return true;

            }

        });



    }

    /**
     * Display names for the spinner, in the same order as tmpMailKlasorBilgileriList, so a
     * position in one list identifies the entry in the other.
     */
    public List<String> folderNames;
    /**
     * Spinner position of the target folder. It starts at 0 and is updated by onItemSelected.
     */
    public int selectedFolderIndex = 0;

    /**
     * Bottom-sheet-styled dialog for moving the selected archive mails. The target list is read
     * from the static tmpMailKlasorBilgileriList.
     */
    public void initArsivKlasoreTasiDialog(List<clsMailKlasorBilgileri> terminoloji){

        moveFolderDialog = new Dialog(getActivity(),R.style.AppBottomSheetDialogTheme);
        moveFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = getLayoutInflater().inflate(R.layout.arsiv_klasorune_tasi_dialog,null);

        moveFolderDialog.setContentView(dialogView);

        moveFolderDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = moveFolderDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        moveFolderDialog.getWindow().setAttributes(lp);

        ImageView back = moveFolderDialog.findViewById(R.id.back);

        Spinner spinner = moveFolderDialog.findViewById(R.id.spinner);

        Button continueButton = moveFolderDialog.findViewById(R.id.continueButton);

        Button cancelButton = moveFolderDialog.findViewById(R.id.cancel);

        // Cancel and back both close the dialog and end multi-select, so the selection is dropped
        // without any request.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveFolderDialog.dismiss();

                if(actionMode!=null){
                    actionMode.finish();
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveFolderDialog.dismiss();
                if(actionMode!=null){
                    actionMode.finish();
                }
            }
        });

        folderNames = new ArrayList<>();

        if(MailFragment.tmpMailKlasorBilgileriList!=null &&  MailFragment.tmpMailKlasorBilgileriList.size()>0){

            for (clsMailKlasorBilgileri clsMailKlasor:MailFragment.tmpMailKlasorBilgileriList) {
                // Each folder name goes through MailKlasorleriAdapter.KlasorAdiGetir for display,
                // while the full folder name used in the request is taken from the same index
                // later.
                folderNames.add(MailKlasorleriAdapter.KlasorAdiGetir(getActivity(),clsMailKlasor.getKlasorAdi()));
            }

        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, folderNames);

        // attaching data adapter to spinner
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only the position is stored; the folder is looked up when the user continues.
                final int newSelectedFolder = parent.getSelectedItemPosition();

                selectedFolderIndex = newSelectedFolder;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> mailIdList = new ArrayList<String>();

                for (clsMailOzetBilgileriDetay clsMailOzetBilgileri:selectedMails) {
                    mailIdList.add(clsMailOzetBilgileri.getMailID());
                }

                // The stored index selects the target's full name. For example, position 2 moves
                // the mails to the third entry of tmpMailKlasorBilgileriList, with the current
                // folder as the source.
                MailArsivKlasoreTasi(klasorTamAdi,tmpMailKlasorBilgileriList.get(selectedFolderIndex).getKlasorTamAdi(),mailIdList,mailHesapID,OrtakKlasorTipi);
                moveFolderDialog.dismiss();

            }
        });

        moveFolderDialog.show();
    }

    /**
     * Moves archive mails from one folder to another through Retrofit. On success, the whole
     * dialog is closed so the caller can refresh.
     */
    public void MailArsivKlasoreTasi(String klasorTamAdi, String hedefTamAdi, List<String> mailIdList, String accountId, int OrtakKlasorTipi){

        Gson gson = new Gson();
        paramMailArsivKlasoreTasi param = new paramMailArsivKlasoreTasi();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setHedefMailKlasorTamAdi(hedefTamAdi);
        param.setKaynakMailKlasorTamAdi(klasorTamAdi);
        param.setMailIDList(mailIdList);
        param.setMailHesapID(accountId);
        param.setDil(clsEnumsDiller.TR);

        // The value 100 is sent as the constant at ordinal 8; any other value is used directly as
        // the ordinal. For example, 3 sends values()[3].
        if(OrtakKlasorTipi == 100){
            param.setMailOrtakKlasorTipi(clsMailEnum.values()[8]);
        }else{
            param.setMailOrtakKlasorTipi(clsMailEnum.values()[OrtakKlasorTipi]);
        }

        Call<clsSonucBool> call = restService.getMailArsivKlasoreTasi(param);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                if(response.body()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(actionMode!=null){
                                actionMode.finish();
                            }

                            // On success, the lists are dropped, mailFolderListener.onFinish(true)
                            // is called and the dialog closes. A false result only ends
                            // multi-select and leaves the screen as it is.
                            if(response.body().getSonuc()){

                                mailList = null;
                                selectedMails = null;
                                mailFolderListener.onFinish(true);
                                getDialog().dismiss();
                            }


                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                if(actionMode!=null){
                    actionMode.finish();
                }
                Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.not_success));
            }
        });

    }
    
    /**
     * Marks archive mails as seen or unseen through Retrofit while showing the shared progress
     * indicator.
     */
    public void MailArsivGorulduBilgisiDuzenle(String accountId, boolean seen, List<String> mailIdList, String folderTamAdi){

        // The progress dialog is created lazily and shown only if not already visible, so
        // overlapping archive calls share one indicator. The same pattern repeats in the other
        // archive methods.
        if(progressDialog==null){
            progressDialog = new CircularProgress(getActivity());
        }

        if(progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.ShowCircularProgress();
        }


        paramMailArsivGorulduBilgisiDuzenle param = new paramMailArsivGorulduBilgisiDuzenle();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setMailHesapID(accountId);
        param.setMailIDList(mailIdList);
        param.setMailKlasorTamAdi(folderTamAdi);
        param.setGoruldu(seen);
        param.setDil(clsEnumsDiller.TR);

        Call<clsSonucBool> call = restService.getMailArsivGorulduBilgisiDuzenle(param);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {

                // The indicator is dismissed on any response; the result body is read but not
                // acted on.
                progressDialog.DismissCircularProgress();

                response.body();

            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {

                Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.not_success));
            }
        });

    }
    
    /**
     * Deletes archive entries by the IDs collected in initPopupMulti. On success, the archive list
     * is reloaded.
     */
    public void MailArsivSil(List<String> mailArsivIdList){

        Gson gson = new Gson();
        paramMailArsivSil param = new paramMailArsivSil();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setMailArsivId(mailArsivIdList);
        param.setDil(clsEnumsDiller.TR);

        Call<clsSonucBool> call = restService.getMailArsivSil(param);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {

                if(response.body()!=null){

                    if(response.body().getSonuc()){

                        // The success message is shown first, then the reload is posted to the UI
                        // thread. It uses the static aramaMetni and the current filter and sort.
                        Functions.retrofitOnSuccess(getActivity(),progressDialog,sneaker,getString(R.string.mail_removed));

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArsivGetirMailOzetBilgileri(mailHesapID,klasorTamAdi,aramaMetni,100, searchType, sortType);
                            }
                        });

                    }else{
                        Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.mail_remove_error));
                    }

                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {

                Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.mail_remove_error));
            }
        });

    }

    /**
     * Sets the flag on archive mails through Retrofit, then reloads the archive folder on success.
     */
    public void MailArsivYildizliDurumuDuzenle(final String accountId, final String folderFullName, List<clsMailOzetBilgileriDetay> mailByIdList, Boolean bayrakli){

        if(progressDialog==null){
            progressDialog = new CircularProgress(getActivity());
        }

        if(progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.ShowCircularProgress();
        }

        Gson gson = new Gson();
        paramMailArsivYildizliDurumuDuzenle param = new paramMailArsivYildizliDurumuDuzenle();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setMailHesapID(accountId);
        List<String> mailIdList = new ArrayList<>();

        // Only getMailID() is sent, so the request carries IDs rather than whole summaries.
        for (int i=0;i<mailByIdList.size();i++){
            mailIdList.add(mailByIdList.get(i).getMailID());
        }

        param.setMailIDList(mailIdList);
        param.setMailKlasorTamAdi(folderFullName);
        param.setBayrakli(bayrakli);
        param.setDil(clsEnumsDiller.TR);

        Call<clsSonucBool> call = restService.getMailArsivYildizliDurumuDuzenle(param);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                progressDialog.DismissCircularProgress();
                if(response.body()!=null){

                    if(response.body().getSonuc()){

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reload uses an empty search string, matching the non-archive
                                // flag task.
                                ArsivGetirMailOzetBilgileri(accountId,folderFullName,"",100, searchType, sortType);
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {

                Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.not_success));
            }
        });

    }

    /**
     * Asks the server whether one mail is already archived and, if not, adds its ID to
     * archivedMailIds. Every reply or failure ends with archiveCheckDone, which fires the real
     * archive call once all checks are in.
     */
    public void MailArsivlendiMi(final String accountId, final clsMailOzetBilgileriDetay mail, String folderFullName, final int OrtakKlasorTipi){

        if(progressDialog==null){
            progressDialog = new CircularProgress(getActivity());
        }

        if(progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.ShowCircularProgress();
        }

        Gson gson = new Gson();
        paramMailArsivlendiMi param = new paramMailArsivlendiMi();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setMailHesapID(accountId);
        param.setMailID(mail.getMailID());

        if(OrtakKlasorTipi == 100){
            param.setMailOrtakKlasorTipi(clsMailEnum.values()[8]);
        }else{
            param.setMailOrtakKlasorTipi(clsMailEnum.values()[OrtakKlasorTipi]);
        }

        param.setMailKlasorTamAdi(folderFullName);
        // Archiving never asks for the mail to be removed from the mail server; MailArsivle sends
        // the same false.
        param.setMailSunucusundanSilinsinMi(false);
        param.setDil(clsEnumsDiller.TR);
        Call<clsSonucBool> call = restService.getMailArsivlendiMi(param);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Each reply dismisses the shared indicator, so with several selected
                        // mails it may close before the last check returns.
                        if(progressDialog!=null && progressDialog.isShowing()){
                            progressDialog.DismissCircularProgress();
                        }

                        if(response.body()!=null){

                            // A true result is reported with the mail_already_archived message,
                            // and only when archiveSelectionCount is 1. With several selected, an
                            // already-archived mail is skipped silently and not added.
                            if(response.body().getSonuc()){
                                if(archiveSelectionCount==1){
                                    Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.mail_already_archived));
                                }
                            }else{
                                // The ID is added only if it is not already present, so a mail
                                // cannot be sent twice in one archive request.
                                if(archivedMailIds!= null && archivedMailIds.size()>0){
                                    if(!archivedMailIds.contains(mail.getMailID())){
                                        archivedMailIds.add(mail.getMailID());
                                    }
                                }else{
                                    archivedMailIds.add(mail.getMailID());
                                }

                            }
                        }

                        // archive once every selected mail has been checked
                        archiveCheckDone(OrtakKlasorTipi);

                    }
                });

            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {

                Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.not_success));
                // A failed check still counts down on the UI thread, so a single network error
                // cannot leave the countdown stuck above zero.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        archiveCheckDone(OrtakKlasorTipi);
                    }
                });
            }
        });

    }

    /**
     * Selection size captured when archiving starts; it is read by MailArsivlendiMi.
     */
    private int archiveSelectionCount = 0;

    /**
     * Counts one finished check and archives when none remain. For example, with 3 selected mails
     * of which 1 is already archived, the count goes 3, 2, 1, 0 and MailArsivle runs once with 2
     * IDs. If every mail was already archived, the list is empty and nothing is sent.
     */
    private void archiveCheckDone(int OrtakKlasorTipi){
        pendingArchiveCount--;
        if(pendingArchiveCount == 0 && archivedMailIds.size()>0){
            MailArsivle(archivedMailIds,OrtakKlasorTipi);
        }
    }

    /**
     * IDs found not yet archived during the current archive action; reset at the start of each
     * action.
     */
    public List<String> archivedMailIds;
    /**
     * Archives the collected mail IDs through Retrofit and reports the result with the sneaker.
     */
    public void MailArsivle(List<String> mailIdList, int OrtakKlasorTipi){

        if(progressDialog==null){
            progressDialog = new CircularProgress(getActivity());
        }

        if(progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.ShowCircularProgress();
        }

        Gson gson = new Gson();
        paramMailArsivle param = new paramMailArsivle();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        // Account and source folder come from the static fields rather than parameters, so they
        // must still describe the open folder when the countdown finishes.
        param.setMailHesapID(mailHesapID);
        param.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));

        if(OrtakKlasorTipi == 100){
            param.setMailOrtakKlasorTipi(clsMailEnum.values()[8]);
        }else{
            param.setMailOrtakKlasorTipi(clsMailEnum.values()[OrtakKlasorTipi]);
        }

        param.setMailIDList(mailIdList);
        param.setKlasorTamAdi(klasorTamAdi);
        param.setMailSunucusundanSilinsinMi(false);
        param.setDil(clsEnumsDiller.TR);
        Call<clsSonucBool> call = restService.getMailArsivle(param);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {

                if(response.body()!=null){
                    // A response whose result is true shows the success message.
                    if(response.body().getSonuc()){
                        Functions.retrofitOnSuccess(getActivity(),progressDialog,sneaker,getString(R.string.mail_archived_succes));
                    }else{
                        Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.mail_archived_not_succes));
                    }
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {

                Functions.retrofitOnFailure(getActivity(),progressDialog,sneaker,getString(R.string.mail_archived_not_succes));
            }
        });

    }
        
    /**
     * Builds a popup menu with a single sort item. Choosing it opens the sort dialog and wires
     * each option to reload the list.
     */
    public void initPopup(View view){

        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(),R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenu().add(getString(R.string.sort));
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The item is matched by its title text, since it was added without an ID.
                if(item.getTitle().equals(getString(R.string.sort))){

                    // Must run before the listeners below, because it assigns the option fields
                    // they are attached to.
                    initDialogSiralama();

                    // Every option updates searchType or sortType and reloads through init. It
                    // then moves the tick on the dialog and closes it. For example, tapping unread
                    // while sorted oldest-first reloads with Goruntulenmeyenler and OnceEskiler.
                    allOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchType = MailAramaTipi.Tumu;
                            init(rootView,100, searchType, sortType);
                            tickDegistir(sortDialog, searchType, sortType);
                            sortDialog.dismiss();

                        }
                    });
                    readOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchType = MailAramaTipi.Goruntulenenler;
                            init(rootView,100, searchType, sortType);
                            tickDegistir(sortDialog, searchType, sortType);
                            sortDialog.dismiss();

                        }
                    });
                    unreadOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchType = MailAramaTipi.Goruntulenmeyenler;
                            init(rootView,100, searchType, sortType);
                            tickDegistir(sortDialog, searchType, sortType);
                            sortDialog.dismiss();

                        }
                    });
                    flaggedOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchType = MailAramaTipi.Bayraklilar;
                            init(rootView,100, searchType, sortType);
                            tickDegistir(sortDialog, searchType, sortType);
                            sortDialog.dismiss();

                        }
                    });
                    unflaggedOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchType = MailAramaTipi.Bayraksizlar;
                            init(rootView,100, searchType, sortType);
                            tickDegistir(sortDialog, searchType, sortType);
                            sortDialog.dismiss();

                        }
                    });
                    newestFirstOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sortType = MailSiralamaTipi.OnceYeniler;
                            init(rootView,100, searchType, sortType);
                            tickDegistir(sortDialog, searchType, sortType);
                            sortDialog.dismiss();

                        }
                    });
                    oldestFirstOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sortType = MailSiralamaTipi.OnceEskiler;
                            init(rootView,100, searchType, sortType);
                            tickDegistir(sortDialog, searchType, sortType);
                            sortDialog.dismiss();

                        }
                    });


                    // The dialog window wraps its content in both directions rather than filling
                    // the screen.
                    WindowManager.LayoutParams lp = sortDialog.getWindow().getAttributes();
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    sortDialog.getWindow().setAttributes(lp);

                    sortDialog.show();

                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Inflates the layout, binds views and listeners, and starts the first load. The views are
     * assigned before init because the load callbacks write to recyclerView and loadingBar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // Created first, because the AsyncTask loader shows it in onPreExecute as soon as init
        // runs.
        progressDialog = new CircularProgress(getActivity());

        rootView = inflater.inflate(R.layout.divvy_mail_layout, container, false);

        sneaker = new Sneaker(getActivity(),rootView);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fabButton);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.waiting);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Add clsMailKullanicisiList to static field before showing fullscreendialog
                DialogFragment dialogFragment = new NewMailFragment();

                // NewMailFragment reads its account data from static fields, so they are set
                // before show(). The list is only overwritten when one is present.
                if(clsMailKullanicisiList!=null){
                    NewMailFragment.mailKullanicisiList = clsMailKullanicisiList;
                }

                NewMailFragment.clsMailKullanicisi = clsMailKullanicisi;

                dialogFragment.show(getActivity().getSupportFragmentManager(),"");
            }
        });
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        folderNameView = (TextView) rootView.findViewById(R.id.mail_folder_name);
        activeMailView = (TextView) rootView.findViewById(R.id.active_mail);
        detailButton = (ImageView) rootView.findViewById(R.id.detail);
        mailCountView = (TextView) rootView.findViewById(R.id.mail_sayisi);
        searchHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.header_search);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header);
        searchView = (SearchView) rootView.findViewById(R.id.search);
        closeActionModeButton = (ImageView) rootView.findViewById(R.id.closeActionMode);
        selectedCountView = (TextView) rootView.findViewById(R.id.selected_count);
        multiSelectButton = (ImageView) rootView.findViewById(R.id.multiSelectMenu);
        toolbarSearchView = (SearchView) rootView.findViewById(R.id.search_toolbar);
        backSearchButton = (ImageView) rootView.findViewById(R.id.back_search);
        backButton = (ImageView) rootView.findViewById(R.id.back);

        // Shows the value held in okunmamisMailSayisi at the moment the view is created.
        mailCountView.setText(okunmamisMailSayisi);

        closeActionModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending the mode triggers onDestroyActionMode, which restores the header and
                // clears the selection.
                actionMode.finish();
            }
        });

        multiSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupMulti(v);
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopup(v);
            }
        });

        backSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear focus from searchview on back button clicked
                toolbarSearchView.clearFocus();

                searchHeaderLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
            }
        });

        // Reads the static account, so clsMailKullanicisi has to be assigned before the dialog is
        // shown.
        activeMailView.setText(MailFragment.clsMailKullanicisi.getMailAdresi());
        folderNameView.setText(klasorAdi);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the lists and tells the folder screen that nothing was moved (false)
                // before closing.
                mailList = null;
                selectedMails = null;

                mailFolderListener.onFinish(false);
                getDialog().dismiss();
            }
        });

        toolbarSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Empty queries are ignored. A non-empty query goes straight into the request for
                // the current folder without updating the static aramaMetni.
                if (toolbarSearchView.getQuery().length()> 0) {

                    try {

                            if(!MailKlasorleriFragment.ArsivKlasorMu){
                                new GetirMailOzetBilgileri(mailHesapID,klasorTamAdi,toolbarSearchView.getQuery().toString(),rootView,100, searchType, sortType).execute();
                            }else{
                                ArsivGetirMailOzetBilgileri(mailHesapID,klasorTamAdi,toolbarSearchView.getQuery().toString(),100, searchType, sortType);
                            }

                    }catch (Exception e){
                        // Any exception while starting the search is only logged under the
                        // mailArama tag.
                        Log.i("mailArama",e.toString());
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });



        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                if (searchView.getQuery().length()> 0) {

                    try {

                            if(!MailKlasorleriFragment.ArsivKlasorMu){
                                new GetirMailOzetBilgileri(mailHesapID,klasorTamAdi,searchView.getQuery().toString(),rootView,100, searchType, sortType).execute();
                            }else{
                                ArsivGetirMailOzetBilgileri(mailHesapID,klasorTamAdi,searchView.getQuery().toString(),100, searchType, sortType);
                            }

                    }catch (Exception e){
                        Log.i("mailArama",e.toString());
                    }

                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                return false;
            }
        });

        // When the embedded search box gains focus, the normal header is swapped for the search
        // header and focus moves to the toolbar search view, where the query is typed.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    headerLayout.setVisibility(View.GONE);
                    searchView.setVisibility(View.GONE);
                    searchHeaderLayout.setVisibility(View.VISIBLE);
                    toolbarSearchView.requestFocus();
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                headerLayout.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                searchHeaderLayout.setVisibility(View.VISIBLE);
                toolbarSearchView.requestFocus();

                if(toolbarSearchView.requestFocus()){
                    // When the toolbar search view accepts focus, the window is asked to show the
                    // soft keyboard.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }

            }
        });
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new
                DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

        // A pull-to-refresh always reloads with Tumu and OnceYeniler, while searchType and
        // sortType keep their values for later reloads.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                init(rootView, 100, MailAramaTipi.Tumu, MailSiralamaTipi.OnceYeniler);
                // The swipe spinner stops at once; progress during the reload is shown by the
                // load's own indicator.
                swipeRefresh.setRefreshing(false);

            }
        });

        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // The back key, on release, clears the lists and closes the dialog without calling
                // mailFolderListener, unlike the back button.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    mailList = null;
                    selectedMails = null;
                    getDialog().dismiss();
                }
                // Returning false lets the key event continue to other handlers.
                return false;
            }
        } );

        // The first load starts only after every view and listener above is in place.
        init(rootView,100, searchType, sortType);

        return rootView;
    }

    /**
     * Adds or removes the row at position from selectedMails while an action mode exists;
     * otherwise it does nothing.
     */
    public final void toggleSelection(int position) {


        if (actionMode != null) {

            mailAdapter.isMultiSelect = true;
            List<clsMailOzetBilgileriDetay> sourceMailList = mailList;
            // Membership is tested with contains, so it relies on the mail objects' equals. The
            // same instance taken from mailList is always found.
            if (selectedMails.contains(sourceMailList.get(position))) {
                selectedMails.remove(sourceMailList.get(position));
            }else {
                selectedMails.add(sourceMailList.get(position));
            }

            if (selectedMails.size() > 0) {
                // For example, selecting a third row sets the label to the count 3.
                selectedCountView.setText("Seçili öğe sayısı :  "+ selectedMails.size());
            } else {

                // Removing the last selected row ends the mode, which resets the selection through
                // onDestroyActionMode.
                if(actionMode!=null){
                    actionMode.finish();
                }

            }

            // The rows are redrawn with the possibly replaced selection list, so highlights match
            // selectedMails.
            mailAdapter.refreshAdapter(sourceMailList,selectedMails);

        }
    }

    /**
     * In multi-select, a tap toggles the row. Otherwise it marks the mail as seen and opens the
     * detail dialog for it.
     */
    @Override
    public void onItemClick(int position) {

        if (multiSelectMode) {
            toggleSelection(position);
        }else{

            List<String> mailIds = new ArrayList<>();

            mailIds.add(mailList.get(position).getMailID());

            // Marking as seen follows the same path split as loading: the AsyncTask in the normal
            // path and Retrofit in the archive path.
            if(!MailKlasorleriFragment.ArsivKlasorMu){
                new GorulduBilgisiDuzenle(true,mailIds, mailHesapID, klasorTamAdi).execute();
            }else{
                MailArsivGorulduBilgisiDuzenle(mailHesapID, true, mailIds, klasorTamAdi);
            }
            // The detail dialog reads the summary from a static field, so it is set before
            // setParameter and show.
            MailDetailDialogFragment.clsMailOzetBilgileriDetay = mailList.get(position);

            // mailListener is passed on so the detail dialog can trigger a reload with the current
            // filter and sort when it finishes.
            MailDetailDialogFragment.getInstance().setParameter(mailHesapID,klasorTamAdi,mailList.get(position).getMailID(),mailListener,clsMailKullanicisi,mailList.get(position).getBayrakli());

            MailDetailDialogFragment.getInstance().show(getActivity().getSupportFragmentManager(),"");

        }

    }

    /**
     * The first long press starts multi-select with an empty selection; any long press then
     * toggles the pressed row.
     */
    @Override
    public void onItemLongClick(int position) {

        if (!multiSelectMode) {
            selectedMails = new ArrayList<clsMailOzetBilgileriDetay>();
            multiSelectMode = true;
            if (actionMode == null) {
                // Starting the mode calls onCreateActionMode, which hides the compose button and
                // shows the selection header.
                actionMode = getActivity().startActionMode(actionModeCallback);
            }
        }

        // Runs after the mode is started, because toggleSelection does nothing while actionMode is
        // null.
        toggleSelection(position);

    }

    /**
     * Shows the multi-select header in place of the normal one; removeActionMode reverses it.
     */
    public void initActionMode(){

        rootView.findViewById(R.id.headerMultiSelect).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.header).setVisibility(View.GONE);

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Stretches the dialog window to full screen each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is added as a plain fragment rather than shown as
        // a dialog, so the resize is skipped then.
        if (getDialog() == null)
            return;

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

}
