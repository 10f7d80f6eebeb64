/*
 * Builds the "startCheckout" event from a required value and currency plus an optional quantity.
 * newInstance checks the currency with CommerceInputValidator and returns null if the check fails,
 * and the private constructor forces callers through it. build then puts value, currency and
 * quantity into the parent attribute list, putting quantity as null when it was not set, and hands
 * over to LayeredEventBuilder.build.
 */
package com.valranix.appconnect.sdk.core.event.commerce;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.core.LayeredEventBuilder;
import com.valranix.appconnect.sdk.core.event.Event;

import java.math.BigDecimal;

import org.jetbrains.annotations.Contract;

public final class StartCheckoutEventBuilder extends LayeredEventBuilder {

    @NonNull
    private final BigDecimal value;

    @NonNull
    private final String currency;

    /**
     * Boxed so that a quantity that was never set is put as null rather than zero.
     */
    @Nullable
    private Integer quantity;

    @Nullable
    public static StartCheckoutEventBuilder newInstance(@NonNull final BigDecimal value,
                                                        @NonNull final String currency) {
        final CommerceInputValidator commerceInputValidator = new CommerceInputValidator();

        if (!commerceInputValidator.validateCurrency(currency)) {
            return null;
        }

        return new StartCheckoutEventBuilder(value, currency);
    }

    private StartCheckoutEventBuilder(@NonNull final BigDecimal value,
                                      @NonNull final String currency) {
        super("startCheckout");

        this.value = value;
        this.currency = currency;
    }

    @Override
    public final Event build() {
        parentAttributeList.put("value", value);
        parentAttributeList.put("currency", currency);
        parentAttributeList.put("quantity", quantity);

        return super.build();
    }

    /**
     * Accepts null to clear a quantity set earlier, and stores the number without a range check.
     */
    @Contract(value = "_ -> this")
    public final StartCheckoutEventBuilder setQuantity(@Nullable final Integer quantity) {
        this.quantity = quantity;
        return this;
    }
}
