package com.miralix.android.divvydrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Hatali_Giris.clsHataliGiris;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.clsParam.clsAyarlariGetirResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity
        extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static boolean ticketIsDeleted = true;

    public Sneaker sneaker; //bildirim çubuğu
    public static TextView toolbar_notification_count;//tolbardaki bildirim çubuğu
    public static String kurum_id;
    public static int bildirim_total = 0;
    public static int id = R.id.nav_duvarim;

    public static ProgressBar backupProgressBar;
    public static TextView backupPercentText;
    public static TextView backupSizeText;
    public static RelativeLayout backupFooterBar;
    public static NavigationView navigationView;
    public static FloatingActionButton fab;
    public static TextView toolbar_title;
    public static UploadTargetFolderType uploadHedefKlasorTipi;

    public ImageView profileImage;
    public View headerView;
    public TextView fullNameView;
    public TextView titleView;
    public ProgressBar progressBar;
    public TextView percentText;
    public TextView quotaInfoText;
    public BroadcastReceiver networkChangeReceiver;
    public String pendingAssociationLink = "";



    /**
     * Ağ değişikliklerini dinleyen alıcının kaydını kaldırır
     */
    public void unregisterNetworkChanges() {

        // Catching IllegalArgumentException makes a second call, or a call made before
        // registration, harmless.
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }



    public static DialogInterface.OnShowListener onShowListener;
    public static Dialog dialog;

    /**
     * Loads server settings and decides whether provisioning links appear in the sharing dialog.
     */
    public class AyarlariGetir extends AsyncTask<String, Void, clsAyarlariGetirResponse> {
        public CircularProgress progress;
        public String responseJson;

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(MainActivity.this);
            progress.ShowCircularProgress();
        }

        @Override
        public clsAyarlariGetirResponse doInBackground(String... strings) {
            responseJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAyarlariGetir_url(),"");
            Gson gson = new Gson();

            return gson.fromJson(responseJson,clsAyarlariGetirResponse.class);
        }

        @Override
        public void onPostExecute(clsAyarlariGetirResponse clsAyarlariGetirResponse) {
            super.onPostExecute(clsAyarlariGetirResponse);
            progress.DismissCircularProgress();
            // Provisioning links are shown only when the field is exactly the string "true". A
            // null response, a missing field or any other value leaves them hidden.
            if(clsAyarlariGetirResponse!=null && clsAyarlariGetirResponse.getLinkProvizyonGorunsunMu()!=null){
                if(clsAyarlariGetirResponse.getLinkProvizyonGorunsunMu().equals("true")) {
                    previzyonLinkiAcikMi=true;
                }
                else {
                    previzyonLinkiAcikMi=false;
                }
            }
            else {
                previzyonLinkiAcikMi=false;
            }

            // The listener reads previzyonLinkiAcikMi when the dialog is shown, not when it is
            // built. It looks up views through the static MainActivity.dialog, so that field must
            // point at the dialog being shown before onShow fires.
            onShowListener = new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // For the fixed kurum_id value these views are not touched, so the layout's
                    // own visibility applies.
                    if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        if (previzyonLinkiAcikMi) {
                            MainActivity.dialog.findViewById(R.id.previzyon_linear).setVisibility(View.VISIBLE);
                            MainActivity.dialog.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.dialog.findViewById(R.id.previzyon_linear).setVisibility(View.GONE);
                            // In the hidden case empty_layout keeps its visibility but is made
                            // non-clickable and disabled.
                            MainActivity.dialog.findViewById(R.id.empty_layout).setClickable(false);
                            MainActivity.dialog.findViewById(R.id.empty_layout).setEnabled(false);
                        }
                    }
                }
            };
        }
    }

    public void setToolbarTitleMarque(Toolbar toolbar) {

        try {
            // This reads Toolbar's private title view by reflection. If the field is not found,
            // the title is left unchanged.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView"); //Field mTitleTextView in Toolbar instance
            f.setAccessible(true);
            TextView titleTextView = null;

            titleTextView = (TextView) f.get(toolbar);//Finally we got the instance !
            titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            titleTextView.requestFocus();
            titleTextView.setSingleLine(true);
            titleTextView.setSelected(true);
            // A limit of -1 repeats the marquee forever. The marquee scrolls only while the view
            // is single-line and selected, which is why those are set above.
            titleTextView.setMarqueeRepeatLimit(-1);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

    }

    public void setVisibilityOfPublicFolderInMenu(NavigationView nv) {
        MenuItem nav_paylasilanKlasorler = nv.getMenu().findItem(R.id.paylasilan_klasorler);
        if (nav_paylasilanKlasorler != null) {
            // For the fixed kurum_id value the shared folders item is always hidden. Otherwise it
            // follows the login page flag.
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                nav_paylasilanKlasorler.setVisible(false);
            else
                nav_paylasilanKlasorler.setVisible(Giris_Sayfasi.KullaniciyaPaylasilanOzelKlasorVarMi);
        }
    }


    public void previzyonLinkiOlusturulduDialog(final Activity act, final String secret_generated_url) {

        new Sneaker(act).success(getString(R.string.your_sharing_link_is_created));
        // For the fixed kurum_id value the sharing-options dialog is skipped and the link goes
        // straight to the external intent.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            final String packageName = act.getPackageName();
            startActivity(buildExternalIntent(act.getApplicationContext(), packageName, secret_generated_url));
            CommonFeaturesController.setIsExternalIntent(true);
        }
        else{
            Functions.alertDialog(act, getString(R.string.sharing_options), getString(R.string.sharing_options_message),
                    getString(R.string.qr_code), getString(R.string.others),
                    new Functions.AlertDialogListener() {
                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                            InitQrCode(act, secret_generated_url);
                        }

                        @Override
                        public void negativeListener(Dialog dialog) {
                            // The ticket flag is cleared before the link is handed to another app.
                            ticketIsDeleted = false;
                            dialog.dismiss();
                            final String packageName = act.getPackageName();
                            startActivity(buildExternalIntent(act, packageName, secret_generated_url));
                            CommonFeaturesController.setIsExternalIntent(true);
                        }
                    });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ServiceUrls.getInstance();
        // finish() does not stop this method. The rest of onResume still runs after the login
        // screen is started.
        if (ServiceUrls.getRouting_ip().equals("") || ServiceUrls.getRouting_ip() == null) {
            Intent intent = new Intent(MainActivity.this, Giris_Sayfasi.class);
            startActivity(intent);
            MainActivity.this.finish();
        }
        String unvan = Ticket.getUnvan(MainActivity.this);
        String fullName = Ticket.getAdiSoyadi(MainActivity.this);
        String profile_pic = Ticket.getResim(MainActivity.this);

        // The literal string "null" is treated the same as a missing picture and falls back to the
        // anonymous image.
        if (profile_pic != null && !profile_pic.equals("null") && !profile_pic.equals("")) {
            Glide.with(headerView).asBitmap().load(profile_pic).apply(RequestOptions.circleCropTransform()).into(profileImage);
        } else {
            Glide.with(headerView).load(R.drawable.anonimprofil).apply(RequestOptions.circleCropTransform()).into(profileImage);
        }

        fullNameView.setText(fullName);
        titleView.setText(unvan);
        if (toolbar_title != null) {
            if (toolbar_title.getText().equals(getString(R.string.shared_folders))) {
                fab.hide();
            }
        }
        Functions.setLocale(this);

        new VersiyonKontrol(this, new VersiyonKontrol.VersiyonKontrolListener() {
            @Override
            public void onFinish(boolean yeniVersiyonCikmiMi) {
                // When the version check reports false, the user is sent back to the login screen
                // and this activity finishes.
                if (!yeniVersiyonCikmiMi) {
                    Intent intent = new Intent(MainActivity.this, Giris_Sayfasi.class);
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.finish();
                }
            }

        });

        //Kota bilgilerinin yazılacagı progresbar
        progressBar = (ProgressBar) findViewById(R.id.kota_progress);
        //kota kulanim bilgisi
        quotaInfoText = (TextView) findViewById(R.id.kota_kullanim);
        //kota % text
        percentText = (TextView) findViewById(R.id.kota_yuzde);

        callUploadMediaAlarmManager();
        callUploadContactAlarmManager();

        new GetQuotaInfo().execute();
        temaDegisimiMi = false;

        // The pending link is opened on every resume while it is non-empty.
        if(pendingAssociationLink!=null && !pendingAssociationLink.equals(""))
        OpenAssosicationLinkPage(pendingAssociationLink);
    }

    /**
     * Fetches the user's last failed login and reports it through the sneaker.
     */
    public class SonHataKaydiGetir extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public List<clsHataliGiris> ListGunlukHataliGiris = new ArrayList<clsHataliGiris>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(MainActivity.this);
            if (!progress.isShowing())
                progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {

            // The request is the ticket and a language code joined with "~".
            String tickets = Ticket.getWholeTicket(MainActivity.this) + "~" + clsEnumsDiller.TR;
            String responseKapatanKullaniciBilgi = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullanicininSonHataliGirisKaydiniGetir(), tickets);

            return responseKapatanKullaniciBilgi;
        }

        @Override
        public void onPostExecute(String result) {

            ListGunlukHataliGiris = ConvertTypes.getInstance().ParseJsonSonHataliGiris(result);
            try {

                // A date containing "0001" means there is no recorded failed login. An empty list
                // or a parse failure lands in the catch, which only dismisses the progress
                // indicator.
                if (!ListGunlukHataliGiris.get(0).getTarih().contains("0001")) {
                    progress.DismissCircularProgress();

                    sneaker.infoError("Hatalı giriş", ListGunlukHataliGiris.get(0).getTarih() + "\n" + getString(R.string.incorrect_time),
                            true, true, false, getString(R.string.incorrect_entries), true, sneakerListener);
                } else {
                    progress.DismissCircularProgress();

                }
            } catch (Exception e) {
                progress.DismissCircularProgress();
            }
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // Register here and unregister in onStop must stay paired. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(wifiStateReceiver);
    }

    public void openLockScreenConfirmation(List<SifreClass> listKurumunSifresiOlanDosyalar, boolean whereFrom) {
        // && binds tighter than ||, so this reads (list non-null and exactly one item) or
        // whereFrom. When whereFrom is true the fragment opens even for a null or larger list.
        if (listKurumunSifresiOlanDosyalar != null && listKurumunSifresiOlanDosyalar.size() == 1 || whereFrom) {

          //ilk defa talimat messagebox'ı gösteriyorsa yapılacaklar
            Ticket.setLockFirstWarning_ky(MainActivity.this, true);

            LockPasswordCallback callback = new LockPasswordCallback(MainActivity.this, listKurumunSifresiOlanDosyalar);
               //Set inputs into Lock Password Fragment Dialog
            LockPassword_Fragment
                    .getInstance().setParameter(callback, true);

            //Open Lock Password Fragment Dialog
            if (!LockPassword_Fragment.getInstance().isAdded()) {
                LockPassword_Fragment.getInstance().show(getSupportFragmentManager(), "LockPassword");
            }

        }
    }

    public void openNoteFragment() {
        fab.show();
        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        InitializeValues();

        setToolbar(navigationView.getMenu().findItem(R.id.divvy_note).getTitle().toString());
        f.replace(R.id.content_frame, Fragment_Note.getInstance());
        f.commit();
    }
    /**
     * Resolves or creates a server folder from a path, then uploads the voice record into it.
     */
    public class CreateParentFoldersPath extends AsyncTask<String, Void, String> {
        public String folderId = "1", requestParams = "", folderPath = "";
        public String filePath;
        public Context context;
        public int retryCount;
        public CreateParentFoldersPath(Context context, String folderId, String path, String filePath, int retryCount) {
            this.context = context;
            this.folderId = folderId;
            this.folderPath = path;
            this.filePath = filePath;
            this.retryCount = retryCount;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // When not authorized, requestParams stays "" and doInBackground returns "-1" without
            // calling the service.
            if (CommonFeaturesController.isAuthorized()) {
                Ticket.getKlncId(context);

                requestParams = Ticket.getWholeTicket(context) + "~" + folderPath + "~" + folderId + "~" +
                        Ticket.getMyDivvyDriveParam(context);
            }
        }

        @Override
        public String doInBackground(String... params) {

            // A folderId of "-1" or empty params skips the call. An empty server response is also
            // mapped to "-1", which is the only failure signal onPostExecute checks.
            if (!folderId.equals("-1") && !requestParams.equals("")) {
                String responseFolderId = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), requestParams);

                if (!responseFolderId.equals(""))
                    return responseFolderId;
                else
                    return "-1";
            } else
                return "-1";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // A retry does not reuse this task's folder. It uses Fragment_Folders.ozelKlasorId and
            // the media parent path. Each retry decrements retryCount: with 2 there are at most
            // two more attempts, and with 0 a failure ends silently without uploading.
            if (result.equals("-1")) {
                if (retryCount > 0)
                new CreateParentFoldersPath(context, Fragment_Folders.ozelKlasorId, getParentFolderPathForMedia(), filePath, --retryCount).execute();
            } else {
                uploadVoiceRecord(filePath, result);
            }
        }
    }

    public void uploadVoiceRecord(String file, String targetFolder) {
        // The upload is abandoned when the connection check returns true.
        if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(MainActivity.this, MainActivity.this.sneaker, getSupportFragmentManager()))
            return;

        UploadController.addFile(file, targetFolder, MainActivity.uploadHedefKlasorTipi);

        // After a pause, the flag is cleared and the stop and cancel lists are replaced with empty
        // ones before the service restarts. That way entries from the paused session do not apply
        // to the new file.
        if (MainActivity.yuklemeDurdurulduMu) {
            MainActivity.yuklemeDurdurulduMu = false;
            UploadService.durdurulacaklar = new ArrayList<>();
            UploadService.iptalEdilecekler = new ArrayList<>();
        }
        UploadHelper.getInstance().startUploadService(this);
        UploadScreenDialog.getInstance().show(this, true);
    }

    public void updateBackupScreen(final String percent, final String container_size) {

        // Posting to the UI thread lets background upload code call this method.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
               if(backupFooterBar != null) {
                   if (backupFooterBar.getVisibility() == View.GONE) {
                       backupFooterBar.setVisibility(View.VISIBLE);
                   }

                   //set percent
                   backupPercentText.setText(new StringBuilder().append("%").append(percent).toString());

                   //set txt size text
                   backupSizeText.setText(container_size);

                   //set progress bar value
                   backupProgressBar.setProgress(Integer.parseInt(percent));
               }
            }
        });
    }

    /**
     * Fetches the unread notification count and updates the toolbar badge.
     */
    public class NotificationCountLoader extends AsyncTask {
        public Activity activity;
        public int toplamOkunmamisBildirimSayisi = 0;

        public NotificationCountLoader(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] params = (String[]) objects;
            StringBuilder sbTicket = new StringBuilder();

            // The request is ticket~param~0~0~true, in that order.
            sbTicket.append(Ticket.getWholeTicket(activity)).append("~").append(Ticket.getMyDivvyDriveParam(activity)).
                    append("~").append(0).append("~").append(0).append("~").append("true");

            String responseString = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGelenBildirimleriGetir_url(), sbTicket.toString());

            try {
                JSONObject jsonObject = new JSONObject(responseString);
                toplamOkunmamisBildirimSayisi = jsonObject.getInt("ToplamOkunmamisBildirimSayisi");
            }
            catch (JSONException e) {
               // Malformed JSON or a missing count key both give 0, which hides the badge.
               toplamOkunmamisBildirimSayisi = 0;
            }
            // This static total is written from the background thread.
            bildirim_total = toplamOkunmamisBildirimSayisi;
            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            if (toplamOkunmamisBildirimSayisi == 0) {
                MainActivity.toolbar_notification_count.setVisibility(View.GONE);
            } else if ( toplamOkunmamisBildirimSayisi >= 99) {
                MainActivity.toolbar_notification_count.setVisibility(View.VISIBLE);
                MainActivity.toolbar_notification_count.setText("99+");
            } else {
                MainActivity.toolbar_notification_count.setVisibility(View.VISIBLE);
                MainActivity.toolbar_notification_count.setText(new StringBuilder().append("").append(toplamOkunmamisBildirimSayisi).toString());
            }
        }
    }

    public static boolean yuklemeDurdurulduMu = false;

    public static boolean previzyonLinkiAcikMi = false;

    public static boolean temaDegisimiMi = false;

    /**
     * The stream is read in 1024-byte chunks until read returns -1. It is not closed here, so the
     * caller keeps ownership.
     */
    public byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    /**
     * Deletes a directory tree depth-first. Returns true if the directory does not exist, and
     * false if it is null or not a directory. It stops at the first child that fails to delete,
     * leaving the tree partly removed.
     */
    public boolean removeRealmDirectory(File dir) {

       dir = CommonFeaturesController.setFilePermissionFromFile(dir);
       String[] children = {};

       if (dir==null) {
           return false;
       }

       try {
           if (!dir.exists()) return true; // it doesn't exist, so go ahead

           if (!dir.isDirectory()) return false;

           // When not authorized, children stays empty, so only the directory itself is deleted.
           // That fails if the directory still has contents.
           if (CommonFeaturesController.isAuthorized()) {
               children = dir.list();
           }

       } catch (Exception e) {

       }

       // dir.list() returns null when the listing fails, so the loop is skipped.
       if (children != null) {
           for (int i = 0; i < children.length; i++) {
               File tmp = new File(dir, children[i]);
               tmp = CommonFeaturesController.setFilePermissionFromFile(tmp);
               try {
                   if (tmp.isDirectory()) { // if dir is a directory, recurse

                       if (!removeRealmDirectory(tmp)) return false; // if it fails, return false
                   } else {
                       if (!tmp.delete()) return false; // if it fails, return false
                   }

               } catch (Exception e) {

               }
           }
       }

        return dir.delete(); // return result of deleting dir
   }



}
