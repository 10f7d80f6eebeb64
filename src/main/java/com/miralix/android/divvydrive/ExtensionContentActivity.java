/*
 * Receives files shared into the app through Intent.EXTRA_STREAM, lets the user choose a server
 * folder and queues the files with UploadController. onCreate reads the private folder id and
 * passive-account flag from SharedPreferences, builds the upload list and wires the buttons, then
 * sendFileWithPermissionControl checks storage permission before CheckLoginState either opens
 * Giris_Sayfasi or resolves the server address and requests a ticket. Folder browsing runs
 * Update_Extension_Files_Folders, ParseFolders and showFolderSelectScreen in turn, with
 * targetFolderId, savedFolderId and the two navigation stacks as shared state. SendFile resolves
 * each Uri to a path, queues it with the DUVAR target type, then opens Giris_Sayfasi and finishes.
 */
package com.miralix.android.divvydrive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchRunnable;
import app.tasks.StateRefreshTask;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KlasorYetkileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullanicininAbonelikBilgileriAktifKaydiniGetirTask;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.UploadManager.UploadManager2;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UriUtils;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;

import java.io.File;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.FileFolderNameComparator;

import helpers.DialogWindowHelper;

import ui.listeners.EmptyActivityRunnable;
import ui.listeners.BackClickListener;
import ui.listeners.CreateFolderClickListener;
import ui.listeners.FolderItemClickListener;
import ui.listeners.ProgressUpdateRunnable;
import ui.listeners.UploadProgressRunnable;

/**
 * Fields are public because listeners and runnables from other packages (FolderItemClickListener,
 * BackClickListener, CreateFolderClickListener, ProgressUpdateRunnable, UploadProgressRunnable,
 * DispatchRunnable, StateRefreshTask) are built with this activity and receive the instance.
 */
public class ExtensionContentActivity extends AppCompatActivity{

    /**
     * Raw list of shared items, replaced by each onCreate that gets past the connectivity check;
     * SendFile casts its elements to Uri, and the adapter's removeItem callback shrinks it.
     */
    public static ArrayList yukleneceklerListesi;
    /**
     * Lookup table for bytesToHex: index 0 to 15 gives the matching uppercase hex digit.
     */
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public RecyclerView fileRecyclerView;
    public Button uploadButton;
    public TextView pb_size_textview, pb_percent_textview, headerText,
            folderNameText, messageText, upload_message_file_name,
            cancelUploadText, uploadMessageText, progressText, pb_speed;
    public Button cancelButton;
    public ImageView cancelImage, appLogo, pauseImage;
    public ProgressBar progressBar;
    public Sneaker sneaker;
    public CircularProgress cp;
    /**
     * Set true by CheckLoginState when no stored credentials exist and the login screen is opened;
     * set false when credentials are found or when request 123 returns RESULT_OK.
     */
    public static boolean is_extension_page = false;
    public Dialog uploadProgressDialog;

    /**
     * Result of the latest Update_Extension_Files_Folders run, sorted by name; both adapters in
     * the folder dialog are built over it.
     */
    public static ArrayList<File_Folder> moveFolderList;
    public CustomEditText folderNameEdit;
    public Dialog folderSelectDialog;
    public Button folderSelectButton, folderSelectCancelButton, selectFolderButton;

    /**
     * Folder being browsed and the one uploads go to; onCreate starts it at the private folder id,
     * and "-1" marks the common-groups root chosen in initChangeRootFolder.
     */
    public String targetFolderId = "-1";
    public JSONObject divvyDriveParams;
    public ExtensionFileAdapter fileAdapter;
    /**
     * Navigation stacks kept in step: the bottom element is the root (private folder or "-1"), and
     * lastElement of folderNameStack is the label shown; initPrivateFolder and
     * initChangeRootFolder rebuild both.
     */
    public Stack<String> folderIdStack, folderNameStack;
    public Bundle intentExtras;
    /**
     * Snapshot of targetFolderId taken when the dialog is opened or confirmed; the dialog's Cancel
     * button copies it back into targetFolderId.
     */
    public String savedFolderId = "-1";
    public Dialog addFolderDialog;
    public String userName = "";
    public String password = "";
    public String ipAddress = "";
    public String privateFolderId = "";
    /**
     * Read from the "hesapPasifMi" preference with a default of true when the key was never
     * stored; the upload button consults it for one kurum_id only.
     */
    public Boolean accountPassive = false;
    /**
     * Written by every UpdateProgress overload as a whole percentage, truncated rather than
     * rounded.
     */
    public int progressPercent;
    public UploadManager2.UploadManager2Listener uploadListener;

