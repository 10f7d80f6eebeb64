package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.TextUtils;

/**
 * {@link AbstractOperator} which normalizes two operands as strings and
 * then checks if operation implemented in subclass matches.
 */
abstract class StringOperator extends AbstractOperator {

    @Nullable
    @Override
    public final Object toOperand(@Nullable Object operandValue) {
        // When this conversion yields null, resolveAndEvaluate returns false before compare runs.
        return TextUtils.valueOfOrNull(operandValue);
    }
}
