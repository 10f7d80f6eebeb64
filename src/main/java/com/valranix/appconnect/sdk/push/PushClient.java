/*
 * Contract for the push side of the SDK, implemented by AppConnectPushClient. It covers storing
 * the token, switching push on or off, and fanning received, opened, dismissed and button-click
 * events out to PushNotificationSubscriber instances. The notify methods accept null message and
 * schedule ids, so subscribers must accept them too.
 */
package com.valranix.appconnect.sdk.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.PushNotification;

/**
 * Push token, push enablement and the push message subscribers.
 */
public interface PushClient {

    void setPushToken(@NonNull String token);

    /**
     * @return 0 when push is enabled.
     */
    int enable();

    void disable();

    void subscribePushMessages(PushNotificationSubscriber subscriber);

    void unsubscribePushMessages(PushNotificationSubscriber subscriber);

    void notifyPushMessageReceived(@NonNull PushNotification pushNotification);

    void notifyPushMessageOpen(@Nullable String messageId, @Nullable String scheduleId);

    void notifyPushMessageDismiss(@Nullable String messageId, @Nullable String scheduleId);

    void notifyPushMessageButtonClick(@Nullable String messageId, @Nullable String scheduleId,
                                      @NonNull String buttonId);
}
