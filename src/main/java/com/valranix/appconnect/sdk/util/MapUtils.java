/*
 * Copies entries between maps of different types through a Converter applied to each entry.
 */
package com.valranix.appconnect.sdk.util;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    /**
     * Puts every entry of the source map, converted, into the target map.
     */
    public static <K, V, K2, V2> void putAll(final Map<K, V> source,
                                             final Map<K2, V2> target,
                                             final Converter<Map.Entry<K, V>, Map.Entry<K2, V2>> converter) {
        // A null source copies nothing and leaves the target as it was.
        if (source == null) {
            return;
        }
        for (final Map.Entry<K, V> entry : source.entrySet()) {
            final Map.Entry<K2, V2> converted = converter.convert(entry);
            // A null converted entry is skipped; when two entries convert to the same key, the
            // later one in iteration order overwrites the earlier.
            if (converted != null) {
                target.put(converted.getKey(), converted.getValue());
            }
        }
    }
}
