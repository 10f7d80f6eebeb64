/*
 * Runs the scheduled contact backup on a new worker thread after checking the settings switch and
 * the network rule. If the worker throws, SynchronizationController.is_contact_sync_active is
 * reset so that a failed run does not block later ones.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;

/**
 * Reached by the daily alarm (MainActivity.callUploadContactAlarmManager). While the contact switch
 * of the settings screen is on, runs the contact backup of the settings screen
 * (SynchronizationController.manageContactsSync) off the main thread, unforced, so the controller's
 * own time check applies. Nothing starts when only Wi-Fi is allowed and the device is not on Wi-Fi,
 * when a contact backup is still running, or when no user is signed in.
 */
public class UploadContactReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The worker thread runs after onReceive has returned, so it keeps the application context
        // rather than the receiver's.
        final Context appContext = context.getApplicationContext();

        // The switch defaults to off, so a missing setting skips the backup.
        if (!appContext.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE).getBoolean("contact_sync", false)) {
            return;
        }

        WifiAndMobileDataDetector detector = WifiAndMobileDataDetector.getInstance();
        if (detector.isWifiSwicthState(appContext) && !detector.isWifiState(appContext)) {
            return;
        }

        // onReceive runs on the main thread, so the backup is moved to a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SynchronizationController controller = SynchronizationController.getSync_controller(appContext);
                    if (controller != null && !controller.isContactSyncActive()) {
                        controller.manageContactsSync(false);
                    }
                } catch (Exception e) {
                    Log.i("hata", "UploadContactReceiver: " + e.toString());
                    // Clears the running flag so that the next alarm is not blocked by a run that
                    // threw.
                    SynchronizationController.is_contact_sync_active = false;
                }
            }
        }).start();
    }
}
