/*
 * Checks commerce builder inputs before they become event attributes. A product list must be
 * non-null, non-empty and free of null entries, and currency checks are handed to
 * CurrencyValidator. Each list failure logs its own error and returns false rather than throwing.
 */
package com.valranix.appconnect.sdk.core.event.commerce;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.CurrencyValidator;
import com.valranix.appconnect.sdk.util.Logger;

import java.util.List;

final class CommerceInputValidator {
    @NonNull
    private final Logger logger;

    @NonNull
    private final CurrencyValidator currencyValidator;

    /**
     * Uses the shared ConnectLog logger and a fresh CurrencyValidator, and the private constructor
     * is the only place both fields are set.
     */
    public CommerceInputValidator() {
        this(ConnectLog.getInstance(), new CurrencyValidator());
    }

    private CommerceInputValidator(@NonNull Logger logger, @NonNull CurrencyValidator currencyValidator) {
        this.logger = logger;
        this.currencyValidator = currencyValidator;
    }

    public final boolean validateProductList(@Nullable final List<Product> productList) {
        if (productList == null) {
            logger.error("Product list is not valid - List is null");
            return false;
        }

        // A list size is never negative, so this rejects only an empty list; for example, an empty
        // ArrayList returns false here.
        if (productList.size() <= 0) {
            logger.error("Product list is not valid - List size is not enough");
            return false;
        }

        final boolean areAllItemsNotNull = CollectionUtil.areAllItemsNotNull(productList);
        if (!areAllItemsNotNull) {
            logger.error("Product list is not valid - At least one of product is null");
            return false;
        }

        return true;
    }

    public final boolean validateCurrency(@NonNull final String currency) {
        return this.currencyValidator.validateCurrency(currency);
    }
}
