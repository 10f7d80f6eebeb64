package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * {@link com.valranix.appconnect.sdk.iamessaging.conditions.operators.BigDecimalOperator}
 * checks whether provided left operand is less than right operand.
 */
final class NumericLessThanOperator extends BigDecimalOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // 2 ST 3 is true, while 3 ST 3 is false.
        return ((BigDecimal) leftOperand).compareTo((BigDecimal) rightOperand) < 0;
    }
}
