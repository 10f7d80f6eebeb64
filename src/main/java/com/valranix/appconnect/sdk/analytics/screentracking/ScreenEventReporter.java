/*
 * Defines how screen appearance and disappearance are reported. getInstance passes the same
 * reporter getter to the activity tracker and to the controller's custom views.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.NonNull;

interface ScreenEventReporter {

    void reportViewStart(
            @NonNull final String viewClass,
            @NonNull final String viewId,
            @NonNull final String viewLabel,
            final long presentedTime);

    void reportViewStop(
            @NonNull final String viewClass,
            @NonNull final String viewId,
            @NonNull final String viewLabel,
            final long presentedTime,
            final long dismissedTime,
            final long presentedDuration);

}
