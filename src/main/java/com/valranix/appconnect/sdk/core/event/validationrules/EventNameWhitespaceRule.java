/*
 * Validation rule that applies to every event, since its applied name is null, and rejects events
 * whose name is empty or contains whitespace.
 */
package com.valranix.appconnect.sdk.core.event.validationrules;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.util.TextUtils;

/**
 * Event names must be non-empty and free of whitespace.
 */
public final class EventNameWhitespaceRule implements EventValidationRule {

    @Override
    public String getAppliedEventName() {
        return null;
    }

    @Override
    public boolean isValid(final Event event) {
        // Example: "app open" fails because of the space, "" fails because it is empty, and
        // "appOpen" passes.
        return !TextUtils.isEmpty(event.getEventName()) && !TextUtils.containsWhitespace(event.getEventName());
    }

    @Override
    public String getReason() {
        return "Event name cannot be empty or contain whitespace. Dropping event.";
    }
}
