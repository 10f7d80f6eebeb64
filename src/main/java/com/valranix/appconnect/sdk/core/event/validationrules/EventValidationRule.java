/*
 * Rule contract: a rule limits itself to one event name or to all events, judges an event with
 * isValid, and gives getReason as the text for a rejection.
 */
package com.valranix.appconnect.sdk.core.event.validationrules;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.core.event.Event;

/**
 * A check an event must pass before it is stored.
 */
public interface EventValidationRule {

    /**
     * @return the event name this rule applies to, or null when it applies to every event.
     */
    @Nullable
    String getAppliedEventName();

    boolean isValid(Event event);

    /**
     * @return why an event that fails the rule is dropped.
     */
    String getReason();
}
