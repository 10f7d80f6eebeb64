package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * {@link com.valranix.appconnect.sdk.iamessaging.conditions.operators.BigDecimalOperator}
 * checks whether provided left operand is greater or equal than right operand.
 */
final class NumericGreaterOrEqualOperator extends BigDecimalOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // compareTo ignores scale, so 3.0 GTE 3.00 holds because the values count as equal.
        return ((BigDecimal) leftOperand).compareTo((BigDecimal) rightOperand) >= 0;
    }
}
