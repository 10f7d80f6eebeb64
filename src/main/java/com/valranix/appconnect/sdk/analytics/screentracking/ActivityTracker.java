/*
 * Combines activity lifecycle callbacks with ActivityProvider, and adds a query for the currently
 * active Activity, which may be null.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;

interface ActivityTracker extends Application.ActivityLifecycleCallbacks, ActivityProvider {
	@Nullable
	Activity getActiveActivity();
}
