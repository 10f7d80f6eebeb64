/*
 * Rule that applies to all events, because its applied name is null, and caps how many attributes
 * an event may carry.
 */
package com.valranix.appconnect.sdk.core.event.validationrules;

import com.valranix.appconnect.sdk.core.event.Event;

/**
 * An event may carry at most {@link #MAX_ATTRIBUTE_COUNT} attributes.
 */
public final class MaximumAttributeCountRule implements EventValidationRule {

    public static final int MAX_ATTRIBUTE_COUNT = 100;

    @Override
    public String getAppliedEventName() {
        return null;
    }

    @Override
    public boolean isValid(final Event event) {
        // A null attribute map counts as valid. With the cap of 100, an event with 100 attributes
        // passes and one with 101 fails.
        return event.getAttributes() == null || event.getAttributes().size() <= MAX_ATTRIBUTE_COUNT;
    }

    @Override
    public String getReason() {
        return "An event can have at most " + MAX_ATTRIBUTE_COUNT + " attributes. Dropping event.";
    }
}
