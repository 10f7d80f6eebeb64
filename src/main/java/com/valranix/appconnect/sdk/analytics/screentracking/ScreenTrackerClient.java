/*
 * Each start and stop pair comes in four overloads, for activities, platform fragments, AndroidX
 * fragments and plain views, each labelled with a non-null string. The getters report the current
 * activity and the last visible view's id and label.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Reports view starts and stops. {@link ScreenTrackingController} is the implementation.
 */
public interface ScreenTrackerClient {

    void viewStarted(@NonNull Activity activity, @NonNull String viewLabel);

    void viewStopped(@NonNull Activity activity, @NonNull String viewLabel);

    void viewStarted(@NonNull Fragment fragment, @NonNull String viewLabel);

    void viewStopped(@NonNull Fragment fragment, @NonNull String viewLabel);

    void viewStarted(@NonNull androidx.fragment.app.Fragment fragment, @NonNull String viewLabel);

    void viewStopped(@NonNull androidx.fragment.app.Fragment fragment, @NonNull String viewLabel);

    void viewStarted(@NonNull View view, @NonNull String viewLabel);

    void viewStopped(@NonNull View view, @NonNull String viewLabel);

    Activity getCurrentActivity();

    String getLastVisibleViewId();

    /**
     * Refers to the view seen just before the app went to background, which can differ from the
     * current last visible view.
     */
    String getLastVisibleViewIdBeforeBackground();

    String getLastVisibleViewLabel();
}
