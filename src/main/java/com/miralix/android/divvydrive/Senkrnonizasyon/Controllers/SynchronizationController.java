/*
 * Backs up the device's images, videos and audio listed in MediaStore, and a vCard export of the
 * contacts, to a remote drive, and keeps each file's sync state in a per-user Realm database. A
 * lazily created singleton from getSync_controller sets up the Realm config and the progress
 * notification. initUploadProcess then walks the MediaStore URIs of the enabled types, records
 * each one in Realm, creates the remote folder path, asks the server whether the file already
 * exists, and otherwise uploads it in 1 MiB chunks through ParcaliUpload before marking the record
 * synchronized. The AsyncTask subclasses are started with execute().get(), so the caller blocks
 * until each web call finishes. Static state is shared across all calls: the Realm config, the
 * ticket and user id, the notification builders under id 0, the cancel and interrupt flags, and a
 * Timer that periodically runs DeleteLocalFileController.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.EnumSynchronizationUploadResponse;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;
import com.miralix.android.divvydrive.Senkrnonizasyon.Realm.RealmController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.TcktAlPrmListener;
import com.miralix.android.divvydrive.TcktAlPrmTsk;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.MDF;
import com.miralix.android.divvydrive.Utils.UriUtils;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizationController {

    /**
     * Holds the user id as text. It is "-1" until getUserId reads it from Ticket, and getUserId
     * parses it, so a non-numeric value would make parseInt throw.
     */
    public static String klncId = "-1";
    /**
     * Set by the delete TimerTask while a cleanup runs, so that a tick firing during a slow
     * cleanup skips its run instead of overlapping it.
     */
    public static boolean lock;
    /**
     * is_sync_active is set while a media backup pass shows progress and is cleared when the pass
     * stops or finishes. is_del_active is true only inside a delete timer run.
     */
    public static boolean is_sync_active, is_del_active;
    /**
     * True from the start to the end of manageContactsSync; isContactSyncActive reports it.
     */
    public static boolean is_contact_sync_active;
    /**
     * Captured on the first getSync_controller call that finds no controller. Every method that
     * needs resources, preferences or the content resolver uses it.
     */
    public static Context appContext;
    public static SynchronizationController sync_controller;
    public static RealmController realmController;
    /**
     * Each Realm-using method stores the instance it opened here and then closes it, so this field
     * can point to an instance that is already closed.
     */
    public static Realm current_realm;
    /**
     * Per-user Realm configuration built by setRealmConfig. setSyncControllerToNull sets it to
     * null until the controller is created again.
     */
    public static RealmConfiguration config;
    /**
     * The task currently scheduled on delete_timer; deleteLocalFiles cancels it and replaces it
     * with a new one.
     */
    public static TimerTask timer_task;
    private static Timer delete_timer;
    /**
     * From Android O on, notification_manager and backupBuilder carry the notification. Older
     * versions use notificationManagerCompat and notificationBuilder. All of them post under id 0.
     */
    public static NotificationManager notification_manager;
    public static NotificationManagerCompat notificationManagerCompat;
    public static android.app.Notification.Builder notificationBuilder;
    public static NotificationCompat.Builder backupBuilder;
    /**
     * Polled by ParcaliUpload before each chunk, around each request and before publishing. When
     * it is seen, the flag is reset to false and the upload returns false.
     */
    public static boolean cancelRequested = false;
    /**
     * Reset at the start of initUploadProcess. While it is set, the pass stops at its next file
     * and getNumberOfSyncedFiles returns 0.
     */
    public static boolean is_interupted = false;
    /**
     * Written from the publish response at the end of ParcaliUpload. The inner task has its own
     * field of the same name for the upload in progress.
     */
    public String metaDataId;
    /**
     * Read from KotaHataKodu in the publish response. The value 1 shows the quota alert and fails
     * the upload. If parsing fails, the field keeps its last value.
     */
    public int quotaErrorCode;
    public static long totalFilesSize = 0, totalFilesSyncedSize = 0;
    public static boolean is_tryagain = true;
    /**
     * The whole ticket string. getTicket refreshes it, and so does controller creation.
     * Check_File_Exist uses it as it stands, without calling getTicket.
     */
    public static String wholeTicket;
    /**
     * The number of contacts written by the last exportContactToVCF call, as text. It is stored
     * with the contact backup record after a .vcf upload.
     */
    public String contactCountText = "";

    /**
     * Remote folder names. getParentFolderPathForMedia and getParentFolderPathForContact join them
     * under device_sync_folder and the device name.
     */
    public static final String device_sync_folder = "Cihaz Yedekleri";
    public final static String picture_sync_folder = "Fotoğraf Yedekleri";
    public final static String video_sync_folder = "Video Yedekleri";
    public final static String audio_sync_folder = "Ses Yedekleri";
    public final static String contact_sync_folder = "Rehber Yedekleri";

    /**
     * URIs that could not be uploaded because the file was gone, keyed by URI so each one counts
     * once. The class only adds to this static map, so entries carry over into later passes and
     * reduce the number of files the recursion in initUploadProcess waits for.
     */
    public static HashMap<Uri, EnumSynchronizationUploadResponse> yuklenemeyenler = new HashMap<>();

    /**
     * Called when the audio switch is turned off. It asks RealmController to drop the audio
     * records it treats as deleted, using a fresh Realm instance that is closed afterwards. Any
     * exception is swallowed.
     */
    public static void AudioSwitchClosed() {

        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                realmController.removeDeletedAudioItems(new LocalFile(), current_realm);

                current_realm.close();
            }

        } catch (Exception e) {
            Log.i("", "");
        }
    }

    /**
     * Same as AudioSwitchClosed, for image records.
     */
    public static void ImageSwitchClosed() {

        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                realmController.removeDeletedImageItems(new LocalFile(), current_realm);

                current_realm.close();
            }

        } catch (Exception e) {
            Log.i("", "");
        }
    }

    /**
     * Same as AudioSwitchClosed, for video records.
     */
    public static void VideoSwitchClosed() {

        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                realmController.removeDeletedVideoItems(new LocalFile(), current_realm);

                current_realm.close();
            }

        } catch (Exception e) {
            Log.i("", "");
        }
    }

    /**
     * Refreshes klncId from the ticket only when authorized. Otherwise the last stored value is
     * parsed, which is "-1" at start.
     */
    public static int getUserId() {

        if (CommonFeaturesController.isAuthorized()) {
            SynchronizationController.klncId = Ticket.getKlncId(appContext);
            Ticket.getKlncAd(appContext);
        }
        return Integer.parseInt(SynchronizationController.klncId);
    }

    /**
     * Lazy singleton. While no controller exists, each call stores the context and refreshes
     * wholeTicket. The Realm config, the first "starting" notification, the controller and
     * RealmController are created only when getUserId returns a real id. With id -1 the method
     * returns null, and the next call tries again.
     */
    public static SynchronizationController getSync_controller(Context context) {

        if (sync_controller == null) {

            appContext = context;
            int user_id = getUserId();

            if (user_id != -1) {
                setRealmConfig(user_id);
                createNotification(0, 0, appContext.getString(R.string.sync), appContext);
                sync_controller = new SynchronizationController();
                realmController = RealmController.getInstance();
            }

            wholeTicket = Ticket.getWholeTicket(appContext, false);
        }

        return sync_controller;
    }

    /**
     * Marks a pass as active and posts progress. With completed 0 and total 0, the title falls
     * back to the starting text.
     */
    public static void initNotification(Context context, int total, int completed) {
        is_sync_active = true;
        createNotification(completed, total, context.getString(R.string.sync), context);
    }

    /**
     * Each user gets a separate Realm file, e.g. user 42 gives "realm.user-42".
     * deleteRealmIfMigrationNeeded drops that file when the schema changes, which loses all
     * recorded sync states, so files count as unsynced again.
     */
    public static void setRealmConfig(int user_id) {

        config = new RealmConfiguration.Builder().name("realm." + "user-" + user_id).deleteRealmIfMigrationNeeded().build();
    }

    /**
     * Stops the periodic cleanup and forgets the config and the controller, so the next
     * getSync_controller call rebuilds them for whichever user is logged in then. The notification
     * builders and realmController are left as they are.
     */
    public static void setSyncControllerToNull() {

        if (timer_task != null) {
            timer_task.cancel();
            timer_task = null;
        }

        config = null;
        sync_controller = null;
    }

    /**
     * Posts or updates the single progress notification under id 0 and mirrors the percentage and
     * count on MainActivity's backup screen. The title is "completed / total" and the percentage
     * uses integer division, e.g. 3 of 8 gives 37. When both counts are 0, the starting text is
     * shown with no bar. When only one is 0, the count is shown with 0 percent, which also avoids
     * a division by zero.
     */
    public static void createNotification(int completed, int total, String content_text, Context context) {

        int progress_percentage;
        String content_title;

        if (completed == 0 && total == 0) {
            progress_percentage = 0;
            content_title = context.getString(R.string.starting_backup);

        } else if (completed == 0 || total == 0) {
            progress_percentage = 0;
            content_title = completed + " / " + total;

        } else {
            progress_percentage = (completed * 100) / total;
            content_title = completed + " / " + total;
        }

        try {
            // MainActivity.instance may be null or no longer on screen. Any exception is only
            // logged, so the notification below still updates.
            MainActivity.instance.updateBackupScreen(progress_percentage + "", content_title + " dosya yedeklendi.");
        } catch (Exception e) {
            Log.i("hataaa", "updateBackupScreen= " + e.toString());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel, intent and builder are set up only on the first call. Later calls
            // change just the text and progress on the kept backupBuilder.
            if (notification_manager == null) {

                String NOTIFICATION_CHANNEL_ID = "0";
                Intent notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                notification_manager = context.getSystemService(NotificationManager.class);

                // IMPORTANCE_LOW keeps the frequent progress updates silent.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Yedekleme", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(false);
                notification_manager.createNotificationChannel(notificationChannel);

                Context appContext = context;
                // The icon is looked up by the name held in the app_logo string, in this app's
                // package. Resources.getIdentifier returns 0 when nothing matches.
                int res_id = appContext.getResources().getIdentifier(appContext.getString(R.string.app_logo), "drawable", appContext.getPackageName());

                if (completed == 0 && total == 0) {

                    backupBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                            .setContentTitle(content_title)
                            .setContentText(content_text)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(res_id);
                } else {

                    backupBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                            .setContentTitle(content_title)
                            .setContentText(content_text)
                            .setProgress(total, completed, false)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(res_id);
                }

                notification_manager.notify(0, backupBuilder.build());

            } else {

                // backupBuilder exists here because it is built whenever notification_manager is
                // first set. The 0/0 path does not clear a progress bar set earlier.
                if (completed == 0 && total == 0) {

                    backupBuilder.setContentText(content_text).setContentTitle(content_title);

                } else {

                    backupBuilder.setContentText(content_text).setContentTitle(content_title).setProgress(total, completed, false);

                }

                if (notification_manager != null && backupBuilder != null)
                    notification_manager.notify(0, backupBuilder.build());
            }

        } else {

            // Pre-Oreo path: the same once-only setup, using the platform builder and
            // NotificationManagerCompat, with low priority in place of a channel.
            if (notificationManagerCompat == null) {

                Intent notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                notificationBuilder = new android.app.Notification.Builder(context);

                notificationManagerCompat = NotificationManagerCompat.from(context);

                Context appContext = context;
                int res_id = appContext.getResources().getIdentifier(appContext.getString(R.string.app_logo), "drawable", appContext.getPackageName());

                if (completed == 0 && total == 0) {

                    notificationBuilder
                            .setSmallIcon(res_id)
                            .setContentTitle(content_title)
                            .setContentText(content_text)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setContentIntent(pendingIntent)
                            .setPriority(android.app.Notification.PRIORITY_LOW)
                            .setWhen(System.currentTimeMillis());

                } else {

                    notificationBuilder
                            .setSmallIcon(res_id)
                            .setContentTitle(content_title)
                            .setContentText(content_text)
                            .setProgress(total, completed, false)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setContentIntent(pendingIntent)
                            .setPriority(android.app.Notification.PRIORITY_LOW)
                            .setWhen(System.currentTimeMillis());
                }

            } else {

                if (completed == 0 && total == 0) {

                    notificationBuilder.setContentText(content_text).setContentTitle(content_title);

                } else {

                    notificationBuilder.setContentText(content_text).setContentTitle(content_title).setProgress(total, completed, false);

                }
            }

            if (notificationManagerCompat != null && notificationBuilder != null)
                notificationManagerCompat.notify(0, notificationBuilder.build());

        }
    }

    /**
     * Ignores counts beyond total. When completed equals total, it blocks the calling thread for 4
     * seconds before clearing is_sync_active and removing the notification. Otherwise it forwards
     * to createNotification with appContext. An interrupt during the wait skips both steps.
     */
    public static void updateNotification(String content_text, int total, int completed) {

        if (completed > total)
            return;

        if (completed == total) {
            try {
                Thread.sleep(4000L);
                is_sync_active = false;
                cancelNotification();

            } catch (InterruptedException e) {

            }
        } else
            createNotification(completed, total, content_text, appContext);
    }

    /**
     * Replaces the progress notification, under the same id 0, with a completion message that
     * names total. The channel is created again with default importance, and the builder is
     * rebuilt on each call.
     */
    public static void backupFinishedNotification(int total) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "0";

            notification_manager = appContext.getSystemService(NotificationManager.class);

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Yedekleme", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(false);
            notification_manager.createNotificationChannel(notificationChannel);

            Context appContext = SynchronizationController.appContext;
            int res_id = appContext.getResources().getIdentifier(appContext.getString(R.string.app_logo), "drawable", appContext.getPackageName());

            backupBuilder = new NotificationCompat.Builder(appContext, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(total + " dosya başarıyla yedeklendi.")
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(res_id);

            if (notification_manager != null && backupBuilder != null)
                notification_manager.notify(0, backupBuilder.build());

        } else {

            notificationBuilder = new android.app.Notification.Builder(appContext);

            notificationManagerCompat = NotificationManagerCompat.from(appContext);

            Context appContext = SynchronizationController.appContext;
            int res_id = appContext.getResources().getIdentifier(appContext.getString(R.string.app_logo), "drawable", appContext.getPackageName());

            notificationBuilder
                    .setSmallIcon(res_id)
                    .setContentTitle(total + " dosya başarıyla yedeklendi.")
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(android.app.Notification.PRIORITY_HIGH);

            if (notificationManagerCompat != null && backupBuilder != null)
                notificationManagerCompat.notify(0, backupBuilder.build());
        }
    }

    public boolean isSyncActive() {
        return is_sync_active;
    }

    /**
     * Removes notification 0 from whichever manager exists and closes the backup screen. It is
     * used both on completion and when a pass stops early.
     */
    public static void cancelNotification() {

        if (notification_manager != null) {
            notification_manager.cancel(0);
        }
        if (notificationManagerCompat != null) {
            notificationManagerCompat.cancel(0);
        }

        if (MainActivity.instance != null)
            MainActivity.instance.finishBackupScreen();
    }

    /**
     * One backup pass over all media of the enabled types. It stops early when the internet is
     * lost, when every media switch is off, or when is_interupted is set. At the end it calls
     * itself again while total differs from synced plus failed files and this pass synced more
     * files. So a pass that leaves any file neither synced nor recorded as failed starts another
     * full pass only if it made progress.
     */
    public void initUploadProcess(final Context context) throws Exception {

        // Cleared here so that an earlier interrupt does not stop the new pass or its recursive
        // follow-ups.
        is_interupted = false;

        // URIs of all enabled types: images first, then videos, then audio.
        final ArrayList<Uri> local_file_list_uri = getLocalFileList(context);

        // Runs before counting, so records for media no longer listed do not linger, including
        // types whose switch is off. It also schedules the delete timer.
        removeDeletedFiles(local_file_list_uri);

        // setBaseIp always returns true, so the block below always runs.
        boolean is_base_ip_set = setBaseIp();

        Log.i("uploadSync", "SynchronzationController:677: " + local_file_list_uri.size());

        if (is_base_ip_set) {

            // Both counts follow the current switches: the total comes from MediaStore, and the
            // completed count from Realm records marked synchronized.
            int total_file_count = getTotalNumOfSyncFiles();

            int completed_file_count = getNumberOfSyncedFiles();


            Log.i("uploadSync", total_file_count + "/" + completed_file_count);

            // When Realm reports more synced files than MediaStore lists, nothing is uploaded and
            // the notification is cleared.
            if (total_file_count >= completed_file_count) {

                // With nothing left, the loop still runs to record files and trigger deletes, but
                // no progress notification is started.
                if (total_file_count > completed_file_count) {

                    initNotification(context, total_file_count, completed_file_count);
                }

                for (int i = 0; i < local_file_list_uri.size(); i++) {


                    //internet varsa devam et, yoksa yedegi durdur
                    if (!NetworkStateReceiver.checkInternet(context)) {
                        //bildirimi durdur
                        is_sync_active = false;
                        cancelNotification();
                        break;
                    }

                    // Settings are read again for each file, so turning every switch off in the
                    // middle of a pass stops it at the next file.
                    SharedPreferences share_sync_settings = context.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
                    boolean picture_switch_status = share_sync_settings.getBoolean("picture_sync", false);
                    boolean video_switch_status = share_sync_settings.getBoolean("video_sync", false);
                    boolean audio_switch_status = share_sync_settings.getBoolean("audio_sync", false);

                    if ((!picture_switch_status && !video_switch_status && !audio_switch_status) || is_interupted) {
                        cancelNotification();
                        break;
                    }

                    Uri the_current_uri = local_file_list_uri.get(i);

                    String file_media_type = getFileMediaType(the_current_uri);

                    // URIs whose type is not image, video or audio, or that have no MIME type, are
                    // skipped but still count toward the delete schedule below.
                    if (file_media_type != null && !file_media_type.equals("")) {

                        Log.i("uploadSync", i + ". -> " + file_media_type);

                        if ((file_media_type.equals("image") && picture_switch_status) || (file_media_type.equals("video") && video_switch_status) || (file_media_type.equals("audio") && audio_switch_status)) {

                            Log.i("uploadSync", i + ". -> kabul -> " + file_media_type);

                            // The record must exist before the upload, so that the synced count
                            // and the later updateSynStateOfFile have an entry. An existing record
                            // is left untouched.
                            addFileInfoToRealmTable(the_current_uri);

                            // getTotalNumOfSyncFiles and getNumberOfSyncedFiles query MediaStore
                            // and Realm again for every file, so the notification shows current
                            // counts.
                            EnumSynchronizationUploadResponse synchronizationUploadResponse = uploadProcess(the_current_uri, getTotalNumOfSyncFiles(), getNumberOfSyncedFiles(), completed_file_count);
                            // A vanished file is recorded as failed, its Realm record is removed
                            // and the list is shortened. The i-- makes the next iteration look at
                            // the element that moved into slot i.
                            if (synchronizationUploadResponse == EnumSynchronizationUploadResponse.DosyaSilindigindenYuklenemedi) {
                                if (!yuklenemeyenler.containsKey(the_current_uri)) {
                                    yuklenemeyenler.put(the_current_uri, EnumSynchronizationUploadResponse.DosyaSilindigindenYuklenemedi);
                                }
                                removeDeletedFile(the_current_uri);
                                local_file_list_uri.remove(i);
                                i--;
                            }

                            //backup bilgilerini güncelle
                            String mediaTipi = file_media_type;
                            // Refreshes the settings screen with the synced count for this file's
                            // type. Types other than the three named give 0.
                            int mediaSay;
                            if (mediaTipi.equals("image"))
                                mediaSay = getNumberOfSyncedPhotoFiles();
                            else if (mediaTipi.equals("video"))
                                mediaSay = getNumberOfSyncedVideoFiles();
                            else if (mediaTipi.equals("audio"))
                                mediaSay = getNumberOfSyncedAudiosFiles();
                            else mediaSay = 0;

                            refreshBackupUI(mediaTipi, mediaSay);
                        }

                    }


                    // silme islemi ilk 10 dosyada son dosyada, sonrasinda her 10 dosyada bir baslatilir
                    if (i < 10 && i == local_file_list_uri.size() - 1)
                        deleteLocalFiles();
                    else if (i >= 10 && (i % 10 == 0 || i == local_file_list_uri.size() - 1))
                        deleteLocalFiles();


                    Log.i("ssss", getTotalNumOfSyncFiles() + "-" + getNumberOfSyncedFiles() + " - " + the_current_uri);

                    int completed_files_count = getNumberOfSyncedFiles();
                    // Once every listed file of the enabled types is synced, the completion
                    // notification replaces the progress notification and the loop ends.
                    if (getTotalNumOfSyncFiles() == getNumberOfSyncedFiles()) {
                        is_sync_active = false;
                        backupFinishedNotification(completed_files_count);
                        break;
                    }
                }

                int total = getTotalNumOfSyncFiles();
                int synced = getNumberOfSyncedFiles();
                // Example: total 100, synced 90, 5 failed, 80 synced at the start. 95 is not 100
                // and 90 is more than 80, so another pass runs. If this pass had synced nothing
                // new, synced would stay 80 and the method would fall through to the cleanup, so
                // the recursion ends.
                if (total != synced + yuklenemeyenler.size() && synced > completed_file_count) {
                    initUploadProcess(context);

                    return;
                }
                // This final cleanup runs only when no follow-up pass was started.
                removeAllDeletedItemsFromDB();
                cancelNotification();
                is_sync_active = false;

            } else {

                Log.i("uploadSync", "SynchronzationController:752");
                cancelNotification();
                is_sync_active = false;
            }
        }
    }

    /**
     * Counts the MediaStore entries of the enabled types by building their full URI lists. Each
     * call runs the queries and the per-row MIME lookups again.
     */
    public int getTotalNumOfSyncFiles() {

        int total_image_files = 0, total_video_files = 0, total_audio_files = 0;
        SharedPreferences preferences = appContext.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);

        boolean picture_switch_status = preferences.getBoolean("picture_sync", false);
        boolean video_switch_status = preferences.getBoolean("video_sync", false);
        boolean audio_switch_status = preferences.getBoolean("audio_sync", false);

        if (picture_switch_status)
            total_image_files = getImageFileList(appContext).size();
        if (video_switch_status)
            total_video_files = getVideoFileList(appContext).size();
        if (audio_switch_status)
            total_audio_files = getAudioFileList(appContext).size();

        return total_image_files + total_video_files + total_audio_files;
    }

    /**
     * Sums the Realm records counted as synced for the enabled types. It returns 0 while
     * is_interupted is set or when Realm access throws, so a caller sees no progress in those
     * cases.
     */
    public int getNumberOfSyncedFiles() {

        int completed_file_count = 0, synced_image_files = 0, synced_video_files = 0, synced_audio_files = 0;

        if (!is_interupted) {

            SharedPreferences preferences = appContext.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);

            boolean picture_switch_status = preferences.getBoolean("picture_sync", false);
            boolean video_switch_status = preferences.getBoolean("video_sync", false);
            boolean audio_switch_status = preferences.getBoolean("audio_sync", false);

            try {
                Realm current_realm = Realm.getInstance(config);

                if (current_realm != null) {

                    SynchronizationController.current_realm = current_realm;

                    if (picture_switch_status)
                        synced_image_files = realmController.numberOfImageSync(new LocalFile(), current_realm);
                    if (video_switch_status)
                        synced_video_files = realmController.numberOfVideoSync(new LocalFile(), current_realm);
                    if (audio_switch_status)
                        synced_audio_files = realmController.numberOfAudioSync(new LocalFile(), current_realm);


                    completed_file_count = synced_audio_files + synced_video_files + synced_image_files;

                    current_realm.close();
                }

            } catch (Exception e) {
                Log.i("hata", "getNumberOfSyncedFiles");
            }


            return completed_file_count;
        }

        return completed_file_count;
    }

    /**
     * Counts synced image records whatever the switches say, unlike getNumberOfSyncedFiles. Any
     * Realm error gives 0.
     */
    public static int getNumberOfSyncedPhotoFiles() {
        int synced_image_files = 0;
        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;
                synced_image_files = realmController.numberOfImageSync(new LocalFile(), current_realm);

                current_realm.close();
            }

        } catch (Exception e) {
            Log.i("hata", "getNumberOfSyncedAudiosFiles");
        }

        return synced_image_files;
    }

    /**
     * Same as getNumberOfSyncedPhotoFiles, for video records.
     */
    public static int getNumberOfSyncedVideoFiles() {
        int synced_video_files = 0;
        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;
                synced_video_files = realmController.numberOfVideoSync(new LocalFile(), current_realm);

                current_realm.close();
            }

        } catch (Exception e) {
            Log.i("hata", "getNumberOfSyncedAudiosFiles");
        }

        return synced_video_files;
    }

    /**
     * Same as getNumberOfSyncedPhotoFiles, for audio records.
     */
    public static int getNumberOfSyncedAudiosFiles() {
        int synced_audio_files = 0;
        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;
                synced_audio_files = realmController.numberOfAudioSync(new LocalFile(), current_realm);

                current_realm.close();
            }

        } catch (Exception e) {
            Log.i("hata", "getNumberOfSyncedAudiosFiles");
        }

        return synced_audio_files;
    }

    /**
     * Returns DosyaSilindigindenYuklenemedi only when the resolved path does not exist. Every
     * other outcome returns DosyaYuklendi, including a failed or skipped upload, so the caller
     * tracks only vanished files as failed. Zero-length files are reported as uploaded without
     * contacting the server, and so is any file when not authorized, since the size then stays 0.
     */
    public EnumSynchronizationUploadResponse uploadProcess(Uri current_uri, int total_file_count, int completed_file_count, int start_completed_count) throws Exception {
        String file_path = UriUtils.getPathFromUri(appContext, current_uri);

        String file_name = getFileName(appContext, current_uri, file_path);

        Log.i("uploadSync", "uploadProcess:677: " + file_name);

        // If completed already equals total, this waits 4 s and removes the notification instead
        // of showing the file name.
        updateNotification(file_name + " hazırlanıyor.", total_file_count, completed_file_count);

        File the_file = new File(file_path);

        if (!the_file.exists()) {
            return EnumSynchronizationUploadResponse.DosyaSilindigindenYuklenemedi;
        }

        long file_size = 0;
        try {
            if (CommonFeaturesController.isAuthorized()) {
                file_size = the_file.length();
            }
        } catch (Exception e) {
        }

        if (file_size <= 0) {
            return EnumSynchronizationUploadResponse.DosyaYuklendi;
        }

        // The failure message is shown only when work remains and the synced count differs from
        // the one at the start of the pass.
        if (!manageUploadProcess(current_uri, total_file_count, completed_file_count) && total_file_count > completed_file_count && completed_file_count != start_completed_count) {
            updateNotification(file_name + " yedeklenemedi.", total_file_count, completed_file_count);
        }

        return EnumSynchronizationUploadResponse.DosyaYuklendi;

    }

    /**
     * Resolves the remote folder from the file's type and its parent folder, creates that folder
     * if needed, then uploads unless the server already has the file. True means synced, either
     * uploaded now or found remotely. InterruptedException and ExecutionException from the
     * blocking get() calls leave it false; other exceptions propagate.
     */
    public boolean manageUploadProcess(Uri uri, int total, int completed) throws Exception {
        File file = null;
        boolean is_file_synced = false;
        int folder_id = -1;
        try {
            //kişiye ait private klasörünü bulur
            String ozelKlasorId = DivvyDriveApp.ozelKlasorBilgileri.getiD();
            //tam dosya yolu
            String file_path = UriUtils.getPathFromUri(appContext, uri);
            //dosya adı
            String file_name = getFileName(appContext, uri, file_path);

            file = new File(file_path);
            Log.i("uploadSync", DivvyDriveApp.ozelKlasorBilgileri.getiD());
            Log.i("uploadSync", file_path);
            String parent_folder_path = "";
            // For example, a photo in a folder named Camera maps to "Cihaz
            // Yedekleri/<device>/Fotoğraf Yedekleri/Camera". Non-media MIME types give "", and
            // those files are not uploaded.
            parent_folder_path = getParentFolderPathForMedia(file, file_path, uri);
            if (parent_folder_path.equals("")) {
                return false;
            }

            //dosya yolunu olusturur ve klasor kimligi doner.
            folder_id = new CreateParentFoldersPath(appContext, ozelKlasorId, parent_folder_path).execute().get();

            // A non-positive id means the folder was not created or no request was sent, and the
            // file stays unsynced.
            if (folder_id > 0) {

                // isSyncOnCloud has already marked the record synced when the server has the file.
                if (!isSyncOnCloud(uri, folder_id, file, file_name)) {
                    Log.i("uploadSync", file_name + " --- " + file_path);
                    updateNotification(file_name + " yedekleniyor.", total, completed);

                    ParcaliUpload parcaliUpload = new ParcaliUpload(file_path, uri, folder_id);
                    // get() blocks until all chunks are sent and published.
                    is_file_synced = parcaliUpload.execute().get();

                    updateNotification(file_name + " yedeklendi.", total, completed);
                } else {
                    updateNotification(file_name + " yedeklenmiş.", total, completed);
                    is_file_synced = true;
                }

            }
        } catch (InterruptedException e) {
            Log.i("manageUploadProcess 1", e.toString());
        } catch (ExecutionException e) {
            Log.i("manageUploadProcess 2", e.toString());
        }


        // Marks the Realm record synchronized together with the folder id it went to.
        if (is_file_synced) {
            updateSynStateOfFile(uri, file, true, folder_id);
        }

        return is_file_synced;

    }

    /**
     * Asks the server for the user's private folder id. The request "ticket~userId" is built in
     * onPreExecute, and doInBackground returns -1 when no ID could be parsed.
     */
    public class Private_Folder_Id extends AsyncTask<String, Void, Integer> {

        public String request_params = "";
        public Context context;

        public Private_Folder_Id(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (CommonFeaturesController.isAuthorized()) {
                klncId = Ticket.getKlncId(context);
            }

            request_params = getTicket() + "~" + klncId;
        }

        @Override
        public Integer doInBackground(String... params) {
            int folder_id = -1;
            if (!request_params.equals("")) {

                String the_response = "";
                int num_of_tries = 0;
                // Retries up to 20 times, sleeping 200 ms after each empty, null or "null" reply,
                // which adds up to about 4 s of waiting plus request time. A non-empty reply that
                // is not JSON with an ID ends the loop with -1.
                while ((the_response == null || the_response.equals("") || the_response.equals("null")) && num_of_tries < 20) {
                    the_response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(), request_params);
                    try {
                        folder_id = new JSONObject(the_response).getInt("ID");
                    } catch (JSONException e) {
                    }

                    if (the_response == null || the_response.equals("") || the_response.equals("null")) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    num_of_tries++;
                }
            }
            return folder_id;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }

    /**
     * Asks the server to create the folder path below owner_id and to return the id of its last
     * folder. The request is built only when authorized. Otherwise it stays empty, and
     * doInBackground returns -1 without calling the server.
     */
    public class CreateParentFoldersPath extends AsyncTask<String, Void, Integer> {

        public String owner_id = "";
        public String request_params = "";
        public String target_folder_path = "";
        public Context context;

        //yüklenecek hedef klasörleri oluşturur
        public CreateParentFoldersPath(Context context, String owner_id, String target_folder_path) {
            this.context = context;
            this.owner_id = owner_id;
            this.target_folder_path = target_folder_path;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (CommonFeaturesController.isAuthorized()) {

                klncId = Ticket.getKlncId(context);

                // Ticket ~ KlasorYolu ~ OwnerKullaniciID ~ KullaniciParam
                JSONObject schemaParam = getSchemaParams(Ticket.getUsrNm(context), Integer.parseInt(klncId));

                // For example "<ticket>~Cihaz Yedekleri/<device>/Rehber Yedekleri~<owner
                // id>~{json}", where the JSON comes from getSchemaParams.
                request_params = getTicket() +
                        "~" + target_folder_path +
                        "~" + owner_id +
                        "~" + schemaParam.toString();
            }

        }

        @Override
        public Integer doInBackground(String... params) {
            int created_folder_id = -1;
            if (owner_id != null && !owner_id.equals("") && !request_params.equals("")) {
                String the_response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), request_params);

                // The reply must be a bare integer. Anything else makes parseInt throw, and get()
                // hands that to the caller as an ExecutionException.
                if (!the_response.equals("")) {
                    created_folder_id = Integer.parseInt(the_response);
                }
            }
            return created_folder_id;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }

    /**
     * Asks the server whether a file with this name, size and MD5 already exists in
     * parent_folder_id. The parameters are built in onPreExecute from the static wholeTicket and
     * klncId. If building them fails, the request is sent with empty parameters.
     */
    public class Check_File_Exist extends AsyncTask<String, Void, Boolean> {

        public Context context;
        public int parent_folder_id;
        public String request_params = "";
        public File file;
        public String file_name;

        public Check_File_Exist(Context context, String file_name, int parent_folder_id, File file) {
            this.context = context;
            this.file_name = file_name;
            this.parent_folder_id = parent_folder_id;
            this.file = file;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (CommonFeaturesController.isAuthorized()) {
                try {

                    if (CommonFeaturesController.isAuthorized()) {

                        // getFileMDF reads the whole file, so this check costs a full read of each
                        // candidate file.
                        long file_size = file.length();

                        request_params =
                                wholeTicket +
                                        "~" + klncId +
                                        "~" + file_name +
                                        "~" + parent_folder_id +
                                        "~" + file_size +
                                        "~" + getFileMDF(file) +
                                        "~" + Ticket.getKlncAd(context) +
                                        "~" + Ticket.getAdiSoyadi(context) +
                                        "~" + getPhoneIP() +
                                        "~" + getMacAddress() +
                                        "~" + getDeviceName();
                    }
                } catch (Exception ex) {

                }
            }

        }

        @Override
        public Boolean doInBackground(String... params) {
            String the_response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaMevcutMu(), request_params);
            // Boolean.parseBoolean is true only for "true", in any case. An empty, error or null
            // reply gives false, so the file is treated as absent and uploaded.
            return Boolean.parseBoolean(the_response);
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Uploads one file in 1 MiB chunks. It creates a metadata record, sends each chunk
     * base64-encoded with up to 3 attempts, then publishes the parts with a quota check. It
     * returns true only when publishing yields a usable metadata id; a cancel or an exhausted
     * retry returns false.
     */
    public class ParcaliUpload extends AsyncTask<String, Void, Boolean> {

        /**
         * Starts empty, so each task creates a new metadata record. It is cleared after a
         * successful publish.
         */
        public String metaDataId = "";
        public byte[] buffer = new byte[0];
        /**
         * Index of the next chunk the server must acknowledge; each acknowledged chunk advances it
         * by one.
         */
        public int uploadedChunk = 0;
        public String filePath;
        public Uri fileUri;
        public int parentFolderId;

        public ParcaliUpload(String filePath, Uri fileUri, int parentFolderId) {
            this.filePath = filePath;
            this.fileUri = fileUri;
            this.parentFolderId = parentFolderId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... strings) {


            String mdf = "";

            new MDF();
            File file = new File(filePath);
            CommonFeaturesController.setFilePermission(file);
            int totalChunks = 0;
            // Chunk size of 1 MiB (1,048,576 bytes), which is also sent to the server when the
            // metadata record is created.
            int chunkBufferSize = 1024 * 1024;
            double oran = chunkBufferSize;

            try {

                if (CommonFeaturesController.isAuthorized()) {
                    if (file.length() < chunkBufferSize)
                        oran = file.length();//1mb al
                    // Example: 2,621,440 bytes gives ceil(2.5) = 3 chunks. 300,000 bytes makes
                    // oran 300,000 and gives 1 chunk. A zero-length file gives 0 / 0.0 = NaN,
                    // which casts to 0 chunks.
                    totalChunks = (int) Math.ceil(file.length() / oran);
                }

            } catch (Exception ex) {
                totalChunks = 0;
            }

            String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
            ext = ext.toLowerCase(Locale.ROOT);
            // An empty .vcf means the contact export produced nothing, and the settings screen is
            // told if its view exists. The upload still continues.
            if (file.length() == 0 && ext.equals("vcf")) {
                Log.i("hata", "syncError-125 error");
                if (SynchronizationSettingsFragment.getSyncSettingsFrag().getView() != null) {
                    SynchronizationSettingsFragment.getSyncSettingsFrag().rehberYedegiBulunamadi();
                }
            }

            if (metaDataId.equals("")) {

                String fileSize = "";

                try {
                    if (CommonFeaturesController.isAuthorized()) {
                        fileSize = file.length() + "";
                    }
                } catch (Exception ex) {

                }

                // Fields: ticket, user id, folder id, file name, size, "false", an empty field,
                // chunk count, chunk size and language.
                String requestUnit = getTicket() +
                        "~" + klncId +
                        "~" + parentFolderId +
                        "~" + file.getName() +
                        "~" + fileSize +
                        "~false" +
                        "~~" +
                        totalChunks +
                        "~" + chunkBufferSize +
                        "~" + clsEnumsDiller.TR;

                String responseData = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaMetaDataKaydiOlusturHashsiz(), requestUnit);

                try {
                    JSONObject json = new JSONObject(responseData);
                    metaDataId = "";
                    metaDataId = json.get("DosyaMetaDataID").toString();
                } catch (Exception e) {
                    Log.i("hata", "DosyaMetaDataID alınamadı");
                }
            }


            // Without a usable metadata id, nothing is read or sent and the task returns false.
            if (!metaDataId.equals("") && !metaDataId.contains("00000000-0000-0000-0000-000000000000")) {
                FileInputStream stm = null;
                try {
                    stm = new FileInputStream(file);

                    // A single-chunk file gets a buffer of exactly its size, because with
                    // totalChunks 1 the expression is fileSize minus 0.
                    if (totalChunks == 1) {

                        long fileSize = CommonFeaturesController.isAuthorized() ? file.length() : 0;

                        buffer = new byte[(int) (fileSize - (totalChunks - 1) * oran)];
                    } else {
                        buffer = new byte[chunkBufferSize];
                    }

                    if (CommonFeaturesController.isAuthorized()) {
                        int readChunk = 0;
                        // Reads the file in order, one buffer at a time. read returns -1 at end of
                        // file, which ends the loop.
                        while (stm.read(buffer, 0, buffer.length) != -1) {
                            // In a run that starts at chunk 0, readChunk and uploadedChunk advance
                            // together, so each chunk that is read is also sent.
                            if (readChunk == uploadedChunk) {

                                if (cancelRequested) {
                                    cancel(true);
                                    cancelRequested = false;
                                    return false;
                                }

                                NotificationManager Mnager = notification_manager;

                                int sizeOfBytes = buffer.length;
                                // The chunk's MDF.byteToMdf value, uppercased, goes into the
                                // request and must appear in the reply for the chunk to count as
                                // accepted.
                                mdf = MDF.byteToMdf(buffer).toUpperCase(Locale.ROOT);
                                String fileBase64 = bytesToBase64(buffer);

                                int nextChunk = readChunk;
                                int counter = 0;
                                // Up to 3 attempts per chunk. A reply without the digest counts as
                                // a failed attempt, and the third failure ends the whole upload
                                // with false. On success, counter is set to 3 to leave the loop.
                                while (counter < 3) {

                                    if (cancelRequested) {
                                        cancel(true);
                                        cancelRequested = false;
                                        return false;
                                    }

                                    Mnager = notification_manager;

                                    //dosyaMetaDataId ~ filePart ~ filePartSize ~ filePartMdf ~ ticket ~ filePartByte
                                    String requestUnit = metaDataId.toUpperCase(Locale.ROOT) +
                                            "~" + uploadedChunk +
                                            "~" + sizeOfBytes +
                                            "~" + mdf +
                                            "~" + getTicket() +
                                            "~" + fileBase64;

                                    String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUploadFileParcaliHashsizbase64(), requestUnit);

                                    // Checked again after the request, because a cancel may arrive
                                    // while it is in flight.
                                    if (cancelRequested) {
                                        cancel(true);
                                        cancelRequested = false;
                                        return false;
                                    }


                                    if (response.contains(mdf)) {
                                        nextChunk++;
                                        uploadedChunk++;

                                        // son parca icin tampon kalan boyuta gore ayarlanir
                                        if (totalChunks == uploadedChunk + 1) {
                                            long fileSize = 0;
                                            try {
                                                if (CommonFeaturesController.isAuthorized()) {
                                                    fileSize = file.length();
                                                }
                                            } catch (Exception ex) {

                                            }
                                            // Example with 2,621,440 bytes: after the second
                                            // acknowledgement uploadedChunk is 2 and totalChunks
                                            // is 3, so the buffer shrinks to 2,621,440 − 2 ×
                                            // 1,048,576 = 524,288 bytes.
                                            buffer = new byte[(int) (fileSize - (totalChunks - 1) * oran)];
                                        }

                                        counter = 3;
                                    } else {
                                        counter++;
                                        if (counter == 3) {
                                            return false;
                                        }
                                    }

                                }
                                readChunk = nextChunk;
                            } else {
                                readChunk++;
                                if (totalChunks == readChunk + 1) {
                                    long fileSize = 0;
                                    try {
                                        if (CommonFeaturesController.isAuthorized()) {
                                            fileSize = file.length();
                                        }
                                    } catch (Exception ex) {

                                    }
                                    buffer = new byte[(int) (fileSize - (totalChunks - 1) * oran)];
                                } else {
                                    buffer = new byte[chunkBufferSize];
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.i("hata", e.toString());
                } finally {
                    try {
                        if (stm != null)
                            stm.close();
                    } catch (IOException ioe) {
                    }
                }
                // Publishing happens only when every chunk was acknowledged. A read error caught
                // above leaves uploadedChunk short, and the task returns false.
                if (uploadedChunk == totalChunks) {

                    if (cancelRequested) {
                        cancel(true);
                        cancelRequested = false;
                        return false;
                    }

                    // Fields: ticket, metadata id, schema parameters, an empty field, "false" and
                    // language.
                    String requestUnit = getTicket() +
                            "~" + metaDataId +
                            "~" + CommonFeaturesController.getSchema_param() +
                            "~~false~" +
                            clsEnumsDiller.TR;

                    String responseData = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(), requestUnit);

                    try {
                        JSONObject json = new JSONObject(responseData);
                        SynchronizationController.this.metaDataId = json.get("DosyaMetaDataID").toString();
                        quotaErrorCode = json.getInt("KotaHataKodu");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Quota error 1 shows the alert on NetworkStateReceiver's activity and fails
                    // this upload. uploadProcess still returns DosyaYuklendi, so initUploadProcess
                    // moves on to the next file.
                    if (quotaErrorCode == 1) {
                        showAlert(appContext.getString(R.string.quota_alert_title), appContext.getString(R.string.quota_alert_message), appContext.getString(R.string.quata_alert_ok_btn));
                        return false;
                    }
                    String publishedMetaDataId = SynchronizationController.this.metaDataId;
                    // On success, the last backup date for the type is stored and the record is
                    // marked synced before the task's fields are cleared.
                    if (publishedMetaDataId != null && !publishedMetaDataId.contains("00000000-0000-0000-0000-000000000000") && !publishedMetaDataId.equals("")) {
                        String file_type = getFileMediaType(fileUri);
                        Ticket.setLastBackupDate(appContext, file_type);
                        updateSynStateOfFile(Uri.parse(file.toString()), file, true, parentFolderId);
                        metaDataId = "";
                        filePath = "";

                        // For the contact file, three values are stored: the count text from
                        // exportContactToVCF, the current time as "dd-MM-yyyy HH:mm", and the file
                        // name. The settings screen reloads its contact backup list if it is
                        // shown.
                        if (ext.equals("vcf"))
                        {
                            Date date = new Date();
                            SimpleDateFormat sdfr = new SimpleDateFormat("dd-MM-yyyy HH:mm");

                            Ticket.setRehberYedekSayisi(MainActivity.instance, contactCountText, sdfr.format(date), file.getName());
                            if (SynchronizationSettingsFragment.getSyncSettingsFrag().getView() != null) {
                                SynchronizationSettingsFragment.getSyncSettingsFrag().rehberYedegiGetirThread(MainActivity.instance);
                            }
                        }

                        return true;
                    } else {
                        return false;
                    }
                }

                return false;
            }
            return false;
        }
    }

    /**
     * Uppercase hex digits indexed by nibble value.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * Formats bytes as dash-separated hex pairs, 3n − 1 characters for n bytes, e.g. {0x1F, 0xA0}
     * gives "1F-A0". Byte i starts at index 3i. An empty array makes the array size −1, which
     * throws.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 3 - 1];
        for (int i = 0, j; i < bytes.length; i++) {
            j = bytes[i] & 0xFF;
            chars[i * 2 + i] = hexDigits[j >>> 4];
            chars[i * 2 + i + 1] = hexDigits[j & 0x0F];
            if (i + 1 < bytes.length)
                chars[i * 2 + i + 2] = '-';
        }
        return new String(chars);
    }

    /**
     * Uses java.util.Base64 on API 26 and up. Older versions use android.util.Base64 with flags 0,
     * whose default output breaks lines with newlines, so the encoded chunk text differs by
     * version.
     */
    public static String bytesToBase64(byte[] bytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(bytes);
        } else {
            return android.util.Base64.encodeToString(bytes, 0);
        }
    }

    /**
     * Adds an unsynchronized record with folder −1 when none is found for the file's path. An
     * existing record is kept, synced or not. The lookup and the insert use two separate Realm
     * instances, and errors are logged and ignored.
     */
    public void addFileInfoToRealmTable(Uri current_uri) {

        try {
            String file_path = UriUtils.getPathFromUri(appContext, current_uri);
            String file_name = getFileName(appContext, current_uri, file_path);
            File the_file = new File(file_path);
            CommonFeaturesController.setFilePermission(the_file);

            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;
                LocalFile localFileItem = (LocalFile) realmController.findItem(new LocalFile(), file_path, current_realm);

                current_realm.close();

                if (localFileItem == null) {

                    long file_size = 0;
                    if (CommonFeaturesController.isAuthorized()) {
                        file_size = the_file.length();
                    }

                    localFileItem = new LocalFile();

                    localFileItem.setFile_name(file_name);
                    localFileItem.setFile_path(file_path);
                    localFileItem.setAbsolute_file_size(file_size);
                    localFileItem.setFile_synchronized(false);
                    localFileItem.setFolder_id(-1);
                    localFileItem.setFile_mime_type(getFileMediaType(current_uri));
                    localFileItem.setFile_uri(String.valueOf(current_uri));
                    localFileItem.setDeleted_from_local(false);

                    current_realm = Realm.getInstance(config);
                    if (current_realm != null) {

                        SynchronizationController.current_realm = current_realm;
                        realmController.addOrUpdateRealmItem(localFileItem, current_realm);

                        current_realm.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.i("backup error", "addFileInfoToRealmTable= " + e.toString());
        }
    }

    /**
     * Looks the record up by file name, not by path, and returns its synchronized flag. A missing
     * record or any error gives false.
     */
    public boolean checkFileIsSyncOnLocalDB(File file) throws Exception {
        CommonFeaturesController.setFilePermission(file);
        Uri file_uri = Uri.fromFile(file);
        String file_path = UriUtils.getPathFromUri(appContext, file_uri);
        String file_name = getFileName(appContext, file_uri, file_path);

        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;

                if (((LocalFile) realmController.findItem(new LocalFile(), file_name, current_realm)).isFile_synchronized()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes a complete record built from scratch, so every field, the MD5 included, is computed
     * again from the file each time. theFile's length is used only when authorized; otherwise the
     * size is 0.
     */
    public void updateSynStateOfFile(Uri current_uri, File theFile, boolean fileSynced, int folderId) {
        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;

                String file_path = UriUtils.getPathFromUri(appContext, current_uri);
                String file_name = getFileName(appContext, current_uri, file_path);
                long file_size = 0;
                if (CommonFeaturesController.isAuthorized()) {
                    file_size = theFile.length();
                }

                LocalFile localFileItem = new LocalFile();

                localFileItem.setFile_name(file_name);
                localFileItem.setFile_path(file_path);
                localFileItem.setAbsolute_file_size(file_size);
                localFileItem.setFile_synchronized(fileSynced);
                localFileItem.setFolder_id(folderId);
                localFileItem.setFile_mime_type(getFileMediaType(current_uri));
                // DeleteLocalFileController asks the server about the file by this digest.
                localFileItem.setFile_md5(getFileMDF(theFile));
                localFileItem.setFile_uri(String.valueOf(current_uri));
                localFileItem.setDeleted_from_local(false);

                realmController.addOrUpdateRealmItem(localFileItem, current_realm);

                current_realm.close();
            }
        } catch (Exception e) {
            Log.i("hata", "updateSynStateOfFile= " + e.toString());
        }
    }

    /**
     * Maps the MIME type to "image", "video", "audio" or "aplication". Anything else, a null URI
     * or an unknown type gives "". The returned word drives both the switch filter and the UI
     * count in initUploadProcess.
     */
    public String getFileMediaType(@Nullable Uri uri) {

        if (uri != null) {
            String mimiType = getMimeType(uri);

            if (mimiType != null && !mimiType.equals("")) {

                if (mimiType.startsWith("image/"))
                    return "image";
                else if (mimiType.startsWith("video/"))
                    return "video";
                else if (mimiType.startsWith("audio/"))
                    return "audio";
                else if (mimiType.startsWith("aplication/"))
                    return "aplication";
            }
        }
        return "";
    }

    public static String getMimeType(Uri uri) {
        String mimeType = null;

        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = appContext.getContentResolver();
            mimeType = cr.getType(uri);

            Log.i("", "");

        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase(Locale.ENGLISH));
        }
        return mimeType;
    }

    //fotograf ve videolarin path ve uri uzerinden silinme kontrolunu yapiyoruz.
    public void removeDeletedFiles(ArrayList<Uri> local_file_list_uri) {

        // Schedules the delete timer first, then drops each Realm record whose URI is not in the
        // current list. The list holds only enabled types, so turning a switch off also removes
        // that type's records here.
        deleteLocalFiles();

        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;
                RealmResults<LocalFile> item_list = (RealmResults<LocalFile>) realmController.registeredFilesList(new LocalFile(), current_realm);

                for (int i = 0; i < item_list.size(); i++) {

                    LocalFile found_file = item_list.get(i);

                    // Uri.equals compares the string forms, so a record stored under another form
                    // of the same file's URI counts as missing.
                    if (!local_file_list_uri.contains(Uri.parse(found_file.getFile_uri()))) {
                        realmController.deleteItemFromRealm(found_file, current_realm);
                    }
                }

                current_realm.close();
            }
        } catch (Exception e) {
            Log.i("hata", e.toString());
        }
    }

    /**
     * Same as removeDeletedFiles for a single URI: it deletes each record whose stored URI equals
     * this one.
     */
    public void removeDeletedFile(Uri file_uri) {

        deleteLocalFiles();

        try {
            Realm current_realm = Realm.getInstance(config);

            if (current_realm != null) {

                SynchronizationController.current_realm = current_realm;
                RealmResults<LocalFile> item_list = (RealmResults<LocalFile>) realmController.registeredFilesList(new LocalFile(), current_realm);

                for (int i = 0; i < item_list.size(); i++) {

                    LocalFile found_file = item_list.get(i);

                    if (file_uri.equals(Uri.parse(found_file.getFile_uri()))) {
                        realmController.deleteItemFromRealm(found_file, current_realm);
                    }
                }

                current_realm.close();
            }
        } catch (Exception e) {
            Log.i("hata", e.toString());
        }
    }

    //fotoğraf ve videoların silinme kontrolünü yapıyoruz
    public void removeAllDeletedItemsFromDB() {

        // RealmController prunes the records it treats as deleted only when at least one delete
        // switch is on.
        SharedPreferences shared_content = appContext.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);

        boolean picture_del = shared_content.getBoolean("picture_del", false);
        boolean video_del = shared_content.getBoolean("video_del", false);
        boolean audio_del = shared_content.getBoolean("audio_del", false);

        if (picture_del || video_del || audio_del) {

            try {
                Realm current_realm = Realm.getInstance(config);

                if (current_realm != null) {

                    realmController.removeDeletedItems(new LocalFile(), current_realm);

                    current_realm.close();
                }
            } catch (Exception e) {
                Log.i("hata", "removeAllDeletedItemsFromDB= " + e.toString());
            }
        }
    }

    /**
     * Each call replaces the previous task on one shared Timer thread; it runs the cleanup after
     * 1 s and then every 20 s. The static lock skips a run while another is in progress. On an
     * exception the lock is released before returning.
     */
    public void deleteLocalFiles() {

        if (timer_task != null)
            timer_task.cancel();

        timer_task = new TimerTask() {
            @Override
            public void run() {

                if (!lock) {

                    // is_del_active is cleared in finally on both paths, while lock is released
                    // separately on the error path and after a normal run.
                    is_del_active = true;
                    lock = true;

                    try {
                        Realm current_realm = Realm.getInstance(config);

                        if (current_realm != null) {

                            SynchronizationController.current_realm = current_realm;

                            // The cleanup itself is done by
                            // DeleteLocalFileController.deleteSynchronizedFiles with this
                            // instance, which is closed right after it returns.
                            DeleteLocalFileController.getDel_file_controller(appContext).deleteSynchronizedFiles(config, realmController, current_realm, appContext);

                            current_realm.close();
                        }
                    } catch (Exception e) {
                        lock = false;
                        return;
                    } finally {
                        is_del_active = false;
                    }

                    lock = false;
                }
            }
        };

        // One Timer thread is created lazily and reused for every task. Scheduling a new task does
        // not stop a run already executing on it.
        if (delete_timer == null)
            delete_timer = new Timer();
        delete_timer.schedule(timer_task, 1000, 20000);
    }

    @Nullable
    public ArrayList<Uri> getLocalFileList(Context context) {

        // Order matters for the pass: images first, then videos, then audio.
        SharedPreferences my_share_settings = context.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);

        boolean picture_switch_status = my_share_settings.getBoolean("picture_sync", false);
        boolean video_switch_status = my_share_settings.getBoolean("video_sync", false);
        boolean audio_switch_status = my_share_settings.getBoolean("audio_sync", false);

        ArrayList<Uri> the_list_of_files = new ArrayList<>();

        if (picture_switch_status)
            the_list_of_files.addAll(getImageFileList(context));
        if (video_switch_status)
            the_list_of_files.addAll(getVideoFileList(context));
        if (audio_switch_status)
            the_list_of_files.addAll(getAudioFileList(context));

        return the_list_of_files;
    }

    @Nullable
    public ArrayList<Uri> getAudioFileList(Context context) {
        // Queries all external audio ordered by title key and keeps each row whose MIME type
        // resolves to audio. Any exception, such as a missing permission or a null cursor, returns
        // null instead of a list.
        ArrayList<Uri> listUri = new ArrayList<>();
        try {
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};

            String sortOrder = MediaStore.Audio.Media.TITLE_KEY;

            Cursor cur = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            int idx = cur.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);
                String id = cur.getString(idx);
                Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                String type = getFileMediaType(uri);

                if (type.equals("audio")) {
                    listUri.add(uri);
                }
            }
            cur.close();
            return listUri;
        } catch (Exception e) {

            return null;
        }
    }

    @Nullable
    public ArrayList<Uri> getVideoFileList(Context context) {
        // Same as getAudioFileList for video, ordered by title.
        ArrayList<Uri> listUri = new ArrayList<>();
        try {
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};

            String sortOrder = MediaStore.Video.Media.TITLE;

            Cursor cur = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            int idx = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);
                String id = cur.getString(idx);
                Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                String type = getFileMediaType(uri);

                if (type.equals("video")) {
                    listUri.add(uri);
                }
            }
            cur.close();
            return listUri;
        } catch (Exception e) {

            return null;
        }
    }

    @Nullable
    public ArrayList<Uri> getImageFileList(Context context) {
        // Same for images, ordered by bucket display name, so photos of one folder are processed
        // together.
        ArrayList<Uri> listUri = new ArrayList<>();
        try {
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

            String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;

            Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            int idx = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);
                String id = cur.getString(idx);
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                String type = getFileMediaType(uri);

                if (type.equals("image")) {
                    listUri.add(uri);
                }
            }
            cur.close();
            return listUri;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Returns the _data column of the first matching row, or null when the query finds nothing.
     * The cursor is closed in every case.
     */
    public String getDataColumn(Context context, Uri uri, String selection,
                                String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Checks the authority to tell document provider URIs apart.
     */
    public boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * When the ticket is invalid, starts a ticket request with the stored user name and password,
     * whose callbacks do nothing. It then reads the stored whole ticket, updates wholeTicket and
     * returns it.
     */
    public String getTicket() {

        if (!Ticket.ticketGecerliMi(appContext, false)) {
            try {
                if (!Ticket.ticketGecerliMi(appContext, false)) {
                    TcktAlPrmTsk tcktAlPrm = new TcktAlPrmTsk(appContext, Ticket.getKlncAd(appContext), Ticket.getPwd(appContext), "", new TcktAlPrmListener() {


                        @Override
                        public void onSmsGonderildi() {
                        }

                        @Override
                        public void onTicketAlindi() {
                        }

                        @Override
                        public void onAuthenticatorKodunuUretipGonderiniz() {
                        }

                        @Override
                        public void onError(String hataMesaji) {
                        }
                    });
                    tcktAlPrm.execute();
                }
            } catch (Exception ex) {

            }
        }
        wholeTicket = Ticket.getWholeTicket(appContext, false);
        return wholeTicket;
    }

    public String getPhoneIP() {

        WifiManager wifiMan = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();

        return Formatter.formatIpAddress(ipAddress);
    }

    public String getMacAddress() {
        WifiManager wifiMan = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        String macAddr = wifiInfo.getMacAddress();

        return macAddr;
    }

    /**
     * Avoids repeating the maker: manufacturer "Maker" with model "Maker 9" gives "Maker 9", and
     * with model "X9" gives "Maker X9". The prefix test is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * Builds the JSON that describes this client for folder creation: device name, the user name
     * in two fields, user id, IP, MAC and OS text, plus an empty ExtensionData object.
     */
    public JSONObject getSchemaParams(String klncAd, int klncId) {
        JSONObject schemaParams = new JSONObject();
        JSONObject container = new JSONObject();
        try {
            container.put("ExtensionData", schemaParams);

            //Cihaz Adi ve modeli
            String deviceInfo = getDeviceName();
            container.put("BilgisayarAdi", deviceInfo);

            //kullaniciAdi
            container.put("DasKullaniciAdi", klncAd);

            //kullaniciAdSoyAd
            container.put("DasKullaniciAdiSoyadi", klncAd);

            //kullaniciId
            container.put("DasKullaniciId", klncId);

            //IpAdresi
            String ipAdress = getPhoneIP();
            container.put("IpAdresi", ipAdress);

            //MacAdresi
            String macAddress = getMacAddress();
            container.put("MacAdresi", macAddress);
            //ClientTuru
            String clientTuru = getClient_OS_Info();
            container.put("ClientTuru", clientTuru);
        } catch (JSONException e) {

        }
        return container;
    }

    /**
     * Builds "head~device~user~full
     * name~userId~paramAfterUserId~ip~paramAfterIp~numericParam~mac~savedTicket~tail" from the
     * stored parameter JSON. It returns "" when not authorized, or when that JSON is missing or
     * lacks a field.
     */
    public String CheckUploadParams(String requestHead, String paramAfterIp, String paramAfterUserId, String requestTail, int numericParam) {
        String upload_params = "";
        SharedPreferences loginData = appContext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        SharedPreferences divvyDriveParam = appContext.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
        try {
            if (CommonFeaturesController.isAuthorized()) {
                String savedTicket = loginData.getString("Wholeticket", "");
                JSONObject paramJson = new JSONObject(divvyDriveParam.getString("myDivvyDriveParam", ""));
                String klncAdSoyad = paramJson.getString("DasKullaniciAdiSoyadi");
                String klncAd = paramJson.getString("DasKullaniciAdi");
                int dasKlncId = paramJson.getInt("DasKullaniciId");
                upload_params = requestHead + "~" + getDeviceName() + "~" + klncAd + "~" + klncAdSoyad + "~" + dasKlncId + "~" + paramAfterUserId + "~"
                        + getPhoneIP() + "~" + paramAfterIp + "~" + numericParam + "~" + getMacAddress() + "~" + savedTicket + "~" + requestTail;
            }
        } catch (JSONException e) {

        }
        return upload_params;
    }

    /**
     * Appends the VERSION_CODES constant whose value equals the running SDK, e.g. "<device>
     * android : 11 : R : sdk=30". getInt ignores the object argument for these static fields.
     * Fields that are not ints stay -1 and never match.
     */
    public String getClient_OS_Info() {

        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);

        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {

            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ").append("sdk=").append(fieldValue);
            }
        }
        return getDeviceName() + " " + builder.toString();
    }

    //medya dosyasi icin yedek klasor yolunu verir
    public static String getParentFolderPathForMedia(File targetFile, String filePath, Uri fileUri) {
        // Returns "Cihaz Yedekleri/<device>/<type folder>/<parent folder name>", e.g. ending in
        // "Video Yedekleri/Movies", or "" when the MIME type is not image, video or audio.
        // targetFile must have a parent, because getParentFile() is dereferenced.
        String designated_folder_name = getMediaFolderName(fileUri);

        String currentFolderName = targetFile.getParentFile().getName();

        if (!designated_folder_name.equals("")) {
            return device_sync_folder + "/" + CommonFeaturesController.getOnlyDeviceName() + "/" + designated_folder_name + "/" + currentFolderName;
        }

        return "";
    }

    /**
     * Remote folder for contact exports: device folder, device name, then the contacts folder.
     */
    public static String getParentFolderPathForContact() {

        return device_sync_folder + "/" + CommonFeaturesController.getOnlyDeviceName() + "/" + contact_sync_folder;
    }

    /**
     * Same MIME prefix tests as getFileMediaType, but it returns the remote folder name for the
     * type.
     */
    public static String getMediaFolderName(Uri uri) {

        if (uri != null) {

            String mimiType = getMimeType(uri);

            if (mimiType != null && !mimiType.equals("")) {

                if (mimiType.startsWith("image/"))
                    return picture_sync_folder;
                else if (mimiType.startsWith("video/"))
                    return video_sync_folder;
                else if (mimiType.startsWith("audio/"))
                    return audio_sync_folder;
            }
        }
        return "";
    }

    /**
     * Takes the text after the last "/", e.g. "/storage/DCIM/a.jpg" gives "a.jpg". A path without
     * "/" is returned whole. A null path throws inside the try and falls back to
     * UriUtils.getFileName.
     */
    public String getFileName(Context context, Uri current_uri, String file_path) throws Exception {
        try {
            return file_path.substring(file_path.lastIndexOf("/") + 1);
        } catch (Exception e) {
            return UriUtils.getFileName(context, current_uri);
        }

    }

    /**
     * Extension-based lookup for a path string; MimeTypeMap returns null for unknown extensions.
     */
    public static String getMimeType(String path) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    //rehber dosyasinin adina degistirilme zamanini ekler
    public String getContactFileName(Context context, Uri current_uri, String file_path) {
        // Takes the display name from a content URI, or else the last path segment, then inserts
        // "_" and the file's last-modified milliseconds before the extension, e.g.
        // "Contacts_X.vcf" modified at 1234567 gives "Contacts_X_1234567.vcf". The name must
        // contain a dot, because substring(0, -1) would throw.
        String result = null;

        if (current_uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(current_uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = current_uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result.substring(0, result.lastIndexOf('.')) + "_" + getFileCreatedTimestamp(file_path) + result.substring(result.lastIndexOf('.'));
    }

    /**
     * Returns the file's last-modified time in milliseconds, read through
     * getFileLastModifiedCalendar.
     */
    public long getFileCreatedTimestamp(String file_path) {

        return getFileLastModifiedCalendar(file_path).getTimeInMillis();
    }

    /**
     * Requires authorization. Otherwise lastModDate stays null and Calendar.setTime throws a
     * NullPointerException.
     */
    public Calendar getFileLastModifiedCalendar(String file_path) {

        File file = new File(file_path);
        java.util.Date lastModDate = null;

        CommonFeaturesController.setFilePermission(file);

        try {
            if (CommonFeaturesController.isAuthorized()) {
                lastModDate = new Date(file.lastModified());
            }
        } catch (Exception e) {
        }
        Calendar cal = Calendar.getInstance();

        cal.setTime(lastModDate);
        return cal;
    }

    /**
     * Seconds since the epoch, the unit that isHourlyUpdate stores and compares.
     */
    public long getCurrentTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Computes the MD5 of the file, read 1 KiB at a time, and returns it as 32 uppercase hex
     * characters. Adding 0x100 before formatting keeps a leading zero: 0x0A becomes "10a", then
     * "0a". When not authorized, nothing is read and the digest of no input is returned. A missing
     * MD5 provider gives "".
     */
    public String getFileMDF(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        FileInputStream fis = null;
        try {
            // Use MD5 algorithm
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");

            // Get the checksum
            fis = new FileInputStream(file);

            byte[] byteArray = new byte[1024];
            int bytesCount = 0;
            if (CommonFeaturesController.isAuthorized()) {
                while ((bytesCount = fis.read(byteArray)) != -1) {
                    md5Digest.update(byteArray, 0, bytesCount);
                }
            }


            byte[] bytes = md5Digest.digest();

            for (int i = 0; i < bytes.length; i++) {
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {

        } finally {
            if (fis != null) {
                fis.close();
            }
        }

        return sb.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * Always true; initUploadProcess runs its work only on this result.
     */
    public boolean setBaseIp() {
        return true;
    }

    /**
     * Appends the vCard of every contact to destinationPath and returns whether that path is then
     * a file. Before the export it removes old temp-named files and makes sure the temp directory
     * exists. contactCountText gets the number of contact rows visited.
     */
    public boolean exportContactToVCF(String destinationPath) {

        String vcardFile = destinationPath;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {

            if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                new AlertDialog.Builder(appContext, R.style.CustomAlertDialog)
                        .setMessage(appContext.getString(R.string.require_contact_permission))
                        .setCancelable(false)
                        .setPositiveButton(appContext.getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }

                        })
                        .show();

            } else {

                //eski temp dosyasini sil
                klasorIsimliDosyaVarMi("temp");
                // klasorIsimliDosyaVarMi matches by substring and is case-sensitive, so both
                // spellings are removed.
                klasorIsimliDosyaVarMi("Temp");

                File directory_path;
                // Below Android 11 the temp folder sits in shared external storage, under a folder
                // named after the app. From Android 11 on, the app-specific Documents folder is
                // used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    directory_path = new File(Environment.getExternalStorageDirectory().getPath() + "/" + appContext.getString(R.string.application_name) + "/Temp");
                else
                    directory_path = appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

                try {
                    if (!directory_path.exists()) {
                        if (CommonFeaturesController.isAuthorized()) {
                            directory_path.mkdirs();
                        }
                    }
                } catch (Exception ex) {
                    Log.i("hata", ex.toString());
                }

                if (directory_path.isDirectory()) {

                    File test_file_for_write;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        test_file_for_write = new File(Environment.getExternalStorageDirectory().getPath() + "/" + appContext.getString(R.string.application_name) + "/Temp");
                    else
                        test_file_for_write = appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

                    try {
                        if (!test_file_for_write.exists()) {
                            if (CommonFeaturesController.isAuthorized()) {
                                test_file_for_write.mkdirs();
                            }
                        }
                    } catch (Exception ex) {

                    }

                }
            }

            ArrayList<String> to_be_added_contacts = new ArrayList<>();

            Cursor c = appContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            c.moveToFirst();
            int i = 0;
            // One iteration per contact row. Each contact's vCard is read through its lookup key
            // and appended, with a new pair of streams opened and closed for each contact.
            while (i < c.getCount()) {
                String lookupKey = c.getString(c.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);

                try {
                    inputStream = appContext.getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream();

                    // readBytes already reads the stream to its end.
                    byte[] data = readBytes(inputStream);
                    inputStream.read(data);

                    String vcfaFile = new String(data);
                    to_be_added_contacts.add(vcfaFile);

                    // Opened in append mode, so the destination must be emptied beforehand;
                    // manageContactsSync clears the temp folder for this.
                    fileOutputStream = new FileOutputStream(vcardFile, true);

                    fileOutputStream.write(vcfaFile.getBytes());

                    c.moveToNext();
                } catch (Exception e1) {
                    Log.i("Contact Error", e1.toString());
                } finally {
                    if (fileOutputStream != null)
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {

                        }
                    if (inputStream != null)
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {

                        }
                    fileOutputStream = null;
                    inputStream = null;
                }

                i++;
            }

            // When the loop ends, i equals the cursor's row count.
            contactCountText = "" + i;
            c.close();
        } catch (Exception e) {
            Log.i("hata:", e.toString());
        } finally {

            if (fileOutputStream != null)
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {

                }
            }
        }
        return new File(vcardFile).isFile();
    }

    /**
     * Deletes each direct child of the directory. Non-empty subdirectories stay, because
     * File.delete removes only empty ones. A path that is not a directory is left alone.
     */
    public void dosyaIsımlıKlasorVarMi(String refilePath) {
        File directory_path = new File(refilePath);

        File[] files;
        if (directory_path.isDirectory() && ((files = directory_path.listFiles()) != null)) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Deletes files directly inside the app's external storage folder whose names contain
     * klasorAdi, skipping directories. If listing fails, for example when listFiles returns null
     * for a missing folder, the exception is swallowed.
     */
    public void klasorIsimliDosyaVarMi(String klasorAdi) {
        String refilePath = Environment.getExternalStorageDirectory().getPath() + "/" + appContext.getString(R.string.application_name);
        File file = new File(refilePath);

        try {
            for (File child : file.listFiles()) {
                if (child.isFile() && child.getName().contains((klasorAdi))) {
                    child.delete();
                }
            }
        } catch (Exception e) {

        }

    }

    public byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // then we can return the byte array.
        return byteBuffer.toByteArray();
    }

    /**
     * Uploads the contact export under a timestamped name, unless the server already has a file
     * with that name, size and MD5 in folder_id. It blocks until the upload finishes, and the
     * upload's result is not used.
     */
    public void uploadContacts(Uri uri, int folder_id, String my_cached_dir, File file) throws ExecutionException, InterruptedException {

        CommonFeaturesController.setFilePermission(file);

        String file_name = getContactFileName(appContext, uri, my_cached_dir);

        if (!isSyncOnCloud(uri, folder_id, file, file_name)) {
            ParcaliUpload parcaliUpload = new ParcaliUpload(my_cached_dir, uri, folder_id);
            parcaliUpload.execute().get();
        }
    }

    /**
     * Shows a one-button dialog on the UI thread of NetworkStateReceiver.activity, so it can be
     * called from background tasks. It does nothing when no activity is set.
     */
    public void showAlert(String title, String message, String btn_txt) {
        final String title_final = title;
        final String msg_final = message;
        final String btn_txt_final = btn_txt;
        Activity activity = NetworkStateReceiver.activity;

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);

                    builder.setTitle(title_final);

                    builder.setMessage(msg_final)
                            .setCancelable(false)
                            .setPositiveButton(btn_txt_final, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {

                                    dialog.cancel();

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }

    public boolean isContactSyncActive() {
        return is_contact_sync_active;
    }

    /**
     * Asks the server through Check_File_Exist and, on a hit, marks the Realm record synced with
     * this folder. Interrupts and task failures count as not on the cloud, which makes callers
     * upload the file.
     */
    public boolean isSyncOnCloud(Uri uri, int folder_id, File the_file, String file_name) {
        boolean is_sync_on_cloudd = false;

        try {

            Check_File_Exist check_file_exist = new Check_File_Exist(appContext, file_name, folder_id, the_file);

            boolean is_exist = check_file_exist.execute().get();
            is_sync_on_cloudd = is_exist;

            if (is_sync_on_cloudd) {
                updateSynStateOfFile(uri, the_file, true, folder_id);
            }
        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        }

        return is_sync_on_cloudd;
    }

    /**
     * Exports the contacts to a .vcf in a temp folder and uploads it to the device's contacts
     * folder, either when forced or when isHourlyUpdate allows it. The progress notification is
     * removed first.
     */
    public void manageContactsSync(boolean is_forced_sync) throws IOException {
        cancelNotification();

        is_contact_sync_active = true;

        String temp_cashed_dir = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            temp_cashed_dir = Environment.getExternalStorageDirectory().getPath() + "/" + appContext.getString(R.string.application_name);
        else
            temp_cashed_dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString();

        File cash_file_path = new File(temp_cashed_dir, "Temp");


        // Old temp-named files are removed only when the Temp folder had to be created.
        if (!cash_file_path.exists()) {
            cash_file_path.mkdirs();
            klasorIsimliDosyaVarMi("Temp");
            klasorIsimliDosyaVarMi("temp");
        }

        temp_cashed_dir = cash_file_path.getPath();

        // exportContactToVCF appends to the file, so earlier output has to be removed first. This
        // deletes the files in the Temp folder chosen above.
        dosyaIsımlıKlasorVarMi(temp_cashed_dir);
        // For example ".../Temp/Contacts_<device>.vcf". The upload name later gets the
        // last-modified time inserted.
        String my_cached_dir = temp_cashed_dir + "/" + "Contacts_" + CommonFeaturesController.getOnlyDeviceName() + ".vcf";

        File file2 = new File(my_cached_dir);

        // Creates the empty target so it exists even when the export is skipped. createNewFile
        // returns false without error if the file already exists.
        file2.createNewFile();

        // Order matters here. Without the private folder info nothing else runs. A forced sync
        // skips isHourlyUpdate, so its timestamp is not touched. Otherwise isHourlyUpdate records
        // the time before the export runs, even if the export then fails.
        if (DivvyDriveApp.ozelKlasorBilgileri != null && (is_forced_sync || isHourlyUpdate()) && exportContactToVCF(my_cached_dir)) {

            try {

                String getPrivate_folder_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();


                // Blocks until the folder path exists on the server; an id of 0 or below skips the
                // upload.
                int folder_id = new CreateParentFoldersPath(appContext, getPrivate_folder_id, getParentFolderPathForContact()).execute().get();

                if (folder_id > 0) {

                    uploadContacts(Uri.fromFile(file2), folder_id, my_cached_dir, file2);
                }

            } catch (InterruptedException e) {
                Log.i("hata", e.toString());
            } catch (ExecutionException e) {
                Log.i("hata", e.toString());
            }
        } else {
            Log.i("hataCustom", "Zamanlama uymadı");

        }

        is_contact_sync_active = false;
    }

    // son yuklemeden bu yana 300 saniye gectiyse true doner ve zamani gunceller
    public boolean isHourlyUpdate()
    {
        // Example: stored 1000, now 1250 gives 250 s elapsed, so false is returned and nothing is
        // stored; now 1300 returns true and stores 1300. With no stored value (-1), the current
        // time is stored and true is returned.
        SharedPreferences userField = appContext.getSharedPreferences("CONTACTS_INFO", Context.MODE_PRIVATE);

        long uploadTimestamp = userField.getLong("UPLOAD_TS", -1);

        if (uploadTimestamp != -1) {

            long elapsedTime = getCurrentTimestamp() - uploadTimestamp;

            if (elapsedTime >= 300) {

                SharedPreferences.Editor editor = userField.edit();
                editor.putLong("UPLOAD_TS", getCurrentTimestamp());
                editor.commit();

                return true;
            } else {
                return false;
            }
        }

        SharedPreferences.Editor editor = userField.edit();
        editor.putLong("UPLOAD_TS", getCurrentTimestamp());
        editor.commit();

        return true;
    }

    /**
     * Passes the type word and the synced count, as text, to the settings fragment when it exists;
     * the third argument is null.
     */
    public void refreshBackupUI(String mediaTipi, int mediaSay)
    {

        //yedekleme ilerledikce ayarlar ekrani guncellenir

        if (SynchronizationSettingsFragment.getSyncSettingsFrag() != null) {

            SynchronizationSettingsFragment.getSyncSettingsFrag().yedekBilgisiGetir(mediaTipi,String.valueOf(mediaSay),null);
        }
    }
}
