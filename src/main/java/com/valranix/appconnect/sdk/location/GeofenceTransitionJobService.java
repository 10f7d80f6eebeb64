/*
 * A WorkManager worker that handles one geofence transition. It decodes the transition type and
 * the triggering ids from its input data. It then sends one push-event request per id, all at
 * once. Each response shows the enter or exit notifications that pass the field checks. Each
 * callback sets the bit for its own id position in results and calls completeIfDone. The work
 * completes with success once every position is marked. Failed requests mark their bit too, so
 * they do not hold the work open, and the result is success either way.
 */
package com.valranix.appconnect.sdk.location;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.callbacks.AppConnectCallBack;
import com.valranix.appconnect.sdk.network.converter.NullSafetyChecker;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;
import com.valranix.appconnect.sdk.network.models.GeofenceNotification;
import com.valranix.appconnect.sdk.network.push.PushEventsByGeofenceResponseModel;
import com.valranix.appconnect.sdk.notifications.AppConnectNotificationBuilder;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;
import com.google.android.gms.location.Geofence;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.BitSet;
import java.util.List;

public class GeofenceTransitionJobService extends ListenableWorker {

    /**
     * AppConnect geofence transition job service tag name
     */
    public static final String TAG = "GeofenceTransitionJobService";

    /**
     * The private keys are written only by buildInputData and read only in startWork.
     */
    private static final String KEY_GEOFENCE_TRANSITION = "fence.transition.type";

    private static final String KEY_GEOFENCE_IDS = "fence.transition.ids";

    /**
     * joinIds puts this after every id, so "a" and "b" encode as "a-;-b-;-". String.split drops
     * the trailing empty string and gives back ["a", "b"]. An id that contains the separator
     * itself would come back as two ids.
     */
    private static final String IDS_SEPARATOR = "-;-";

    /**
     * One bit per id position, set by that position's PushEventsCallback whether the request
     * succeeded or failed.
     */
    private BitSet results;

    /**
     * Number of ids whose requests must finish before the work succeeds.
     */
    private int idCount;

    public GeofenceTransitionJobService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static BitSet getResults(GeofenceTransitionJobService service) {
        return service.results;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        ConnectLog.getInstance().verbose("Geofence transition job service started.");

        final Data inputData = getInputData();

        // A missing transition gives -1. Every value other than enter, -1 included, is handled as
        // an exit, both in the request and in the choice of notification list.
        final int transitionType = inputData.getInt(KEY_GEOFENCE_TRANSITION, -1);
        final String ids = inputData.getString(KEY_GEOFENCE_IDS);

        final String[] geofenceIds;

        // When TextUtils.isEmpty is true, no ids are parsed, and fetchPushEvents sends no request.
        if (TextUtils.isEmpty(ids)) {
            geofenceIds = new String[0];
        } else {
            geofenceIds = ids.split(IDS_SEPARATOR);
        }

        // The size is only an initial capacity. completeIfDone compares the set bits with idCount.
        results = new BitSet(geofenceIds.length);
        idCount = geofenceIds.length;

        return CallbackToFutureAdapter.getFuture(
                new CallbackToFutureAdapter.Resolver<Result>() {
                    @Nullable
                    @Override
                    public Object attachCompleter(@NonNull CallbackToFutureAdapter.Completer<Result> completer) {
                        fetchPushEvents(GeofenceTransitionJobService.this, transitionType, geofenceIds, completer);
                        return "GeoFence transition job service";
                    }
                }
        );
    }

    public static void fetchPushEvents(GeofenceTransitionJobService service, int transitionType,
            String[] geofenceIds, final CallbackToFutureAdapter.Completer<Result> completer) {
        // The requests run at the same time, and responses may come back in any order. Completion
        // therefore goes by the set bits, not by how many responses have arrived.
        for (int i = 0; i < geofenceIds.length; i++) {

            AppConnectServiceProvider
                    .getInstance()
                    .getGeofencingService()
                    .getPushEventForGeofence(
                            geofenceIds[i],
                            AppConnectDeviceManagerProvider.getDeviceManager().getDevice().getDeviceId(),
                            transitionType == Geofence.GEOFENCE_TRANSITION_ENTER ?
                                    "ON_ENTER" :
                                    "ON_EXIT",
                            AppConnectDeviceManagerProvider.getDeviceManager().getLanguage()
                    )
                    .enqueue(new PushEventsCallback(service, transitionType, i, completer));
        }
    }

    public static void completeIfDone(GeofenceTransitionJobService service,
            final CallbackToFutureAdapter.Completer<Result> completer) {
        // This holds when every id position has its bit set. For example, with three ids, bits 0
        // and 2 set give cardinality 2, so the work does not complete.
        if (service.results.cardinality() == service.idCount) {
            completer.set(Result.success());
        }
    }

    /**
     * Used by the broadcast receiver to build this worker's input. It is the only writer of both
     * keys that startWork decodes.
     */
    public static Data buildInputData(int transitionType, @NonNull String[] geofenceIds) {
        final Data.Builder builder = new Data.Builder();
        builder.putInt(KEY_GEOFENCE_TRANSITION, transitionType);
        builder.putString(KEY_GEOFENCE_IDS, joinIds(geofenceIds));
        return builder.build();
    }

    private static String joinIds(@NonNull String[] ids) {
        final StringBuilder builder = new StringBuilder();

        for (String id : ids) {
            builder.append(id);
            builder.append(IDS_SEPARATOR);
        }

        return builder.toString();
    }

    /**
     * Handles the response for one id position. Every outcome sets that position's bit and then
     * checks whether all positions are done.
     */
    static final class PushEventsCallback extends
            AppConnectCallBack<PushEventsByGeofenceResponseModel> {
        private GeofenceTransitionJobService service;
        private int transitionType;
        private int index;
        private CallbackToFutureAdapter.Completer completer;

        public PushEventsCallback(GeofenceTransitionJobService service,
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

            // The transition decides which list is used: enter picks getEnterNotifications, and
            // any other value picks getExitNotifications.
            if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER) {
                notifications = response.getEnterNotifications();
            } else {
                notifications = response.getExitNotifications();
            }

            // No notifications still counts as finished for this id.
            if (CollectionUtil.isEmpty(notifications)) {
                ConnectLog.getInstance().verbose("There is no transitions. Skipping.");
                GeofenceTransitionJobService.getResults(service).set(index);
                GeofenceTransitionJobService.completeIfDone(service, completer);
                return;
            }

            for (GeofenceNotification notification : notifications) {

                // A notification that fails the required-field check is skipped with a debug log,
                // and the rest are still shown.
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

            // The bit is set only after every notification in the list has been handled.
            GeofenceTransitionJobService.getResults(service).set(index);
            GeofenceTransitionJobService.completeIfDone(service, completer);
        }

        @Override
        public final void onErrorResponse(@NonNull final AppConnectRetrofitError error) {
            ConnectLog.getInstance().error("Caught an exception while fetching push events" +
                    " for geofence", error);
            // A failed request is counted as finished, so the work can still complete with
            // success.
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
}
