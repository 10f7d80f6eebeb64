/*
 * Runs chunked file uploads: added files are stored in a per-user Realm database and pushed onto
 * the shared UploadService stack, and startUpload gives each free channel one file. For each file
 * the chain creates a server metadata record, makes numbered piece records, reads each piece from
 * disk, hashes it and sends it, compares the hash the server returns, then publishes the file,
 * frees the channel and calls startUpload again. The channel counters in aktifThreadSayilari, the
 * in-progress, paused, failed and cancel id lists, the file stack and the static Realm
 * configuration are shared by AsyncTasks, Retrofit callbacks and UI calls. Each step re-checks the
 * cancel, pause and failure lists and a retry budget before it goes on. UpdateNotificationTask
 * recomputes progress for the notification and dialog, and it wipes the database once every file
 * is uploaded.
 */
package com.miralix.android.divvydrive.NewUploadManager.Controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullanicininAbonelikBilgileriAktifKaydiniGetirTask;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Model.DosyaMetaDataKaydiOlusturHashsizResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadFileParcaliHashsizStream;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFilePiece;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadState;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Realm.UploadRealmController;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.TcktAlPrmListener;
import com.miralix.android.divvydrive.TcktAlPrmTsk;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.MDF;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.clsEnumsDiller;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.aktifThreadSayilari;
import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.durdurulacaklar;
import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.iptalEdilecekler;
import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.tumYuklemelerDuraklatildiMi;
import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.uploadLocalFileList;
import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.yuklemeDevamEdiyorMu;
import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.yuklemedekiler;
import static com.miralix.android.divvydrive.NewUploadManager.Service.UploadService.yuklenemeyenler;

public class UploadController {
    /**
     * Context used for resources, notifications and the ticket helpers; getKullaniciID and
     * getTicket fall back to the application context when it is null.
     */
    public static Context context;
    /**
     * Singleton handle; it stays null while no user id is available, so callers of getInstance
     * must handle a null result.
     */
    public static UploadController instance;
    /**
     * Per-user Realm configuration. Every database helper below skips its work while this is null,
     * which is the case after TumYuklemeleriIptalEt until setRealmConfig runs again.
     */
    public static RealmConfiguration config;
    /**
     * Last Realm opened by addFile; it is closed right after use there.
     */
    public static Realm currentRealm;
    public static IDASRestInterface restInterface;
    /**
     * Gate for refilling the stack from the database in startUpload; it is cleared while a refill
     * runs and set back only in the branch that starts channels.
     */
    public static boolean startUploadEnabled=true;
    /**
     * Uploaded and total file counts, written by UpdateNotificationTask and also used for the
     * dialog footer when uploads are paused.
     */
    public static int uploadedFileCount;
    public static int totalFileCount;
    /**
     * Set by UpdateNotificationTask while its background work runs, so UpdateNotification does not
     * start another task during that time.
     */
    public static boolean notificationUpdating=false;
    /**
     * Read by yuklemeTamamlandiMesaji to decide whether the folder screens are refreshed;
     * startUpload resets it to false.
     */
    public static boolean isAllUploadListCancelled=false;
    public static UploadRealmController uploadRealmController;

    /**
     * Builds the singleton only when a user id exists, because the Realm file name depends on it.
     * Example: with a null context and an empty user id, context becomes the application context
     * but instance stays null, and a later call tries again.
     */
    public static UploadController getInstance(Context context) {
        if (instance == null) {
            UploadController.context = context;
            if (UploadController.context == null) {
                UploadController.context = DivvyDriveApp.getContext();
            }
            // getKullaniciID may block while a fresh ticket is fetched, and it is called twice
            // here.
            if (getKullaniciID() != null && !getKullaniciID().equals("")) {
                setRealmConfig();
                restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
                instance = new UploadController();
                uploadRealmController= UploadRealmController.getInstance();
            }
        }
        return instance;
    }

