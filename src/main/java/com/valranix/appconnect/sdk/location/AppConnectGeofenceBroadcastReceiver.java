/*
 * Handles geofence broadcasts from Play services location. Events with an error, and any
 * transition other than enter or exit, are logged and dropped. For an enter or exit event, it logs
 * a readable summary from buildTransitionMessage. It then schedules a GeofenceTransitionJobService
 * job with the transition type and the triggering request ids. That job does the network work, so
 * this receiver only reads the intent and queues work.
 */
package com.valranix.appconnect.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.scheduler.AppConnectJobSchedulerProvider;
import com.valranix.appconnect.sdk.scheduler.Job;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppConnectGeofenceBroadcastReceiver extends BroadcastReceiver {


    /**
     * Builds a string message from geofence transition state and data.
     *
     * @param geofenceTransition state
     * @param triggeredGeofences recently updated triggeredGeofences
     */
    private String buildTransitionMessage(int geofenceTransition, List<Geofence> triggeredGeofences) {
        String geofenceTransitionString;

        // onReceive calls this only after it has filtered to enter or exit, so the default label
        // is not reached from this class.
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                geofenceTransitionString = "Entered into geofence area";
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                geofenceTransitionString = "Exit from geofence area";
                break;
            default:
                geofenceTransitionString = "Unkown geofence transition";
                break;
        }

        // Only request ids are collected. For an enter on fences "a" and "b", the result is
        // "Entered into geofence area: a, b".
        final List<String> triggeredGeofencesListToStringList = new ArrayList<>();

        for (final Geofence geofence : triggeredGeofences) {
            triggeredGeofencesListToStringList.add(geofence.getRequestId());
        }

        return geofenceTransitionString + ": " + TextUtils.join(", ", triggeredGeofencesListToStringList);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectLog.getInstance().verbose("GeofenceBroadcastReceiver#onReceive() triggered.");

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        final boolean hasError = geofencingEvent.hasError();

        // A failed event stops here, and nothing is scheduled for it.
        if (hasError) {
            String errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            ConnectLog.getInstance().verbose("GeofenceBroadcastReceiver event has error. Skipping action" + errorMessage);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Only enter and exit lead to a job. Any other transition value is logged as an error and
        // ignored.
        if (geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER &&
                geofenceTransition != Geofence.GEOFENCE_TRANSITION_EXIT) {
            ConnectLog.getInstance().error("Unknown geo-fence transition received :" + geofenceTransition);
            return;
        }

        ConnectLog.getInstance().verbose("GeofenceBroadcastReceiver#onReceive() received enter or exit transition");

        String triggeredGeofenceMessage = buildTransitionMessage(geofenceTransition, geofencingEvent.getTriggeringGeofences());

        ConnectLog.getInstance().verbose("GeofenceBroadcastReceiver#onReceive() transition details: " + triggeredGeofenceMessage);

        final GeofencingEvent event = GeofencingEvent.fromIntent(intent);

        // The ids keep the order of getTriggeringGeofences(). GeofenceTransitionJobService gives
        // each position its own result bit, so order and duplicates are kept as they are.
        String[] geofenceIds = new String[event.getTriggeringGeofences().size()];

        for (int i = 0; i < geofenceIds.length; i++) {
            geofenceIds[i] = event.getTriggeringGeofences().get(i).getRequestId();
        }

        ConnectLog.getInstance().verbose("GeofenceBroadcastReceiver#onReceive() Scheduling a " +
                "GeofenceTransitionJobService job. " +
                "request ids = " + Arrays.toString(geofenceIds));

        // The job is queued under GeofenceTransitionJobService.TAG with the replace policy and a
        // network constraint, since the job fetches push events from the server.
        AppConnectJobSchedulerProvider
                .getJobScheduler()
                .schedule(new Job.Builder()
                        .setService(GeofenceTransitionJobService.class)
                        .setExtras(GeofenceTransitionJobService.buildInputData(event.getGeofenceTransition(), geofenceIds))
                        .setTag(GeofenceTransitionJobService.TAG)
                        .setExistingWorkPolicy(Job.POLICY_REPLACE)
                        .setConstraints(Job.CONSTRAINT_NETWORK)
                        .build());

        ConnectLog.getInstance().verbose(triggeredGeofenceMessage);
    }


}
