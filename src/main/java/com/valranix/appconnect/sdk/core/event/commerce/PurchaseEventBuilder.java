/*
 * Collects the attributes of a "purchase" event. Currency, value and success are required and
 * fixed at creation, and everything else is optional and set through chained setters. newInstance
 * checks the currency first and returns null if the check fails, and the private constructor
 * forces callers through that check. build puts every field, set or not, into the parent attribute
 * list under fixed keys and then hands over to LayeredEventBuilder.build, so any optional field
 * left unset is put as null.
 */
package com.valranix.appconnect.sdk.core.event.commerce;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.core.LayeredEventBuilder;
import com.valranix.appconnect.sdk.core.event.Event;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.Contract;

/**
 * Builder for the Purchase event.
 */
public final class PurchaseEventBuilder extends LayeredEventBuilder {

    @NonNull
    private final String currency;

    @NonNull
    private final BigDecimal value;

    /**
     * A primitive flag, so it is always written, as true or false.
     */
    private final boolean success;

    @Nullable
    private List<Product> products;

    @Nullable
    private BigDecimal tax;

    @Nullable
    private BigDecimal ship;

    @Nullable
    private BigDecimal discount;

    @Nullable
    private String coupon;

    @Nullable
    private String trxId;

    @Nullable
    private String paymentMethod;

    /**
     * Boxed so that a quantity that was never set stays null instead of reading as zero.
     */
    @Nullable
    private Integer quantity;

    @Nullable
    private String errorCode;

    @Nullable
    private String errorMessage;

    /**
     * Returns null rather than throwing when CommerceInputValidator rejects the currency. The
     * value is not checked here, and callers must handle a null builder before chaining.
     */
    @Nullable
    public static PurchaseEventBuilder newInstance(@NonNull final String currency,
                                                   @NonNull final BigDecimal value,
                                                   final boolean success) {
        final CommerceInputValidator commerceInputValidator = new CommerceInputValidator();

        if (!commerceInputValidator.validateCurrency(currency)) {
            return null;
        }

        return new PurchaseEventBuilder(currency, value, success);
    }

    private PurchaseEventBuilder(@NonNull final String currency,
                                 @NonNull final BigDecimal value,
                                 boolean success) {
        super("purchase");
        this.currency = currency;
        this.value = value;
        this.success = success;
    }

    /**
     * The puts run again on every call, so calling build a second time after a setter call writes
     * the new values under the same keys before the event is made.
     */
    @Override
    public final Event build() {
        parentAttributeList.put("currency", currency);
        parentAttributeList.put("value", value);
        parentAttributeList.put("products", products);
        parentAttributeList.put("success", success);
        parentAttributeList.put("tax", tax);
        parentAttributeList.put("ship", ship);
        parentAttributeList.put("discount", discount);
        parentAttributeList.put("coupon", coupon);
        parentAttributeList.put("trxId", trxId);
        parentAttributeList.put("paymentMethod", paymentMethod);
        parentAttributeList.put("quantity", quantity);
        parentAttributeList.put("errorCode", errorCode);
        parentAttributeList.put("errorMessage", errorMessage);

        return super.build();
    }

    /**
     * An invalid list (null, empty or holding a null product) is logged by the validator and
     * ignored, and the field keeps whatever it held before, which is null if nothing was set. For
     * example, passing an empty list after a valid one leaves the valid list in place.
     */
    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setProductList(@Nullable final List<Product> products) {
        final CommerceInputValidator commerceInputValidator = new CommerceInputValidator();
        if (commerceInputValidator.validateProductList(products)) {
            this.products = products;
        }

        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setTax(@Nullable final BigDecimal tax) {
        this.tax = tax;
        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setShip(@Nullable final BigDecimal ship) {
        this.ship = ship;
        return this;
    }

    /**
     * Unlike tax and ship, this setter and the ones after it carry no nullability annotation; each
     * stores the given value as is, null included.
     */
    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setDiscount(final BigDecimal discount) {
        this.discount = discount;
        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setCoupon(final String coupon) {
        this.coupon = coupon;
        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setTrxId(final String trxId) {
        this.trxId = trxId;
        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setPaymentMethod(final String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setQuantity(@Nullable final Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Contract(value = "_ -> this")
    public final PurchaseEventBuilder setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
