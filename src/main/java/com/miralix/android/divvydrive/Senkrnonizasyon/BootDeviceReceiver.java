/*
 * Reacts to any broadcast it receives by showing a toast and a debug log, then scheduling a
 * repeating wake-up alarm that starts SynchronizationService every 10 seconds, beginning now.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class BootDeviceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent service = new Intent(context, SynchronizationService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each delivery,
        // so setRepeating replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, service, PendingIntent.FLAG_UPDATE_CURRENT);
        long currentTimeMillis = System.currentTimeMillis();
        long repeatInterval = 10000;
        Toast.makeText(context, "Start service use repeat alarm. ", Toast.LENGTH_LONG).show();
	    Log.d("BOOT_BROADCAST_RECEIVER", "Start service use repeat alarm. ");
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTimeMillis, repeatInterval, pendingIntent);

    }
}
