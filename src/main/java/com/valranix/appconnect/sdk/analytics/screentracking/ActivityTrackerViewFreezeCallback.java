/*
 * Each call receives the affected activity, so an implementation can match a thaw to the freeze
 * before it.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;

/**
 * Told when the tracked activity is frozen (app to background) and thawed (back to foreground).
 */
interface ActivityTrackerViewFreezeCallback {

    void onFreeze(Activity activity);

    void onThaw(Activity activity);
}
