package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * {@link BigDecimalOperator}
 * checks whether provided left operand is not equal to right operand.
 */
final class NumericNotEqualOperator extends BigDecimalOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // Compares value, not scale: 1.0 NEQ 1.00 is false.
        return ((BigDecimal) leftOperand).compareTo((BigDecimal) rightOperand) != 0;
    }
}
