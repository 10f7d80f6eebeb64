/*
 * Holds the payload stored with an inbox message. Each constructor sets one of the two fields and
 * leaves the other null, so the getter for the other kind of payload returns null.
 */
package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.squareup.moshi.Json;

public class InboxPayloadWrapper {

    /**
     * Moshi reads and writes these fields under the given JSON keys, so a stored payload keeps
     * whichever of the two keys was set.
     */
    @Json(name = "inAppMessage")
    private InAppInboxModel inAppMessage;

    @Json(name = "pushNotification")
    private PushNotification pushNotification;

    public InboxPayloadWrapper(PushNotification pushNotification) {
        this.pushNotification = pushNotification;
    }

    @Nullable
    public InAppInboxModel getInAppMessage() {
        return inAppMessage;
    }

    @Nullable
    public PushNotification getPushNotification() {
        return pushNotification;
    }

    public InboxPayloadWrapper(InAppInboxModel inAppMessage) {
        this.inAppMessage = inAppMessage;
    }
}
