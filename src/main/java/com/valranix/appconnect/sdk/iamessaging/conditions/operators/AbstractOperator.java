/*
 * Base class for operators whose two operands are converted to the same type T before
 * compareTo-style checks run. Subclasses supply the conversion and the comparison.
 */
package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.iamessaging.conditions.Operand;
import com.valranix.appconnect.sdk.iamessaging.conditions.Operator;

/**
 * Abstract implementation of {@link Operator} based on using same type for
 * both left and right operand.
 *
 * @param <T> Operand type
 */
abstract class AbstractOperator<T> implements Operator<Operand<T>, Operand<T>> {

    @Nullable
    public abstract T toOperand(@Nullable Object leftOperand);

    /**
     * Takes operands that have already been resolved and skips conversion entirely.
     */
    @Override
    public final boolean evaluate(@NonNull Operand<T> leftOperand, @NonNull Operand<T> rightOperand) {
        return compare(leftOperand.getOperand(), rightOperand.getOperand());
    }

    @Override
    public boolean resolveAndEvaluate(@Nullable Object leftOperand, @Nullable Object rightOperand) {

        // Both sides go through the same conversion, so a subclass decides the type used for
        // comparing.
        T leftResolved = toOperand(leftOperand);
        T rightResolved = toOperand(rightOperand);

        // If either side fails to convert, the condition does not match and compare is never
        // called with null.
        if (leftResolved == null || rightResolved == null) {
            return false;
        }

        return compare(leftResolved, rightResolved);
    }

    public abstract boolean compare(@NonNull T leftOperand, @NonNull T rightOperand);
}
