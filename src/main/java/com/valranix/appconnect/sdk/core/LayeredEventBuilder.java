/*
 * Builds events whose final attribute map keeps the entries of parentAttributeList at the top
 * level and nests the builder's own attributes under an "extras" key. It does this by registering
 * itself as the builder's attribute manipulator in the constructor.
 */
package com.valranix.appconnect.sdk.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.util.LruLinkedHashMap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extension for the {@link EventBuilder}.
 * The parent attributes stay on the top level, the given attributes are placed under "extras".
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LayeredEventBuilder extends EventBuilder implements AttributeManipulator {

    /**
     * Public and mutable so callers can fill it before building; manipulate copies it, so later
     * changes don't alter maps it already returned.
     */
    public LinkedHashMap<String, Object> parentAttributeList;

    public LayeredEventBuilder(@NonNull final String eventName) {
        super(eventName);
        parentAttributeList = new LinkedHashMap<>();
        setManipulator(this);
    }

    @Override
    public Map<String, Object> manipulate(@Nullable final Map<String, Object> attributes) {
        final LinkedHashMap<String, Object> extrasHashMap = new LinkedHashMap<>(parentAttributeList);

        if (attributes != null) {
            // When attributes is null, no extras key is added and the result is just a copy of the
            // parent attributes.
            final LruLinkedHashMap<String, Object> lruLinkedHashMap = new LruLinkedHashMap<>(10);
            lruLinkedHashMap.putAll(attributes);
            // A parent attribute that is also named "extras" is overwritten here by the nested
            // map.
            extrasHashMap.put("extras", lruLinkedHashMap);
        }

        return extrasHashMap;
    }
}
