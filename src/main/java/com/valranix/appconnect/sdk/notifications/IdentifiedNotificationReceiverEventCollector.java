/*
 * Turns the lifecycle of one identified notification into SDK events through
 * AppConnect.collectEvent. The builder method builds each event fresh with the same push and
 * schedule attributes. Open and button-click events are followed by a dispatch on the core client,
 * so the event must be collected first to be part of that dispatch.
 */
package com.valranix.appconnect.sdk.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.EventBuilder;

/**
 * Reports what happened to a notification with a push id: received, opened, dismissed, button
 * clicked. Each event carries the push id and schedule id; open and click are sent at once.
 */
final class IdentifiedNotificationReceiverEventCollector implements NotificationReceiverEventCollector {

    private final String notificationId;
    private final String scheduleId;

    public IdentifiedNotificationReceiverEventCollector(@NonNull final String notificationId,
                                                        @Nullable final String scheduleId) {
        this.notificationId = notificationId;
        this.scheduleId = scheduleId;
    }

    /**
     * Adds scheduleId only when one was given, so an unscheduled push sends pushId alone rather
     * than a null attribute.
     */
    private EventBuilder builder(final String eventName) {
        final EventBuilder builder = EventBuilder.newBuilder(eventName).addAttributes("pushId", notificationId);
        if (scheduleId != null) {
            builder.addAttributes("scheduleId", scheduleId);
        }
        return builder;
    }

    @Override
    public void collectNotificationReceivedEvent() {
        AppConnect.collectEvent(builder("pushReceived").build());
    }

    @Override
    public void collectNotificationOpenEvent() {
        AppConnect.collectEvent(builder("pushOpened").build());
        AppConnect.getCoreClient().dispatchEvents();
    }

    @Override
    public void collectNotificationDismissedEvent() {
        AppConnect.collectEvent(builder("pushDismissed").build());
    }

    @Override
    public void collectButtonClickEvent(@NonNull final String buttonId) {
        // The button id is added on top of the shared attributes; a scheduled push, for example,
        // sends pushId, scheduleId and buttonId.
        AppConnect.collectEvent(builder("pushButtonClick").addAttributes("buttonId", buttonId).build());
        AppConnect.getCoreClient().dispatchEvents();
    }
}
