/*
 * Callback interface that AppConnectPushClient calls for each push event. The open, dismiss and
 * button-click methods default to doing nothing, so an implementation overrides only what it
 * needs. Ids may be null, and the button id arrives as actionId.
 */
package com.valranix.appconnect.sdk.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.PushNotification;

/**
 * Hears push messages: received, opened, dismissed and button clicks. Only receiving is required.
 */
public interface PushNotificationSubscriber {

    void onPushMessageReceive(@NonNull PushNotification pushNotification);

    default void onPushMessageOpen(@Nullable String messageId, @Nullable String scheduledId) {
    }

    default void onPushMessageDismiss(@Nullable String messageId, @Nullable String scheduledId) {
    }

    default void onPushMessageButtonClick(@Nullable String messageId, @Nullable String scheduledId,
                                          @NonNull String actionId) {
    }
}
