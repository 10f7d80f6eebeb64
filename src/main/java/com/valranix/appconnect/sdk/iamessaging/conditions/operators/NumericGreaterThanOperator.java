package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * {@link com.valranix.appconnect.sdk.iamessaging.conditions.operators.BigDecimalOperator}
 * checks whether provided left operand is greater than right operand.
 */
final class NumericGreaterThanOperator extends BigDecimalOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // The left operand is the event value: 5 GT 3 is true, while 3 GT 3 is false.
        return ((BigDecimal) leftOperand).compareTo((BigDecimal) rightOperand) > 0;
    }
}
