/*
 * Derives non-negative int notification ids from push and schedule ids, or from the clock.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

public final class NotificationIdUtil {

    private NotificationIdUtil() {
    }

    /**
     * The same push and schedule ids give the same notification id, so a repeated notification
     * replaces the earlier one. Without a push id the current time makes the id.
     */
    public static int generateNotificationId(@Nullable final String pushId,
                                             @Nullable final String scheduleId,
                                             final CurrentTimeProvider timeProvider) {
        if (pushId == null) {
            // Keeps the low 31 bits of the time, so the id is never negative and two calls in the
            // same millisecond get the same id.
            return (int) (timeProvider.getTimeInMillis() & 0x7fffffff);
        }
        final String key = scheduleId == null ? pushId : pushId + scheduleId;
        // The mask clears the sign bit: a hash of -5 becomes 2147483643.
        return key.hashCode() & 0x7fffffff;
    }
}
