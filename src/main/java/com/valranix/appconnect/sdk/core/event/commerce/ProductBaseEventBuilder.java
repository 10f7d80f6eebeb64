/*
 * Base for layered event builders that carry a single Product: build stores the product under the
 * "product" key of the parent attribute list and then hands over to LayeredEventBuilder.build.
 */
package com.valranix.appconnect.sdk.core.event.commerce;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.LayeredEventBuilder;
import com.valranix.appconnect.sdk.core.event.Event;

abstract class ProductBaseEventBuilder extends LayeredEventBuilder {
    @NonNull
    private final Product product;

    public ProductBaseEventBuilder(@NonNull final Product product,
                                   @NonNull final String eventName) {
        super(eventName);
        this.product = product;
    }

    @Override
    public Event build() {
        parentAttributeList.put("product", product);
        return super.build();
    }
}
