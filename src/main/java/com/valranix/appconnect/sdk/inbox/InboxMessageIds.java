package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.Contract;

/**
 * Helper class for inbox message id.
 */
final class InboxMessageIds {

    /**
     * Build inbox message id by push notification ids. Combine with notification id and scheduled id if exists.
     * <p>
     * If the push notification id is not exists, returns null.
     *
     * @param notificationId is id of push notification.
     * @param scheduledId    is scheduled of push notification.
     * @return Inbox message id if input notification id is not null, otherwise null.
     */
    @Nullable
    @Contract(value = "null, _ -> null; !null, _ -> !null")
    public static String buildId(@Nullable final String notificationId, @Nullable final String scheduledId) {
        // The two parts are joined without a separator, so ("12", "3") and ("1", "23") both give
        // "123". A null schedule id counts as empty, and an empty notification id still gives a
        // non-null result.
        return notificationId == null
                ? null
                : new StringBuilder(notificationId).append(scheduledId == null ? "" : scheduledId).toString();
    }

}
