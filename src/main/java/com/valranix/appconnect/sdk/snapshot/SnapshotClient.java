/*
 * Two overloads take either an Activity or any tag object identifying the view, together with the
 * id of the transition being recorded.
 */
package com.valranix.appconnect.sdk.snapshot;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Collects a snapshot of a view at a view transition.
 */
public interface SnapshotClient {

    void collectSnapshot(@NonNull Activity activity, @NonNull String transitionId);

    void collectSnapshot(@NonNull Object tag, @NonNull String transitionId);
}
