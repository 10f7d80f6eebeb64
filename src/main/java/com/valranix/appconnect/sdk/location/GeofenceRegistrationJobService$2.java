package com.valranix.appconnect.sdk.location;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.valranix.appconnect.sdk.network.callbacks.AppConnectCallBack;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;
import com.valranix.appconnect.sdk.network.push.NearbyGeofencesResponseModel;
import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * Callback for the nearby-geofences request. Both error overloads log the coordinates and complete
 * the work with failure.
 */
final class GeofenceRegistrationJobService$2 extends AppConnectCallBack<NearbyGeofencesResponseModel> {
    private GeofenceRegistrationJobService service;
    private CallbackToFutureAdapter.Completer completer;

    public GeofenceRegistrationJobService$2(GeofenceRegistrationJobService service,
            CallbackToFutureAdapter.Completer completer) {
        this.service = service;
        this.completer = completer;
    }

    @Override
    public final void onResponse(@NonNull final NearbyGeofencesResponseModel response) {
        ConnectLog.getInstance().verbose("Nearby geofences fetched");
        // The list must be stored before addGeofences, because handleAddFailure reads it from the
        // worker for the retry.
        GeofenceRegistrationJobService.setGeofences(service, response.getNearbyGeofences());
        GeofenceRegistrationJobService.addGeofences(
                service,
                GeofenceRegistrationJobService.getGeofences(service),
                completer);
    }

    @Override
    public final void onErrorResponse(@NonNull final AppConnectRetrofitError error) {
        final StringBuilder sb = new StringBuilder();
        // Latitude and longitude are joined by "-". For example, 41.0 and -3.5 log as "41.0--3.5".
        sb.append("Could not fetch new geofences for coordinates : ");
        sb.append(GeofenceRegistrationJobService.getLatitude(service));
        sb.append("-");
        sb.append(GeofenceRegistrationJobService.getLongitude(service));
        final String errorMessage = sb.toString();
        ConnectLog.getInstance().error(errorMessage, error);
        completer.set(ListenableWorker.Result.failure());
    }

    @Override
    public final void onErrorResponse(@NonNull final AppConnectError error) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Could not fetch new geofences for coordinates : ");
        sb.append(GeofenceRegistrationJobService.getLatitude(service));
        sb.append("-");
        sb.append(GeofenceRegistrationJobService.getLongitude(service));
        final String errorMessage = sb.toString();
        ConnectLog.getInstance().error(errorMessage, error);
        completer.set(ListenableWorker.Result.failure());
    }
}
