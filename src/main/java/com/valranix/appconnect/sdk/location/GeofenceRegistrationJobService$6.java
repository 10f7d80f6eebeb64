package com.valranix.appconnect.sdk.location;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.valranix.appconnect.sdk.network.models.AppConnectGeofence;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

final class GeofenceRegistrationJobService$6 implements OnSuccessListener {
    private GeofenceRegistrationJobService service;
    private CallbackToFutureAdapter.Completer completer;

    public GeofenceRegistrationJobService$6(GeofenceRegistrationJobService service,
            CallbackToFutureAdapter.Completer completer) {
        this.service = service;
        this.completer = completer;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Read the list first, because the next step nulls the field and the retry still needs
        // this list.
        final List<AppConnectGeofence> geofences = GeofenceRegistrationJobService.getGeofences(service);
        // cleared so that another failure while adding does not remove and retry again
        GeofenceRegistrationJobService.setGeofences(service, null);
        ConnectLog.getInstance().debug("Geofences has been successfully removed, trying to add again");
        GeofenceRegistrationJobService.addGeofences(
                service,
                geofences,
                completer);
    }
}
