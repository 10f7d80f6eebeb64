/*
 * Declares one callback per notification lifecycle event: received, opened, dismissed and button
 * click. IdentifiedNotificationReceiverEventCollector implements it.
 */
package com.valranix.appconnect.sdk.notifications;

import androidx.annotation.NonNull;

interface NotificationReceiverEventCollector {

    void collectNotificationReceivedEvent();

    void collectNotificationOpenEvent();

    void collectNotificationDismissedEvent();

    void collectButtonClickEvent(@NonNull String buttonId);
}