    /**
     * Thin wrapper over Log.i so the methods below can log through a short static call.
     */
    public static void Log(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * One database file per user, named from the user id; with deleteRealmIfMigrationNeeded a
     * schema change drops the stored queue instead of migrating it.
     */
    public static void setRealmConfig() {
        config = new RealmConfiguration.Builder()
                .name("realm.user-" + getKullaniciID())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Starts a background refresh unless one is already running; the flag is only set once
     * doInBackground begins.
     */
    public static void UpdateNotification() {
        Log.i("durum-isnotif",""+notificationUpdating);
        if (!notificationUpdating) {
            new UpdateNotificationTask().execute();
            Log.i("durum","3");
        }
    }

    /**
     * Recomputes upload progress from the database, updates the dialog and the system
     * notification, and decides whether the whole batch is finished. On each run it may also call
     * startUpload to keep channels busy.
     */
    public static class UpdateNotificationTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            notificationUpdating = true;
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    // File-level counts come from the database, not from the in-memory lists, so
                    // they also include files that no channel has picked yet.
                    uploadedFileCount = uploadRealmController.getUploadedCount(new UploadLocalFile(), realm);
                    totalFileCount = uploadRealmController.getAllCount(new UploadLocalFile(), realm);

                    Log("DivvyDriveUpload", "UpdateNotification - Yüklenen Dosya Sayısı: " + uploadedFileCount);
                    Log("DivvyDriveUpload", "UpdateNotification - Toplam Dosya Sayısı: " + totalFileCount);

                    // Piece-level progress: uploaded pieces against the sum of
                    // getToplamParcaSayisi over every stored file.
                    int yuklemeDurumu = uploadRealmController.getUploadedFilePiecesCount(new UploadLocalFilePiece(), realm);
                    int tumDosyaList = UploadController.getUploadListFilePieces();

                    Log("DivvyDriveUpload", "DivvyDriveUploadBasarili yuklemeDurumuYuzde: "+yuklemeDurumu+"/"+tumDosyaList);
                    String uploadedFileSize = getUploadedFileSize();
                    String text=uploadedFileSize + " - " + totalFileCount + " dosya yükleniyor";
                    String details = context.getString(R.string.file_loading_alert);
                    double yuzde=0;
                    // With no pieces at all the generic loading text is shown, which also keeps
                    // the division below from running as 0/0.
                    if(yuklemeDurumu==0&&tumDosyaList==0){
                        text = context.getString(R.string.file_loading_alert);
                    }else {
                        // Example: 7 uploaded pieces of 20 gives 7.0/20.0*100 = 35.0, shown as
                        // "%35". Counts can exceed the total, so the value is capped at 100.
                        yuzde = Double.valueOf(yuklemeDurumu)/Double.valueOf(tumDosyaList)*100;
                        if(yuzde>100){
                            yuzde=100;
                        }

                        details = "%" + (int) yuzde;
                        Log("DivvyDriveUpload",details);
                    }

                    // The dialog is refreshed only while it is attached to an activity and uploads
                    // are not paused.
                    if (UploadScreenDialog.getInstance().activity != null && !tumYuklemelerDuraklatildiMi) {
                        UploadScreenDialog.getInstance().refresh();
                        UploadScreenDialog.getInstance().UpdateFooterProgress(totalFileCount, text);
                    }
                    // Paused takes priority: the foreground service is dropped and a static
                    // "paused" notification replaces the progress bar.
                    if (tumYuklemelerDuraklatildiMi) {
                        UploadHelper.getInstance().stopForeground(context);
                        UploadHelper.getInstance().updateNotification(0, 0, DivvyDriveApp.getContext().getString(R.string.application_name), "Yüklemeler duraklatıldı.", null, false);
                    } else if (totalFileCount > 0 && totalFileCount == uploadedFileCount && yuklemedekiler.size()==0&&(getYuklenmeyenlerCount()==0||yuzde==100)) {
                        yuklemeDevamEdiyorMu=false;
                        tumYuklemeleriSil();
                        yuklemeTamamlandiMesaji();
                        String message = totalFileCount + " dosya yüklendi";
                        durdurulacaklar = new ArrayList<>();
                        yuklenemeyenler = new ArrayList<>();
                        UploadHelper.getInstance().updateNotification(tumDosyaList, tumDosyaList, message, uploadedFileSize, null, false);
                        UploadHelper.getInstance().stopForeground(context);
                    } else if(yuklemeDevamEdiyorMu==false) {
                        UploadHelper.getInstance().stopForeground(context);
                    }else if(totalFileCount!=uploadedFileCount&&yuklemeDevamEdiyorMu==true) {
                        UploadHelper.getInstance().updateNotification(yuklemeDurumu, tumDosyaList, text, details, null, true);
                    }
                    realm.close();

                    // Keeps scheduling going from the notification path, so free channels pick up
                    // queued files even when no upload callback calls startUpload.
                    if (totalFileCount!=uploadedFileCount&&!tumYuklemelerDuraklatildiMi&&yuklemeDevamEdiyorMu) {
                        startUpload();
                    }
                }
            }
            notificationUpdating = false;
            return null;
        }
    }
    /**
     * Sums getDosyaBoyutu over every stored file record and formats it with UploadHelper; returns
     * the formatted zero size when config is null.
     */
    public static String getUploadedFileSize(){
        long uploadedFileSize=0;
        if(config!=null){
            Realm realm = Realm.getInstance(config);
            if(realm!=null){
                for(UploadLocalFile uploadLocalFile:uploadRealmController.getAllItems(new UploadLocalFile(),realm)){
                    uploadedFileSize+=uploadLocalFile.getDosyaBoyutu();
                }
                realm.close();
            }
        }
        return UploadHelper.getInstance().getStringSizeLengthFile(uploadedFileSize);
    }
    /**
     * Total piece count over every stored file, used as the denominator of the progress
     * percentage; 0 when config is null.
     */
    public static int getUploadListFilePieces(){
        int size = 0;
        if(config!=null){
            Realm realm = Realm.getInstance(config);
            if(realm!=null){
                for(UploadLocalFile uploadLocalFile:uploadRealmController.getAllItems(new UploadLocalFile(),realm)){
                    size += uploadLocalFile.getToplamParcaSayisi();
                }
                realm.close();
            }
        }
        return size;
    }
    /**
     * Returns detached copies, so the objects stay readable after the Realm is closed; any
     * exception yields an empty list.
     */
    public static List<UploadLocalFile> getAllLocalFiles() {
        List<UploadLocalFile> list = new ArrayList<>();
        try {
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    list = realm.copyFromRealm(uploadRealmController.getAllItems(new UploadLocalFile(),realm));
                    realm.close();
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
    /**
     * Same as getAllLocalFiles, but only files that are not uploaded yet.
     */
    public static List<UploadLocalFile> getUploadingLocalFiles() {
        List<UploadLocalFile> list = new ArrayList<>();
        try {
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    list = realm.copyFromRealm(uploadRealmController.getAllNotUploadedFile(realm));
                    realm.close();
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
    /**
     * Returns the count from getPendingFilePiecesCountForFile for this file, or 0 when config is
     * null or the query throws.
     */
    public static int getUploadedFilePieces(UploadLocalFile uploadLocalFile) {
        int yuklemePiece = 0;
        try {
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    yuklemePiece = uploadRealmController.getPendingFilePiecesCountForFile(uploadLocalFile,realm);
                    realm.close();
                }
            }
        } catch (Throwable e) {

        }
        return yuklemePiece;
    }


    /**
     * Count of files in the failed state as kept by the database; 0 when config is null.
     */
    public static int getYuklenmeyenlerCount(){
        if(config!=null){
            Realm realm = Realm.getInstance(config);
            if(realm!=null){
                int yuklenmeyenlerCount=uploadRealmController.getYuklenmeyenlerCount(realm);
                realm.close();
                return yuklenmeyenlerCount;
            }
        }
        return 0;
    }

    /**
     * Deletes every file and piece record, then releases the foreground service even when the
     * deletion was skipped or threw.
     */
    public static void tumYuklemeleriSil() {
        try {
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    uploadRealmController.removeAllUploadLocalFiles(realm);
                    uploadRealmController.removeAllUploadLocalFilePieces(realm);
                    realm.close();
                }
            }
        } catch (Exception e) {
        }
        UploadHelper.getInstance().stopForeground(context);
    }
    /**
     * Besides returning the not-uploaded files, pushes them onto the shared upload stack as a side
     * effect; startUpload relies on this and then adds its sorted copy, so initUploading skips ids
     * that are already in progress.
     */
    public static List<UploadLocalFile> getBekleyenDosyalar(){
        List<UploadLocalFile> list = new ArrayList<>();
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                list = uploadRealmController.getAllNotUploadedFile(realm);
                uploadLocalFileList.addAll(list);
                realm.close();
            }
        }
        return list;
    }
    /**
     * Same query as getBekleyenDosyalar but without touching the stack.
     */
    public static List<UploadLocalFile> getBekleyenDosyaVarMi() {
        List<UploadLocalFile> list = new ArrayList<>();
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                list = uploadRealmController.getAllNotUploadedFile(realm);
                realm.close();
            }
        }
        return list;
    }

    /**
     * Entry of a file's upload chain on a channel, with a budget of 10 attempts. Without a
     * metadata id the server record is created first; otherwise the channel counter is reset,
     * pieces left in the uploading state go back to waiting, and the piece upload starts directly.
     */
    public static void aktifKanaldanYuklemeyeBasla(initUploadingTask initUploadingTask, UploadLocalFile uploadLocalFile, int kanal) {
        if (!dosyaMetaDataAlinmisMi(uploadLocalFile)) {
            DosyaMetaDataKaydiOlusturHashsiz(uploadLocalFile, kanal, 10);
        } else {
            aktifThreadSayilari[kanal]=0;
            duraklatilanParcalariGuncelle(uploadLocalFile);
            FilePiecesUploading(uploadLocalFile, kanal, 10);
        }
    }

    /**
     * True only when every channel holds -1, the marker for a free channel.
     */
    public static boolean aktifDosyaThreadSayisiBosaltildiMi() {
        for (int i=0;i<aktifThreadSayilari.length;i++) {
            if (aktifThreadSayilari[i] != -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks all channels free; running callbacks still finish but find their file in the pause or
     * cancel list.
     */
    public static void aktifDosyaThreadleriBosalt() {
        for (int i=0;i<aktifThreadSayilari.length;i++) {
            aktifThreadSayilari[i]=-1;
        }
    }

    /**
     * When the detector reports the switch state on while Wi-Fi is off, starting is turned into a
     * network pause. Otherwise the pause flags and the cancel list are cleared before the service
     * is started.
     */
    public static void TumYuklemeleriBaslat() {
        if(wifiDurumuAktifVeWifiKapaliMi()){
            TumYuklemeleriDurdurNetworkProblem();
            return;
        }
        MainActivity.yuklemeDurdurulduMu=false;
        tumYuklemelerDuraklatildiMi=false;
        iptalEdilecekler = new ArrayList<>();
        UploadHelper.getInstance().startUploadService(context);
    }

    /**
     * Pauses only when wifiDurumuAktifMi returns true and at least one file is in progress.
     */
    public static void TumYuklemeleriDurdur() {
        if(wifiDurumuAktifMi()) {
            if (yuklemedekiler != null && yuklemedekiler.size() > 0) {
                tumYuklemelerDuraklatildiMi = true;
                Log.i("durum","2");

                yuklemeDevamEdiyorMu=false;
                durdurulacaklar = new ArrayList<>();
                // The in-progress list object itself becomes the pause list, so the chains for
                // those files see duraklatilacakMi as true and stop at their next check;
                // yuklemedekiler then starts empty.
                durdurulacaklar = yuklemedekiler;
                yuklemedekiler = new ArrayList<>();
                aktifDosyaThreadleriBosalt();
                if (UploadScreenDialog.getInstance().activity != null) {
                    UploadScreenDialog.getInstance().refresh();
                    UploadScreenDialog.getInstance().UpdateFooterProgress(totalFileCount, "Duraklatıldı");
                }
            }
        }
    }

    public static void DurdurulanYuklemeleriYenidenBaslat(){

    }
    /**
     * Same pause steps as TumYuklemeleriDurdur but unconditional, used when the network does not
     * allow uploading.
     */
    public static void TumYuklemeleriDurdurNetworkProblem() {

            tumYuklemelerDuraklatildiMi = true;
            Log.i("durum","2");

            yuklemeDevamEdiyorMu=false;
            durdurulacaklar = new ArrayList<>();
            durdurulacaklar = yuklemedekiler;
            yuklemedekiler = new ArrayList<>();
            aktifDosyaThreadleriBosalt();
            if (UploadScreenDialog.getInstance().activity != null) {
                UploadScreenDialog.getInstance().refresh();
                UploadScreenDialog.getInstance().UpdateFooterProgress(totalFileCount, "Duraklatıldı");
            }

    }

    /**
     * Removes only the records already marked uploaded, keeps the pending ones, then releases the
     * foreground service.
     */
    public void deleteFromAllUploaded() {
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                uploadRealmController.removeAllUploadedUploadLocalFile(new UploadLocalFile(),realm);
                uploadRealmController.removeAllUploadedUploadLocalFilePieces(new UploadLocalFilePiece(),realm);
                realm.close();
            }
        }
        UploadHelper.getInstance().stopForeground(context);
    }

    /**
     * Cancels everything: the ids in progress go into the cancel list first, so any callback still
     * in flight hits iptalKontrol and stops, and then the database and all in-memory lists are
     * reset.
     */
    public static void TumYuklemeleriIptalEt(boolean refreshed) {
        iptalEdilecekler.addAll(yuklemedekiler);
        yuklemeDevamEdiyorMu=false;
        tumYuklemeleriSil();
        durdurulacaklar=new ArrayList<>();
        yuklenemeyenler=new ArrayList<>();
        yuklemedekiler=new ArrayList<>();
        uploadLocalFileList = new Stack<>();
        aktifDosyaThreadleriBosalt();
        UploadScreenDialog.getInstance().hideDialog();
        UploadScreenDialog.getInstance().hideFooterBar();
        // With refreshed false the open folder and shared-folder screens reload; each is wrapped
        // in try because either screen may not exist.
        if(refreshed==false) {
            try {
                Fragment_Folders.instance.uploadFinishRefresh(true);
            } catch (Exception e) {

            }
            try {
                PaylasilanKlasorlerFragment.instance.uploadFinishRefresh(true);
            } catch (Exception e) {

            }
        }
        // Clearing config turns every database helper into a no-op; addFile calls setRealmConfig
        // again, which brings it back.
        config=null;

        UploadHelper.getInstance().stopForeground(context);
    }
    public void yuklemeyeDevamEt(){
        List<UploadLocalFile> list = new ArrayList<>();
        if(uploadLocalFileList.size()==0){
            if(config!=null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    list = uploadRealmController.getAllNotUploadedFile(realm);
                    realm.close();
                }
            }
        }
    }

    /**
     * Widens a signed byte to 0..255, e.g. (byte) -1 becomes 255 and (byte) 16 stays 16.
     */
    public static int toUnsignedInt(byte x) {
        return ((int) x) & 0xff;
    }

    /**
     * Formats a byte array as unsigned values, e.g. {-1, 16} becomes "[255, 16]".
     */
    public String getUnsignedInt(byte[] array) {
        int[] unsignedArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            unsignedArray[i] = toUnsignedInt(array[i]);
        }
        return Arrays.toString(unsignedArray);
    }

    /**
     * Callback for addFileTask, receiving the paths that could not be queued.
     */
    public interface addFileListener {
        void onFinish(ArrayList<String> failedFiles);
    }

    /**
     * Queues a batch of paths off the UI thread while a progress spinner is shown, and reports the
     * failed paths when done.
     */
    public static class addFileTask extends AsyncTask<String, Void, String> {

        public List<String> pathList;
        public Context context;
        public ArrayList<String> failedFiles = new ArrayList<>();
        public String hedefKlasorRef;
        public addFileListener addFileListener;
        public UploadTargetFolderType hedefKlasorTipiType;
        public CircularProgress circularProgress;

        public addFileTask(Context context, List<String> pathList, String hedefKlasorRef, UploadTargetFolderType hedefKlasorTipiType, addFileListener addFileListener) {
            this.context = context;
            this.pathList = pathList;
            this.hedefKlasorRef = hedefKlasorRef;
            this.addFileListener = addFileListener;
            this.hedefKlasorTipiType = hedefKlasorTipiType;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            circularProgress = new CircularProgress(context);
            circularProgress.ShowCircularProgress();

        }

        /**
         * Each path is queued on its own, so one failure does not stop the rest; failed paths are
         * collected in order.
         */
        @Override
        public String doInBackground(String... params) {
            for (String path : pathList) {
                if (!addFile(path, hedefKlasorRef, hedefKlasorTipiType)) {
                    failedFiles.add(path);
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread, so it can dismiss the spinner and call the listener directly.
         */
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            circularProgress.DismissCircularProgress();
            addFileListener.onFinish(failedFiles);
        }
    }

    /**
     * Stores one file as a pending upload. It rebuilds the Realm config, REST client and database
     * controller on each call, so it also works before getInstance or after a full cancel cleared
     * config. Returns false when the Realm is null or anything throws.
     */
    public static boolean addFile(String path, String hedefKlasorRef, UploadTargetFolderType hedefKlasorTipiType) {
        UploadLocalFile uploadLocalFile;
        setRealmConfig();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        uploadRealmController=UploadRealmController.getInstance();
        try {
            // Name is the text after the last '/', e.g. "/sdcard/a/b.jpg" gives "b.jpg"; with no
            // slash, lastIndexOf is -1 and the whole path is used.
            String dosyaAdi = path.substring(path.lastIndexOf("/") + 1);
            File file = new File(path);
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                currentRealm=realm;
                uploadLocalFile = (UploadLocalFile)uploadRealmController.findItem(new UploadLocalFile(),path,hedefKlasorRef,realm);
                realm.close();
                long lenth=0;
                // The size is read only when isAuthorized returns true; otherwise the record is
                // stored with size 0.
                if(CommonFeaturesController.isAuthorized()){
                    lenth=file.length();
                }
                // New record: not uploaded, empty metadata id, target folder reference and target
                // type value.
                uploadLocalFile = new UploadLocalFile(path, dosyaAdi, lenth, false, hedefKlasorRef, "", hedefKlasorTipiType.getValue());
                if (config != null) {
                    realm = Realm.getInstance(config);
                    if (realm != null) {
                        currentRealm=realm;
                        uploadRealmController.addRealmItem(uploadLocalFile,realm);
                        realm.close();
                        Log("DivvyDriveUpload", "DivvyDriveUploadBasarili Dosya listeye eklendi: " + dosyaAdi);
                    }
                }
                // Also pushed onto the shared stack, so startUpload can pick it up without reading
                // the database.
                uploadLocalFileList.add(uploadLocalFile);
            } else {
                return false;
            }
        } catch (Exception e) {
            Log("DivvyDriveUpload", "DivvyDriveUploadHata Hata(addFileRealm): " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Removes the file's records, refreshes progress and gives the freed capacity to the next
     * queued file.
     */
    public static void dosyaIptalEt(UploadLocalFile uploadLocalFile) {
        yuklemeSil(uploadLocalFile);
        UpdateNotification();
        startUpload();
    }

    /**
     * Runs aktifKanaldanYuklemeyeBasla on a pool thread, so the database reads and ticket fetch of
     * the first step stay off the caller's thread.
     */
    public static class initUploadingTask extends AsyncTask<String, Void, String> {

        public int kanal;
        public UploadLocalFile uploadLocalFile;
        public initUploadingTask(int kanal,UploadLocalFile uploadLocalFile){
            this.kanal=kanal;
            this.uploadLocalFile=uploadLocalFile;
        }

        @Override
        public String doInBackground(String... params) {
                Log("DivvyDriveUpload","DivvyDriveUploadBasarili "+kanal + ". kanaldan " + uploadLocalFile.getDosyaAdi() + " upload başladı");
                aktifKanaldanYuklemeyeBasla(this, uploadLocalFile, kanal);
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
    /**
     * Handles a quota error reported by the server, then cancels every upload. For type 1 under a
     * fixed institution id, the message is chosen from the user's active subscription: "500GB"
     * gets one text, any other package code the other, and a failed lookup falls back to the
     * latter.
     */
    public static void kotaHatası(int type,String hataMesaj){
        Log.i("asdasdas",""+type);
        Log.i("asdasdass",""+hataMesaj);
        if (type == 1 && context.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            try {
                clsKullaniciAbonelikBilgileri aktifkayit = null;
                KullanicininAbonelikBilgileriAktifKaydiniGetirTask kullanicininAbonelikBilgileriAktifKaydiniGetirTask = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask((Activity) context);
                // execute().get() blocks this thread until the subscription task returns; the
                // context must be an Activity for the cast to succeed.
                aktifkayit = kullanicininAbonelikBilgileriAktifKaydiniGetirTask.execute().get();
                if (aktifkayit != null && !aktifkayit.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
                    hataMesaj = context.getString(R.string.kota_asim_100_25);
                } else if (aktifkayit != null && aktifkayit.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
                    hataMesaj = context.getString(R.string.kota_asim_500);
                }
            } catch (Exception ex) {
                hataMesaj = context.getString(R.string.kota_asim_100_25);
            }
        }

        // The message is shown through MainActivity before everything is cancelled and the folder
        // screens are refreshed.
        MainActivity.instance.kotaHatasi(hataMesaj);
        TumYuklemeleriIptalEt(false);
    }
    /*
        Uploads the remaining pieces of the file, or publishes it once all pieces are uploaded
     */
    public static void FilePiecesUploading(final UploadLocalFile uploadLocalFile, final int kanal, final int deneme) {
        // Main dispatch of the piece loop, called again after each piece and after metadata
        // creation. If the database counts all pieces as uploaded, the file is either already
        // published, so the channel is freed, or still needs publishing.
        if (tumParcalarYuklenmisMi(uploadLocalFile)) {
            if (uploadLocalFile.isYuklendiMi()) {
                if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    aktifThreadSayilari[kanal] = -1;
                    yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            } else {
                ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, kanal, deneme);
            }
        } else {
            // Saves the in-memory record, including the metadata id, before pieces are created for
            // it.
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    uploadRealmController.addOrUpdateRealmItem(uploadLocalFile,realm);
                    realm.close();
                }
            }
            // Piece records are created only the first time; later calls find them and skip.
            addFilePieces(uploadLocalFile);
            //Don't continue if any cancellation events raised
            if(iptalKontrol(uploadLocalFile,kanal)){
                if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    aktifThreadSayilari[kanal] = -1;
                    yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            }
            // A paused or failed file gives up its channel; the id leaves the in-progress list and
            // startUpload refills the channel.
            if (UploadHelper.getInstance().duraklatilacakMi(durdurulacaklar, uploadLocalFile)||UploadHelper.getInstance().yuklenemeyenMi(yuklenemeyenler,uploadLocalFile)) {
                if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    aktifThreadSayilari[kanal] = -1;
                    yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            }
            Log("timeraaa",uploadLocalFile.getDosyaAdi() + " Parca->" + kanal + " else");
            UpdateNotification();
            // The piece stack is rebuilt from the database on every pass, so a piece pushed back
            // after an error is reloaded by the next call.
            final Stack<UploadLocalFilePiece> list = new Stack<>();
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    list.addAll(uploadRealmController.getAllFilePiece(uploadLocalFile,realm));
                    realm.close();
                    Log("DivvyDriveUpload",uploadLocalFile.getDosyaAdi() + " parcalar olusturuldu : " + list.size());
                }
            }
            // Count from getPendingFilePiecesCount for this file id, compared below with the
            // file's total piece count.
            int parcaSayisiDurum=0;
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    parcaSayisiDurum = uploadRealmController.getPendingFilePiecesCount(uploadLocalFile.getId(), realm);
                    realm.close();
                }
            }
            Log("DivvyDriveUpload", "----UploadFileParcaliHashsizStream : list " + list.size());
            // When that count equals the total, publishing is tried instead of sending another
            // piece; the current retry budget is passed on.
            if(parcaSayisiDurum==uploadLocalFile.getToplamParcaSayisi()){
                ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, kanal, deneme);
            }else {
                UploadFileParcaliHashsizStream(list, uploadLocalFile, kanal, deneme);
            }
        }
    }

    /*
        Stream file to the cloud as pieces
     */
    public static void UploadFileParcaliHashsizStream(Stack<UploadLocalFilePiece> list, final UploadLocalFile uploadLocalFile, final int kanal, final int deneme) {
        // Sends the piece on top of the stack through a pool task. The retry budget is shared by
        // the whole file, so attempts lost on one piece also reduce the budget of later pieces and
        // of publishing: after two failures on piece 0, later steps run with 8.
        Log("DivvyDriveUpload", "UploadFileParcaliHashsizStream : " + uploadLocalFile.getDosyaAdi());
        //Don't continue if any cancellation events raised or no retries are left
        if(iptalKontrol(uploadLocalFile,kanal)||deneme<1){
            // With deneme at 0 the file goes into the failed list once, which later makes
            // yuklenemeyenMi true and keeps initUploading from picking it again.
            int index = yuklemedekiler.indexOf(uploadLocalFile.getId());
            if(yuklenemeyenler.indexOf(uploadLocalFile.getId())==-1&&deneme<1) {
                yuklenemeyenler.add(uploadLocalFile.getId());
            }
            //If file is in upload queue
            if (index != -1) {
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }
        // Pause and failure are checked again here, since they may have been set after
        // FilePiecesUploading checked them.
        if (UploadHelper.getInstance().duraklatilacakMi(durdurulacaklar, uploadLocalFile)||UploadHelper.getInstance().yuklenemeyenMi(yuklenemeyenler,uploadLocalFile)) {
            if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }
        Log("DivvyDriveUpload","----UploadFileParcaliHashsizStream : dosya adi " + uploadLocalFile.getDosyaAdi());
        Log("DivvyDriveUpload","----UploadFileParcaliHashsizStream : aktifThreadSayilari" + aktifThreadSayilari[kanal]);
        Log("DivvyDriveUpload","----UploadFileParcaliHashsizStream : durdurulacaklar" + durdurulacaklar.size());
        Log("DivvyDriveUpload","----UploadFileParcaliHashsizStream : yuklenemeyenlermi" + yuklenemeyenler.size());
        Log("DivvyDriveUpload", "----UploadFileParcaliHashsizStream : list" +list.size());
        // At most three pieces of a file are uploaded at the same time
        boolean aktifThreaddenGuncelle = 3 > aktifThreadSayilari[kanal];
        // A piece is started only when the channel counter is below 3 and the stack has a piece.
        // Otherwise control goes back to FilePiecesUploading, which rebuilds the stack.
        final boolean threadEksilt = aktifThreaddenGuncelle && !list.isEmpty();

        if (threadEksilt) {
            UpdateNotification();
            Log("DivvyDriveUpload", "----UploadFileParcaliHashsizStream : asd " + uploadLocalFile.getDosyaAdi() + " -> uploadLocalFileList: " + uploadLocalFileList.size());

            if(iptalKontrol(uploadLocalFile,kanal)||deneme<1){
                //If file is in upload queue
                if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    aktifThreadSayilari[kanal] = -1;
                    yuklemedekiler.remove(uploadLocalFile.getId());
                    if(yuklenemeyenler.indexOf(uploadLocalFile.getId())==-1&&deneme<1){
                        yuklenemeyenler.add(uploadLocalFile.getId());
                    }
                    startUpload();
                }
                return;
            }
            if (UploadHelper.getInstance().duraklatilacakMi(durdurulacaklar, uploadLocalFile)||UploadHelper.getInstance().yuklenemeyenMi(yuklenemeyenler,uploadLocalFile)) {
                if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                    aktifThreadSayilari[kanal] = -1;
                    yuklemedekiler.remove(uploadLocalFile.getId());
                    startUpload();
                }
                return;
            }
            // The stack is shared with the task, so a piece pushed back after a failed request is
            // seen by the same list.
            final Stack<UploadLocalFilePiece> localList = list;
            Log("DivvyDriveUpload","kllklklklkl - uploadLocalFilePiece: " + localList.size());
            final UploadLocalFilePiece uploadLocalFilePiece = localList.pop();
            final int bekleyenParcalarLocal = uploadLocalFilePiece.getParcaNo();
            Log("DivvyDriveUpload","kllklklklkl - uploadLocalFile: " + uploadLocalFile.getDosyaAdi() + " - uploadLocalFilePiece:" + uploadLocalFilePiece.getParcaNo());
            // The counter goes up before the task starts and down when the piece succeeds or was
            // already uploaded.
            aktifThreadSayilari[kanal]++;
            parcaYukleTask task =new parcaYukleTask(localList,uploadLocalFilePiece,bekleyenParcalarLocal,uploadLocalFile,kanal,deneme);
            // THREAD_POOL_EXECUTOR lets piece tasks of different channels run at the same time
            // instead of in the serial default order.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }else{
            FilePiecesUploading(uploadLocalFile, kanal, deneme);
        }
    }

    /**
     * True when the database reports a positive value for this file; used to avoid publishing a
     * file twice.
     */
    public static boolean dosyaYuklenmisMi(UploadLocalFile uploadLocalFile) {
        int dosyaYuklenmisMi = 0;
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                dosyaYuklenmisMi = uploadRealmController.dosyaYuklenmisMi(realm, uploadLocalFile);
                realm.close();
                Log.i("dosyaYuklenmisMi ", uploadLocalFile.getDosyaAdi() + " -> " + dosyaYuklenmisMi);
            }
        }
        return dosyaYuklenmisMi > 0;
    }

    /**
     * Compares the database count from yuklenenParcaSayisi with the total piece count; it is also
     * true for a file whose total is 0 when the count is 0, or when config is null.
     */
    public static boolean tumParcalarYuklenmisMi(UploadLocalFile uploadLocalFile) {
        int tumParcalarYuklenmisMi = 0;
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                tumParcalarYuklenmisMi = uploadRealmController.yuklenenParcaSayisi(realm, uploadLocalFile);
                realm.close();
                Log.i("tumParcalarYuklenmisMi ", uploadLocalFile.getDosyaAdi() + " -> " + tumParcalarYuklenmisMi);
            }
        }
        return uploadLocalFile.getToplamParcaSayisi() == tumParcalarYuklenmisMi;
    }

    /**
     * True when the number of stored piece records equals the file's total; controls whether
     * addFilePieces creates records.
     */
    public static boolean parcalarOlusturulmusMu(UploadLocalFile uploadLocalFile) {
        int parcaSayisi = 0;
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                parcaSayisi = uploadRealmController.parcalarOlusturulmusMu(realm, uploadLocalFile);
                realm.close();
                Log.i("parcalarOlusturulmusMu ", uploadLocalFile.getDosyaAdi() + " -> " + parcaSayisi);
            }
        }
        return uploadLocalFile.getToplamParcaSayisi() == parcaSayisi;
    }

    /**
     * Positive database result means the server metadata record was already created, so
     * aktifKanaldanYuklemeyeBasla skips that step.
     */
    public static boolean dosyaMetaDataAlinmisMi(UploadLocalFile uploadLocalFile) {
        int dosyaMetaDataAlinmisMi = 0;
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                dosyaMetaDataAlinmisMi = uploadRealmController.dosyaMetaDataAlinmisMi(realm, uploadLocalFile.getId());
                realm.close();
                Log.i("dosyaMetaDataAlinmisMi", uploadLocalFile.getDosyaAdi() + " -> " + dosyaMetaDataAlinmisMi);
            }
        }
        return dosyaMetaDataAlinmisMi > 0;
    }

    /**
     * Piece records are looked up by the key "<fileId>_<pieceNo>", e.g. "abc_4" for piece 4 of
     * file "abc".
     */
    public static boolean parcaYuklenmisMi(UploadLocalFile uploadLocalFile, int parcaNo) {
        int parcaYuklenmisMi = 0;
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                parcaYuklenmisMi = uploadRealmController.parcaYuklenmisMi(realm, uploadLocalFile.getId() + "_" + parcaNo, parcaNo);
                realm.close();
                Log.i(parcaNo + " parcaYuklenmisMi ", uploadLocalFile.getDosyaAdi() + " -> " + parcaYuklenmisMi);
            }
        }
        return parcaYuklenmisMi > 0;
    }

    /**
     * Persists a piece's state change in its own short Realm session.
     */
    public static void parcaDBGuncelle(UploadLocalFilePiece uploadLocalFilePiece) {
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                uploadRealmController.updateRealmItem(uploadLocalFilePiece,realm);
                realm.close();
            }
        }
    }

    /**
     * Returns true when the file's id is in the cancel list, and in that case deletes the file and
     * its pieces right away. It triggers a notification refresh on every call, whatever the
     * result.
     */
    public static boolean iptalKontrol(UploadLocalFile uploadLocalFile, int kanal) {
        boolean durum=false;
        for(String currentIptalId: iptalEdilecekler){
            if(uploadLocalFile.getId().equals(currentIptalId)){
                yuklemeSil(uploadLocalFile);
                durum=true;
                Log("DivvyDriveUpload",uploadLocalFile.getDosyaAdi()+" iptal listesine eklendi");
                break;
            }else{
                Log("DivvyDriveUpload","iptal listesi: "+currentIptalId);
            }
        }
        UpdateNotification();
        return durum;
    }
    /**
     * Deletes the file record and then its piece records, each in a separate Realm session.
     */
    public static void yuklemeSil(UploadLocalFile uploadLocalFile){
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                uploadRealmController.removeUploadLocalFile(uploadLocalFile.getId(),realm);
                realm.close();
            }
        }
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                uploadRealmController.removeUploadLocalFilePieces(uploadLocalFile,realm);
                realm.close();
            }
        }
        Log("DivvyDriveUpload","localFileID: " + uploadLocalFile.getDosyaAdi() + " -> yuklemeSil true");
    }
    /**
     * Uploads one piece. It is called from parcaYukleTask and again on each retry, with deneme
     * lowered by one per retry.
     */
    public static void parcaYukle(final Stack<UploadLocalFilePiece> list , final UploadLocalFilePiece uploadLocalFilePiece, final int bekleyenParcalarLocal, final UploadLocalFile uploadLocalFile, final int kanal, final int deneme) {
        UpdateNotification();
        Log("DivvyDriveUpload -> parcaYukle","UploadFileParcaliHashsizStream : " + uploadLocalFile.getDosyaAdi());
        Log("DivvyDriveUpload -> parcaYukle","yuklenemeyenler size : " + yuklenemeyenler.size() + " - deneme: " + deneme);
        //Don't continue if any cancellation events raised or no retries are left
        if(iptalKontrol(uploadLocalFile,kanal)||deneme<1){
            int index = yuklemedekiler.indexOf(uploadLocalFile.getId());
            if(yuklenemeyenler.indexOf(uploadLocalFile.getId())==-1&&deneme<1) {
                yuklenemeyenler.add(uploadLocalFile.getId());
            }
            //If file is in upload queue
            if (index != -1) {
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }
        if (UploadHelper.getInstance().duraklatilacakMi(durdurulacaklar, uploadLocalFile)||UploadHelper.getInstance().yuklenemeyenMi(yuklenemeyenler,uploadLocalFile)) {
            if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }
        // A piece already marked uploaded is not sent again; the counter drops and the loop moves
        // on.
        if (!parcaYuklenmisMi(uploadLocalFile, bekleyenParcalarLocal)) {
            uploadLocalFilePiece.setYuklemeDurumu(UploadState.YUKLEMEDE.getValue());
            parcaDBGuncelle(uploadLocalFilePiece);
            // The piece is marked uploading before it is read, so a pause or crash leaves it
            // uploading, and duraklatilanParcalariGuncelle later resets it to waiting.
            final byte[] parcaData = getFilePiece(uploadLocalFile, bekleyenParcalarLocal);
            final int parcaSize = parcaData.length;

            MDF mdf = new MDF();
            // The hash comes from MDF.byteToMdf over the exact bytes sent and is upper-cased with
            // the root locale, so the same case is sent and compared later.
            final String md5 = mdf.byteToMdf(parcaData);
            final String parcaDataMd5 = md5.toUpperCase(Locale.ROOT);
            RequestBody fileParca = RequestBody.create(MediaType.parse("application/octet-stream"), parcaData);

            Log("DivvyDriveUpload","DivvyDriveUploadTiming: " + bekleyenParcalarLocal + ". Parça Upload (" + parcaSize + ") -> Call = "+ uploadLocalFile.getDosyaAdi());
            // The metadata ID is upper-cased. Size and piece number are sent as decimal strings,
            // and the piece number is zero-based as created in addFilePieces. The ticket JSON is
            // percent-encoded here, as the interface requires for its encoded query value.
            final Call<UploadFileParcaliHashsizStream> call = restInterface.getUploadFileParcaliHashsizStream(android.net.Uri.encode(getTicket()), uploadLocalFile.getDosyaMetaDataID().toUpperCase(Locale.ROOT),String.valueOf(parcaSize), String.valueOf(bekleyenParcalarLocal), parcaDataMd5, fileParca);
            // Retrofit calls back after the request ends; each callback continues the chain for
            // this file on its own.
            call.enqueue(new Callback<UploadFileParcaliHashsizStream>() {
                @Override
                public void onResponse(Call<UploadFileParcaliHashsizStream> call, Response<UploadFileParcaliHashsizStream> response) {
                    Log("DivvyDriveUpload","DivvyDriveUploadTiming: " + bekleyenParcalarLocal + ". Parça Upload (" + parcaSize + ") -> Response = "+ uploadLocalFile.getDosyaAdi());
                    //Don't continue if any cancellation events raised
                    if(iptalKontrol(uploadLocalFile,kanal)){
                        //If file is in upload queue
                        if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                            aktifThreadSayilari[kanal] = -1;
                            yuklemedekiler.remove(uploadLocalFile.getId());
                            startUpload();
                        }
                        return;
                    }
                    // Success needs both a 2xx answer and a returned hash equal to the local one;
                    // a hash mismatch is handled like a failed request.
                    if (response.isSuccessful()&&response.body().getHash().equals(parcaDataMd5)) {
                        Log("DivvyDriveUpload","DivvyDriveUploadBasarili "+bekleyenParcalarLocal+"/"+uploadLocalFile.getToplamParcaSayisi() + ". Parça yüklendi: " + uploadLocalFile.getDosyaYolu());
                        if (UploadHelper.getInstance().duraklatilacakMi(durdurulacaklar, uploadLocalFile)||UploadHelper.getInstance().yuklenemeyenMi(yuklenemeyenler,uploadLocalFile)) {
                            if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                                aktifThreadSayilari[kanal] = -1;
                                yuklemedekiler.remove(uploadLocalFile.getId());
                                startUpload();
                            }
                            return;
                        }
                        // The state is saved before the counter drops, so the next
                        // FilePiecesUploading pass reads the piece as uploaded.
                        uploadLocalFilePiece.setYuklemeDurumu(UploadState.YUKLENDI.getValue());
                        parcaDBGuncelle(uploadLocalFilePiece);
                        int parcaSayisiDurum=0;
                        if (config != null) {
                            Realm realm = Realm.getInstance(config);
                            if (realm != null) {
                                parcaSayisiDurum = uploadRealmController.getPendingFilePiecesCount(uploadLocalFilePiece.getLocalFileID(), realm);
                                realm.close();
                            }
                        }
                        UpdateNotification();
                        // Frees this piece's slot in the channel counter, then the dispatch loop
                        // picks the next step.
                        aktifThreadSayilari[kanal]--;
                        FilePiecesUploading(uploadLocalFile, kanal, deneme);
                    } else {
                        // On error the piece goes back to waiting and onto the stack, and the same
                        // piece is retried at once with one attempt fewer; at 0 the file lands in
                        // the failed list.
                        uploadLocalFilePiece.setYuklemeDurumu(UploadState.BEKLEMEDE.getValue());
                        parcaDBGuncelle(uploadLocalFilePiece);
                        Log("DivvyDriveUpload","DivvyDriveUploadHata: onResponse Parça yükleme hatası: " + uploadLocalFile.getDosyaAdi() + " - Parca: " + bekleyenParcalarLocal);
                        list.add(uploadLocalFilePiece);
                        parcaYukle(list, uploadLocalFilePiece, bekleyenParcalarLocal, uploadLocalFile, kanal,deneme-1);
                    }

                }

                @Override
                public void onFailure(Call<UploadFileParcaliHashsizStream> call, Throwable t) {
                    // Network failure follows the same retry path as a rejected answer.
                    uploadLocalFilePiece.setYuklemeDurumu(UploadState.BEKLEMEDE.getValue());
                    parcaDBGuncelle(uploadLocalFilePiece);
                    Log("DivvyDriveUpload","DivvyDriveUploadTiming: " + bekleyenParcalarLocal + ". Parça Upload (" + parcaSize + ") -> Response = "+ uploadLocalFile.getDosyaAdi());
                    Log("DivvyDriveUpload","DivvyDriveUploadHata: Dosya: " + uploadLocalFile.getDosyaAdi() + " - Parca:" + bekleyenParcalarLocal);
                    Log("DivvyDriveUpload","DivvyDriveUploadHata: UploadFileParcaliHashsizStream hata: " + t.toString());
                    list.add(uploadLocalFilePiece);
                    parcaYukle(list, uploadLocalFilePiece, bekleyenParcalarLocal, uploadLocalFile, kanal,deneme-1);
                }
            });
        } else {
            aktifThreadSayilari[kanal]--;
            FilePiecesUploading(uploadLocalFile, kanal, deneme);
        }
    }
    /**
     * Carries the arguments of parcaYukle to a pool thread; nothing else happens in the task.
     */
    public static class parcaYukleTask extends AsyncTask<String, Void, String> {

        public Stack<UploadLocalFilePiece> localList;
        public UploadLocalFilePiece uploadLocalFilePiece;
        public int bekleyenParcalarLocal;
        public int kanal;
        public UploadLocalFile uploadLocalFile;
        public int deneme;
        public parcaYukleTask(Stack<UploadLocalFilePiece> localList ,UploadLocalFilePiece uploadLocalFilePiece,int bekleyenParcalarLocal,UploadLocalFile uploadLocalFile,int kanal,int deneme){
            this.localList=localList;
            this.uploadLocalFilePiece=uploadLocalFilePiece;
            this.bekleyenParcalarLocal=bekleyenParcalarLocal;
            this.uploadLocalFile=uploadLocalFile;
            this.kanal=kanal;
            this.deneme=deneme;
        }

        @Override
        public String doInBackground(String... params) {
            parcaYukle(localList , uploadLocalFilePiece, bekleyenParcalarLocal,uploadLocalFile,kanal,deneme);
            return null;
        }
    }

    /**
     * Creates the server metadata record that the piece uploads refer to, retrying up to the
     * remaining budget. On success it stores the returned id and starts the piece loop.
     */
    public static void DosyaMetaDataKaydiOlusturHashsiz(final UploadLocalFile uploadLocalFile, final int kanal, final int deneme) {
        //Don't continue if any cancellation events raised or no retries are left
        if(iptalKontrol(uploadLocalFile,kanal)||deneme<1){
            //If file is in upload queue
            if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                if(yuklenemeyenler.indexOf(uploadLocalFile.getId())==-1&&deneme<1) {
                    yuklenemeyenler.add(uploadLocalFile.getId());
                }
                startUpload();
            }
            return;
        }
        if (UploadHelper.getInstance().duraklatilacakMi(durdurulacaklar, uploadLocalFile)||UploadHelper.getInstance().yuklenemeyenMi(yuklenemeyenler,uploadLocalFile)) {
            if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
            return;
        }
        UpdateNotification();
        Log("aktifDosyaYuklemeSayisi", kanal + " -> " + uploadLocalFile.getDosyaAdi());
        String params;
        // Parameters are joined with '~' in a fixed order: ticket JSON, user id, folder reference,
        // file name, size, "false", an empty field, piece count, piece size limit in bytes and the
        // language value. Targets other than DUVAR also get the shared-folder parameters as Gson
        // JSON.
        if(uploadLocalFile.getHedefKlasorTipi()==UploadTargetFolderType.DUVAR.getValue()){
            params = getTicket() + "~" + getKullaniciID() + "~" + uploadLocalFile.getKlasorRef() + "~" + uploadLocalFile.getDosyaAdi() + "~" + uploadLocalFile.getDosyaBoyutu() + "~false~~" + uploadLocalFile.getToplamParcaSayisi() + "~"+DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getDosyaTekParcaMaksimumBoyutuByte()+"~"+ clsEnumsDiller.TR;
        }else{
            Gson gson=new Gson();
            params = getTicket() + "~" + getKullaniciID() + "~" + uploadLocalFile.getKlasorRef() + "~" + uploadLocalFile.getDosyaAdi() + "~" + uploadLocalFile.getDosyaBoyutu() + "~false~~" + uploadLocalFile.getToplamParcaSayisi() + "~"+DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getDosyaTekParcaMaksimumBoyutuByte()+"~"+ clsEnumsDiller.TR+ "~"+gson.toJson(PaylasilanKlasorlerFragment.clsKlasorPaylasimParametreleri);
        }
        Log("DivvyDriveUpload", "DivvyDriveUploadTiming:" + uploadLocalFile.getDosyaAdi() + "DosyaMetaData Kaydı -> Call");
        final Call<DosyaMetaDataKaydiOlusturHashsizResponse> call = restInterface.getDosyaMetaDataKaydiOlusturHashsiz(params);
        call.enqueue(new Callback<DosyaMetaDataKaydiOlusturHashsizResponse>() {
            @Override
            public void onResponse(Call<DosyaMetaDataKaydiOlusturHashsizResponse> call, Response<DosyaMetaDataKaydiOlusturHashsizResponse> response) {
                Log("DivvyDriveUpload", "DivvyDriveUploadTiming: " + uploadLocalFile.getDosyaAdi() + "DosyaMetaData Kaydı -> Response" + " aktifThread: " + aktifThreadSayilari[kanal]);
                // The body is accepted unless its error text is present and equals the empty
                // string.
                if (response.isSuccessful()&&!(response.body().getHata()!=null&&response.body().getHata().equals(""))) {
                    // A non-zero quota code stops the whole batch through kotaHatası instead of
                    // retrying.
                    if(response.body().getKotaHataKodu()!=0){
                        kotaHatası(response.body().getKotaHataKodu(),response.body().getHata());
                    }else {
                        // The metadata id is saved to the database before pieces are sent, so a
                        // restart finds it and does not create a second record.
                        uploadLocalFile.setDosyaMetaDataID(response.body().getDosyaMetaDataID());
                        if (config != null) {
                            Realm realm = Realm.getInstance(config);
                            if (realm != null) {
                                uploadRealmController.updateRealmItem(uploadLocalFile,realm);
                                realm.close();
                            }
                        }
                        Log("DivvyDriveUpload", "DivvyDriveUploadBasarili DosyaMetaData oluşturuldu: " + uploadLocalFile.getDosyaYolu());
                        Log("DivvyDriveUpload", "DivvyDriveUploadBasarili DosyaMetaData: " + uploadLocalFile.getDosyaMetaDataID());
                        // Counter 0 marks the channel busy with no piece in flight yet.
                        aktifThreadSayilari[kanal] = 0;
                        duraklatilanParcalariGuncelle(uploadLocalFile);
                        FilePiecesUploading(uploadLocalFile, kanal, deneme);
                    }
                } else {
                    Log("DivvyDriveUpload", "DivvyDriveUploadHata: DosyaMetaData kaydı boş döndü " + uploadLocalFile.getDosyaAdi() + " - Response: " + response.body());
                    // Failed or unaccepted answers retry immediately with one attempt fewer; the
                    // check at the top of the method ends the chain at 0.
                    DosyaMetaDataKaydiOlusturHashsiz(uploadLocalFile, kanal, deneme - 1);
                }
            }

            @Override
            public void onFailure(Call<DosyaMetaDataKaydiOlusturHashsizResponse> call, Throwable t) {
                Log("DivvyDriveUpload", "DivvyDriveUploadTiming: " + uploadLocalFile.getDosyaAdi() + "DosyaMetaData Kaydı -> Response");
                Log("DivvyDriveUpload", "DivvyDriveUploadHata: getDosyaMetaDataKaydiOlusturHashsiz()" + t.toString());
                DosyaMetaDataKaydiOlusturHashsiz(uploadLocalFile, kanal, deneme - 1);
            }
        });
    }

    /**
     * Publishes the uploaded pieces as one file, handling the quota check and retries. It is
     * skipped when the database already counts the file as uploaded, in which case only the
     * channel is freed.
     */
    public static void ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(final UploadLocalFile uploadLocalFile, final int kanal, final int deneme) {
        UpdateNotification();
        if (!dosyaYuklenmisMi(uploadLocalFile)) {
            //Don't continue if any cancellation events raised or no retries are left
            if(iptalKontrol(uploadLocalFile,kanal)||deneme<1){
                // Unlike the other exits, the channel is freed here without first checking that
                // the file is in the in-progress list.
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                if(yuklenemeyenler.indexOf(uploadLocalFile.getId())==-1&&deneme<1) {
                    yuklenemeyenler.add(uploadLocalFile.getId());
                }
                startUpload();
                return;
            }
            // Parameters are ticket JSON, metadata id, schema value, an empty field, "false" and
            // the language value, joined with '~'.
            String params = getTicket() + "~" + uploadLocalFile.getDosyaMetaDataID() + "~" + CommonFeaturesController.getSchema_param() + "~~false~" + clsEnumsDiller.TR;
            Log("DivvyDriveUpload", "DivvyDriveUploadTiming: " + uploadLocalFile.getDosyaAdi() + "Dosya Yayınlama -> Call");
            Call<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> call = restInterface.getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(params);
            call.enqueue(new Callback<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse>() {
                @Override
                public void onResponse(Call<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> call, Response<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> response) {
                    Log("DivvyDriveUpload", "DivvyDriveUploadTiming: " + uploadLocalFile.getDosyaAdi() + "Dosya Yayınlama -> Response");
                    if (response.isSuccessful()) {
                        if(response.body().getKotaHataKodu()!=0){
                            kotaHatası(response.body().getKotaHataKodu(),response.body().getHata());
                        }else {
                            // Links the local path to the metadata id through UploadThumbnailTemp,
                            // then marks the file uploaded and saves it.
                            UploadThumbnailTemp.getInstance().set(uploadLocalFile.getDosyaYolu(), uploadLocalFile.getDosyaMetaDataID());
                            Log("DivvyDriveUpload", "DivvyDriveUploadBasarili Dosya yayınlandı: " + uploadLocalFile.getDosyaYolu());
                            uploadLocalFile.setYuklendiMi(true);
                            if (config != null) {
                                Realm realm = Realm.getInstance(config);
                                if (realm != null) {
                                    uploadRealmController.updateRealmItem(uploadLocalFile,realm);
                                    realm.close();
                                }
                            }
                            // Holds the same class lock as startUpload, so the removal cannot
                            // interleave with its scheduling; the loops remove every copy, because
                            // List.remove drops only the first match.
                            synchronized (UploadController.class) {
                                aktifThreadSayilari[kanal] = -1;
                                while (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                                    yuklemedekiler.remove(uploadLocalFile.getId());
                                }
                                while (yuklenemeyenler.indexOf(uploadLocalFile.getId()) != -1) {
                                    yuklenemeyenler.remove(uploadLocalFile.getId());
                                }
                            }
                            UpdateNotification();
                            // Files aimed at the board target are also passed to TahtaMainActivity
                            // after publishing.
                            if(uploadLocalFile.getHedefKlasorTipi()==UploadTargetFolderType.TAHTA.getValue()){
                                TahtaMainActivity.dosyaYuklendi(uploadLocalFile);
                            }
                            Log("DivvyDriveUpload", "uploadLocalFileList.size(): " + uploadLocalFileList.size());
                            startUpload();
                        }
                    } else {
                        Log("DivvyDriveUpload", "DivvyDriveUploadHata: DosyaMetaData: " + uploadLocalFile.getDosyaMetaDataID() + " Dosya yayınlanamadı " + uploadLocalFile.getDosyaAdi() + " - Response: " + response.body());
                        // Non-2xx answers and network failures retry publishing with one attempt
                        // fewer.
                        ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, kanal, deneme - 1);
                    }
                }

                @Override
                public void onFailure(Call<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> call, Throwable t) {
                    Log("DivvyDriveUpload", "DivvyDriveUploadTiming: " + uploadLocalFile.getDosyaAdi() + "Dosya Yayınlama -> Response");
                    Log("DivvyDriveUpload", "DivvyDriveUploadHata: getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(): " + t.toString());
                    ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(uploadLocalFile, kanal, deneme - 1);
                }
            });
        } else {
            // Already published: the channel is freed only if the file still counts as in
            // progress.
            if (yuklemedekiler.indexOf(uploadLocalFile.getId()) != -1) {
                aktifThreadSayilari[kanal] = -1;
                yuklemedekiler.remove(uploadLocalFile.getId());
                startUpload();
            }
        }
    }

    /**
     * Same as duraklatilanParcalariGuncelle.
     */
    public static void duraklatVeParcaDurumlariniBeklemedeYap(UploadLocalFile uploadLocalFile) {
        duraklatilanParcalariGuncelle(uploadLocalFile);
    }

    /**
     * Puts every piece still marked uploading back to waiting, so pieces cut off by a pause,
     * cancel or crash are sent again instead of staying stuck.
     */
    public static void duraklatilanParcalariGuncelle(UploadLocalFile uploadLocalFile) {
        ArrayList<UploadLocalFilePiece> list = new ArrayList<>();
        if (config != null) {
            Realm realm = Realm.getInstance(config);
            if (realm != null) {
                list.addAll(uploadRealmController.getAllUploadingFilePiece(uploadLocalFile,realm));
                realm.close();
            }
        }
        // The pieces are collected first and updated after the Realm is closed, and each update
        // opens its own session.
        for (UploadLocalFilePiece filePiece : list) {
            filePiece.setYuklemeDurumu(UploadState.BEKLEMEDE.getValue());
            parcaDBGuncelle(filePiece);
        }
    }

    /**
     * Creates one waiting record per piece, numbered from 0, only when the stored count differs
     * from the total. Example: a total of 3 gives pieces 0, 1 and 2, all added in one Realm
     * session.
     */
    public static void addFilePieces(UploadLocalFile localFile) {
        if (parcalarOlusturulmusMu(localFile)) {

        } else {
            if (config != null) {
                Realm realm = Realm.getInstance(config);
                if (realm != null) {
                    for (int j = 0; j < localFile.getToplamParcaSayisi(); j++) {
                        final UploadLocalFilePiece uploadLocalFilePiece = new UploadLocalFilePiece(j, UploadState.BEKLEMEDE.getValue(), localFile.getId());
                        uploadRealmController.addRealmItem(uploadLocalFilePiece,realm);
                    }
                    realm.close();
                }
            }
        }
    }

    /*
        Reads the file from the start until the piece with the given number is in the buffer
     */
    public static byte[] getFilePiece(UploadLocalFile localFile, int counter) {
        // Buffer size and step come from the account's piece size limit; parcaPartSize is used for
        // the size of the last piece.
        byte[] bufferParcalar = new byte[DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getDosyaTekParcaMaksimumBoyutuByte()];
        long parcaPartSize = DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getDosyaTekParcaMaksimumBoyutuByte();
        InputStream inputStream = null;
        try {
            File file = new File(localFile.getDosyaYolu());
            // A file smaller than one piece makes the step its own length.
            if (file.length() < parcaPartSize)
                parcaPartSize = file.length();
            inputStream = new FileInputStream(file);
            int i = 0;
            // Single-piece files are read into a buffer of exactly the file's length.
            if (localFile.getToplamParcaSayisi() == 1) {
                bufferParcalar = new byte[(int) file.length()];
            }

            // Read first, then test the index, so the loop ends holding piece counter. Example: 25
            // bytes, limit 10, 3 pieces, counter 2. The reads cover bytes 0-9 and 10-19, then a
            // 25-2*10 = 5 byte buffer receives bytes 20-24.
            while ((inputStream.read(bufferParcalar, 0, bufferParcalar.length) != -1) && i != counter) {
                // The buffer after the next read holds the last piece, so it is sized to the
                // remaining bytes; all earlier pieces use the full limit.
                if (localFile.getToplamParcaSayisi() == i + 2) {
                    bufferParcalar = new byte[(int) (file.length() - (localFile.getToplamParcaSayisi() - 1) * parcaPartSize)];
                } else {
                    bufferParcalar = new byte[DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getDosyaTekParcaMaksimumBoyutuByte()];
                }
                i++;
            }

            // Closing is done on the normal path here and again in the catch block, since the code
            // uses no try-with-resources.
            try {
                inputStream.close();
            } catch (IOException e) {

            }
        } catch (Exception ex) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            Log("DivvyDriveUploadHata", ex.toString());
        }

        // On an exception, the buffer allocated so far is returned as it is.
        return bufferParcalar;
    }

    /**
     * Pops the next file and starts it on the given channel. A popped file that fails any check is
     * not pushed back; it returns only when startUpload refills the stack from the database.
     */
    public static void initUploading(boolean yuklemeyeDevamEtsin,int kanal){
        Log("DivvyDriveUpload UploadLocalFileList size : ",""+UploadService.uploadLocalFileList.size());
            if (uploadLocalFileList != null && !uploadLocalFileList.isEmpty()) {
                UploadLocalFile uploadLocalFile = uploadLocalFileList.pop();
                if(uploadLocalFile!=null){
                    if (yuklemedekiler!=null&&!yuklemedekiler.contains(uploadLocalFile.getId())) {
                        // Files that are failed, paused or cancelled are skipped.
                        if (!UploadHelper.getInstance().yuklenemeyenMi(yuklenemeyenler, uploadLocalFile)&&!UploadHelper.getInstance().duraklatilacakMi(durdurulacaklar, uploadLocalFile)&&!UploadHelper.getInstance().iptalEdilecekMi(iptalEdilecekler, uploadLocalFile)) {
                                // Claiming the channel before the task starts keeps startUpload
                                // from giving it another file.
                                aktifThreadSayilari[kanal] = 0;
                                duraklatilanParcalariGuncelle(uploadLocalFile);
                                yuklemedekiler.add(uploadLocalFile.getId());
                                Log.i("asdasdasd",uploadLocalFile.getDosyaAdi() + " dosya " + kanal + ". kanaldan başladı");
                                initUploadingTask initUploadingTask=new initUploadingTask(kanal, uploadLocalFile);
                                // The id joins the in-progress list first; every later exit of the
                                // chain removes it and calls startUpload.
                                initUploadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        }
                    }
            }
        }
    }

    /**
     * Any call clears the paused flag, so scheduling resumes even if TumYuklemeleriDurdur ran
     * earlier. Callers on different threads (the notification task, pool tasks, answers) take
     * turns, so a free channel is given one file.
     */
    public static synchronized void startUpload() {
        // Refills the stack from the database only when it is empty, nothing is in progress and
        // startUploadEnabled is set; UploadHelper.sirala sets the order.
        Log.i("asdsdsdasdsdsds",""+yuklemedekiler.size());
        tumYuklemelerDuraklatildiMi=false;
        isAllUploadListCancelled=false;
        if(startUploadEnabled) {
            if (uploadLocalFileList.isEmpty()&& yuklemedekiler.size() == 0){
                startUploadEnabled=false;
                Log("DivvyDriveUpload","UploadService.uploadLocalFileList.size()"+uploadLocalFileList.size());
                List<UploadLocalFile> bekleyenDosyalar = getBekleyenDosyalar();
                Log("DivvyDriveUpload","bekleyenDosyalar : " + bekleyenDosyalar.size());
                uploadLocalFileList.addAll(UploadHelper.getInstance().sirala(bekleyenDosyalar));
                Log("DivvyDriveUpload","kalanDosyaKontrol = true;");
                Log("DivvyDriveUpload","UploadService.yuklemeDevamEdiyorMu"+UploadService.yuklemeDevamEdiyorMu);
                Log("DivvyDriveUpload","UploadService.uploadLocalFileList.size()"+uploadLocalFileList.size());
            }
        }
            // Marks uploading as ongoing, which UpdateNotificationTask needs before it reschedules
            // or shows progress.
            UploadService.yuklemeDevamEdiyorMu = true;
        Log("DivvyDriveUpload","DivvyDriveUploadBasarili Yükleme listesi: " + uploadLocalFileList.size());
        // Up to 3 files are in progress at once, checked once before the loop; each channel below
        // 0 is free and gets one initUploading call, whose exceptions are ignored.
        if (!UploadService.uploadLocalFileList.isEmpty() && yuklemedekiler.size()<3) {
            for (int kanal = 0; kanal < aktifThreadSayilari.length; kanal++) {
                if (aktifThreadSayilari[kanal]<0) {
                    Log("DivvyDriveUpload","DivvyDriveUploadBasarili " + kanal + ". kanal aktif");
                    Log.i("asdasdasd",  "---- dosya " + kanal + ". kanaldan başladı");
                    Log("DivvyDriveUpload aktifThreadSayilari",kanal + ".kanaldan "+aktifThreadSayilari[kanal]);
                    try {
                        initUploading(false,kanal);
                    } catch (Exception e) {

                    }
                }
            }
            // Refilling is allowed again only after channels were scanned in this branch;
            // otherwise the method ends with a notification refresh.
            startUploadEnabled=true;
            Log("DivvyDriveUpload", "Thread Kanal Durumu:");
            for (int i = 0; i < aktifThreadSayilari.length; i++) {
                Log("DivvyDriveUpload", (i + ". Kanal" + " = " + aktifThreadSayilari[i]));
            }
        }else{
            UpdateNotification();
        }
    }

    /**
     * If the ticket is no longer valid, a new one is requested with the stored name and password.
     * The call blocks through get() until that task ends, errors are ignored, and the stored user
     * id is returned.
     */
    public static String getKullaniciID() {
        try {
            if (context == null) {
                context = DivvyDriveApp.getContext();
            }
            if (!Ticket.ticketGecerliMi(context,false)) {
                new TcktAlPrmTsk(context,Ticket.getKlncAd(context), Ticket.getPwd(context), "", new TcktAlPrmListener() {
                    @Override
                    public void onAuthenticatorKodunuUretipGonderiniz() {

                    }

                    @Override
                    public void onSmsGonderildi() {

                    }

                    @Override
                    public void onError(String hataMesaji) {

                    }

                    @Override
                    public void onTicketAlindi() {

                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
            }
        } catch (Throwable ex) {

        }
        return Ticket.getKlncId(context);
    }

    /**
     * Renews the ticket the same way as getKullaniciID, then wraps the whole stored ticket in
     * clsTicket and returns it as Gson JSON; the piece upload percent-encodes this string.
     */
    public static String getTicket() {
        Gson gson = new Gson();
        clsTicket tm = null;
        try {
            if (context == null) {
                context = DivvyDriveApp.getContext();
            }
            if (!Ticket.ticketGecerliMi(context,false)) {
                new TcktAlPrmTsk(context,Ticket.getKlncAd(context), Ticket.getPwd(context), "", new TcktAlPrmListener() {
                    @Override
                    public void onAuthenticatorKodunuUretipGonderiniz() {

                    }

                    @Override
                    public void onSmsGonderildi() {

                    }

                    @Override
                    public void onError(String hataMesaji) {

                    }

                    @Override
                    public void onTicketAlindi() {

                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
            }
        } catch (Throwable ex) {
        }
        tm = new clsTicket(Ticket.getWholeTicket(context));
        return gson.toJson(tm);
    }

    /**
     * Returns the detector's switch state, which is the condition for TumYuklemeleriDurdur to
     * pause.
     */
    public static boolean wifiDurumuAktifMi(){
        if(WifiAndMobileDataDetector.getInstance().isWifiSwicthState(context)){
            return true;
        }
        return false;
    }
    /**
     * True when the switch state is on while Wi-Fi is off; TumYuklemeleriBaslat then pauses
     * instead of starting.
     */
    public static boolean wifiDurumuAktifVeWifiKapaliMi(){
        if(!WifiAndMobileDataDetector.getInstance().isWifiState(context)&&WifiAndMobileDataDetector.getInstance().isWifiSwicthState(context)){
            return true;
        }
        return false;
    }

    /**
     * Hides the dialog and footer, then reloads the folder screens unless isAllUploadListCancelled
     * is set; each screen refresh is in its own try because its instance may be missing.
     */
    public static void yuklemeTamamlandiMesaji(){
        if (UploadScreenDialog.getInstance().activity != null) {
            UploadScreenDialog.getInstance().hideDialog();
            UploadScreenDialog.getInstance().hideFooterBar();
        }
        if(isAllUploadListCancelled==false){
            try {
                Fragment_Folders.instance.uploadFinishRefresh(false);
            } catch (Exception e) {
                //!!!Fragment folder kapalı!!!
            }
            try {
                PaylasilanKlasorlerFragment.instance.uploadFinishRefresh(false);
            } catch (Exception e) {
                //!!!Paylaşılan Klasörler kapalı!!!
            }
        }
    }
}
