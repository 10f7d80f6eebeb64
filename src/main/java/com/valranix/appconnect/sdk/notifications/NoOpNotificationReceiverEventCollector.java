package com.valranix.appconnect.sdk.notifications;

import androidx.annotation.NonNull;

/**
 * A no-op implementation of {@link NotificationReceiverEventCollector}.
 * <p>
 * This is used as a fallback when a push notification does not contain an ID.
 * </p>
 */
final class NoOpNotificationReceiverEventCollector implements NotificationReceiverEventCollector {

    /**
     * Used both when showing and when receiving a notification that has no id, so no events are
     * reported for such notifications.
     */
    public NoOpNotificationReceiverEventCollector() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void collectNotificationReceivedEvent() {
        // no op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void collectNotificationOpenEvent() {
        // no op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void collectNotificationDismissedEvent() {
        // no op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void collectButtonClickEvent(@NonNull final String buttonId) {
        // no op
    }
}
