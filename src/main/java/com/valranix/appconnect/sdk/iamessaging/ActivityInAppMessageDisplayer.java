/*
 * Shows an in-app message by starting InAppMessageActivity from the given foreground activity,
 * passing the message and trigger event name in the launch intent.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.network.models.InAppMessage;

/**
 * Launches messages on new activity intent.
 */
final class ActivityInAppMessageDisplayer extends BaseInAppMessageDisplayer {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void display(@NonNull final Activity currentActivity,
                              @NonNull final InAppMessage message,
                              @NonNull final String triggerEventName) {
        // The started activity reads both values back from the bundle nested in this intent.
        currentActivity.startActivity(InAppMessageActivity.newIntent(currentActivity, message, triggerEventName));
    }
}
