/*
 * Source of the current time in milliseconds, used through this interface.
 */
package com.valranix.appconnect.sdk.util.time;

public interface CurrentTimeProvider {

    long getTimeInMillis();
}
