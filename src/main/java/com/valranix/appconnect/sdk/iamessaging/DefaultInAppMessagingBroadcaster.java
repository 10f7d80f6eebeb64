/*
 * Turns in-app message interactions into analytics events. Each track method builds an event with
 * EventBuilder and collects it through AppConnect. Every method except trackFetched then asks the
 * core client to dispatch collected events at once. The two trackRead overloads also publish an
 * InAppMessageBroadcastModel to subscribers, which are kept in one static SubscriptionManager
 * shared by every instance.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.goal.GoalPayloadItem;
import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageInboxConfig;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.valranix.appconnect.sdk.util.subscription.SubscriptionManager;

import java.util.List;
import java.util.Map;

final class DefaultInAppMessagingBroadcaster implements InAppMessagingBroadcaster {

    /**
     * Static, so a subscriber added through any broadcaster instance receives reads tracked by any
     * other.
     */
    private static SubscriptionManager<InAppMessageBroadcastModel> broadcastSubscriptions =
            new SubscriptionManager<>();

    /**
     * Has the same signature as the interface's regular-content trackRead, so it implements it
     * even without the override annotation.
     */
    public void trackRead(
            @NonNull String messageId,
            @NonNull String triggerEventName,
            @NonNull InAppMessageContent content,
            @Nullable InAppMessageInboxConfig inboxConfig,
            @Nullable List<GoalPayloadItem> conversionRules
    ) {
        AppConnect.collectEvent(new EventBuilder("inappMessageRead")
                .addAttributes("inappMessageId", messageId)
                .addAttributes("triggerEvent", triggerEventName)
                .build());

        // Dispatch is requested before subscribers are notified, so the read event is already
        // queued for sending when listeners react.
        AppConnect.getCoreClient().dispatchEvents();

        // The model carries the regular content, the trigger event name and the optional inbox
        // config and conversion rules, any of which may be null where annotated.
        broadcastSubscriptions.notifySubscribers(
                new InAppMessageBroadcastModel(messageId, content, triggerEventName, inboxConfig, conversionRules));
    }

    /**
     * Same steps as the regular-content overload, except that the broadcast model is built with
     * the custom content.
     */
    @Override
    public void trackRead(
            @NonNull String messageId,
            @NonNull String triggerEventName,
            @NonNull InAppMessageCustomContent uri,
            @Nullable InAppMessageInboxConfig inboxConfig,
            @Nullable List<GoalPayloadItem> conversionRules
    ) {
        AppConnect.collectEvent(new EventBuilder("inappMessageRead")
                .addAttributes("inappMessageId", messageId)
                .addAttributes("triggerEvent", triggerEventName)
                .build()
        );

        AppConnect.getCoreClient().dispatchEvents();

        broadcastSubscriptions.notifySubscribers(
                new InAppMessageBroadcastModel(messageId, uri, triggerEventName, inboxConfig, conversionRules));
    }

    public void trackButtonClick(@NonNull String messageId, @NonNull String buttonId) {
        AppConnect.collectEvent(new EventBuilder("inappMessageButtonClick")
                .addAttributes("inappMessageId", messageId)
                .addAttributes("buttonId", buttonId)
                .build()
        );

        AppConnect.getCoreClient().dispatchEvents();
    }

    /**
     * The caller chooses the event name; inappMessageId is added first, then each map entry in the
     * map's iteration order.
     */
    public void trackCustomEvent(@NonNull String eventName, @NonNull String messageId, @Nullable Map<String, Object> attributes) {
        EventBuilder eventBuilder = new EventBuilder(eventName)
                .addAttributes("inappMessageId", messageId);

        // A null map yields an event that carries only the message id.
        if (null != attributes) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                eventBuilder.addAttributes(entry.getKey(), entry.getValue());
            }

        }

        AppConnect.collectEvent(eventBuilder.build());
        AppConnect.getCoreClient().dispatchEvents();
    }

    /**
     * The close option is always recorded as the literal SWIPE, whatever gesture closed the
     * message.
     */
    public void trackClose(@NonNull String messageId) {
        AppConnect.collectEvent(new EventBuilder("inappMessageClose")
                .addAttributes("inappMessageId", messageId)
                .addAttributes("inappMessageCloseOption", "SWIPE")
                .build()
        );

        AppConnect.getCoreClient().dispatchEvents();
    }
    /**
     * Collects the event without calling dispatchEvents, so it stays collected until some later
     * dispatch sends it.
     */
    public void trackFetched(boolean isFirstOpen, String viewId, String viewLabel) {
        AppConnect.collectEvent(
                new EventBuilder("inappMessagesFetched")
                        .addAttributes("viewId", viewId)
                        .addAttributes("viewLabel", viewLabel)
                        .addAttributes("firstOpen", isFirstOpen)
                        .build()
        );
    }

    /**
     * Adds to the shared static subscriptions, the same ones the trackRead overloads notify.
     */
    public void subscribe(Subscriber<InAppMessageBroadcastModel> subscriber) {
        broadcastSubscriptions.subscribe(subscriber);
    }

    public void unsubscribe(Subscriber<InAppMessageBroadcastModel> subscriber) {
        broadcastSubscriptions.unSubscribe(subscriber);
    }
}
