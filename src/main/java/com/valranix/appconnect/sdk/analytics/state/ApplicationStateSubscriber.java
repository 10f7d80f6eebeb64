/*
 * Callback that receives the new application state as an int code.
 */
package com.valranix.appconnect.sdk.analytics.state;

public interface ApplicationStateSubscriber {

    void onApplicationStateChanged(int state);
}
