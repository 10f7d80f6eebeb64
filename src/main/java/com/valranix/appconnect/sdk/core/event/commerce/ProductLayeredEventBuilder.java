/*
 * Generic base for product events that carry an optional value and cart total besides the Product;
 * the type parameter T lets the setters return the subclass type for chaining. build writes all
 * three under fixed keys, putting null for any that were not set, before handing over to
 * LayeredEventBuilder.build.
 */
package com.valranix.appconnect.sdk.core.event.commerce;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.core.LayeredEventBuilder;
import com.valranix.appconnect.sdk.core.event.Event;

import java.math.BigDecimal;

import org.jetbrains.annotations.Contract;

abstract class ProductLayeredEventBuilder<T extends ProductLayeredEventBuilder>
        extends LayeredEventBuilder {
    @NonNull
    private final Product product;

    @Nullable
    private BigDecimal value;

    @Nullable
    private BigDecimal totalCartValue;

    public ProductLayeredEventBuilder(@NonNull Product product, @NonNull String eventName) {
        super(eventName);
        this.product = product;
    }

    public T setValue(@Nullable BigDecimal value) {
        this.value = value;
        return (T)this;
    }

    @Contract(value = "_ -> new", pure = true)
    public T setTotalCartValue(@Nullable BigDecimal totalCartValue) {
        this.totalCartValue = totalCartValue;
        return (T)this;
    }

    /**
     * This method is marked final, so every subclass writes these three attributes unchanged.
     */
    @Override
    public final Event build() {
        parentAttributeList.put("product", product);
        parentAttributeList.put("value", value);
        parentAttributeList.put("totalCartValue", totalCartValue);

        return super.build();
    }
}
