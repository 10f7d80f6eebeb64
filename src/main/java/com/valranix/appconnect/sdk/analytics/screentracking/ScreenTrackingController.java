/*
 * Tracks custom screens that callers start and stop explicitly: activities, both fragment types
 * and plain views. Each started screen is kept in a SparseArray, keyed by an id from
 * CustomViewStorage. A start creates or reuses a CustomTrackedView, starts it and requests a
 * snapshot; a stop removes the view and stops it. The constructor registers the
 * ScreenActivityTracker and a fragment-id lifecycle tracker, subscribes to core events to remember
 * the latest "viewStart" event, and listens for application state. The controller is built once,
 * on the first getInstance call.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;
import android.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.valranix.appconnect.sdk.AppConnectActivityLifecycleSubscriber;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateSubscriber;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.snapshot.SnapshotClient;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

import java.util.Collections;

final class ScreenTrackingController
        implements ActivityTrackerViewFreezeCallback, ScreenTrackerClient, ApplicationStateSubscriber {

    @NonNull
    private final AppConnectScreenTrackingConfig config;

    @NonNull
    private final ActivityProvider activityTracker;

    /**
     * Holds the custom views, keyed by CustomViewStorage id. An entry is added only in
     * startViewTracking, just before it starts, and removed only in stopViewTracking, just before
     * it stops.
     */
    @NonNull
    private final SparseArray<CustomTrackedView> trackedViews;

    @NonNull
    private final ScreenEventReporter eventReporter;

    @NonNull
    private final ScreenTrackingStorage storage;

    @NonNull
    private final CurrentTimeProvider timeProvider;

    @NonNull
    private final SnapshotClient snapshotClient;

    /**
     * Supplies each component's key in trackedViews. The same object must map to the same id on
     * start and on stop, or the stop cannot find its entry.
     */
    @NonNull
    private final CustomViewStorage viewIdGenerator;

    @NonNull
    private final Logger logger;

    /**
     * Holds the latest "viewStart" event delivered by the core subscription set up in the
     * constructor. It is null until the first event arrives, and the last-visible-view getters
     * read from it.
     */
    @Nullable
    private Event lastEvent;

    /**
     * Set on the first getInstance call and never replaced, so dependency objects passed to later
     * calls are ignored.
     */
    @Nullable
    private static ScreenTrackerClient instance;

    /**
     * Collaborators are passed in rather than built here; getInstance builds them for normal use.
     */
    @VisibleForTesting
    private ScreenTrackingController(@NonNull final AppConnectScreenTrackingConfig appConnectScreenTrackingConfig,
                                     @NonNull final ScreenActivityTracker screenActivityTracker,
                                     @NonNull final SparseArray<CustomTrackedView> trackedViews,
                                     @NonNull final ScreenEventReporter screenEventReporter,
                                     @NonNull final ScreenTrackingStorage screenTrackingStorage,
                                     @NonNull final CurrentTimeProvider currentTimeProvider,
                                     @NonNull final SnapshotClient snapshotClient,
                                     @NonNull final CustomViewStorage customViewStorage,
                                     @NonNull final AppConnectActivityLifecycleSubscriber lifecycleSubscriber,
                                     @NonNull final AppConnectCore appConnectCore,
                                     @NonNull final AppConnectApplicationStateTracker applicationStateTracker,
                                     @NonNull final Logger logger) {
        config = appConnectScreenTrackingConfig;
        activityTracker = screenActivityTracker;
        this.trackedViews = trackedViews;
        eventReporter = screenEventReporter;
        storage = screenTrackingStorage;
        timeProvider = currentTimeProvider;
        this.snapshotClient = snapshotClient;
        viewIdGenerator = customViewStorage;
        this.logger = logger;

        // Registers this controller for freeze and thaw, so onFreeze and onThaw run over the
        // custom views whenever the activity tracker signals them.
        screenActivityTracker.setFreezeCallback(this);

        // Activity tracking gets its lifecycle callbacks from here, so it begins when this
        // controller is built.
        lifecycleSubscriber.subscribeActivityLifecycle(screenActivityTracker);

        lifecycleSubscriber.subscribeActivityLifecycle(new FragmentIdActivityLifecycleTracker(customViewStorage.getFragmentIds()));

        // Observes only "viewStart" events. Each one replaces lastEvent, so the getters reflect
        // the most recent start that reached the core.
        appConnectCore.subscribeToEvents(Collections.singletonList("viewStart"), new Subscriber<Event>() {
            @Override
            public void onNext(final Event value) {
                lastEvent = value;
            }
        });

        // Application state is needed so that the last view id can be saved when the app goes to
        // the background.
        applicationStateTracker.subscribeToApplicationState(this, true);
    }

    /**
     * The start and stop overloads differ only in component type. They all lead into
     * startViewTracking and stopViewTracking, which accept any Object.
     */
    @Override
    public void viewStarted(@NonNull final Activity activity, @NonNull final String viewLabel) {
        startViewTracking(activity, viewLabel);
    }

    @Override
    public void viewStopped(@NonNull final Activity activity, @NonNull final String viewLabel) {
        stopViewTracking(activity, viewLabel);
    }

    @Override
    public void viewStarted(@NonNull final Fragment fragment, @NonNull final String viewLabel) {
        startViewTracking(fragment, viewLabel);
    }

    @Override
    public void viewStopped(@NonNull final Fragment fragment, @NonNull final String viewLabel) {
        stopViewTracking(fragment, viewLabel);
    }

    @Override
    public void viewStarted(@NonNull final androidx.fragment.app.Fragment fragment, @NonNull final String viewLabel) {
        startViewTracking(fragment, viewLabel);
    }

    @Override
    public void viewStopped(@NonNull final androidx.fragment.app.Fragment fragment, @NonNull final String viewLabel) {
        stopViewTracking(fragment, viewLabel);
    }

    @Override
    public void viewStarted(@NonNull final View view, @NonNull final String viewLabel) {
        startViewTracking(view, viewLabel);
    }

    @Override
    public void viewStopped(@NonNull final View view, @NonNull final String viewLabel) {
        stopViewTracking(view, viewLabel);
    }

    @Override
    public Activity getCurrentActivity() {
        // The current activity comes from the activity tracker, not from the custom views in
        // trackedViews.
        return activityTracker.getActiveActivity();
    }

    @Nullable
    @Override
    public String getLastVisibleViewId() {
        if (lastEvent != null) {
            // Reads the "viewId" attribute that DefaultScreenEventReporter puts on start events.
            // Returns null when no start has been seen.
            return (String) lastEvent.getAttributes().get("viewId");
        }
        return null;
    }

    @Nullable
    @Override
    public String getLastVisibleViewIdBeforeBackground() {
        // Read from storage rather than from lastEvent, so it keeps the id saved at the last
        // backgrounding even after newer views start.
        return storage.getLastViewId();
    }

    @Nullable
    @Override
    public String getLastVisibleViewLabel() {
        if (lastEvent != null) {
            // Same lookup as getLastVisibleViewId, but reads the "viewLabel" attribute.
            return (String) lastEvent.getAttributes().get("viewLabel");
        }
        return null;
    }

    private void startViewTracking(final Object component, final String viewLabel) {
        // While tracking is disabled, a start does nothing: no tracked view, no event and no
        // snapshot.
        if (!config.isEnabled()) {
            return;
        }

        final int id = viewIdGenerator.getId(component);

        // A component already in the map is reused. Any label passed on a later start is then
        // ignored, and the label captured first is kept.
        CustomTrackedView trackedView = trackedViews.get(id);

        if (trackedView == null) {
            final ViewIdentifier viewIdentifier = new ViewIdentifier(component, viewLabel);
            trackedView = new CustomTrackedView(viewIdentifier, eventReporter, timeProvider, id);
        }

        // Guards against a duplicate start: a second start for an id that is already started
        // returns before starting or snapshotting again.
        if (trackedView.isStarted()) {
            return;
        }

        // For a newly built view this adds it to the map; for a reused one it rewrites the same
        // key.
        trackedViews.put(trackedView.getId(), trackedView);
        trackedView.start();

        // Runs only after a start succeeds, so there is one snapshot per actual start.
        snapshotClient.collectSnapshot(component, trackedView.getViewId());
    }

    private void stopViewTracking(final Object component, final String viewLabel) {
        // Unlike a start, a stop runs even while tracking is disabled, so views started before
        // disabling can still be stopped. The config only decides whether a missing entry is
        // logged.
        final int id = viewIdGenerator.getId(component);

        final CustomTrackedView trackedView = trackedViews.get(id);

        if (trackedView == null) {
            if (config.isEnabled()) {
                // viewLabel is used only in this message.
                logger.error("Can't find a previously tracked with viewLabel = " + viewLabel);
            }
            return;
        }

        // An entry that exists but is not started stays in the map untouched.
        if (!trackedView.isStarted()) {
            return;
        }

        // The entry is removed before the view is stopped, so a later start for the same component
        // builds a fresh CustomTrackedView with the new label.
        trackedViews.remove(id);
        trackedView.stop();
    }

    @Override
    public void onApplicationStateChanged(int state) {
        // State 2: application went to background
        if (state == 2 && lastEvent != null) {
            // Saves the id from the latest start event, so getLastVisibleViewIdBeforeBackground
            // can return it later. Nothing is saved if no start has been seen.
            storage.setLastViewId((String) lastEvent.getAttributes().get("viewId"));
        }
    }

    @Override
    public void onFreeze(Activity activity) {
        // Only views that are currently started are frozen.
        for (int i = 0; i < trackedViews.size(); i++) {
            CustomTrackedView trackedView = trackedViews.valueAt(i);

            if (!trackedView.isStarted()) {
                continue;
            }

            trackedView.freeze();
        }
    }

    @Override
    public void onThaw(Activity activity) {
        // Visits only entries whose isStarted() returns false, which is the reverse of the filter
        // in onFreeze.
        for (int i = 0; i < trackedViews.size(); i++) {
            CustomTrackedView trackedView = trackedViews.valueAt(i);

            if (trackedView.isStarted()) {
                continue;
            }

            trackedView.thaw();
        }
    }

    /**
     * Returns an instance of {@link ScreenTrackerClient} that has been initialized with a {@link ScreenTrackingDependencies} instance.
     *
     * @param screenTrackingDependencies {@link ScreenTrackingDependencies} instance that contains ScreenTrackingController module's dependencies.
     * @return initialized ScreenTrackingController instance.
     */
    public static ScreenTrackerClient getInstance(@NonNull final ScreenTrackingDependencies screenTrackingDependencies) {
        // The dependencies are read only on this first call. The activity tracker and the
        // controller take their config, reporter, time provider, snapshot client, state tracker
        // and logger from the same getters.
        if (instance == null) {
            final ScreenActivityTracker screenActivityTracker = new ScreenActivityTracker(
                    screenTrackingDependencies.getConfig(),
                    screenTrackingDependencies.getEventReporter(),
                    screenTrackingDependencies.getTimeProvider(),
                    new ActivityTrackerPreferences(screenTrackingDependencies.getSharedPreferencesProvider()),
                    screenTrackingDependencies.getApplicationStateTracker(),
                    screenTrackingDependencies.getSessionStateController(),
                    screenTrackingDependencies.getSnapshotClient(),
                    screenTrackingDependencies.getLogger());

            // The shared-preferences provider is wrapped twice: ActivityTrackerPreferences for the
            // activity tracker and ScreenTrackingPreferences for this controller's last-view
            // storage.
            instance = new ScreenTrackingController(
                    screenTrackingDependencies.getConfig(),
                    screenActivityTracker,
                    new SparseArray<>(),
                    screenTrackingDependencies.getEventReporter(),
                    new ScreenTrackingPreferences(screenTrackingDependencies.getSharedPreferencesProvider()),
                    screenTrackingDependencies.getTimeProvider(),
                    screenTrackingDependencies.getSnapshotClient(),
                    new CustomViewStorage(screenTrackingDependencies.getLogger()),
                    screenTrackingDependencies.getActivityLifecycleSubscriber(),
                    screenTrackingDependencies.getCore(),
                    screenTrackingDependencies.getApplicationStateTracker(),
                    screenTrackingDependencies.getLogger());
        }
        return instance;
    }
}
