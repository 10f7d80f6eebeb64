/*
 * Callback contract for session start and session expiry, each receiving the affected
 * ClientSession.
 */
package com.valranix.appconnect.sdk.analytics.session;

import com.valranix.appconnect.sdk.network.models.ClientSession;

public interface SessionStateSubscriber {

    void onSessionStart(ClientSession session);

    void onSessionExpired(ClientSession session);
}
