/*
 * Answers the wall-clock time from System.currentTimeMillis, in milliseconds since the epoch.
 */
package com.valranix.appconnect.sdk.util.time;

public final class SystemCurrentTimeProvider implements CurrentTimeProvider {

    @Override
    public long getTimeInMillis() {
        return System.currentTimeMillis();
    }
}
