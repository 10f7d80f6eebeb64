/*
 * Supplies DefaultSessionStateController with its collaborators. Configuration is read from
 * AppConnect on each call, so later config changes are seen.
 */
package com.valranix.appconnect.sdk.analytics.session;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateTracker;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.subscription.ObservableField;

final class DefaultSessionDependencies implements SessionDependencies {

    @NonNull
    private SessionInformationContainer sessionInformation;

    public DefaultSessionDependencies(final AppConnectSharedPreferencesProvider preferenceProvider) {
        // Created once per instance, so every getSessionInformation call returns the same
        // preference-backed container.
        sessionInformation = new SessionPreferences(preferenceProvider);
    }

    @Override
    public SessionInformationContainer getSessionInformation() {
        return sessionInformation;
    }

    @Override
    public ObservableField<Boolean> getEventCollectingDisabled() {
        // The controller subscribes to this field once, at construction, and expires or starts
        // sessions as its value changes.
        return AppConnect.getConfig().getEventCollectingDisabled();
    }

    @Override
    public int getSessionDropDuration() {
        // The controller compares this value with the time elapsed since the stored pause time.
        return AppConnect.getConfig().getSessionDropDuration();
    }

    @Override
    public Logger getLogger() {
        return ConnectLog.getInstance();
    }

    @Override
    public AppConnectApplicationStateTracker getApplicationStateTracker() {
        return ApplicationStateTracker.getInstance();
    }

    @Override
    public long getCurrentTimeMillis() {
        // Returns wall-clock epoch time, so times stored in preferences stay comparable after the
        // process restarts.
        return System.currentTimeMillis();
    }
}
