/*
 * Supplies screen tracking with its collaborators. The given config is held and returned as is.
 * The other getters either hand back an SDK-wide accessor or build a new object on each call. The
 * application context provider fills two roles: activity lifecycle subscriber and
 * shared-preferences provider.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.AppConnectActivityLifecycleSubscriber;
import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateControllerProvider;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateTracker;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.snapshot.SnapshotClient;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;
import com.valranix.appconnect.sdk.util.time.SystemCurrentTimeProvider;

final class DefaultScreenTrackingDependencies implements ScreenTrackingDependencies {
    private final AppConnectScreenTrackingConfig config;

    public DefaultScreenTrackingDependencies(final AppConnectScreenTrackingConfig config) {
        this.config = config;
    }

    @NonNull
    @Override
    public final AppConnectScreenTrackingConfig getConfig() {
        return this.config;
    }

    @NonNull
    @Override
    public final ScreenEventReporter getEventReporter() {
        // Builds a new reporter on every call, so two calls yield two separate reporters; callers
        // that need one reporter should call once and keep it.
        return new DefaultScreenEventReporter();
    }

    @NonNull
    @Override
    public final AppConnectCore getCore() {
        // Returns whatever the SDK currently exposes as its core client, fetched on each call.
        return AppConnect.getCoreClient();
    }

    @NonNull
    @Override
    public final AppConnectApplicationStateTracker getApplicationStateTracker() {
        return ApplicationStateTracker.getInstance();
    }

    @NonNull
    @Override
    public final AppConnectActivityLifecycleSubscriber getActivityLifecycleSubscriber() {
        // The same object returned by getSharedPreferencesProvider.
        return ApplicationContextProvider.getInstance();
    }

    @NonNull
    @Override
    public final AppConnectSharedPreferencesProvider getSharedPreferencesProvider() {
        return ApplicationContextProvider.getInstance();
    }

    @NonNull
    @Override
    public final CurrentTimeProvider getTimeProvider() {
        // A new system-clock provider on each call.
        return new SystemCurrentTimeProvider();
    }

    @NonNull
    @Override
    public final AppConnectSessionStateController getSessionStateController() {
        // Delegated to the session controller provider; ScreenActivityTracker subscribes to it for
        // session expiry.
        return AppConnectSessionStateControllerProvider.getSessionController();
    }

    @NonNull
    @Override
    public final SnapshotClient getSnapshotClient() {
        return AppConnect.getSnapshotClient();
    }

    @NonNull
    @Override
    public final Logger getLogger() {
        return ConnectLog.getInstance();
    }
}
