/*
 * Turns geofencing on and off by subscribing this controller to the shared LocationUpdateManager
 * and keeping an enabled flag in preference-backed state. Each location delivered to it schedules
 * a GeofenceRegistrationJobService job carrying the latitude and longitude. On construction, a
 * stored enabled flag re-subscribes the controller, and a SecurityException there clears the flag.
 * Disabling unsubscribes, removes the geofences tied to the geofence pending intent, and clears
 * the flag.
 */
package com.valranix.appconnect.sdk.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.location.Location;
import android.os.Build;

import androidx.annotation.RequiresPermission;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.scheduler.AppConnectJobSchedulerProvider;
import com.valranix.appconnect.sdk.scheduler.Job;
import com.valranix.appconnect.sdk.util.ConnectLog;

final class GeofencingController implements AppConnectGeofencing, LocationChangeListener {

    /**
     * Backed by shared preferences, so the enabled flag outlives the process and the constructor
     * can restore the subscription.
     */
    private LocationStateContainer stateContainer;

    private ConnectLog log;

    /**
     * Initializes class members and checks if geofencing client has already
     * been enabled for this application. In order to understand that,
     * the stored geofence enabled flag is checked.
     *
     * @param sharedPreferencesProvider shared preference provider from application level.
     * @param log                       logger that will be used for logging purposes.
     */
    @SuppressLint("MissingPermission")
    public GeofencingController(final AppConnectSharedPreferencesProvider sharedPreferencesProvider, final ConnectLog log) {
        stateContainer = new LocationStatePreferences(sharedPreferencesProvider);
        this.log = log;

        if (stateContainer.isGeofenceEnabled()) {
            try {
                ConnectLog.getInstance().verbose("A Geofencing client has been initiated.");
                enableGeoFencing();
            } catch (SecurityException permissionException) {
                // Clearing the flag stops later constructions from retrying the enable without
                // permission.
                stateContainer.setGeofenceEnabled(false);
                log.verbose("Caught an exception while enabling GeofencingClient. error=" + permissionException.getMessage());
            }
        }
    }

    /**
     * Called upon location changes. Schedules a geo-fence registration job
     * with the current location.
     *
     * @param location current location.
     */
    @Override
    public final void onLocationChanged(Location location) {
        log.verbose(
                "GeofencingClient triggered with location change."
        );
        log.verbose(
                "GeofencingClient scheduling a job to fetch nearby geo-fences."
        );
        // POLICY_REPLACE means a burst of location changes leaves one pending job with the latest
        // coordinates, and CONSTRAINT_NETWORK holds it until a network is available.
        AppConnectJobSchedulerProvider.getJobScheduler().schedule(new Job.Builder()
                .setService(GeofenceRegistrationJobService.class)
                .setExtras(GeofenceRegistrationJobService.buildInputData(
                        location.getLatitude(),
                        location.getLongitude()
                ))
                .setTag(GeofenceRegistrationJobService.TAG)
                .setExistingWorkPolicy(Job.POLICY_REPLACE)
                .setConstraints(Job.CONSTRAINT_NETWORK)
                .build()
        );
    }

    @Override
    public final void disableGeoFencing() {
        // If this was the last subscriber, LocationUpdateManager also stops its location updates.
        LocationUpdateManager.getInstance().removeSubscriber(this);
        // The intent targets AppConnectGeofenceBroadcastReceiver with a fixed request code, so it
        // matches geofences registered with an equal intent.
        LocationUpdateManager.getInstance().removeGeofences(LocationUpdateManager.getGeofencePendingIntent());
        stateContainer.setGeofenceEnabled(false);
        log.verbose("Geofencing client has been disabled successfully.");
    }

    @RequiresPermission(conditional = true, allOf = {Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    @TargetApi(Build.VERSION_CODES.Q)
    @Override
    public final void enableGeoFencing() {
        // addSubscriber ignores an already registered subscriber and catches a SecurityException
        // itself, so the flag below is set even if that call only logged a permission error.
        LocationUpdateManager.getInstance().addSubscriber(this);
        stateContainer.setGeofenceEnabled(true);
        log.verbose("Geofencing client has been enabled successfully.");
    }

	@Override
    public final boolean isEnabled() {
        // Reports the stored flag, not whether LocationUpdateManager currently holds this
        // subscriber.
        return stateContainer.isGeofenceEnabled();
    }
}
