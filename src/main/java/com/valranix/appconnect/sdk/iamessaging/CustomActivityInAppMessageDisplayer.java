/*
 * Displays a custom in-app message by starting InAppMessageCustomActivity from the activity on
 * screen, handing it the message and the name of the event that triggered it.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.network.models.InAppMessage;

/**
 * Shows a custom (web) in-app message in {@link InAppMessageCustomActivity}.
 */
final class CustomActivityInAppMessageDisplayer extends BaseInAppMessageDisplayer {

    @Override
    public void display(@NonNull final Activity currentActivity,
                        @NonNull final InAppMessage message,
                        @NonNull final String triggerEventName) {
        currentActivity.startActivity(InAppMessageCustomActivity.newIntent(currentActivity, message, triggerEventName));
    }
}
