/*
 * Supplies the collaborators that ScreenTrackingController.getInstance reads once, on its first
 * call, to build both the controller and its ScreenActivityTracker.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnectActivityLifecycleSubscriber;
import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.snapshot.SnapshotClient;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

/**
 * A package private interface that defines {@link ScreenTrackingController} module's dependencies.
 */
interface ScreenTrackingDependencies {

    @NonNull
    AppConnectScreenTrackingConfig getConfig();

    /**
     * The same reporter getter feeds both the activity tracker and the controller's custom views.
     */
    @NonNull
    ScreenEventReporter getEventReporter();

    /**
     * Supplies the "viewStart" event stream from which the controller remembers the last visible
     * view.
     */
    @NonNull
    AppConnectCore getCore();

    @NonNull
    AppConnectApplicationStateTracker getApplicationStateTracker();

    @NonNull
    AppConnectActivityLifecycleSubscriber getActivityLifecycleSubscriber();

    /**
     * Used twice: it backs the activity tracker's preferences and the controller's last-view
     * storage.
     */
    @NonNull
    AppConnectSharedPreferencesProvider getSharedPreferencesProvider();

    @NonNull
    CurrentTimeProvider getTimeProvider();

    /**
     * Passed only to the ScreenActivityTracker; the controller does not keep it.
     */
    @NonNull
    AppConnectSessionStateController getSessionStateController();

    @NonNull
    SnapshotClient getSnapshotClient();

    @NonNull
    Logger getLogger();
}
