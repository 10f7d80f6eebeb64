package com.valranix.appconnect.sdk.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import androidx.annotation.RequiresPermission;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.R;
import com.valranix.appconnect.sdk.util.AppConnectResourceRepository;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

/**
 * Process-wide singleton that owns one fused location client and one update PendingIntent shared
 * by every subscriber. Location updates keep running while at least one subscriber is registered.
 */
class LocationUpdateManager {

    /**
     * Instance variable to implement singleton pattern.
     */
    private static LocationUpdateManager instance;

    /**
     * Registered location change subscribers.
     */
    private ArrayList<LocationChangeListener> subscribers = new ArrayList<>();
    private final FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;

    /**
     * Pending intent delivering location updates to the location change broadcast receiver.
     */
    private PendingIntent locationPendingIntent;

    /**
     * Interval, fastest interval and minimum displacement in meters come from integer resources.
     * Because of this, the application context must already be available when the first instance
     * is built.
     */
    private LocationUpdateManager() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                ApplicationContextProvider.getInstance().getContext());
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(
                AppConnectResourceRepository.getInstance().getInteger(R.integer.appConnect_location_request_interval)
        );
        locationRequest.setFastestInterval(AppConnectResourceRepository.getInstance()
                .getInteger(R.integer.appConnect_location_request_fastest_interval));
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setSmallestDisplacement(AppConnectResourceRepository.getInstance()
                .getInteger(R.integer.appConnect_location_request_min_displacement_meter));
    }

    /**
     * @return single instance of this class.
     */
    public static LocationUpdateManager getInstance() {
        if (instance == null) {
            instance = new LocationUpdateManager();
        }
        return instance;
    }

    /**
     * The intent is cached so that the same PendingIntent is used both to request updates and to
     * remove them. Removal only matches updates requested with that intent.
     */
    private PendingIntent getLocationPendingIntent() {
        if (locationPendingIntent == null) {
            locationPendingIntent = AppConnectLocationChangeBroadcastReceiver.newIntent();
        }
        return locationPendingIntent;
    }

    /**
     * removes the subscriber from current subscribers.
     *
     * @param locationChangeListener subscriber to be removed.
     * @return True if {@link LocationChangeListener} is removed from subscribers.
     */
    public final boolean removeSubscriber(final LocationChangeListener locationChangeListener) {
        boolean removed = subscribers.remove(locationChangeListener);
        // Updates are stopped whenever the list is empty after the call. This happens even if the
        // listener was never registered and removed is false.
        if (subscribers.isEmpty()) {
            ConnectLog.getInstance().debug("No Subscriber found, stopping location updates...");
            fusedLocationClient.removeLocationUpdates(getLocationPendingIntent());
        }
        return removed;
    }

    /**
     * Adds a location change subscriber and requests periodic location updates.
     *
     * @param locationChangeListener subscriber to add listener collection.
     */
    @RequiresPermission(conditional = true, allOf = {Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    @TargetApi(Build.VERSION_CODES.Q)
    public final void addSubscriber(final LocationChangeListener locationChangeListener) {
        // A listener that is already registered is rejected with an error log, and no second
        // request is issued.
        if (subscribers.contains(locationChangeListener)) {
            ConnectLog.getInstance().error("You already have a subscription with this subscriber !");
            return;
        }
        // The listener is added before the request. If the request throws a SecurityException, it
        // stays registered, so a later removal still stops updates. Each new subscriber re-issues
        // the request with the shared intent.
        subscribers.add(locationChangeListener);
        try {
            fusedLocationClient.requestLocationUpdates(locationRequest, getLocationPendingIntent());
            ConnectLog.getInstance().verbose("Starting/Invalidating location updates...");
        } catch (SecurityException e) {
            ConnectLog.getInstance().error("Location permissions are not met", e);
        }
    }

    /**
     * Notifies subscribers about location change event.
     *
     * @param location updated location.
     */
    private void notifySubscribers(final Location location) {
        for (final LocationChangeListener subscriber : subscribers) {
            subscriber.onLocationChanged(location);
        }
    }

    /**
     * @return new Geofence pending intent.
     */
    public static PendingIntent getGeofencePendingIntent() {
        final Context context = ApplicationContextProvider.getInstance().getContext();
        final Intent geofenceIntent = new Intent(context, AppConnectGeofenceBroadcastReceiver.class);
        // The request code is fixed. With FLAG_UPDATE_CURRENT, each call returns a PendingIntent
        // matching earlier ones, so a freshly built intent can remove geofences registered before.
        return PendingIntent.getBroadcast(context, 481403, geofenceIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Calls toString on the location, so it must be non-null. Subscribers are notified in
     * registration order.
     */
    public final void onLocationChanged(Location location) {
        ConnectLog.getInstance().verbose("Location has been changed, new Location:\n" + location.toString());
        notifySubscribers(location);
    }

    /**
     * Removes geofences associated with the given PendingIntent.
     * @param intent The PendingIntent with which geofence transitions were created when adding a geofence.
     * @return A {@link Task} that can be used to determine when the removal completes
     */
    public static Task<Void> removeGeofences(final PendingIntent intent) {
        // The returned task is not awaited here; callers decide whether to wait for completion.
        Context context = ApplicationContextProvider.getInstance().getContext();
        final GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
        return geofencingClient.removeGeofences(intent);
    }
}
