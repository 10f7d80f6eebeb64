package com.valranix.appconnect.sdk.location;

import androidx.annotation.NonNull;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.valranix.appconnect.sdk.network.callbacks.AppConnectCallBack;
import com.valranix.appconnect.sdk.network.converter.NullSafetyChecker;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;
import com.valranix.appconnect.sdk.network.models.GeofenceNotification;
import com.valranix.appconnect.sdk.network.push.PushEventsByGeofenceResponseModel;
import com.valranix.appconnect.sdk.notifications.AppConnectNotificationBuilder;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.google.android.gms.location.Geofence;

import java.util.List;

/**
 * Callback for one id's push-event request. index is that id's position in the split array and its
 * bit in the worker's results.
 */
final class GeofenceTransitionJobService$2 extends
        AppConnectCallBack<PushEventsByGeofenceResponseModel> {
    private GeofenceTransitionJobService service;
    private int transitionType;
    private int index;
    private CallbackToFutureAdapter.Completer completer;

    public GeofenceTransitionJobService$2(GeofenceTransitionJobService service,
            int transitionType, int index, CallbackToFutureAdapter.Completer completer) {
        this.service = service;
        this.transitionType = transitionType;
        this.index = index;
        this.completer = completer;
    }

    @Override
    public final void onResponse(@NonNull final PushEventsByGeofenceResponseModel response) {
        ConnectLog.getInstance().verbose("Push events has been fetched successfully");

        final List<GeofenceNotification> notifications;

        // Any transition other than enter reads exit notifications, which matches the "ON_EXIT"
        // request.
        if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER) {
            notifications = response.getEnterNotifications();
        } else {
            notifications = response.getExitNotifications();
        }

        if (CollectionUtil.isEmpty(notifications)) {
            ConnectLog.getInstance().verbose("There is no transitions. Skipping.");
            GeofenceTransitionJobService.getResults(service).set(index);
            GeofenceTransitionJobService.completeIfDone(service, completer);
            return;
        }

        for (GeofenceNotification notification : notifications) {

            // A notification that fails the field check is skipped on its own, and the rest are
            // still shown.
            try {
                NullSafetyChecker.checkObjectFieldRequirements(notification);
            } catch (IllegalStateException e) {
                ConnectLog.getInstance()
                        .debug("Received geo-fence payload.\n" +
                                " Payload is not compatible with AppConnect. " + e.getMessage());
                continue;
            }

            AppConnectNotificationBuilder.showNotification(notification);
        }

        // This id is marked done only after all of its notifications have been handled.
        GeofenceTransitionJobService.getResults(service).set(index);
        GeofenceTransitionJobService.completeIfDone(service, completer);
    }

    @Override
    public final void onErrorResponse(@NonNull final AppConnectRetrofitError error) {
        ConnectLog.getInstance().error("Caught an exception while fetching push events" +
                " for geofence", error);
        // Errors also mark the id done, so the work can still end with success when requests fail.
        GeofenceTransitionJobService.getResults(service).set(index);
        GeofenceTransitionJobService.completeIfDone(service, completer);
    }

    @Override
    public final void onErrorResponse(@NonNull final AppConnectError error) {
        ConnectLog.getInstance().error("Caught an exception while fetching push events" +
                " for geofence", error);
        GeofenceTransitionJobService.getResults(service).set(index);
        GeofenceTransitionJobService.completeIfDone(service, completer);
    }
}
