/*
 * Adds and removes Application.ActivityLifecycleCallbacks for the host app; the same callbacks
 * instance is passed to both methods to subscribe it and later unsubscribe it.
 */
package com.valranix.appconnect.sdk;

import android.app.Application;

/**
 * Registers activity lifecycle callbacks with the host application.
 */
public interface AppConnectActivityLifecycleSubscriber {

    void subscribeActivityLifecycle(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);

    void unsubscribeActivityLifecycle(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
