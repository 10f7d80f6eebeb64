/*
 * Tests numeric equality with compareTo rather than equals, so scale is ignored.
 */
package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * {@link com.valranix.appconnect.sdk.iamessaging.conditions.operators.BigDecimalOperator}
 * checks whether both provided operands are equal.
 */
final class NumericEqualOperator extends BigDecimalOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // For example, 1.0 and 1.00 compare as 0 and are treated as equal.
        return ((BigDecimal) leftOperand).compareTo(((BigDecimal) rightOperand)) == 0;
    }
}
