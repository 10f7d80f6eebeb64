/*
 * Immutable money value. Each field uses the same key for map conversion and for its Moshi JSON
 * name, so both forms use "value" and "currency".
 */
package com.valranix.appconnect.sdk.core.event;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.valranix.appconnect.sdk.annotations.MapProperty;

import java.math.BigDecimal;

/**
 * A monetary attribute value: an amount and, optionally, its currency code.
 */
public final class Amount {

    @MapProperty("value")
    @Json(name = "value")
    private final BigDecimal value;

    @MapProperty("currency")
    @Json(name = "currency")
    private final String currency;

    /**
     * The value is not checked, so a null value is stored as it is and toString then prints
     * value=null.
     */
    public Amount(final BigDecimal value, @Nullable final String currency) {
        this.value = value;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "Amount{value=" + value + ", currency='" + currency + "'}";
    }
}
