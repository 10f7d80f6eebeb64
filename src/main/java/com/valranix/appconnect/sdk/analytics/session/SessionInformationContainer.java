/*
 * Declares storage for the session id and its start and pause times, with a get and put pair for
 * each and one call that clears them.
 */
package com.valranix.appconnect.sdk.analytics.session;

/**
 * Keeps the session across process restarts. Times are epoch milliseconds, -1 when not stored.
 */
interface SessionInformationContainer {

    /**
     * Interface fields are implicitly public static final, so every implementer shares this null
     * constant.
     */
    String DEFAULT_SESSION_ID = null;

    String getSessionId();

    void putSessionId(String sessionId);

    long getSessionPauseTime();

    void putSessionPauseTime(long sessionPauseTime);

    long getSessionStartTime();

    void putSessionStartTime(long sessionStartTime);

    void clearSession();
}
