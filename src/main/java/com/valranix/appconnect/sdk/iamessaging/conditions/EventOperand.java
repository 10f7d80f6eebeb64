/*
 * Holds an event's attribute map and, after findOperandValueForKey, the value of one chosen
 * attribute. InAppCoreOperator reads that value as the left side of a comparison.
 */
package com.valranix.appconnect.sdk.iamessaging.conditions;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The value of one event attribute, chosen with {@link #findOperandValueForKey(String)}.
 */
public final class EventOperand implements Operand<Object> {

    private final Map<String, Object> attributes;
    /**
     * Overwritten on every lookup, so one instance holds the value of one key at a time.
     */
    private Object operand;

    public EventOperand(@Nullable final Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    /**
     * @return true when the event has the attribute; it becomes this operand's value.
     */
    public boolean findOperandValueForKey(final String key) {
        if (attributes == null || !attributes.containsKey(key)) {
            // Cleared on a miss so that a stale value from an earlier key is never compared. A key
            // that is present with a null value still returns true, with a null operand.
            operand = null;
            return false;
        }
        operand = attributes.get(key);
        return true;
    }

    @Override
    public Object getOperand() {
        return operand;
    }
}
