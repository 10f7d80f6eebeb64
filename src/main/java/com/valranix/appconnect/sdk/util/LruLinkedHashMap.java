/*
 * A LinkedHashMap capped at maxSize entries. When an insert pushes the size above the cap, the
 * eldest entry is removed and logged as an error.
 */
package com.valranix.appconnect.sdk.util;

import androidx.annotation.RestrictTo;

import java.util.LinkedHashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LruLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private int maxSize;

    public LruLinkedHashMap(final int maxSize) {
        // A negative cap becomes 0, so each new entry is evicted right away. Eldest means first
        // inserted, because the superclass uses insertion order here.
        this.maxSize = Math.max(maxSize, 0);
    }

    @Override
    public boolean removeEldestEntry(final Map.Entry<K, V> eldest) {

        if (size() > maxSize) {
            final Logger logger = ConnectLog.getInstance();
            logger.error("Maximum " + maxSize + " key-value pairs are supported . Removing the key (" + eldest.getKey() + ") with its value");

            return true;
        }

        return false;
    }
}
