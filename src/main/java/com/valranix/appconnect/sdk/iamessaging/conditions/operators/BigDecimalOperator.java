package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.NumberUtils;

/**
 * {@link AbstractOperator} which normalizes two provided operands as types of
 * {@link java.math.BigDecimal} and then compares them according to implementation
 * of {@link #compare(Object, Object)}.
 */
abstract class BigDecimalOperator extends AbstractOperator {

    /**
     * When this conversion yields null, resolveAndEvaluate returns false before compare runs.
     */
    @Nullable
    @Override
    public final Object toOperand(@Nullable Object operandValue) {
        return NumberUtils.toBigDecimal(operandValue);
    }
}
