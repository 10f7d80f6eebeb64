package com.valranix.appconnect.sdk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CurrencyValidator {

    private final Logger logger;

    public CurrencyValidator() {
        this(ConnectLog.getInstance());
    }

    private CurrencyValidator(@NonNull Logger logger) {
        this.logger = logger;
    }

    /**
     * Tells that currency is valid or not.
     *
     * @param currency Given currency Code.
     * @return true if given currency code is valid, false otherwise.
     */
    public boolean validateCurrency(@Nullable final String currency) {
        // Only the length is checked. Any three characters pass, such as "USD" or "123", while
        // null or any other length fails.
        final boolean isCurrencyValid = currency != null && currency.length() == 3;
        if (!isCurrencyValid) {
            // The exception is only logged to give a stack trace and is never thrown. Callers must
            // act on the returned false.
            logger.error("Given currency is not valid >" + currency + "<",
                new IllegalArgumentException("currency is not valid"));
        }

        return isCurrencyValid;
    }
}
