package com.valranix.appconnect.sdk.location;

import androidx.work.ListenableWorker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Handles successful registration, either on the first add or on the add after a remove-and-retry.
 */
final class GeofenceRegistrationJobService$4 implements OnSuccessListener {
    private GeofenceRegistrationJobService service;
    private CallbackToFutureAdapter.Completer completer;

    public GeofenceRegistrationJobService$4(GeofenceRegistrationJobService service,
            CallbackToFutureAdapter.Completer completer) {
        this.service = service;
        this.completer = completer;
    }

    @Override
    public final void onSuccess(Object obj) {
        ConnectLog.getInstance().debug("Geofences has been successfully added");
        // Besides an empty geofence list, this is where the registration work completes with
        // success.
        completer.set(ListenableWorker.Result.success());
    }
}
