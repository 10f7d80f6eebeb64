/*
 * Stores one saved session in a SharedPreferences file named by getFileName: its id, start time
 * and pause time. Each put writes with apply, which returns before the write reaches disk. Both
 * time getters return -1 when nothing is stored.
 */
package com.valranix.appconnect.sdk.analytics.session;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.util.AppConnectPreferences;

final class SessionPreferences extends AppConnectPreferences implements SessionInformationContainer {

    public SessionPreferences(AppConnectSharedPreferencesProvider sharedPreferencesProvider) {
        super(sharedPreferencesProvider);
    }

    @Override
    public String getFileName() {
        // The file name is a fixed constant; changing it would leave previously saved sessions
        // unread.
        return "0c06070af9e4bc48c88b2740ae37d3e369368fc0";
    }

    @Override
    public void putSessionId(final String sessionId) {
        getPreferences().edit()
                .putString("sessionId", sessionId)
                .apply();
    }

    @Override
    public String getSessionId() {
        return getPreferences().getString("sessionId", DEFAULT_SESSION_ID);
    }

    @Override
    public void putSessionPauseTime(final long sessionPauseTime) {
        getPreferences().edit()
                .putLong("sessionPauseTime", sessionPauseTime)
                .apply();
    }

    @Override
    public long getSessionPauseTime() {
        // The controller treats -1 as "not paused", so the first foreground change on a fresh
        // install starts a new session.
        return getPreferences().getLong("sessionPauseTime", -1);
    }

    @Override
    public void putSessionStartTime(final long sessionStartTime) {
        getPreferences().edit()
                .putLong("sessionStartTime", sessionStartTime)
                .apply();
    }

    @Override
    public long getSessionStartTime() {
        return getPreferences().getLong("sessionStartTime", -1);
    }

    @Override
    public void clearSession() {
        // Removes all three keys in one edit, so afterwards every getter falls back to its
        // default.
        getPreferences().edit()
                .remove("sessionId")
                .remove("sessionPauseTime")
                .remove("sessionStartTime")
                .apply();
    }
}
