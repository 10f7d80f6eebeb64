/*
 * Turns activity lifecycle callbacks into screen start and stop events. Each freshly created,
 * non-ignored activity gets an ActivityTrackedView in a list. An activity recreated from saved
 * state is matched to its earlier view through the hash code stored in its Bundle, and that view
 * is rebound. Starting an activity stops another started view and starts its own. Stopping it
 * either stops the view or, in application states 1 and 2, freezes it and persists the exit time,
 * so the next start thaws instead of restarting. Session expiry clears that persisted time. Views
 * leave the list only when a finishing activity is destroyed.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.session.SessionStateSubscriber;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.iamessaging.InAppMessageActivity;
import com.valranix.appconnect.sdk.iamessaging.InAppMessageCustomActivity;
import com.valranix.appconnect.sdk.network.models.ClientSession;
import com.valranix.appconnect.sdk.snapshot.SnapshotClient;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

final class ScreenActivityTracker implements ActivityTracker, SessionStateSubscriber {

    /**
     * Every lifecycle callback returns at once for these classes, so they never get a view and
     * never change the state of other views.
     */
    private static final Set<String> ignoredActivities;

    static {
        final Set<String> ignoredActivitiesSet = new HashSet<>();
        ignoredActivitiesSet.add(InAppMessageActivity.class.getCanonicalName());
        ignoredActivitiesSet.add(InAppMessageCustomActivity.class.getCanonicalName());

        ignoredActivities = Collections.unmodifiableSet(ignoredActivitiesSet);
    }

    private AppConnectApplicationStateTracker stateTracker;
    /**
     * Kept in creation order, which decides which started view getActiveActivity returns and which
     * one onActivityStarted stops.
     */
    private List<ActivityTrackedView> trackedViews = new LinkedList<>();
    private final AppConnectScreenTrackingConfig config;
    private final CurrentTimeProvider timeProvider;
    private final ActivityViewNameMapper activityNames;

    private ScreenEventReporter eventReporter;
    private SnapshotClient snapshotClient;
    private Logger logger;
    /**
     * Null unless setFreezeCallback was called; every use checks for null.
     */
    private ActivityTrackerViewFreezeCallback freezeCallback;
    private ActivityTrackerStorage storage;

    public ScreenActivityTracker(@NonNull final AppConnectScreenTrackingConfig config,
                                 @NonNull final ScreenEventReporter eventReporter,
                                 @NonNull final CurrentTimeProvider timeProvider,
                                 @NonNull final ActivityTrackerStorage storage,
                                 @NonNull final AppConnectApplicationStateTracker stateTracker,
                                 @NonNull final AppConnectSessionStateController sessionStateController,
                                 @NonNull final SnapshotClient snapshotClient,
                                 @NonNull final Logger logger) {
        this.config = config;
        this.eventReporter = eventReporter;
        this.timeProvider = timeProvider;
        this.storage = storage;
        this.activityNames = new ActivityViewNameMapper(config.getActivityNameMappingFile());
        this.stateTracker = stateTracker;
        this.snapshotClient = snapshotClient;
        this.logger = logger;

        // Subscribing in the constructor means session expiry is handled as soon as the tracker
        // exists.
        sessionStateController.subscribeSessionStateChanges(this);
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        if (isIgnored(activity)) {
            return;
        }

        // A null Bundle means a fresh creation rather than a recreation.
        if (savedInstanceState == null) {
            boolean isActivityEnabled = config.isDefaultActivityTrackingEnabled();

            if (isActivityEnabled) {
                AppConnectView annotation =
                        activity.getClass().getAnnotation(AppConnectView.class);

                // Enabled only if the default flag is on and the class has no annotation or an
                // enabled one. For example, default on with enabled=false gives disabled, and
                // default off gives disabled whatever the annotation says. Disabled views are
                // still listed and timed.
                isActivityEnabled = annotation == null || annotation.enabled();
            }

            final ViewIdentifier viewInfo =
                    new ViewIdentifier(activity, activityNames.getViewLabel(activity));
            trackedViews.add(new ActivityTrackedView(activity, viewInfo, eventReporter,
                    timeProvider, snapshotClient, isActivityEnabled));
        } else {
            // Reads the previous instance's hash written in onActivitySaveInstanceState. A missing
            // key gives 0, which normally matches no view, so the error below is logged.
            final int activityHash = savedInstanceState.getInt("O0Yny43gmK");
            ActivityTrackedView found = findTrackedView(activityHash);
            if (found != null) {
                // After rebinding, lookups by the new instance's hash find this view.
                found.rebind(activity);
            } else {
                logger.error("Can't find previous instance of activity : " + activity.getClass()
                        .getCanonicalName());
            }
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        if (isIgnored(activity)) {
            return;
        }

        ActivityTrackedView trackedView = findTrackedView(activity);
        if (trackedView != null) {
            // Case activity was frozen.
            if (storage.hasExitTimeOfFrozenActivity()) {
                trackedView.thaw();
                // Cleared so the next start goes through the normal stop-and-start path.
                storage.removeExitTimeOfFrozenActivity();

                if (freezeCallback != null) {
                    freezeCallback.onThaw(activity);
                }
            } else {
                // Case there was another activity. Stop it and start this one.
                ActivityTrackedView anotherTrackedView = null;
                // Keeps the last started match in list order; only that one view is stopped.
                for (ActivityTrackedView findingTrackedView : trackedViews) {
                    if (findingTrackedView != trackedView && findingTrackedView.isStarted()) {
                        anotherTrackedView = findingTrackedView;
                    }
                }

                if (anotherTrackedView != null) {
                    anotherTrackedView.stop();
                }

                // Skipped for an already started view, since start would reset its enter time.
                if (!trackedView.isStarted()) {
                    trackedView.start();
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        if (isIgnored(activity)) {
            return;
        }

        final ActivityTrackedView trackedView = findTrackedView(activity);
        // Restarts a view that was not started on resume. For example, a view stopped when another
        // activity started while this one stayed visible gets no onActivityStarted on return, only
        // onActivityResumed.
        if (trackedView != null && !trackedView.isStarted()) {
            trackedView.start();
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {

    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        if (isIgnored(activity)) {
            return;
        }

        final ActivityTrackedView trackedView = findTrackedView(activity);
        if (trackedView != null && trackedView.isStarted()) {
            // In application states 1 and 2 the view is frozen instead of stopped.
            if (stateTracker.getCurrentState() == 1
                    || stateTracker.getCurrentState() == 2) {

                logger.debug("Application goes to background. Postponing viewStop event" +
                        trackedView.getActivityHash());
                trackedView.freeze();
                // Persisting the exit time is what makes the next onActivityStarted thaw rather
                // than restart.
                storage.setExitTimeOfFrozenActivity(trackedView.getExitTime());

                if (freezeCallback != null) {
                    freezeCallback.onFreeze(activity);
                }
            } else {
                trackedView.stop();
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        if (isIgnored(activity)) {
            return;
        }

        // The key matches the one read in onActivityCreated; it stores this instance's hash so the
        // recreated instance can find the same view.
        outState.putInt("O0Yny43gmK", activity.hashCode());
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        if (isIgnored(activity)) {
            return;
        }

        // Views of activities destroyed without finishing stay listed so a recreated instance can
        // rebind them. A missing view makes remove(null) a no-op.
        if (activity.isFinishing()) {
            trackedViews.remove(findTrackedView(activity));
        }
    }

    @Nullable
    @Override
    public final Activity getActiveActivity() {
        // Returns the first started view in list order; its Activity may be null if already
        // collected.
        for (ActivityTrackedView trackedView : trackedViews) {
            if (trackedView.isStarted()) {
                return trackedView.getActivity();
            }
        }

        return null;
    }

    @Override
    public final void onSessionStart(final ClientSession session) {

    }

    @Override
    public final void onSessionExpired(final ClientSession session) {
        logger.debug("Session expired. Clear frozen activity information.");

        // After this, the next onActivityStarted starts the frozen view anew: a new enter time is
        // set, while its duration keeps accumulating.
        storage.removeExitTimeOfFrozenActivity();
    }

    public final ScreenActivityTracker setFreezeCallback(
            final ActivityTrackerViewFreezeCallback freezeCallback) {
        this.freezeCallback = freezeCallback;
        // Returns this so it can be chained after construction.
        return this;
    }

    @Nullable
    private ActivityTrackedView findTrackedView(final Activity act) {
        // Matches by hash code, not by object identity.
        return findTrackedView(act.hashCode());
    }

    @Nullable
    private ActivityTrackedView findTrackedView(final int activityHash) {
        for (ActivityTrackedView trackedView : trackedViews) {
            // The first match wins, so two activities with equal hash codes both resolve to the
            // earlier-listed view.
            if (trackedView.getActivityHash() == activityHash) {
                return trackedView;
            }
        }

        return null;
    }

    private static boolean isIgnored(final Activity activity) {
        // Compared by canonical class name, so subclasses of the ignored activities are still
        // tracked.
        return ignoredActivities.contains(activity.getClass().getCanonicalName());
    }
}
