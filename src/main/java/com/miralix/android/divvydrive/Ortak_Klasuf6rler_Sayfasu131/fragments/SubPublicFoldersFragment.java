/*
 * Shows one shared folder as a list of letter sub-headers, subfolders and files, and lets the user
 * walk into subfolders and open or download files. Opening the view pushes the root folder id onto
 * a static stack and runs GetSubFolders, which fetches the children on a background thread, adds
 * headers with addSubHeaders and installs a fresh adapter. Tapping a folder pushes its id and
 * reloads, and callPrevSharedSubItemList pops to go back. Tapping a file either opens a local copy
 * or runs DownloadFileService, which streams it to disk while UpdateProgress drives the dialog
 * built by setProgressDialog. Fields such as items, downloadedFile, connection and cancelled are
 * written both from background threads and from the UI thread.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters.SubPublicFoldersListAdapter;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.DasListItem;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import collation.CollatorFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubPublicFoldersFragment extends ListFragment {

    public String userToken;
    public long userId;
    public PublicFolder rootFolder;
    /**
     * Ids from the root folder down to the folder on screen, with the top being the current
     * folder. It is static, so every instance shares it: the constructor clears it, refresh reads
     * its top, and back navigation pops it.
     */
    public static Stack<Long> folder_ids_stack = new Stack<Long>();
    public CircularProgress circularProgress;
    public List<DasListItem> items;
    public String serverHost;
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView progressPercentView;
    public TextView cancelButton;
    public TextView messageView;
    /**
     * Set by the cancel button and checked before each chunk is written in the download loop;
     * DownloadFileService.onPreExecute resets it for each new download.
     */
    public boolean cancelled;
    public Handler handler;
    public File downloadedFile;
    /**
     * The open download connection, kept in a field so the cancel button on the UI thread can
     * disconnect it while the background read is running.
     */
    public HttpURLConnection connection;
    /**
     * Last reported percent, truncated to int; the runnable posted by UpdateProgress reads it when
     * it runs, not when it is posted.
     */
    public int progressValue = 1;
    /**
     * True while a swipe refresh is in progress, so GetSubFolders.onPreExecute skips the circular
     * spinner.
     */
    public boolean refreshing;
    public DownloadFileService downloadTask;
    /**
     * Set by the main constructor and cleared when back navigation pops the last id off the stack.
     */
    public static SubPublicFoldersFragment instance;

    public SubPublicFoldersFragment(String userToken, long userId, PublicFolder rootFolder,
                                    String serverHost) {

        this.userToken = userToken;
        this.userId = userId;
        this.rootFolder = rootFolder;
        this.serverHost = serverHost;
        this.items = new ArrayList<DasListItem>();
        instance = this;
        handler = new Handler();
        // Starts a new page with an empty path; the root id is pushed later in onViewCreated, not
        // here.
        folder_ids_stack.clear();
    }

    /**
     * Used by the system when it re-creates the page, e.g. after a rotation. Such a page has no
     * folder, so onCreateView goes back to the page before it.
     */
    public SubPublicFoldersFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Returning a null view means onViewCreated is not called, so rootFolder.getId() there is
        // never reached for a re-created page.
        if (rootFolder == null) {
            getFragmentManager().popBackStack();
            return null;
        }

        View rootView = inflater.inflate(R.layout.shared_folders_layout, container, false);

        // Lookup the swipe container view
        final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        // Setup refresh listener which triggers new data loading

        int colorHalka = Color.parseColor("#C74E4E");
        swipeContainer.setColorSchemeColors(colorHalka);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is disabled and a non-selectable header is shown for the 2000 ms delay;
                // after the delay the current folder is reloaded and the list is restored.
                getListView().setEnabled(false);
                refreshing = true;
                final ViewGroup header = (ViewGroup)inflater.inflate(R.layout.header_listview_layout,
                        getListView(),false);

                getListView().addHeaderView(header,null,false);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The top of the stack is the folder on screen, so refresh reloads that
                        // folder; lastElement throws if the stack is empty.
                        long select = folder_ids_stack.lastElement();
                        new GetSubFolders(select).execute();

                        getListView().removeHeaderView(header);
                        swipeContainer.setRefreshing(false);
                        // This reset is harmless for the task just started, because execute() runs
                        // onPreExecute synchronously and it has already seen refreshing as true
                        // and skipped the spinner.
                        refreshing = false;
                        getListView().setEnabled(true);
                    }
                }, 2000);

            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The dialog and its cancel listener must exist before any download, because
        // DownloadFileService.onPreExecute shows it and UpdateProgress writes to its views.
        setProgressDialog();
        circularProgress = new CircularProgress(getContext());

        // The root id becomes the bottom of the stack, so popping it is what tells
        // callPrevSharedSubItemList that the user has left the root.
        folder_ids_stack.push(rootFolder.getId());
        new GetSubFolders(rootFolder.getId()).execute();

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        DasListItem item = items.get(position);

        // Sub-header rows do nothing. For a file, a copy named "<DosyaId>-<DosyaAdi>" in the
        // download folder is opened directly; otherwise the file is downloaded.
        if (!(item.isSubHeaderItem()) && item.isFileItem()) {
            File fileTemp = null;
            boolean exists = false;
            try {
                // fileInFolder throws when the name would not land directly in the download
                // folder. The exception is swallowed here and exists stays false, so the item goes
                // to the download path, where getCurrentFile applies the same check.
                fileTemp = fileInFolder(new File(CommonFeaturesController.GetDownloadPath()), item.getDosyaId()+"-"+item.getDosyaAdi());
                exists = fileTemp.exists();
            } catch (Exception e) {}
            if(exists) {
                //string yoluna gore dosya olusturuyoruz.
                downloadedFile = fileTemp;
                OpenFileContent();

            }else{
                downloadTask = new DownloadFileService(serverHost, item);
                downloadTask.execute();
            }
        } else if (!(item.isSubHeaderItem()) && item.isFolderItem()) {

            // The id is pushed before loading, so the stack top always matches the folder being
            // shown.
            folder_ids_stack.push(item.getKlasorID());
            new GetSubFolders(item.getKlasorID()).execute();
        }
    }

    /**
     * Runs the current file through setFilePermissionFromFile and deletes whatever that returns,
     * if it is not null; the cancel button uses it to remove a partial download.
     */
    public void DeleteDownloadFile(){

        downloadedFile = CommonFeaturesController.setFilePermissionFromFile(downloadedFile);
        if(downloadedFile!=null){

            downloadedFile.delete();
        }
    }
    /**
     * Does nothing when no file is set, and swallows ActivityNotFoundException, so a file type
     * with no viewer is silently left unopened.
     */
    public void OpenFileContent(){
        try {
            if(downloadedFile!=null){

                Functions.getInstance(getActivity()).openFile(downloadedFile);
            }
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Truncates the value, so 37.9 becomes 37. A new thread posts the UI update to the handler
     * created in the constructor and then sleeps 5 s; the sleep only delays the end of that
     * thread, not the update.
     */
    public void UpdateProgress(double val){

        progressValue = (int) val;

        final Thread thrd = new Thread(new Runnable() {
            @Override
            public void run() {


                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 100 the cancel button is dimmed and disabled and a processing message
                        // is shown. Below 100 the button and loading message are restored only if
                        // the button was disabled, as when UpdateProgress(0) starts a new download
                        // after a finished one.
                        if(progressValue == 100){
                            messageView.setText(getString(R.string.file_processing_alert));
                            cancelButton.setAlpha(.2f);
                            cancelButton.setEnabled(false);
                        }else{
                            if(!cancelButton.isEnabled()){
                                messageView.setText(getString(R.string.file_loading_alert));
                                cancelButton.setAlpha(1f);
                                cancelButton.setEnabled(true);
                            }
                        }

                        progressBar.setProgress(progressValue);
                        progressPercentView.setText((progressValue)+"%");
                    }
                });

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {}
            }
        });
        thrd.start();
    }

    /**
     * The dialog is not cancelable, so it closes only through the cancel text or when
     * DownloadFileService.onPostExecute hides it.
     */
    public void setProgressDialog(){

        progressDialog = new Dialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.upload_progress_layout);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        progressBar = (ProgressBar) progressDialog.findViewById(R.id.upload_progress_id);
        progressPercentView = (TextView) progressDialog.findViewById(R.id.progress_tv);
        cancelButton = (TextView) progressDialog.findViewById(R.id.cancel_upload_tv);
        messageView = (TextView) progressDialog.findViewById(R.id.upload_message_id);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disconnecting unblocks the background read. The task is then cancelled, the
                // partial file removed and the flag set for the loop to see.
                if(connection!=null)
                    connection.disconnect();

                downloadTask.cancel(true);
                DeleteDownloadFile();
                cancelled = true;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Collects the first character of each name, upper-cased with Locale.ROOT, and adds one header
     * item per distinct letter. It then sorts everything with a Turkish collator, so each header
     * lands just before the names it starts. For example "beta" and "Alfa" become "A", "Alfa",
     * "B", "beta". An empty name makes charAt(0) throw.
     */
    public void addSubHeaders(List<DasListItem> listItems) {
        HashSet<String> set = new HashSet<String>();

        for (int i = 0; i < listItems.size(); i++) {

            set.add(String.valueOf(listItems.get(i).getItemName().charAt(0)).toUpperCase(Locale.ROOT));
        }

        Iterator<String> it = set.iterator();

        while (it.hasNext()) {

            DasListItem item = new DasListItem();
            item.setItemName(String.valueOf(it.next()));
            item.setSubHeaderItem(true);
            listItems.add(0, item);
        }

        if(listItems.size()>0){

            // Headers are inserted at index 0 in set order, which does not matter because this
            // sort decides the final order.
            Collections.sort(listItems, new Comparator<DasListItem>() {
                @Override
                public int compare(DasListItem first, DasListItem second) {

                    return CollatorFactory.getCollator("tr", "TR", "WIN").compare(first.getItemName(), second.getItemName());
                }
            });
        }
    }

    /**
     * Parses the "DosyaListesi" array into file items whose display name is DosyaAdi. Any
     * JSONException ends parsing and returns only the items completed so far; if the third element
     * lacks "Versiyon", only the first two are returned.
     */
    public List<DasListItem> getFileList(String jsonString) {
        List<DasListItem> itemList = new ArrayList<DasListItem>();
        try {
            JSONObject o = new JSONObject(jsonString);
            JSONArray a = o.getJSONArray("DosyaListesi");
            for (int i = 0; i < a.length(); i++) {
                JSONObject element = a.getJSONObject(i);
                DasListItem item = new DasListItem();
                item.setBoyut(element.getString("Boyut"));
                item.setDosyaAdi(element.getString("DosyaAdi"));
                item.setDosyaHash(element.getString("DosyaHash"));
                item.setDosyaTuru(element.getString("DosyaTuru"));
                item.setGercekBoyut(element.getLong("GercekBoyut"));
                item.setDosyaId(element.getString("ID"));
                item.setKlasorRef(element.getLong("KlasorRef"));
                item.setServerAdi(element.getString("ServerAdi"));
                item.setTarih(element.getString("Tarih"));
                item.setThumbnailBuyukYolu(element.getString("ThumbnailBuyukYolu"));
                item.setThumbnailYolu(element.getString("ThumbnailYolu"));
                item.setVersiyon(element.getInt("Versiyon"));
                item.setFileItem(true);
                item.setFolderItem(false);
                item.setItemName(element.getString("DosyaAdi"));
                item.setSubHeaderItem(false);

                itemList.add(item);
            }
        } catch (JSONException e) {

        }
        return itemList;
    }

    /**
     * Parses the "KlasorSema" array into folder items whose display name is KlasorAdi. A
     * JSONException returns only the elements fully read before it, just as getFileList does.
     */
    public List<DasListItem> getFolderList(String jsonString) {
        List<DasListItem> itemList = new ArrayList<DasListItem>();
        try {
            JSONObject o = new JSONObject(jsonString);
            JSONArray a = o.getJSONArray("KlasorSema");
            for (int i = 0; i < a.length(); i++) {
                JSONObject element = a.getJSONObject(i);
                DasListItem item = new DasListItem();
                item.setKlasorID(element.getLong("ID"));
                item.setIslemZamani(element.getString("IslemZamani"));
                item.setKlasorAdi(element.getString("KlasorAdi"));
                item.setOlusturmaTarihi(element.getString("OlusturmaTarihi"));
                item.setUstID(element.getLong("UstID"));
                item.setUstKlasorAdi(element.getString("UstKlasorAdi"));
                item.setFileItem(false);
                item.setFolderItem(true);
                item.setItemName(element.getString("KlasorAdi"));
                item.setSubHeaderItem(false);
                itemList.add(item);
            }
        } catch (JSONException e) {

        }
        return itemList;
    }

    /**
     * Pops the current folder and reloads the new top. For example, [root, 5, 9] becomes [root, 5]
     * and loads 5, while [root] becomes empty and clears instance. Calling it with an empty stack
     * throws EmptyStackException.
     */
    public void callPrevSharedSubItemList(){

        folder_ids_stack.pop();

        if(folder_ids_stack.size()>0){
           long folderID = folder_ids_stack.lastElement();
            new GetSubFolders(folderID).execute();
        }else{
            instance = null;

        }
    }

    /**
     * Creates the download folder when it is not a directory and isAuthorized() holds, then
     * resolves "<DosyaId>-<DosyaAdi>" inside it. fileInFolder throws for names that would end up
     * elsewhere.
     */
    public File getCurrentFile(DasListItem itemTemp) {

        File file = new File(CommonFeaturesController.GetDownloadPath());

        file = CommonFeaturesController.setFilePermissionFromFile(file);

        try {
            if (!file.isDirectory() && CommonFeaturesController.isAuthorized()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }

        File fileTemp = fileInFolder(file, itemTemp.getDosyaId()+"-"+itemTemp.getDosyaAdi());

        fileTemp = CommonFeaturesController.setFilePermissionFromFile(fileTemp);

        return fileTemp;
    }

    /**
     * Accepts a name only if the canonical parent of the result equals the canonical folder.
     * "12-report.pdf" passes, while "12-a/b" resolves under "12-a" and throws. An IOException
     * while resolving also ends in the throw.
     */
    private static File fileInFolder(File dir, String name) {
        File child = new File(dir, name);
        try {
            File parent = child.getCanonicalFile().getParentFile();
            if (parent != null && parent.equals(dir.getCanonicalFile())) {
                return child;
            }
        } catch (IOException e) {
        }
        throw new IllegalArgumentException("Invalid file name: " + name);
    }

    /**
     * Loads the folders, and when permitted the files, of one folder into the shared items list,
     * then shows them.
     */
    public class GetSubFolders extends AsyncTask<String, Void, String> {

        public long folderId;

        public GetSubFolders(long folderId) {
            this.folderId = folderId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if(!refreshing)
                circularProgress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {

            // Both requests are tilde-separated strings. The file request carries an extra "True"
            // field before the last two.
            String folderParameters = userToken + "~" + userId + "~" + this.folderId + "~1~1000000";
            String fileParameters = userToken + "~" + userId + "~" + this.folderId + "~" + "True~1~1000000";

            // The same items list is emptied and refilled here, rather than replaced: folders
            // first, then files.
            items.clear();

            String folderUrl = ServiceUrls.getInstance().getProtocol() + serverHost + "/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetir";
            String softjsonReponse = WebRequest.getInstance().makeWebServiceCall(folderUrl, folderParameters);

            List<DasListItem> listItems = getFolderList(softjsonReponse);

            items.addAll(listItems);

            // The permission test reads rootFolder, not the current subfolder, so the same rule
            // applies at every depth.
            if (rootFolder.isDosyaGonderme() && rootFolder.isDosyaOkuma()) {

                folderUrl = ServiceUrls.getInstance().getProtocol() + serverHost + "/DasMobileServices/Service.svc/AktifKlasorunDosyaListesiniGetir";
                softjsonReponse = WebRequest.getInstance().makeWebServiceCall(folderUrl, fileParameters);

                listItems = getFileList(softjsonReponse);

                items.addAll(listItems);
            }

            // Headers are added after both lists are merged, so the letters cover folders and
            // files together.
            addSubHeaders(items);

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // A new adapter is built over the same items list on every load.
            BaseAdapter adapter = new SubPublicFoldersListAdapter(getActivity(), items);
            setListAdapter(adapter);
            adapter.notifyDataSetChanged();
            circularProgress.DismissCircularProgress();
        }
    }

    /**
     * Fetches the user's KullaniciAdi and AdiSoyadi, POSTs a tilde-separated request for the file,
     * and streams the response to "<DosyaId>-<DosyaAdi>" in the download folder while reporting
     * progress. onPostExecute then opens the result.
     */
    public class DownloadFileService extends AsyncTask<String, Void, String> {

        public String userInfoUrl;
        public String downloadUrl;
        public DasListItem dasItem;


        public DownloadFileService(String serverHost, DasListItem item) {
            this.userInfoUrl = ServiceUrls.getInstance().getProtocol() + serverHost + "/DasMobileServices/Service.svc/KullaniciBilgileriGetir";
            this.downloadUrl = ServiceUrls.getInstance().getProtocol() + serverHost + "/DasMobileServices/Service.svc/DownloadFile";
            this.dasItem = item;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs before doInBackground, so a stale cancelled flag or an old file from a previous
            // download cannot affect this one.
            progressDialog.show();
            cancelled = false;
            downloadedFile = null;
            UpdateProgress(0);
        }

        @Override
        public String doInBackground(String... strings) {

            String userInfoParameters = userToken + "~" + userId;
            String userInfoRequestResult = WebRequest.getInstance().makeWebServiceCall(userInfoUrl, userInfoParameters);
            String userName = "";
            String adiSoyadi = "";
            try {

                // If the user info does not parse, both names stay "" and the download is still
                // attempted with empty fields.
                JSONObject userInfo = new JSONObject(userInfoRequestResult);
                userName = userInfo.getString("KullaniciAdi");
                adiSoyadi = userInfo.getString("AdiSoyadi");
            } catch (JSONException e) {

            }

            String downloadParameters = userToken + "~" + dasItem.getDosyaId() + "~" + userName + "~" + adiSoyadi + "~" + userId
                    + "~" + CommonFeaturesController.getPhoneIP(getActivity())
                    + "~" + CommonFeaturesController.getMacAddress(getActivity())
                    + "~" + CommonFeaturesController.getDeviceName()
                    + "~" + dasItem.getDosyaAdi();

            DataOutputStream outputStream = null;
            DataInputStream fromServer = null;
            FileOutputStream fileOutputStream = null;

            int bytesRead;

            double percent = 0;
            long fileSize = dasItem.getGercekBoyut();


            byte[] data = downloadParameters.getBytes(Charset.forName("UTF-8"));
            int maxBuffer = data.length;

            int BUFSIZE = 1024;


            try {
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(false);

                connection.setReadTimeout(60004);
                connection.setConnectTimeout(60004);

                connection.setRequestMethod("POST");

                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setRequestProperty("charset", "utf-8");
                connection.setUseCaches(false);
                // Chunked streaming in 1024-byte chunks means the request body length does not
                // have to be set up front.
                connection.setChunkedStreamingMode(BUFSIZE);
                connection.setRequestProperty("Connection", "Keep-Alive");


                outputStream = new DataOutputStream(connection.getOutputStream());

                if(CommonFeaturesController.isAuthorized()) {
                    if (CommonFeaturesController.isAuthorized()) {
                        outputStream.write(data);
                    }
                }


                int serverResponseCode = connection.getResponseCode();

                // && binds tighter than ||, so a 200 response proceeds only when not cancelled,
                // while a 202 proceeds either way. Any other code writes nothing and leaves
                // downloadedFile null, as onPreExecute set it.
                if ((!cancelled && serverResponseCode == 200) || serverResponseCode == 202) {


                    downloadedFile = new File(getCurrentFile(dasItem).getPath());

                    fromServer = new DataInputStream(connection.getInputStream());
                    fileOutputStream = new FileOutputStream(CommonFeaturesController.setFilePermissionFromFile(downloadedFile), false);


                    byte[] buffer = new byte[BUFSIZE];

                    if(Ticket.isAuthorized()) {
                        // The loop stops when read returns -1 at end of stream, or 0. Progress is
                        // bytes so far over GercekBoyut: with 4096 bytes expected, two 1024-byte
                        // reads give 50. A GercekBoyut of 0 divides to Infinity, which the int
                        // cast turns into Integer.MAX_VALUE.
                        while ((bytesRead = Integer.parseInt("" + fromServer.read(buffer))) > 0) {

                            // The check comes before the write, so no chunk is written after
                            // cancel; the cancel button deletes whatever was already written.
                            if(cancelled){

                                this.cancel(true);

                                break;
                            }
                            percent += bytesRead;


                            fileOutputStream.write(buffer, 0, bytesRead);

                            UpdateProgress((percent / fileSize) * 100);

                        }
                    }
                    // These closes are repeated in finally; any IOException from closing or
                    // flushing a closed stream is swallowed there.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fromServer != null) {
                        try {
                            fromServer.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fileOutputStream!=null){
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {

                        }
                    }

                    if (connection != null)
                        connection.disconnect();

                }

            } catch (Exception e) {
                // Any failure, including the name check in getCurrentFile or a failed connect,
                // closes the streams and deletes the partial file. downloadedFile becomes null, so
                // onPostExecute opens nothing.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {

                    }
                }
                if (fromServer != null) {
                    try {
                        fromServer.close();
                    } catch (IOException e2) {

                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e3) {

                    }
                }
                if (downloadedFile != null) {
                    downloadedFile.delete();
                    downloadedFile = null;
                }
            }finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {

                    }
                }
                if (fromServer != null) {
                    try {
                        fromServer.close();
                    } catch (IOException e2) {

                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {

                    }
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // After cancel(true), AsyncTask calls onCancelled instead of this method, so a
            // cancelled download is never opened here.
            super.onPostExecute(result);

            try {
                Thread.sleep(300);
            } catch (InterruptedException ex) {

            }
            OpenFileContent();

            // hide() keeps the dialog and its views for the next download, which shows it again in
            // onPreExecute.
            progressDialog.hide();
        }
    }


}
