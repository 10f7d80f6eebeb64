/*
 * Library-internal entry point for the screen tracker. Each call builds fresh default dependencies
 * from the current SDK configuration and passes them to ScreenTrackingController.getInstance.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnect;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppConnectScreenTrackerProvider {

    private AppConnectScreenTrackerProvider() {
    }

    public static ScreenTrackerClient getScreenTracker() {
        return ScreenTrackingController.getInstance(new DefaultScreenTrackingDependencies(
                AppConnect.getConfig().getScreenTrackingConfig()));
    }
}
