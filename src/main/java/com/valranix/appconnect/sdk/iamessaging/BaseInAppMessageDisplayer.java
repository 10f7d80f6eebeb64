package com.valranix.appconnect.sdk.iamessaging;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * A base class for the displayers that shows inapp messages. Ensures the presence of foreground
 * activity.
 */
abstract class BaseInAppMessageDisplayer implements InAppMessageListener {

    /**
     * Displays the given inapp message.
     *
     * @param currentActivity  Foreground activity.
     * @param message          InApp message to be displayed.
     * @param trigger          Inapp trigger for the message.
     */
    public abstract void display(@NonNull Activity currentActivity, @NonNull InAppMessage message, @NonNull String trigger);

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onMessageDisplayed(@NonNull final InAppMessage message,
                                         @NonNull final String trigger) {

        // The method is final, so every displayer gets this check. With no foreground activity the
        // message is logged and dropped, and display is never called with null.
        final Activity currentActivity = AppConnect.getScreenTracker().getCurrentActivity();
        if (currentActivity == null) {
            ConnectLog.getInstance().verbose("Activity is null. InApp skipped.");
            return;
        }

        display(currentActivity, message, trigger);
    }

}
