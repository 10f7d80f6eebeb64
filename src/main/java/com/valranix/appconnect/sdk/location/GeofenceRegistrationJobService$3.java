package com.valranix.appconnect.sdk.location;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Handles failure to add geofences. It expects the exception to be an ApiException so that the
 * status code can be read.
 */
final class GeofenceRegistrationJobService$3 implements OnFailureListener {
    private GeofenceRegistrationJobService service;
    private CallbackToFutureAdapter.Completer completer;

    public GeofenceRegistrationJobService$3(GeofenceRegistrationJobService service,
            CallbackToFutureAdapter.Completer completer) {
        this.service = service;
        this.completer = completer;
    }

    @Override
    public final void onFailure(@NonNull final Exception exception) {
        final ApiException apiException = (ApiException) exception;
        final int statusCode = apiException.getStatusCode();
        GeofenceRegistrationJobService.handleAddFailure(
                service,
                statusCode,
                completer);
        // The work is set to failure even when handleAddFailure has just started a
        // remove-and-retry.
        completer.set(ListenableWorker.Result.failure());
    }
}
