/*
 * Wraps the string values that a condition compares an attribute with.
 */
package com.valranix.appconnect.sdk.iamessaging.conditions;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a condition compares an attribute with.
 */
public final class ListOperand implements Operand<List<String>> {

    private final List<String> values;

    public ListOperand(@Nullable final List<String> values) {
        // A null list becomes an empty one, so callers iterate without a null check and
        // InAppCoreOperator simply answers false.
        this.values = values == null ? new ArrayList<String>() : values;
    }

    @Override
    public List<String> getOperand() {
        return values;
    }
}
