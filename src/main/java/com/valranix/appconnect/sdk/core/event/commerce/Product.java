/*
 * Immutable product record attached to commerce events, filled from a Builder that checks the
 * currency before any required field is set. Builder.newInstance checks the currency with
 * CurrencyValidator and returns null when the check fails, so callers must test for null before
 * chaining the optional setters and calling build. The required values (id, name, quantity, price
 * and currency) are fixed in the builder's constructor, while description, brand, variant and
 * category may be set or left null. The Json annotations fix the JSON keys Moshi uses, and in one
 * case the key differs from the field name: productDescription maps to description.
 */
package com.valranix.appconnect.sdk.core.event.commerce;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.annotations.MapProperty;
import com.valranix.appconnect.sdk.network.NullSafe;
import com.valranix.appconnect.sdk.network.RequiredField;
import com.valranix.appconnect.sdk.util.CurrencyValidator;
import com.squareup.moshi.Json;

import java.math.BigDecimal;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@NullSafe
public final class Product {

    @MapProperty("id")
    @RequiredField
    @Json(name = "id")
    @NonNull
    private final String id;

    @MapProperty("name")
    @RequiredField
    @Json(name = "name")
    @NonNull
    private final String name;

    @MapProperty("description")
    @Json(name = "description")
    @Nullable
    private final String productDescription;

    @MapProperty("brand")
    @Json(name = "brand")
    @Nullable
    private final String brand;

    /**
     * Quantity is a primitive, so it always has a value; nothing checks its range, and a zero or
     * negative value is copied as given.
     */
    @MapProperty("quantity")
    @RequiredField
    @Json(name = "quantity")
    private final int quantity;

    /**
     * The price is passed through unchanged, with no check on its scale or sign.
     */
    @MapProperty("price")
    @RequiredField
    @Json(name = "price")
    @NonNull
    private final BigDecimal price;

    @MapProperty("variant")
    @Json(name = "variant")
    @Nullable
    private final String variant;

    @MapProperty("category")
    @Json(name = "category")
    @Nullable
    private final String category;

    @MapProperty("currency")
    @RequiredField
    @Json(name = "currency")
    @NonNull
    private final String currency;

    /**
     * Copies every builder field by reference when the Product is created, so later setter calls
     * on the same builder do not change a Product that was already built.
     */
    public Product(@NonNull final Builder builder) {
        id = builder.getId();
        name = builder.getName();
        productDescription = builder.getProductDescription();
        brand = builder.getBrand();
        quantity = builder.getQuantity();
        price = builder.getPrice();
        variant = builder.getVariant();
        category = builder.getCategory();
        currency = builder.getCurrency();
    }

    public static final class Builder {

        @NonNull
        private final String id;

        @NonNull
        private final String name;

        @Nullable
        private String productDescription;

        @Nullable
        private String brand;

        private final int quantity;

        @NonNull
        private final BigDecimal price;

        @Nullable
        private String variant;

        @Nullable
        private String category;

        @NonNull
        private final String currency;

        /**
         * Returns null instead of throwing when validateCurrency returns false; the id, name,
         * quantity and price arguments are not checked here.
         */
        @Nullable
        public static Builder newInstance(@NonNull final String id, @NonNull final String name,
                                          final int quantity, @NonNull final BigDecimal price,
                                          @NonNull final String currency) {

            final CurrencyValidator currencyValidator = new CurrencyValidator();

            if (!currencyValidator.validateCurrency(currency)) {
                return null;
            }

            return new Builder(id, name, quantity, price, currency);

        }

        @NonNull
        @Contract(pure = true)
        public final String getId() {
            return id;
        }

        @NonNull
        @Contract(pure = true)
        public final String getName() {
            return name;
        }

        @Nullable
        @Contract(pure = true)
        public final String getProductDescription() {
            return productDescription;
        }

        @Nullable
        @Contract(pure = true)
        public final String getBrand() {
            return brand;
        }

        @Contract(pure = true)
        public final int getQuantity() {
            return quantity;
        }

        @NonNull
        @Contract(pure = true)
        public final BigDecimal getPrice() {
            return price;
        }

        @Nullable
        @Contract(pure = true)
        public final String getVariant() {
            return variant;
        }

        @Nullable
        @Contract(pure = true)
        public final String getCategory() {
            return category;
        }

        @NonNull
        @Contract(pure = true)
        public final String getCurrency() {
            return currency;
        }

        /**
         * Each optional setter returns the same builder for chaining and accepts null to clear a
         * value set earlier.
         */
        @Contract(value = "_ -> this")
        public final Builder setProductDescription(@Nullable final String productDescription) {
            this.productDescription = productDescription;
            return this;
        }

        @Contract(value = "_ -> this")
        public final Builder setBrand(@Nullable final String brand) {
            this.brand = brand;
            return this;
        }

        @Contract(value = "_ -> this")
        public final Builder setVariant(@Nullable final String variant) {
            this.variant = variant;
            return this;
        }

        @Contract(value = "_ -> this")
        public final Builder setCategory(@Nullable final String category) {
            this.category = category;
            return this;
        }

        private Builder(@NonNull final String id, @NonNull final String name, final int quantity,
                        @NonNull final BigDecimal price, @NonNull final String currency) {
            this.id = id;
            this.name = name;
            this.quantity = quantity;
            this.price = price;
            this.currency = currency;
        }

        /**
         * Each call makes a new Product from the builder's current values, so one builder can
         * produce several products that differ only in the optional fields changed between calls.
         */
        @Contract(" -> new")
        @NotNull
        public final Product build() {
            return new Product(this);
        }
    }
}
