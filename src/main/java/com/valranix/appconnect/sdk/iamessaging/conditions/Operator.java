/*
 * Contract for comparisons: evaluate takes typed operands, and resolveAndEvaluate takes raw values
 * from callers such as InAppCoreOperator.
 */
package com.valranix.appconnect.sdk.iamessaging.conditions;

import androidx.annotation.Nullable;

/**
 * Compares two operands.
 */
public interface Operator<L, R> {

    boolean evaluate(L leftOperand, R rightOperand);

    /**
     * Converts both raw values to the operator's operand type and compares them; false when
     * either cannot be converted.
     */
    boolean resolveAndEvaluate(@Nullable Object leftOperand, @Nullable Object rightOperand);
}
