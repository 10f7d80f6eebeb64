package com.valranix.appconnect.sdk.location;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.ConnectLog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Handles failure of the remove-all step in the retry path. It expects an ApiException. It holds
 * no completer, so it only clears the stored list and logs.
 */
final class GeofenceRegistrationJobService$5 implements OnFailureListener {
    private GeofenceRegistrationJobService service;

    public GeofenceRegistrationJobService$5(GeofenceRegistrationJobService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(@NonNull final Exception exception) {
        final ApiException apiException = (ApiException) exception;
        final int statusCode = apiException.getStatusCode();
        final String errorMessage = GeofenceStatusCodes.getStatusCodeString(statusCode);
        // Clearing the list stops any later add failure from trying another remove-and-retry.
        GeofenceRegistrationJobService.setGeofences(service, null);
        final StringBuilder sb = new StringBuilder();
        sb.append("Geofences couldn't been removed. Failed with code");
        sb.append(statusCode);
        sb.append(" due to ");
        sb.append(errorMessage);
        ConnectLog.getInstance().error(sb.toString());
    }
}
