/*
 * Turns numbers and numeric text into BigDecimal values.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * @return the value as a BigDecimal, or null when it is neither a number nor numeric text.
     */
    @Nullable
    public static BigDecimal toBigDecimal(@Nullable final Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            if (value instanceof Number) {
                // Going through toString keeps a double's printed value, so 0.1 becomes exactly
                // 0.1; NaN and infinity throw NumberFormatException and give null.
                return new BigDecimal(value.toString());
            }
            // Surrounding spaces are trimmed first: " 12.5 " gives 12.5, while "12,5" fails and
            // gives null.
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
