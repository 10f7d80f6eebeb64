/*
 * Builds the PendingIntent that location update requests target. When that broadcast arrives, it
 * extracts the last location and forwards it to the LocationUpdateManager singleton.
 */
package com.valranix.appconnect.sdk.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.location.LocationResult;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * Receives the location updates requested by {@link LocationUpdateManager} and hands the last
 * location to it.
 */
public class AppConnectLocationChangeBroadcastReceiver extends BroadcastReceiver {

    /**
     * A fixed request code, so every newIntent call refers to the same pending intent and updates
     * it instead of creating another.
     */
    private static final int REQUEST_CODE = 481404;

    static PendingIntent newIntent() {
        final Context context = ApplicationContextProvider.getInstance().getContext();
        final Intent intent = new Intent(context, AppConnectLocationChangeBroadcastReceiver.class);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent. From Android 12 a
        // mutability flag is required, and FLAG_MUTABLE lets location services add the result
        // extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts that carry no LocationResult are logged and ignored.
        if (!LocationResult.hasResult(intent)) {
            ConnectLog.getInstance().verbose("Location broadcast without a location result. Skipping.");
            return;
        }
        final LocationResult result = LocationResult.extractResult(intent);
        // Only the most recent location of a batch is forwarded; a missing result or location ends
        // the call quietly.
        final Location location = result == null ? null : result.getLastLocation();
        if (location != null) {
            LocationUpdateManager.getInstance().onLocationChanged(location);
        }
    }
}
