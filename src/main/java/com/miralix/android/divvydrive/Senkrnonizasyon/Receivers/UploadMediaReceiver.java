/*
 * Checks the settings and the network rule, then launches the media backup on one worker thread.
 * The thread's handle is kept in a static field, so the next trigger can see that a pass is still
 * running and other code can interrupt it. If the pass throws, the running flag of
 * SynchronizationController is cleared and its notification is cancelled, so the next trigger can
 * start cleanly.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;

/**
 * Reached by the daily alarm (MainActivity.callUploadMediaAlarmManager) and by the settings screen
 * when a media switch is turned on. Starts one backup pass (SynchronizationController
 * .initUploadProcess) on upload_media_thread; logout interrupts that thread. Nothing starts when
 * every media switch is off, when only Wi-Fi is allowed and the device is not on Wi-Fi, when a pass
 * is still running, or when no user is signed in.
 */
public class UploadMediaReceiver extends BroadcastReceiver {

    /**
     * Null until the first pass, and it keeps pointing at the finished thread afterwards, which is
     * why liveness is tested and not just null.
     */
    public static Thread upload_media_thread;

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();

        SharedPreferences syncSettings = appContext.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        // Any one of the three media switches being on is enough to go on; each switch defaults to
        // off.
        if (!syncSettings.getBoolean("picture_sync", false) && !syncSettings.getBoolean("video_sync", false) && !syncSettings.getBoolean("audio_sync", false)) {
            return;
        }

        WifiAndMobileDataDetector detector = WifiAndMobileDataDetector.getInstance();
        if (detector.isWifiSwicthState(appContext) && !detector.isWifiState(appContext)) {
            return;
        }

        // A pass that is still running wins, and this trigger is dropped, not queued.
        if (upload_media_thread != null && upload_media_thread.isAlive()) {
            return;
        }

        upload_media_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SynchronizationController controller = SynchronizationController.getSync_controller(appContext);
                    if (controller != null) {
                        controller.initUploadProcess(appContext);
                    }
                } catch (Exception e) {
                    Log.i("uploadSync", "UploadMediaReceiver: " + e.toString());
                    // Resets the running flag and removes the notification so that a failed pass
                    // does not look active.
                    SynchronizationController.is_sync_active = false;
                    SynchronizationController.cancelNotification();
                }
            }
        });
        upload_media_thread.start();
    }
}
