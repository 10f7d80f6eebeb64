/*
 * Declares the session controller: callers read the started client session and add or remove
 * subscribers that get SessionStateSubscriber callbacks for session start and expiry.
 */
package com.valranix.appconnect.sdk.analytics.session;

import com.valranix.appconnect.sdk.network.models.ClientSession;

/**
 * Starts and expires client sessions. {@link DefaultSessionStateController} is the implementation.
 */
public interface AppConnectSessionStateController {

    ClientSession getStartedClientSession();

    void subscribeSessionStateChanges(SessionStateSubscriber subscriber);

    void subscribeSessionStateChanges(SessionStateSubscriber subscriber, boolean syncWithCurrentSession);

    boolean unsubscribeSessionStateChanges(SessionStateSubscriber subscriber);
}
