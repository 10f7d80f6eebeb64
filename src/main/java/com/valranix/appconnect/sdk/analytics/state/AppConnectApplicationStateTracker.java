/*
 * Declares the application state tracker: callers read the current state code, ask whether the
 * process is killed, and add or remove subscribers that receive changes as int codes.
 */
package com.valranix.appconnect.sdk.analytics.state;

/**
 * Tracks whether the application is in foreground (0), going to background (1) or in
 * background (2); -1 before the first activity starts.
 */
public interface AppConnectApplicationStateTracker {

    int getCurrentState();

    boolean isKilled();

    void subscribeToApplicationState(ApplicationStateSubscriber subscriber);

    void subscribeToApplicationState(ApplicationStateSubscriber subscriber, boolean notifyCurrentState);

    boolean unsubscribeFromApplicationState(ApplicationStateSubscriber subscriber);
}
