/*
 * Stateful rule for userUpdate events only. It remembers the last seen customer id and attributes
 * in static fields, so all instances of the rule share that memory.
 */
package com.valranix.appconnect.sdk.core.event.validationrules;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.user.UserManagerEventCollector;

import java.util.Objects;

/**
 * Drops a user update that repeats the previous one for the same customer with the same data.
 */
public final class RecurringUserUpdateRule implements EventValidationRule {

    private static String lastCustomerId;
    private static Object lastAttributes;

    @Override
    public String getAppliedEventName() {
        return UserManagerEventCollector.USER_UPDATE_EVENT;
    }

    @Override
    public boolean isValid(final Event event) {
        // The class lock makes the comparison and the overwrite one atomic step across threads.
        synchronized (RecurringUserUpdateRule.class) {
            // The first update, or any update after one with null attributes, always passes. The
            // stored pair is replaced on every call, pass or fail. So for updates A, A, B, A, the
            // second is dropped and the third and fourth pass.
            final boolean recurring = lastAttributes != null
                    && Objects.equals(lastCustomerId, event.getCustomerId())
                    && Objects.equals(lastAttributes, event.getAttributes());
            lastCustomerId = event.getCustomerId();
            lastAttributes = event.getAttributes();
            return !recurring;
        }
    }

    @Override
    public String getReason() {
        return "User update repeats the previous one. Dropping event.";
    }
}
