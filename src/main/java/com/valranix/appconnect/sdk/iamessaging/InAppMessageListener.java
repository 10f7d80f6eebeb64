package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.network.models.InAppMessage;

/**
 * Interface used to listen lifecycle events of an in-app message.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface InAppMessageListener {

    /**
     * Called when the in-app message is displayed.
     *
     * @param message The in-app message object which is shown.
     * @param triggerEventName The name of the event that triggered this in-app message.
     * */
    void onMessageDisplayed(@NonNull InAppMessage message, @NonNull String triggerEventName);
}
