/*
 * Deletes local media files that have already been synchronized and the server reports as present,
 * then records each one in Realm as deleted from local storage. deleteSynchronizedFiles reads the
 * per-type delete flags from SYNC_SETTINGS and walks the Realm list of synced files. For each file
 * it makes a blocking server check through is_delete_activated and Check_File_Exist, then calls
 * deleteFile when the file's type is enabled. It then counts the files still synced for the
 * enabled sync types and cancels the SynchronizationController timer when none remain. The static
 * appContext is shared state that the request and network helpers read, so getDel_file_controller
 * must run before them.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Controllers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;
import com.miralix.android.divvydrive.Senkrnonizasyon.Realm.RealmController;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.WebRequest;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class DeleteLocalFileController {
    public static DeleteLocalFileController instance;
    public static Context appContext;

    /**
     * Creates the shared instance only once, but replaces appContext on every call, so the most
     * recent caller's Context is the one later used for tickets, Wi-Fi info and preferences.
     */
    public static DeleteLocalFileController getDel_file_controller(Context context) {
        if (instance == null) {
            instance = new DeleteLocalFileController();
        }
        appContext = context;
        return instance;
    }

    public void deleteSynchronizedFiles(RealmConfiguration realm_config, RealmController realmController, Realm realm, Context context) {
        SharedPreferences sync_settings = context.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        boolean picture_del = sync_settings.getBoolean("picture_del", false);
        boolean video_del = sync_settings.getBoolean("video_del", false);
        boolean audio_del = sync_settings.getBoolean("audio_del", false);
        RealmResults<LocalFile> sync_file_list = (RealmResults<LocalFile>) realmController.syncFilesList(new LocalFile(), realm);

        // The flags are part of the loop condition, so when all three are false no file is visited
        // and no server request is made.
        for (int i = 0; i < sync_file_list.size() && (picture_del || video_del || audio_del); i++) {
            LocalFile current_file = sync_file_list.get(i);
            // The server check happens before the type test, so every listed file costs one
            // blocking request even when its type is not enabled for deletion.
            if (is_delete_activated(current_file)) {
                // Mime types are matched exactly against "image", "video" and "audio"; any other
                // value, such as a full type like "image/jpeg", matches none of them and the file
                // is kept.
                if (picture_del && current_file.getFile_mime_type().equals("image")) {
                    deleteFile(context, current_file, realmController, realm);
                }
                if (video_del && current_file.getFile_mime_type().equals("video")) {
                    deleteFile(context, current_file, realmController, realm);
                }
                if (audio_del && current_file.getFile_mime_type().equals("audio")) {
                    deleteFile(context, current_file, realmController, realm);
                }
            }
        }

        // getNumberOfSyncedFiles opens its own Realm from realm_config instead of using the realm
        // passed in here.
        final int number_of_sync_files = getNumberOfSyncedFiles(realm_config, realmController);

        // The count is also zero when no sync flag is set or when counting throws, because those
        // errors are swallowed and 0 is returned.
        if (number_of_sync_files == 0) {
            SynchronizationController.timer_task.cancel();
            SynchronizationController.timer_task = null;
        }

    }

    /**
     * Tries three deletions in order: the path as given, then its canonical form, then
     * Context.deleteFile with only the bare name, which works only inside the app's private files
     * directory. The Realm record is marked deleted only if one of these succeeds or the file is
     * already missing; otherwise it is left as it was.
     */
    public void deleteFile(Context context, LocalFile current_file, RealmController realmController, Realm realm) {
        String file_path = current_file.getFile_path();
        File file_to_delete = new File(file_path);
        CommonFeaturesController.setFilePermission(file_to_delete);

        try {
            if (file_to_delete.exists()) {
                boolean deleted = file_to_delete.delete();
                boolean deleted_standart_way = false;
                boolean deleted_from_received_folder = false;
                if (!deleted) {
                    deleted_standart_way = file_to_delete.getCanonicalFile().delete();
                    if (!deleted_standart_way) {
                        deleted_from_received_folder = context.deleteFile(file_to_delete.getName());
                    }
                }

                // If the file was deleted, record it as deleted from local storage
                if (deleted || deleted_standart_way || deleted_from_received_folder) {
                    // An ACTION_MEDIA_SCANNER_SCAN_FILE broadcast for the removed path lets the
                    // system media index drop its stale entry.
                    refreshAndroidGallery(Uri.fromFile(file_to_delete), context);
                    // Fields are copied into a new LocalFile, and only deleted_from_local changes.
                    // Because file_path is the primary key, the write targets the existing record.
                    // A null name, md5, mime type or uri makes its getter throw, so nothing is
                    // written.
                    LocalFile local_file = new LocalFile();
                    local_file.setFile_name(current_file.getFile_name());
                    local_file.setFile_path(current_file.getFile_path());
                    local_file.setAbsolute_file_size(current_file.getAbsolute_file_size());
                    local_file.setFile_md5(current_file.getFile_md5());
                    local_file.setFile_synchronized(current_file.isFile_synchronized());
                    local_file.setFolder_id(current_file.getFolder_id());
                    local_file.setFile_mime_type(current_file.getFile_mime_type());
                    local_file.setFile_uri(current_file.getFile_uri());
                    local_file.setDeleted_from_local(true);
                    realmController.addOrUpdateRealmItem(local_file, realm);
                }
            } else {
                // The file no longer exists; record it as deleted from local storage
                LocalFile local_file = new LocalFile();
                // A path that no longer exists is treated like a successful delete, so files
                // removed by other means are still marked.
                local_file.setFile_name(current_file.getFile_name());
                local_file.setFile_path(current_file.getFile_path());
                local_file.setAbsolute_file_size(current_file.getAbsolute_file_size());
                local_file.setFile_md5(current_file.getFile_md5());
                local_file.setFile_synchronized(current_file.isFile_synchronized());
                local_file.setFolder_id(current_file.getFolder_id());
                local_file.setFile_mime_type(current_file.getFile_mime_type());
                local_file.setFile_uri(current_file.getFile_uri());
                local_file.setDeleted_from_local(true);
                realmController.addOrUpdateRealmItem(local_file, realm);
            }

        } catch (Exception ex) {
            // Exceptions, including IOException from getCanonicalFile, are only logged, so the
            // caller moves on to the next file.
            Log.i("error", ex.toString());
        }
    }

    public void refreshAndroidGallery(Uri fileUri, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(fileUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * get() blocks the calling thread for the whole request. An interruption or a failure in
     * doInBackground leaves the result false, which keeps the file.
     */
    public boolean is_delete_activated(LocalFile current_file) {
        boolean result = false;
        try {
            result = new Check_File_Exist(current_file).execute().get();
        } catch (InterruptedException | ExecutionException e) {
            // result stays false
        }
        return result;
    }

    /**
     * Builds the request body in onPreExecute and sends it in doInBackground; the server's reply
     * decides whether the file may be deleted.
     */
    public class Check_File_Exist extends AsyncTask<String, Void, Boolean> {
        public LocalFile current_file;
        public String requestBody = "";

        public Check_File_Exist(LocalFile current_file) {
            this.current_file = current_file;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // When not authorized, requestBody keeps its initial value and doInBackground still
            // sends it.
            if (CommonFeaturesController.isAuthorized()) {
                // Eleven values are joined with "~" in a fixed order: the ticket, the id from
                // getKlncId, the file name, folder id, size and md5, the values from getKlncAd and
                // getAdiSoyadi, then the IP, the MAC and the device name.
                requestBody = Ticket.getWholeTicket(appContext) + "~" + Ticket.getKlncId(appContext) + "~" + current_file.getFile_name() + "~" + current_file.getFolder_id() +
                        "~" + current_file.getAbsolute_file_size() + "~" + current_file.getFile_md5() + "~" + Ticket.getKlncAd(appContext) + "~" + Ticket.getAdiSoyadi(appContext) + "~" +
                        getPhoneIP() + "~" + getMacAddress() + "~" + getDeviceName();
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            WebRequest webReq = WebRequest.getInstance();
            ServiceUrls uri = ServiceUrls.getInstance();
            String result = webReq.makeWebServiceCall(uri.getDosyaMevcutMu(), requestBody);

            // Boolean.parseBoolean yields true only for the text "true" in any letter case. A null
            // reply or any other text, including one with surrounding whitespace, yields false.
            return Boolean.parseBoolean(result);
        }
    }

    public String getPhoneIP() {
        WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = Formatter.formatIpAddress(ipAddress);
        return ip;
    }

    public String getMacAddress() {
        WifiManager wifiMan = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        return macAddress;
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive: manufacturer "Maker" with model "Maker X1" returns "Maker
        // X1", while model "X1" also returns "Maker X1" by joining the two with a space.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Counts only the types whose sync flag is set. For example, pictures on with 3 images, video
     * off and audio on with 2 files gives 5. Any exception returns 0, because total_result is
     * assigned only after all three counts succeed.
     */
    public int getNumberOfSyncedFiles(RealmConfiguration realm_config, RealmController realmController) {
        SharedPreferences sync_settings = appContext.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        boolean picture_sync = sync_settings.getBoolean("picture_sync", false);
        boolean video_sync = sync_settings.getBoolean("video_sync", false);
        boolean audio_sync = sync_settings.getBoolean("audio_sync", false);
        Realm realm;
        int image_size = 0, video_size = 0, audio_size = 0, total_result = 0;
        try {
            realm = Realm.getInstance(realm_config);
            if (realm != null) {
                if (picture_sync == true) {
                    image_size = realmController.numberOfImageSync(new LocalFile(), realm);
                }

                if (video_sync == true) {
                    video_size = realmController.numberOfVideoSync(new LocalFile(), realm);
                }

                if (audio_sync == true) {
                    audio_size = realmController.numberOfAudioSync(new LocalFile(), realm);
                }

                total_result = image_size + video_size + audio_size;
                realm.close();
            }
        } catch (Exception ex) {
            // exception ignored
        }
        return total_result;
    }
}
