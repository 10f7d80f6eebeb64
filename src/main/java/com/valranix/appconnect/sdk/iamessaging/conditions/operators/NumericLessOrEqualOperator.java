package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * {@link com.valranix.appconnect.sdk.iamessaging.conditions.operators.BigDecimalOperator}
 * checks whether provided left operand is less or equal than right operand.
 */
final class NumericLessOrEqualOperator extends BigDecimalOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // compareTo ignores scale, so 2.50 STE 2.5 holds because the values count as equal.
        return ((BigDecimal) leftOperand).compareTo((BigDecimal) rightOperand) <= 0;
    }
}
