/*
 * Shared helper for the upload service. It checks a file's id against id lists (not uploadable, to
 * pause, to cancel), sorts files by size, starts and stops UploadService, keeps the progress
 * notification current, and formats sizes and Base64. Get it through getInstance and call
 * setUploadService before any call that reaches the service. updateNotification builds the
 * notification on its first call and reuses it afterwards. The notification builders and managers
 * are static fields, so one notification state is shared by every caller in the process.
 */
package com.miralix.android.divvydrive.NewUploadManager.Util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.common.collect.ComparisonChain;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadNotificationActivity;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadHelper {

    /**
     * Created lazily by getInstance; it is public and static, so code elsewhere can also read or
     * replace it.
     */
    public static UploadHelper instance;

    /**
     * Set through setUploadService. The startForeground calls in updateNotification and the
     * stopForeground call in stopForeground go through it, so it has to be set before those paths
     * run.
     */
    public UploadService uploadService;

    /**
     * Linear scan that returns true as soon as one entry equals the file's id by String.equals. It
     * returns false for an empty list or when nothing matches.
     */
    public boolean yuklenemeyenMi(List<String> yuklenemeyeneklemedekiIdler, UploadLocalFile uploadLocalFile) {

        for (String id : yuklenemeyeneklemedekiIdler) {

            if (uploadLocalFile.getId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same id scan as yuklenemeyenMi, run against the list of records to pause.
     */
    public boolean duraklatilacakMi(List<String> duraklatilacakKayitlar, UploadLocalFile uploadLocalFile) {

        for (String id : duraklatilacakKayitlar) {

            if (uploadLocalFile.getId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same id scan as yuklenemeyenMi, run against the list of records to cancel.
     */
    public boolean iptalEdilecekMi(List<String> iptalEdilecekKayitlar, UploadLocalFile uploadLocalFile) {

        for (String id : iptalEdilecekKayitlar) {

            if (uploadLocalFile.getId().equals(id)) {
                return true;
            }
        }

        return false;
    }


    public void setUploadService(UploadService uploadService) {
        this.uploadService = uploadService;
    }

    //dataları boyutlarına göre sırala.
    public List<UploadLocalFile> sirala(List<UploadLocalFile> list) {

        // Sorts the caller's list in place, ascending by getDosyaBoyutu, and returns that same
        // list object: sizes 30, 10, 20 come back as 10, 20, 30. Collections.sort is stable, so
        // files of equal size keep their relative order.
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<UploadLocalFile>() {
                public int compare(UploadLocalFile dosyaBilgileri, UploadLocalFile dosyaBilgileri2) {

                    return ComparisonChain.start()
                            .compare(dosyaBilgileri.getDosyaBoyutu(), dosyaBilgileri2.getDosyaBoyutu())
                            .result();
                }
            });

            return list;
        }

        // Null or empty input returns a new empty list, so callers never get null back.
        return new ArrayList<>();
    }

    /**
     * The first call creates the helper; every later call returns that same object.
     */
    public static UploadHelper getInstance() {

        if (instance == null) {
            instance = new UploadHelper();
        }

        return instance;

    }

    /**
     * Builder used below Android O. It is created on the first updateNotification call in that
     * branch and only updated afterwards.
     */
    public static Notification.Builder builder;
    /**
     * Builder used from Android O up. It is kept so that later updates only change the text, the
     * title and the progress.
     */
    public static NotificationCompat.Builder backupBuilder;
    /**
     * Also serves as the first-call marker for the O-and-up branch: while it is null,
     * updateNotification creates the channel and the builder.
     */
    public static NotificationManager notification_manager;

    /**
     * Manager and first-call marker for the pre-O branch, in the same way as notification_manager
     * above.
     */
    public static NotificationManagerCompat notificationManagerCompat;

    /**
     * Clears this app's posted notifications, then starts UploadService. On O and later, a service
     * started with startForegroundService must call startForeground soon afterwards;
     * updateNotification does that when start is true.
     */
    public void startUploadService(Context context) {

        //Yükleme servisini başlattığımızda intent uploadService a gidecek
        Intent intent = new Intent(context, UploadService.class);

        // A failure to cancel is ignored so the service is still started.
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.cancelAll();

        } catch (Exception ex) {

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            context.startForegroundService(intent);
        } else {

            context.startService(intent);
        }


        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Stops UploadService and removes its foreground notification. Any exception, including one
     * from a null uploadService, is swallowed, so callers need no error handling.
     */
    public void stopForeground(Context context) {

        try {

            Intent intent = new Intent(context, UploadService.class);
            context.stopService(intent);
            uploadService.stopForeground(true);

        } catch (Exception ex) {

        }
    }

    /**
     * Posts or refreshes the upload progress notification. progress and totalFileCount drive the
     * bar, while title and pausedOrRunning give the text. With start true, the notification goes
     * to uploadService.startForeground under id 1 instead of being posted.
     */
    public void updateNotification(int progress, int totalFileCount, String title, String pausedOrRunning, Context ctx, boolean start) {

        String contentText = pausedOrRunning;
        // Reaching the total resets both counts to zero, which removes the bar: 5 of 5 becomes
        // setProgress(0, 0, false). The completion checks further down rely on both being equal
        // after this reset.
        if (progress == totalFileCount) {
            progress = 0;
            totalFileCount = 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // First call on O and up creates the low-importance channel with vibration off and a
            // fresh builder; later calls reuse that builder.
            if (notification_manager == null) {

                Intent intent = new Intent(ctx, UploadNotificationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent.getActivity(ctx, 0, intent, 0);

                //BİLDİRİM
                String CHANNEL_ID = "0";
                notification_manager = ctx.getSystemService(NotificationManager.class);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Yedekleme", NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                notification_manager.createNotificationChannel(channel);

                // R.string.app_logo holds a drawable name that is resolved at runtime;
                // getIdentifier returns 0 when no drawable has that name.
                int icon = ctx.getResources().getIdentifier(ctx.getString(R.string.app_logo), "drawable", ctx.getPackageName());

                backupBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setProgress(totalFileCount, progress, false)
                        .setAutoCancel(false)//Yükleme işlemi bitmeden kullanıcı silemesin diye
                        .setOngoing(true)//Kullanıcı bildirimi silemesin diye
                        .setSound(null)
                        .setSmallIcon(icon);


            } else {

                backupBuilder.setContentText(contentText)
                        .setContentTitle(title)
                        .setOngoing(true)//Kullanıcı bildirimi silemesin diye
                        .setProgress(totalFileCount, progress, false);
                // On completion the user may swipe the notification away, and tapping it dismisses
                // it.
                if (progress == totalFileCount) {
                    backupBuilder.setAutoCancel(true);
                    backupBuilder.setOngoing(false);
                }


            }

            // Returns right after startForeground so the same notification is not also posted
            // through notify.
            if (start) {

                this.uploadService.startForeground(1, backupBuilder.build());
                return;
            }

            // Ordinary updates are posted under id 0.
            notification_manager.notify(0, backupBuilder.build());


        } else {


            // Below O there is no channel, so the builder gets minimum priority, no sound and a
            // silent vibration pattern instead.
            if (notificationManagerCompat == null) {


                Intent intent = new Intent(ctx, Giris_Sayfasi.class);
                PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                builder = new Notification.Builder(ctx);

                notificationManagerCompat = NotificationManagerCompat.from(ctx);

                int icon = ctx.getResources().getIdentifier(ctx.getString(R.string.app_logo), "drawable", ctx.getPackageName());

                builder.setSmallIcon(icon)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setProgress(totalFileCount, progress, false)
                        .setAutoCancel(false)//Yükleme işlemi bitmeden kullanıcı silemesin diye
                        .setOngoing(true)//Kullanıcı bildirimi silemesin diye
                        .setSound(null)
                        .setVibrate(new long[]{0L})
                        .setPriority(Notification.PRIORITY_MIN);

            } else {

                builder.setContentText(contentText)
                        .setContentTitle(title)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setSound(null)
                        .setVibrate(new long[]{0L})
                        .setPriority(Notification.PRIORITY_MIN)
                        .setProgress(totalFileCount, progress, false);

                // On completion the pre-O notification also switches to all default effects, so
                // the finish is signalled with sound and vibration.
                if (progress == totalFileCount) {
                    builder.setAutoCancel(true);
                    builder.setOngoing(false);
                    builder.setDefaults(Notification.DEFAULT_ALL);
                }

            }

            if (start) {

                this.uploadService.startForeground(1, builder.build());
                return;
            }


            notificationManagerCompat.notify(0, builder.build());

        }
    }

    /**
     * Formats a byte count with decimal, 1000-based units.
     */
    public static String getStringSizeLengthFile(long size) {

        // Values under 1000, negative ones included, are printed as plain bytes; this also keeps
        // exp at 1 or more below.
        if (size < 1000) {
            return size + " B";
        }

        double bytes = size;
        double unit = 1000;

        // exp is the largest power of 1000 that fits. For 1500, log(1500)/log(1000) is about 1.06,
        // so exp is 1 and the prefix is k; 2500000 gives exp 2 and M. The largest long reaches exp
        // 6, which is the last letter, E.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = "" + "kMGTPE".charAt(exp - 1);

        // Prints two decimals in the default locale: 1500 becomes 1.50 kB, with a comma as
        // separator in locales that use one.
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    /**
     * java.util.Base64 exists only from API 26, so older devices use android.util.Base64. Its
     * DEFAULT flag wraps lines and ends with a newline, while the java.util encoder emits one
     * unbroken line.
     */
    public static String bytesToBase64(byte[] bytes) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? Base64.getEncoder().encodeToString(bytes)
                : android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);

    }
}