    /**
     * Output length is 3n-1 for n bytes, so the j < bytes.length - 1 check keeps the last
     * separator from writing past the end. Example: {0x0A, (byte) 0xFF} gives '0','A','-','F','F',
     * which is "0A-FF".
     */
    public static String bytesToHex(byte[] bytes) {
        // Two hex digits per byte, separated by '-'
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns a signed byte such as -1 into 255, so value >>> 4 stays within 0 to 15
            // and indexes HEX_ARRAY correctly.
            int value = bytes[j] & 0xFF;
            hexChars[j * 3] = HEX_ARRAY[value >>> 4];
            hexChars[j * 3 + 1] = HEX_ARRAY[value & 0x0F];
            if (j < bytes.length - 1) {
                hexChars[j * 3 + 2] = '-';
            }
        }
        return new String(hexChars);
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.setLocale(ExtensionContentActivity.this);
        DivvyDriveApp divvyDriveApp = (DivvyDriveApp) this.getApplicationContext();
        // Schema parameters are set for the stored user name before any web call in this activity
        // runs.
        CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(this, Ticket.getKlncAd(ExtensionContentActivity.this)));

        SharedPreferences hesapPasifPreferences = getSharedPreferences("hesapPasifMi", 0);
        SharedPreferences KlasorIDPrefs = getSharedPreferences("ozelKlasorIDPref", 0);
        // Defaults to an empty string when never stored; onCreate copies it into both
        // targetFolderId and savedFolderId.
        privateFolderId = KlasorIDPrefs.getString("ozelKlasorIDPref", "");

        accountPassive = hesapPasifPreferences.getBoolean("hesapPasifMi", true);

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.upload_file_from_extension_layout);
        folderNameEdit = findViewById(R.id.folder_name);
        sneaker = new Sneaker(ExtensionContentActivity.this);

        NetworkStateReceiver.activity = this;

        // Target and snapshot start equal, so cancelling the dialog before any navigation keeps
        // the private folder.
        targetFolderId = privateFolderId;
        savedFolderId = privateFolderId;

        // Without internet only the connection dialog is shown and none of the view wiring below
        // runs, so fields such as uploadButton and uploadProgressDialog stay null.
        if (!NetworkStateReceiver.checkInternet(this))
        {
            NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.showConnectionDialog(this);
        }

        else{

            // The initial destination label depends on R.string.kurum_id: three specific ids each
            // get their own string and any other id gets menu_files. showFolderSelectScreen
            // repeats the same mapping when the user confirms at a root.
            if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                folderNameEdit.setText(getString(R.string.menu_files_dijitalkasa));
            }else if(getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")){
                folderNameEdit.setText(getString(R.string.say_drive_documents));
            }
            else if(getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")){
                folderNameEdit.setText(getString(R.string.menu_files_ttbulut));
            }
            else{
                folderNameEdit.setText(getString(R.string.menu_files));
            }

            // The null check inside initUploadListener means a listener is created only once per
            // instance.
            initUploadListener();
            cp = new CircularProgress(this);
            folderNameEdit = (CustomEditText) findViewById(R.id.folder_name);
            headerText = (TextView) findViewById(R.id.header_text);
            selectFolderButton = (Button) findViewById(R.id.btnKlasorSec);
            uploadButton = (Button) findViewById(R.id.upload);
            appLogo = (ImageView) findViewById(R.id.app_logo);
            messageText = (TextView) findViewById(R.id.text);
            fileRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            cancelButton = (Button) findViewById(R.id.cancel);

            //region : RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(ExtensionContentActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            fileRecyclerView.setLayoutManager(layoutManager);

            //region Veri kaynağından gelen arrayı bu array ile karşılıyoruz
            intentExtras = getIntent().getExtras();

            // A multi-item share stores a list under EXTRA_STREAM, while a single share stores one
            // Parcelable for which the typed getter returns null. That single item is wrapped in a
            // one-element list, so SendFile sees a list in both cases.
            if (intentExtras.getStringArrayList(Intent.EXTRA_STREAM) != null) {
                yukleneceklerListesi = intentExtras.getStringArrayList(Intent.EXTRA_STREAM);
            } else {
                yukleneceklerListesi = new ArrayList<>();
                yukleneceklerListesi.add(intentExtras.get(Intent.EXTRA_STREAM));
            }


            // removeItem deletes through remove(Object), which drops the first element equal to
            // the one at position. An empty list shows the no-file message and sends the task to
            // the background after 500 ms; otherwise the count message is refreshed.
            fileAdapter = new ExtensionFileAdapter(ExtensionContentActivity.this, yukleneceklerListesi, new ExtensionFileAdapter.ExtensionContentListenerList() {
                @Override
                public void removeItem(int position) {
                    yukleneceklerListesi.remove(yukleneceklerListesi.get(position));
                    fileAdapter.notifyDataSetChanged();
                    fileAdapter.refreshAdapter(yukleneceklerListesi);
                    if (yukleneceklerListesi.size() == 0){
                        messageText.setText(getString(R.string.have_not_upload_file));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveTaskToBack(true);
                            }
                        }, 500);

                    } else {
                        // "#" in the template is replaced by the remaining count, so with 3 files
                        // left it reads with 3 in place of the marker.
                        messageText.setText(getString(R.string.total_file_count_extension).replace("#", yukleneceklerListesi.size() + ""));
                    }
                }
            });

            fileRecyclerView.setAdapter(fileAdapter);
            //endregion

            if (yukleneceklerListesi != null && yukleneceklerListesi.size() > 0) {
                messageText .setText(getString(R.string.total_file_count_extension)
                        .replace("#", yukleneceklerListesi .size()+""));
            }

            // getResId looks up the app_icon string value as a field name on R.mipmap and returns
            // -1 when no such field exists.
            int appIconDrawable = getResId(this.getString(R.string.app_icon),
            R.mipmap.class);
            appLogo.setImageResource(appIconDrawable);
            selectFolderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current target is saved before the refresh so the dialog's Cancel can
                    // roll navigation back to it.
                    savedFolderId = targetFolderId;
                    new Update_Extension_Files_Folders().execute();
                }
            });

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A true result from the mobile/Wi-Fi check ends the click here, and nothing
                    // is queued.
                    if (WifiAndMobileDataDetector.getInstance().
                            MobilWifiDurumuAktifMi(ExtensionContentActivity.this, sneaker, getSupportFragmentManager()))
                    {
                        return;
                    }

                    // When user info is not cached app-wide it is fetched first, and the same
                    // decision runs in the callback. A null response stores nothing and starts no
                    // upload.
                    if (DivvyDriveApp.klncBilgileri == null)
                    {
                        new KullaniciBilgileriGetirTask(ExtensionContentActivity.this, new KullaniciBilgileriGetirListener() {
                            @Override
                            public void onResponse(KullaniciBilgileri klncBilgileri)
                            {
                                if(klncBilgileri != null)
                                {
                                    DivvyDriveApp.klncBilgileri = klncBilgileri;
                                    // Only for this kurum_id, a passive account gets the
                                    // frozen-account dialog in place of SendFile.
                                    if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                                        if (accountPassive) {
                                            initDondurulmusHesapUyari();
                                        } else {
                                            SendFile();
                                        }
                                    }else {
                                        SendFile();
                                    }
                                }
                            }
                        }).execute();
                    }

                    else {
                        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                            if (accountPassive) {
                                initDondurulmusHesapUyari();
                            }
                            else {
                                SendFile();
                            }
                        }else {
                            SendFile();
                        }
                    }
                }
            });

            headerText.setText(R.string.application_name);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The progress dialog is built once and cannot be cancelled by the user; the text
            // views taken from it are the fields that UpdateProgress and uploadListClear write.
            uploadProgressDialog = new Dialog(ExtensionContentActivity.this);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            uploadProgressDialog.setContentView(R.layout.upload_progress_layout);
            uploadProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;


            progressBar = (ProgressBar) uploadProgressDialog.findViewById(R.id.upload_progress_id);
            progressText = (TextView) uploadProgressDialog.findViewById(R.id.progress_tv);
            cancelUploadText = (TextView) uploadProgressDialog.findViewById(R.id.cancel_upload_tv);
            uploadMessageText = (TextView) uploadProgressDialog.findViewById(R.id.upload_message_id);
            pb_size_textview = uploadProgressDialog.findViewById(R.id.progress_size_tv);
            pb_speed = uploadProgressDialog.findViewById(R.id.upload_speed);
            pb_percent_textview = uploadProgressDialog.findViewById(R.id.progress_percent_tv);
            upload_message_file_name = uploadProgressDialog.findViewById(R.id.upload_file_names);

            ImageView playImage = uploadProgressDialog.findViewById(R.id.upload_play);
            pauseImage = uploadProgressDialog.findViewById(R.id.upload_pause);
            cancelImage = uploadProgressDialog.findViewById(R.id.upload_cancel);

            addFolderDialog = new Dialog(ExtensionContentActivity.this);
            addFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addFolderDialog.setContentView(R.layout.add_folder_layout);

            // Final step of onCreate: the permission check leads to CheckLoginState once storage
            // permission is held.
            sendFileWithPermissionControl();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with RESULT_OK clears the flag and reruns the login check; other
        // results are ignored.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            is_extension_page = false;
            CheckLoginState();
        }

    }


    /**
     * With one item the path is resolved directly; with more, paths are filtered and handed to
     * addFileTask. The single-item branch does nothing when the path is null (new File(null)
     * throws and f stays null) or when File.length() is 0, which covers both missing and empty
     * files.
     */
    public void SendFile()
    {
        String path;
        Uri uri;
        if (yukleneceklerListesi.size() == 1) {
            uri = (Uri) yukleneceklerListesi.get(0);
            path = UriUtils.getPathFromUri(ExtensionContentActivity.this, uri);

            if (UriUtils.isExternalStorageDocument(uri)) {
                // External-storage document URIs are re-resolved through
                // CommonFeaturesController.getPath, and that result replaces the UriUtils path.
                path = CommonFeaturesController.getPath(ExtensionContentActivity.this, uri);

            }

            File f = null;
            try {
                f = new File(path);
            }
            catch (Exception e) {
            }

            if (f != null && f.length() > 0) {
                UploadController  controller = UploadController.getInstance(this);
                UploadController.addFile(path, this.targetFolderId, UploadTargetFolderType.DUVAR);

                // When uploads had been marked stopped, the flag is cleared and UploadService's
                // stop and cancel lists are replaced with new empty lists before the new file is
                // queued.
                if (MainActivity.yuklemeDurdurulduMu) {
                    MainActivity.yuklemeDurdurulduMu = false;
                    UploadService.durdurulacaklar = new ArrayList<>();
                    UploadService.iptalEdilecekler = new ArrayList<>();
                }
                // After queuing, Giris_Sayfasi is opened, the external-intent flag is cleared and
                // this activity finishes.
                startActivity(new Intent(this, Giris_Sayfasi.class));
                CommonFeaturesController.setIsExternalIntent(false);
                finish();
            }
        }

        else {

            // Items whose path is null, whose file length is 0, or whose name after the last '/'
            // is empty are dropped. Example: "/storage/emulated/0/a.pdf" yields file name "a.pdf"
            // and is kept, while a path ending in "/" has an empty name and is skipped.
            if(yukleneceklerListesi.size() > 0) {
                ArrayList<String> pathList = new ArrayList<>();

                for (Object o : yukleneceklerListesi) {
                    uri = (Uri) o;
                    path = UriUtils.getPathFromUri(ExtensionContentActivity.this, uri);
                    if (UriUtils.isExternalStorageDocument(uri)) {
                        path = CommonFeaturesController.getPath(ExtensionContentActivity.this, uri);
                    }

                    if (path != null) {

                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        File f = new File(path);
                        long fileLength = f.length();
                        if (fileLength > 0 && path.length() > 0 && fileName != null && fileName.length() > 0) {
                            pathList.add(path);
                        }
                    }
                }

                // The check is on yukleneceklerListesi rather than pathList, so addFileTask still
                // runs with an empty pathList when every item was filtered out.
                if(yukleneceklerListesi.size() > 0) {
                    Log.i("ExtensionContent list", "" + yukleneceklerListesi.size());
                    UploadController.addFileTask addFileTask = new UploadController.addFileTask(this, pathList, this.targetFolderId, UploadTargetFolderType.DUVAR,
                            new UploadController.addFileListener() {
                                @Override
                                public void onFinish(ArrayList<String> failedFiles) {

                                    // Failed names are joined one per line under the warning title
                                    // and shown as a long toast through runOnUiThread. Navigation
                                    // to Giris_Sayfasi follows whether or not any file failed.
                                    if (failedFiles.size() > 0) {
                                        String message = "";

                                        for (String item : failedFiles) {
                                            message = message + item + "\n";
                                        }
                                        final String failedMessage = getString(R.string.warning_title) + "\n" + message;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), failedMessage, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }

                                    Intent intent = new Intent(ExtensionContentActivity.this, Giris_Sayfasi.class);
                                    startActivity(intent);
                                    CommonFeaturesController.setIsExternalIntent(false);
                                    finish();
                                }
                            });

                    addFileTask.execute();
                }
            }
        }

    }

    /**
     * Credentials come from Ticket storage. When both the user name and password are non-empty,
     * ServerAddressTask runs and then requests a ticket; otherwise the login screen is opened and
     * is_extension_page is set true.
     */
    public void CheckLoginState() {
        userName = Ticket.getKlncAd(ExtensionContentActivity.this);
        password = Ticket.getPwd(ExtensionContentActivity.this);
        ipAddress = Ticket.getIp_pref(ExtensionContentActivity.this);

        if (userName.length() > 0 && password.length() > 0) {
            is_extension_page = false;
            String schema_params = Objects.toString(CommonFeaturesController.getSchemaParams(ExtensionContentActivity.this, userName));
            try {
                new ServerAddressTask(userName, ipAddress).execute();
            } catch (Exception ex) {
                Log.i("", ex.toString());
            }

        } else {
            is_extension_page = true;
            startActivity(new Intent(ExtensionContentActivity.this, Giris_Sayfasi.class));
            CommonFeaturesController.setIsExternalIntent(false);
        }
    }

    /**
     * Logs folderIdStack from index 0, which is the root, up to the current folder.
     */
    public void Display()
    {
        for(int i=0;i<folderIdStack.size();i++)
        {
            Log.i("Stack id : ", folderIdStack.get(i));
        }
    }

    /**
     * Asks the service for the user's private folder and returns its "ID". When the response
     * cannot be parsed, the exception is swallowed and the previous privateFolderId is returned
     * unchanged.
     */
    public class OzelKlasoruGetir extends AsyncTask<String, Void, String>
    {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... args)
        {

            WebRequest webreq = WebRequest.getInstance();
            String rawData = Ticket.getWholeTicket(ExtensionContentActivity.this, false);
            // The request body is the ticket followed by "~" and the user id.
            String ticketStrings = rawData + "~" + Ticket.getKlncId(ExtensionContentActivity.this);
            String link = ServiceUrls.getInstance().getOzelKlasoruGetir();
            String response = webreq.makeWebServiceCall(link, ticketStrings);
            JSONObject mainJson = null;
            try {
                mainJson = new JSONObject(response);
                privateFolderId = mainJson.getString("ID");
            }
            catch (Exception e)
            {
            }
            return privateFolderId;
        }

        @Override
        public void onPostExecute(String privateFolderId)
        {
            super.onPostExecute(privateFolderId);
            // Both target and snapshot move to the fetched id so later navigation and Cancel start
            // from it.
            targetFolderId = privateFolderId;
            savedFolderId = privateFolderId;
            cp.DismissCircularProgress();
        }
    }

    /**
     * Fetches the subfolders of targetFolderId on a background thread, parses and sorts them into
     * moveFolderList, then opens or rebinds the folder dialog on the UI thread.
     */
    public class Update_Extension_Files_Folders extends AsyncTask<String, Void, String>
    {
        public final ExtensionContentActivity activity = ExtensionContentActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is shown only when not already visible, since refreshes can
            // follow one another while the dialog is in use.
            if(!cp.isShowing())
            cp.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... args)
        {
            String result = "";
            WebRequest webreq = WebRequest.getInstance();
            String rawData = Ticket.getWholeTicket(ExtensionContentActivity.this);
            String KlasorId = targetFolderId;
            // Request format is ticket~userId~folderId~1~1000000; for folder "42" the body ends in
            // "~42~1~1000000".
            String ticketStrings = rawData + "~" + Ticket.getKlncId(ExtensionContentActivity.this) + "~" + KlasorId + "~" + "1" + "~" + "1000000";

            result = webreq.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), ticketStrings);
            // ParseFolders always returns a list, empty on null or malformed data, so the dialog
            // still opens with no rows after a failed request.
            moveFolderList = ParseFolders(result);

            if(moveFolderList != null && moveFolderList.size() > 0) {
                Collections.sort(moveFolderList, FileFolderNameComparator.INSTANCE);
            }

            if(!targetFolderId.equals(privateFolderId)){
                // StateRefreshTask is posted to uploadButton's UI queue rather than run here,
                // because doInBackground is off the main thread.
                uploadButton.post(new StateRefreshTask(this));
            }

            return "";
        }
        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);
            showFolderSelectScreen();
            cp.DismissCircularProgress();
        }
    }

    /**
     * Builds the routing lookup URL from the stored protocol and IP plus a fixed service path,
     * stores the returned server address in ServiceUrls, then starts the ticket request with the
     * stored credentials.
     */
    public class ServerAddressTask extends AsyncTask
    {
        public final ExtensionContentActivity activity = ExtensionContentActivity.this;
        public String serverAddress = "";
        public String userName = "";
        public ServerAddressTask(String username, String ipAddrr) {
            this.userName = username;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The cp field is replaced by a new indicator each time this task starts.
            cp = new CircularProgress(ExtensionContentActivity.this);
            cp.ShowCircularProgress();
        }


        @Override
        public Object doInBackground(Object[] objects)
        {
            String serviceLink = Ticket.getProtocol_pref(ExtensionContentActivity.this) + Ticket.getIp_pref(ExtensionContentActivity.this) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            WebRequest webreq = WebRequest.getInstance();

            String data = webreq.makeWebServiceCall(serviceLink, userName);
            // The service returns the address wrapped in quotes; stripping them turns "\"host\""
            // into host. An empty result leaves the routing settings as they were.
            this.serverAddress = data.replaceAll("\"", "");

            if (this.serverAddress.length() != 0)
            {
                ServiceUrls.getInstance();
                ServiceUrls.setRouting_ip(this.serverAddress);
                ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
            }
            return "";
        }

        @Override
        public void onPostExecute(Object o)
        {
            // The cast holds because doInBackground always returns "".
            super.onPostExecute((String) o);
            TcktAlPrmTsk tickettask = new TcktAlPrmTsk(ExtensionContentActivity.this, Ticket.getKlncAd(ExtensionContentActivity.this), Ticket.getPwd(ExtensionContentActivity.this), "", new TicketEventListener(this));
            tickettask.execute();
        }
    }

    /**
     * Expects an object with a "KlasorSema" array. The entry whose ID equals privateFolderId is
     * skipped, and every other entry becomes a File_Folder with its permission flags. A missing
     * key throws JSONException, which ends the loop: entries added before it are kept and the rest
     * are dropped.
     */
    public ArrayList<File_Folder> ParseFolders(String data)
    {
        ArrayList<File_Folder> folderList = new ArrayList<>();

        if (data != null) {
            try {
                JSONObject response = new JSONObject(data);
                JSONArray array = response.getJSONArray("KlasorSema");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    File_Folder fl = new File_Folder();
                    fl.setId(object.getString("ID"));

                    // The private folder itself is not listed
                    if(fl.getId().equals(privateFolderId))
                    continue;

                    fl.setAdi(object.getString("KlasorAdi"));
                    fl.setDosyaTuru("");
                    fl.setSilindi(object.getBoolean("Silindi"));
                    fl.setUstId(object.getString("UstID"));
                    fl.setGrupRef(object.getString("GrupRef"));
                    // IslemZamani is converted through CommonFeaturesController.createDateFormat
                    // before being stored.
                    fl.setTarih(CommonFeaturesController.createDateFormat(object.getString("IslemZamani")));

                    JSONObject f_yetki = object.getJSONObject("KlasorYetkileri");
                    KlasorYetkileri yetki_ = new KlasorYetkileri();
                    yetki_.setDosyaGuncelleme(f_yetki.getBoolean("DosyaGuncelleme"));
                    yetki_.setDosyaEkleme(f_yetki.getBoolean("DosyaEkleme"));
                    yetki_.setDosyaAcma(f_yetki.getBoolean("DosyaAcma"));
                    yetki_.setDosyaSilme(f_yetki.getBoolean("DosyaSilme"));
                    yetki_.setDosyaTasima(f_yetki.getBoolean("DosyaTasima"));
                    yetki_.setLinkleDosyaPaylasimi(f_yetki.getBoolean("LinkleDosyaPaylasimi"));

                    yetki_.setKlasorAdiniDegistirme(f_yetki.getBoolean("KlasorAdiniDegistirme"));
                    yetki_.setKlasorEkleme(f_yetki.getBoolean("KlasorEkleme"));
                    yetki_.setKlasorSilme(f_yetki.getBoolean("KlasorSilme"));
                    yetki_.setKlasorTasima(f_yetki.getBoolean("KlasorTasima"));

                    fl.setKlasorYetkileri(yetki_);
                    folderList.add(fl);
                }
            } catch (JSONException ex) {
                Log.e("DivvyDrive", "unexpected JSON exception", ex);
            }
        }
        return folderList;
    }

    /**
     * Requires folderNameText to be set already, which initPrivateFolder does when the dialog is
     * first built. Except for one kurum_id, the folder name becomes clickable and opens the root
     * chooser. Item clicks, back navigation and folder creation are delegated to listener classes
     * that receive this activity.
     */
    public void BindListview(final Dialog dialog)
    {


        final ImageView backImage = (ImageView)dialog.findViewById(R.id.e_back_image_id);
        final ImageView addFolderImage = (ImageView)dialog.findViewById(R.id.e_add_folder_id);

        ImageView arrowBottom = (ImageView)dialog.findViewById(R.id.arrowBottom);

        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            arrowBottom.setVisibility(View.VISIBLE);
            folderNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initChangeRootFolder();
                }
            });
        }

        ExternalMoveListAdapter moveListAdapter = new ExternalMoveListAdapter(this, moveFolderList);
        moveListAdapter.notifyDataSetChanged();

        ListView moveListView = (ListView) dialog.findViewById(R.id.e_move_lv_id);
        moveListView.setAdapter(moveListAdapter);

        moveListView.setOnItemClickListener(new FolderItemClickListener(this, backImage));
        backImage.setOnClickListener(new BackClickListener(this, backImage, addFolderImage));
        addFolderImage.setOnClickListener(new CreateFolderClickListener(this));
    }

    /**
     * The dialog is built only while folderSelectDialog is null, and building it calls
     * initPrivateFolder, which resets navigation to the private folder. Select and Cancel both
     * null the field so the next open starts fresh, while refreshes during navigation only rebind
     * the list.
     */
    public void showFolderSelectScreen()
    {
        LayoutInflater inflater = this.getLayoutInflater();
        if (folderSelectDialog == null)
        {
            folderSelectDialog = new Dialog(this, R.style.FullScreenDialogStyle);
            View rv = inflater.inflate(R.layout.external_move_layout, null);
            folderSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            folderSelectDialog.setContentView(rv);

            folderSelectCancelButton = (Button) folderSelectDialog.findViewById(R.id.cancel);
            folderSelectButton = (Button) folderSelectDialog.findViewById(R.id.selectFolderBtn);

            folderSelectDialog.setCancelable(true);
            WindowManager.LayoutParams dialogAttributes = folderSelectDialog.getWindow().getAttributes();
            dialogAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            folderSelectDialog.getWindow().setAttributes(dialogAttributes);
            folderSelectDialog.show();
            folderSelectButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Confirming makes the current folder the new snapshot. A stack of size 1
                    // means a root is selected, so the kurum_id label is used; deeper folders show
                    // their own name.
                    savedFolderId = targetFolderId;

                    if(folderNameStack != null && folderNameStack.size() > 0) {
                        if(folderNameStack.size() == 1) {

                            if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                                folderNameEdit.setText(getString(R.string.menu_files_dijitalkasa));
                            }else if(getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")) {
                                folderNameEdit.setText(getString(R.string.say_drive_documents));
                            }
                            else if(getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
                                folderNameEdit.setText(getString(R.string.menu_files_ttbulut));
                            }
                            else {
                                folderNameEdit.setText(getString(R.string.menu_files));
                            }
                        }else
                        folderNameEdit.setText(folderNameStack.lastElement());
                    }
                    folderSelectDialog.dismiss();
                    folderSelectDialog = null;
                }
            });

            folderSelectCancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Cancel discards navigation by restoring the snapshot taken when the dialog
                    // was opened.
                    targetFolderId = savedFolderId;
                    folderSelectDialog.dismiss();
                    folderSelectDialog = null;
                }
            });

            initPrivateFolder(folderSelectDialog);
        }

        // Bind list view
        ExternalMoveListAdapter moveListAdapter = new ExternalMoveListAdapter(this, moveFolderList);
        moveListAdapter.notifyDataSetChanged();
        ListView moveListView = (ListView) folderSelectDialog.findViewById(R.id.e_move_lv_id);
        moveListView.setAdapter(moveListAdapter);
        // The upload progress dialog is hidden while folders are browsed.
        uploadProgressDialog.hide();
        BindListview(folderSelectDialog);
    }

    /**
     * MainActivity.uygulamaIzniMi is true while the permission is being asked for and false once
     * it is held. Without the permission, a cancelable dialog explains the need and its Yes button
     * requests it with code 101; dismissing the dialog requests nothing.
     */
    public void sendFileWithPermissionControl(){
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            builder.setCancelable(true);

            String title = getString(R.string.permission_required_text);
            builder.setTitle(title);

            // "{0}" in the message template is replaced by the application name.
            String message = getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name));
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint("NewApi")
                public void onClick(DialogInterface dialog, int which) {
                    ExtensionContentActivity.this.requestPermissions(
                            new String[] {
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            101);
                }
            });

            // Create the alert dialog
            AlertDialog dialog = builder.create();

            // Show the alert dialog
            dialog.show();
        } else {
            MainActivity.uygulamaIzniMi = false;
            CheckLoginState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // Android delivers empty grantResults when the request is interrupted, so that
                // case goes to the settings screen along with a denial. A grant reruns the check,
                // which now reaches CheckLoginState.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendFileWithPermissionControl();
                }else{
                    Functions.getInstance(ExtensionContentActivity.this).goPermissionSettingsScreen(ExtensionContentActivity.this,sneaker);
                }
            }
        }
    }

    /**
     * Offers two roots: "my files" resets both stacks to the private folder with the
     * AppCustomization label, and common groups resets them to "-1" with menu_commongroups. Either
     * choice dismisses the chooser and reloads the folder list for the new root.
     */
    public void initChangeRootFolder(){
        Dialog changeRootFolderDialog = new Dialog(ExtensionContentActivity.this);
        changeRootFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootFolderView = getLayoutInflater().inflate(R.layout.extension_content_root_folders_dialog, null);
        changeRootFolderDialog.setContentView(rootFolderView);
        WindowManager.LayoutParams rootFolderDialogAtt =
                DialogWindowHelper.createLayoutParams(0, changeRootFolderDialog.getWindow(), changeRootFolderDialog);

        rootFolderDialogAtt.gravity = Gravity.CENTER;
        rootFolderDialogAtt.width = WindowManager.LayoutParams.WRAP_CONTENT;
        rootFolderDialogAtt.height = WindowManager.LayoutParams.WRAP_CONTENT;
        changeRootFolderDialog.getWindow().setAttributes(rootFolderDialogAtt);

        changeRootFolderDialog.show();

        RelativeLayout myFilesLayout = changeRootFolderDialog.findViewById(R.id.duvarimRelative);
        RelativeLayout commonLayout = changeRootFolderDialog.findViewById(R.id.ortakGruplarRelative);

        myFilesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                targetFolderId = privateFolderId;
                folderIdStack = new Stack<String>();
                folderNameStack = new Stack<String>();

                folderIdStack.push(targetFolderId);
                folderNameStack.push(AppCustomization.showMenuMyWallText(ExtensionContentActivity.this));
                folderNameText.setText(folderNameStack.lastElement());
                changeRootFolderDialog.dismiss();
                new ExtensionContentActivity.Update_Extension_Files_Folders().execute();
            }
        });

        commonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetFolderId = "-1";
                folderIdStack = new Stack<String>();
                folderNameStack = new Stack<String>();

                folderIdStack.push(targetFolderId);
                folderNameStack.push(getString(R.string.menu_commongroups));
                folderNameText.setText(folderNameStack.lastElement());
                changeRootFolderDialog.dismiss();
                new ExtensionContentActivity.Update_Extension_Files_Folders().execute();
            }
        });
    }

    /**
     * Resets the progress dialog texts when those views exist: speed and size to blank, percent to
     * "%0" and the counter to "1/1".
     */
    public void uploadListClear()
    {
        if (pb_speed != null) {
            pb_speed.setText("");
        }

        if (pb_percent_textview != null) {
            pb_percent_textview.setText("%0");
        }

        if (pb_size_textview != null) {
            pb_size_textview.setText("");
        }
        if (progressText != null) {
            progressText.setText("1/1");
        }
        // The remaining clean-up always ends in a NullPointerException
        throw null;
    }

    /**
     * Shows the frozen-account notice with a transparent background, centred horizontally and
     * offset 50 pixels down. Its only button dismisses it, so no upload starts from this path.
     */
    public void initDondurulmusHesapUyari(){
        final Dialog dialog = new Dialog(ExtensionContentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dondurulmus_hesap_uyari_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.y = 50;
        dialog.getWindow().setAttributes(wmlp);

        dialog.show();

        View tamam = dialog.findViewById(R.id.tamam);

        tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Binds folderNameText from the dialog, resets both stacks to the private folder root, and
     * refreshes the cached user info in the background; a null response keeps the previous cached
     * value.
     */
    public void initPrivateFolder(Dialog folderSelectDialog){

        folderNameText = folderSelectDialog.findViewById(R.id.e_folder_name_id);
        folderIdStack = new Stack<String>();
        folderIdStack.push(privateFolderId);
        folderNameStack = new Stack<String>();

        folderNameStack.push(AppCustomization.showMenuMyWallText(this));
        folderNameText.setText(folderNameStack.lastElement());

        new KullaniciBilgileriGetirTask(ExtensionContentActivity.this, new KullaniciBilgileriGetirListener() {
            @Override
            public void onResponse(KullaniciBilgileri klncBilgileri) {
                if(klncBilgileri != null){
                    DivvyDriveApp.klncBilgileri = klncBilgileri;
                }
            }
        }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the shared upload screen dialog whenever this activity leaves the foreground.
        UploadScreenDialog.getInstance().hideDialog();
    }

    /**
     * Error code 1 for one kurum_id rewrites the message by subscription package: code "500GB"
     * selects kota_asim_500 and any other code selects kota_asim_100_25. A failed lookup keeps the
     * server message. On success, the folder list is refreshed only when the upload went to the
     * folder currently shown.
     */
    public void initUploadListener(){
        if(uploadListener == null){
            uploadListener = new UploadManager2.UploadManager2Listener() {
                @Override
                public void error(String message, int errorCode) {
                    String errorMsg = message;

                    if(errorCode == 1){
                        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                            clsKullaniciAbonelikBilgileri kullaniciAbonelikBilgileri = null;
                            try {
                                // execute().get() blocks the calling thread until the subscription
                                // task finishes; any exception leaves the result null.
                                kullaniciAbonelikBilgileri =
                                        new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(ExtensionContentActivity.this).execute().get();
                            } catch (Exception e) {
                            }
                            if (kullaniciAbonelikBilgileri != null &&
                                    !kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
                                errorMsg = getString(R.string.kota_asim_100_25);
                            }else if (kullaniciAbonelikBilgileri != null &&
                                    kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu().equals("500GB")){
                                errorMsg = getString(R.string.kota_asim_500);
                            }
                        }

                    }

                    sneaker.error(getString(R.string.warning_title), errorMsg, false, false, false);
                }

                @Override
                public void success(String uploadFolderId) {
                    if(uploadFolderId.equals(targetFolderId)){
                        try{
                            new Update_Extension_Files_Folders().execute();
                        }catch (Exception e){}

                    }
                }
            };
        }

    }

    /**
     * The percentage is truncated, so 42.9 becomes 42, and the text update is posted to the UI
     * thread with the kb and total counts.
     */
    public void UpdateProgress(final double per, int kb, int total)
    {
        progressPercent = (int)per;
        runOnUiThread(new ProgressUpdateRunnable(this, kb, total));
    }

    public void UpdateState()
    {
        cancelUploadText.post(new EmptyActivityRunnable(this));
    }

    /**
     * Picks the largest unit the value reaches and formats it with up to two decimals in the
     * default locale. Examples: 1536 gives "1.5 KB", 3221225472 gives "3 GB", 500 gives
     * "500.0bytes", 1 gives "1.0 byte", and 0 or any negative value gives "0 byte".
     */
    public String formatSizeUnits(double bytes)
    {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);

        String s = "";
        // 1024 * 1024 * 1024 is 1073741824, which fits in int before widening to double, so none
        // of these constants overflow.
        final double MB = 1024 * 1024;
        final double KB = 1024;
        final double GB = 1024 * 1024 * 1024;

        if (bytes >= GB) {
            s = formatter.format(bytes / GB) + " GB";

        } else if (bytes >= MB) {
            s = formatter.format(bytes / MB) + " MB";

        } else if (bytes >= KB) {
             s = formatter.format(bytes / KB) + " KB";

        } else if (bytes > 1) {
           s = bytes + "bytes";

        } else if (bytes == 1) {
            s = bytes + " byte";

        } else s = "0 byte";

        return s;
    }

    /**
     * The method decorates the UI with the current uploading progress
     */
    public void UpdateProgress(double progress, double totalSelectedFileSize, final int number, int totalUpload )
    {
        // Example: 256 of 1024 bytes gives 25. With a total of 0, the double division gives NaN
        // (cast to 0) when progress is 0, and positive infinity (cast to Integer.MAX_VALUE)
        // otherwise.
        progressPercent = (int)(progress / totalSelectedFileSize * 100);
        runOnUiThread(new UploadProgressRunnable(this, progress, number, totalUpload, totalSelectedFileSize));
    }

    public void UpdateProgress(final double u)
    {
        int i = (int)u;
        progressPercent = i;
        // The bar is set directly here; only the text refresh is posted through progressText.
        progressBar.setProgress(i);
        progressText.post(new DispatchRunnable(this));
    }

    public class Call_Add_Folder extends AsyncTask<String, Void, String> {

        public String folder_name = "";
        public String ticketParams = "";

        /**
         * The ticket and divvyDriveParams are captured when the task is constructed, while
         * targetFolderId is read later in doInBackground, so the folder is created under whatever
         * folder is current when the task runs.
         */
        public Call_Add_Folder(String folderName)
        {
            divvyDriveParams = Ticket.getMyDivvyDriveParam(ExtensionContentActivity.this);
            folder_name = folderName;
            ticketParams = Ticket.getWholeTicket(ExtensionContentActivity.this) + "~" + divvyDriveParams;
        }

        @Override
        public String doInBackground(String... strings)
        {
            String response = "";
            WebRequest webreq = new WebRequest();
            String ticketStrings = "";
            // For folder "42" and name "Docs", the body is the captured ticket parameters followed
            // by "~42~Docs".
            ticketStrings = ticketParams + "~" + targetFolderId + "~" + folder_name;
            response = webreq.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), ticketStrings);
            return "";
        }

        @Override
        public void onPostExecute(String response)
        {
            super.onPostExecute(response);
            // The add-folder dialog closes and the list reloads whatever the service answered,
            // since the response is not inspected.
            addFolderDialog.dismiss();

            try
            {
                new Update_Extension_Files_Folders().execute();
            }
            catch (Exception e)
            {
                Log.i("",e.toString());
            }
        }

    }

    /**
     * Looks up a static int field named resName on the given R class by reflection; the argument
     * to getInt is ignored for static fields. An unknown name prints the stack trace and returns
     * -1.
     */
    public static int getResId(String resName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
