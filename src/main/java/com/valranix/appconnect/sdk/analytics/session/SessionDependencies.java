package com.valranix.appconnect.sdk.analytics.session;

import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.subscription.ObservableField;

/**
 * Supplies everything DefaultSessionStateController uses from outside: session storage, config
 * values, logging, application state and the clock. The drop duration is compared with a
 * difference of two getCurrentTimeMillis values, so both must be in milliseconds.
 */
interface SessionDependencies {

    /**
     * Returns {@link SessionInformationContainer} instance.
     *
     * @return {@link SessionInformationContainer} instance.
     */
    SessionInformationContainer getSessionInformation();

    /**
     * Returns the observable eventCollectingDisabled property of the AppConnect configuration.
     *
     * @return observable eventCollectingDisabled property of the AppConnect configuration.
     */
    ObservableField<Boolean> getEventCollectingDisabled();

    /**
     * Returns the max amount of time before a background session is dropped and a new session is created
     *
     * @return Returns the max amount of time before a background session is dropped and a new session is created
     * It was kept in AppConnect configuration.
     */
    int getSessionDropDuration();

    /**
     * Returns a {@link Logger} instance for logging purposes.
     *
     * @return A {@link Logger} instance.
     */
    Logger getLogger();

    /**
     * Returns {@link AppConnectApplicationStateTracker}.
     *
     * @return current {@link AppConnectApplicationStateTracker} instance.
     */
    AppConnectApplicationStateTracker getApplicationStateTracker();

    /**
     * Returns current time in milliseconds.
     *
     * @return current time in milliseconds.
     */
    long getCurrentTimeMillis();
}
