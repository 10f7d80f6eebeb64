/*
 * A WorkManager worker that takes a location, fetches nearby geofences from the AppConnect
 * geofencing service, and registers them with the Play services geofencing client. The work is a
 * chain of callbacks: startWork, fetchNearbyGeofences, NearbyGeofencesCallback, addGeofences, and
 * then the add success or failure listener. A "too many geofences" failure starts one
 * remove-all-then-add retry through the remove listeners. The worker instance holds the state the
 * chain shares: latitude, longitude, the pending intent and the last fetched list. The same
 * Completer is passed down every path, and whichever callback ends a path sets the work result on
 * it.
 */
package com.valranix.appconnect.sdk.location;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.R;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.callbacks.AppConnectCallBack;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.network.error.AppConnectRetrofitError;
import com.valranix.appconnect.sdk.network.models.AppConnectGeofence;
import com.valranix.appconnect.sdk.network.push.NearbyGeofencesResponseModel;
import com.valranix.appconnect.sdk.util.AppConnectResourceRepository;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class GeofenceRegistrationJobService extends ListenableWorker {

    public static final String TAG = "GeofenceRegistrationJobService";

    /**
     * The latitude and longitude keys are written by buildInputData and read in startWork, so the
     * two must stay in step.
     */
    public static final String KEY_LOCATION_LAT = "fence.location.lat";

    public static final String KEY_LOCATION_LONG = "fence.location.long";

    /**
     * Set from the input data in startWork. They are used for the fetch request and for the fetch
     * error messages.
     */
    private double latitude, longitude;
    /**
     * The same intent is given to addGeofences and removeGeofences, so the removal in the retry
     * targets fences registered with it.
     */
    private PendingIntent pendingIntent;
    /**
     * Holds the last fetched list. handleAddFailure only retries while this is non-null and
     * non-empty; both remove listeners set it to null.
     */
    private List<AppConnectGeofence> geofences;

    public GeofenceRegistrationJobService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Static accessors let the nested callback classes read and write this worker's private
     * state.
     */
    public static List<AppConnectGeofence> getGeofences(GeofenceRegistrationJobService service) {
        return service.geofences;
    }

    public static double getLatitude(GeofenceRegistrationJobService service) {
        return service.latitude;
    }

    public static double getLongitude(GeofenceRegistrationJobService service) {
        return service.longitude;
    }

    /**
     * Returns its argument, so a caller can store and use the list in one expression.
     */
    public static List<AppConnectGeofence> setGeofences(GeofenceRegistrationJobService service,
            List<AppConnectGeofence> geofences) {
        service.geofences = geofences;
        return geofences;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        ConnectLog.getInstance().verbose("Geofence registration job service started.");

        Data inputData = getInputData();
        // A missing key gives 0.0, so a job queued without input data asks for geofences around
        // coordinates 0,0.
        latitude = inputData.getDouble(KEY_LOCATION_LAT, 0);
        longitude = inputData.getDouble(KEY_LOCATION_LONG, 0);

        // Read before the chain starts, because addGeofences and handleAddFailure both use it
        // later from callbacks.
        pendingIntent = LocationUpdateManager.getGeofencePendingIntent();

        // The returned future completes only when a callback in the chain sets the completer. The
        // string from attachCompleter serves only as a debug label.
        return CallbackToFutureAdapter.getFuture(
                new CallbackToFutureAdapter.Resolver<Result>() {
                    @Nullable
                    @Override
                    public Object attachCompleter(@NonNull CallbackToFutureAdapter.Completer<Result> completer) {
                        fetchNearbyGeofences(GeofenceRegistrationJobService.this, completer);
                        return "GeoFence Registration job service";
                    }
                }
        );
    }

    /**
     * The number of geofences asked for comes from the
     * appConnect_geofences_size_per_location_change resource. The response is handled by
     * NearbyGeofencesCallback.
     */
    public static void fetchNearbyGeofences(final GeofenceRegistrationJobService service,
            final CallbackToFutureAdapter.Completer<Result> completer) {

        // The request carries the worker's stored coordinates and a count read from an integer
        // resource. Its response goes to NearbyGeofencesCallback with the same completer.
        AppConnectServiceProvider.getInstance().getGeofencingService()
                .getNearbyGeofences(service.latitude,
                        service.longitude, AppConnectResourceRepository
                                .getInstance().getInteger(R.integer.appConnect_geofences_size_per_location_change))
                .enqueue(new NearbyGeofencesCallback(service, completer));

    }

    /**
     * Pairs with startWork: the coordinates written here are what startWork reads back.
     */
    public static Data buildInputData(double lat, double log) {
        Data.Builder builder = new Data.Builder();
        builder.putDouble(KEY_LOCATION_LAT, lat);
        builder.putDouble(KEY_LOCATION_LONG, log);
        return builder.build();
    }

    /**
     * Registers the given list under the worker's pending intent. No location permission check is
     * made here; the lint warning for it is suppressed.
     */
    @SuppressWarnings({"MissingPermission"})
    public static void addGeofences(final GeofenceRegistrationJobService service,
            final List<AppConnectGeofence> geofences, final CallbackToFutureAdapter.Completer<Result> completer) {
        // Nothing is registered for a null or empty list, and the work succeeds.
        if (CollectionUtil.isEmpty(geofences)) {
            ConnectLog.getInstance().verbose("AppConnect received no geofences for this area.");
            completer.set(Result.success());
            return;
        }

        ConnectLog.getInstance().verbose("AppConnect received following geofences:\n" + geofences.toString());

        LocationUpdateManager.getInstance();

        // Each AppConnectGeofence becomes one Play services Geofence through buildGeofences.
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(0);
        builder.addGeofences(buildGeofences(geofences));
        GeofencingRequest geofencingRequest = builder.build();

        // Success is handled by AddGeofencesSuccessListener and failure by
        // AddGeofencesFailureListener.
        LocationServices.getGeofencingClient(ApplicationContextProvider.getInstance().getContext())
                .addGeofences(geofencingRequest, service.pendingIntent)
                .addOnSuccessListener(new AddGeofencesSuccessListener(service, completer))
                .addOnFailureListener(new AddGeofencesFailureListener(service, completer));
    }

    /**
     * Only GEOFENCE_TOO_MANY_GEOFENCES with a non-empty stored list starts remove-all-then-add,
     * and only then is true returned. Every other code is only logged.
     */
    public static boolean handleAddFailure(final GeofenceRegistrationJobService service, int errorCode,
            final CallbackToFutureAdapter.Completer<Result> completer) {
        final String errorMessage = GeofenceStatusCodes.getStatusCodeString(errorCode);
        ConnectLog.getInstance().error("Geofences couldn't been added." +
                " Failed with code" + errorCode + " due to " + errorMessage);

        // With the stored list null after a remove, this is false. A second "too many" failure
        // therefore ends in failure instead of another removal.
        if (errorCode == GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES && service.geofences != null
                && !service.geofences.isEmpty()) {

            ConnectLog.getInstance().error("There are too many registered geofences." +
                    " Trying to remove all app-connect fences and add new ones");

            LocationUpdateManager.getInstance();
            // The removal uses the worker's pending intent. Its listeners go on to re-add the
            // list, or end the work with failure.
            LocationUpdateManager.removeGeofences(service.pendingIntent)
                    .addOnSuccessListener(new RemoveGeofencesSuccessListener(service, completer))
                    .addOnFailureListener(new RemoveGeofencesFailureListener(service, completer));
            // True tells AddGeofencesFailureListener that the remove listeners now set the
            // completer, so it must not set it too.
            return true;
        }
        return false;
    }

    /**
     * The server geofence id becomes the Play services request id. That id is what the broadcast
     * receiver reads with getRequestId and forwards to GeofenceTransitionJobService.
     */
    private static ArrayList<Geofence> buildGeofences(List<AppConnectGeofence> list) {
        ArrayList<Geofence> geofences = new ArrayList<>();

        for (AppConnectGeofence geofence : list) {
            Geofence.Builder builder = new Geofence.Builder();

            builder.setRequestId(geofence.getGeofenceId())
                    .setCircularRegion(
                            geofence.getLatitude(),
                            geofence.getLongitude(),
                            geofence.getRadius()
                    )
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE);

            geofences.add(builder.build());
        }

        return geofences;
    }

    /**
     * Receives the nearby-geofences response for one worker run. It either starts registration or
     * ends the work with failure.
     */
    static final class NearbyGeofencesCallback extends AppConnectCallBack<NearbyGeofencesResponseModel> {
        private GeofenceRegistrationJobService service;
        private CallbackToFutureAdapter.Completer completer;

        public NearbyGeofencesCallback(GeofenceRegistrationJobService service,
                CallbackToFutureAdapter.Completer completer) {
            this.service = service;
            this.completer = completer;
        }

        @Override
        public final void onResponse(@NonNull final NearbyGeofencesResponseModel response) {
            ConnectLog.getInstance().verbose("Nearby geofences fetched");
            // The list is stored before adding, so handleAddFailure can check it if the add fails
            // with "too many geofences".
            GeofenceRegistrationJobService.setGeofences(service, response.getNearbyGeofences());
            GeofenceRegistrationJobService.addGeofences(
                    service,
                    GeofenceRegistrationJobService.getGeofences(service),
                    completer);
        }

        @Override
        public final void onErrorResponse(@NonNull final AppConnectRetrofitError error) {
            // Coordinates are joined with "-". For example, latitude 52.5 and longitude 13.4 give
            // "Could not fetch new geofences for coordinates : 52.5-13.4".
            final StringBuilder sb = new StringBuilder();
            sb.append("Could not fetch new geofences for coordinates : ");
            sb.append(GeofenceRegistrationJobService.getLatitude(service));
            sb.append("-");
            sb.append(GeofenceRegistrationJobService.getLongitude(service));
            final String errorMessage = sb.toString();
            ConnectLog.getInstance().error(errorMessage, error);
            // A fetch failure ends the work with failure, and nothing is registered.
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

    /**
     * Handles a failed add. The worker fails unless handleAddFailure has taken over with the
     * remove-and-retry path.
     */
    static final class AddGeofencesFailureListener implements OnFailureListener {
        private GeofenceRegistrationJobService service;
        private CallbackToFutureAdapter.Completer completer;

        public AddGeofencesFailureListener(GeofenceRegistrationJobService service,
                CallbackToFutureAdapter.Completer completer) {
            this.service = service;
            this.completer = completer;
        }

        @Override
        public final void onFailure(@NonNull final Exception exception) {
            // The cast requires the task's exception to be an ApiException; any other type throws
            // ClassCastException inside this listener.
            final ApiException apiException = (ApiException) exception;
            final int statusCode = apiException.getStatusCode();
            // A remove-and-retry started by handleAddFailure completes the work itself.
            if (!GeofenceRegistrationJobService.handleAddFailure(
                    service,
                    statusCode,
                    completer)) {
                completer.set(ListenableWorker.Result.failure());
            }
        }
    }

    /**
     * Ends the work with success once Play services confirms the geofences were added.
     */
    static final class AddGeofencesSuccessListener implements OnSuccessListener {
        private GeofenceRegistrationJobService service;
        private CallbackToFutureAdapter.Completer completer;

        public AddGeofencesSuccessListener(GeofenceRegistrationJobService service,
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

    /**
     * Handles failure of the remove-all step in the retry path. It expects an ApiException. It
     * clears the stored list, logs and completes the work with failure.
     */
    static final class RemoveGeofencesFailureListener implements OnFailureListener {
        private GeofenceRegistrationJobService service;
        private CallbackToFutureAdapter.Completer completer;

        public RemoveGeofencesFailureListener(GeofenceRegistrationJobService service,
                CallbackToFutureAdapter.Completer completer) {
            this.service = service;
            this.completer = completer;
        }

        @Override
        public final void onFailure(@NonNull final Exception exception) {
            final ApiException apiException = (ApiException) exception;
            final int statusCode = apiException.getStatusCode();
            final String errorMessage = GeofenceStatusCodes.getStatusCodeString(statusCode);
            GeofenceRegistrationJobService.setGeofences(service, null);
            final StringBuilder sb = new StringBuilder();
            sb.append("Geofences couldn't been removed. Failed with code");
            sb.append(statusCode);
            sb.append(" due to ");
            sb.append(errorMessage);
            ConnectLog.getInstance().error(sb.toString());
            completer.set(ListenableWorker.Result.failure());
        }
    }

    /**
     * Runs after every fence under the pending intent is removed, and registers the list fetched
     * earlier once more.
     */
    static final class RemoveGeofencesSuccessListener implements OnSuccessListener {
        private GeofenceRegistrationJobService service;
        private CallbackToFutureAdapter.Completer completer;

        public RemoveGeofencesSuccessListener(GeofenceRegistrationJobService service,
                CallbackToFutureAdapter.Completer completer) {
            this.service = service;
            this.completer = completer;
        }

        @Override
        public final void onSuccess(Object obj) {
            // The list is read into a local before the field is cleared, because addGeofences
            // takes it as an argument.
            final List<AppConnectGeofence> geofences = GeofenceRegistrationJobService.getGeofences(service);
            // cleared so that another failure while adding does not remove and retry again
            GeofenceRegistrationJobService.setGeofences(service, null);
            ConnectLog.getInstance().debug("Geofences has been successfully removed, trying to add again");
            // If this add fails with "too many geofences" again, handleAddFailure sees the null
            // list and returns false. AddGeofencesFailureListener then ends the work with failure.
            GeofenceRegistrationJobService.addGeofences(
                    service,
                    geofences,
                    completer);
        }
    }
}
