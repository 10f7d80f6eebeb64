/*
 * Contract for reporting in-app message activity and publishing read notifications. The manager
 * gets its implementation from the dependencies and forwards subscribe and unsubscribe to it.
 * DelayedMessageDisplayTask calls trackRead for messages the host app renders itself.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.goal.GoalPayloadItem;
import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageInboxConfig;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;
import java.util.Map;

interface InAppMessagingBroadcaster {
    void trackClose(@NonNull String messageId);

    void trackButtonClick(@NonNull String messageId, @NonNull String buttonId);

    /**
     * Read of a message with regular content; implementations may notify broadcast subscribers as
     * well as track.
     */
    void trackRead(
            @NonNull String messageId,
            @NonNull String triggerEventName,
            @NonNull InAppMessageContent content,
            @Nullable InAppMessageInboxConfig inboxConfig,
            @Nullable List<GoalPayloadItem> conversionRules
            );

    /**
     * Overload for custom (URL-based) content; the same message id and trigger rules apply.
     */
    void trackRead(
            @NonNull String messageId,
            @NonNull String triggerEventName,
            @NonNull InAppMessageCustomContent content,
            @Nullable InAppMessageInboxConfig inboxConfig,
            @Nullable List<GoalPayloadItem> conversionRules);

    void trackCustomEvent(@NonNull String eventName, @NonNull String messageId, @Nullable Map<String, Object> attributes);

    /**
     * Reports that messages were fetched; the view id and label describe where the fetch happened.
     */
    void trackFetched(boolean isFirstOpen, String viewId, String viewLabel);

    /**
     * Subscribers receive a broadcast model for each tracked read.
     */
    void subscribe(Subscriber<InAppMessageBroadcastModel> subscriber);

    void unsubscribe(Subscriber<InAppMessageBroadcastModel> subscriber);
}
