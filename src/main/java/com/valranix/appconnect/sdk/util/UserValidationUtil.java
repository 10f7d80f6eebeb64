/*
 * Decides whether a customer id is usable, rejecting null and placeholder values.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.Nullable;

public final class UserValidationUtil {

    private UserValidationUtil() {
    }

    /**
     * A customer id is valid unless it is empty, blank, the text "null", "-" or "0".
     */
    public static boolean isCustomerIdValid(@Nullable final String customerId) {
        if (customerId == null) {
            return false;
        }
        // Checks use the trimmed text: " NULL " is rejected, while "00" passes because only "0"
        // exactly is refused.
        final String trimmed = customerId.trim();
        return !trimmed.isEmpty()
                && !"null".equalsIgnoreCase(trimmed)
                && !"-".equals(trimmed)
                && !"0".equals(trimmed);
    }
}
