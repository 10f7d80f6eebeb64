/*
 * Setters that event and user builders share; each returns the builder type T so calls chain, and
 * every key must be non-null.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Common attribute setters of the event and user builders.
 *
 * @param <T> the builder type returned for chaining
 */
public interface AttributeBuilderPattern<T> {

    T addAttributes(@NonNull String key, Object value);

    T addBoolean(@NonNull String key, boolean value);

    T addDate(@NonNull String key, Date value);

    T addInt(@NonNull String key, int value);

    T addAmount(@NonNull String key, BigDecimal amount);

    /**
     * The currency may be passed as null here; the two-argument overload has no currency at all.
     */
    T addAmount(@NonNull String key, BigDecimal amount, @Nullable String currency);
}
