package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

/**
 * {@link com.valranix.appconnect.sdk.iamessaging.conditions.operators.StringOperator}
 * provided operators are normalized to String type and their content is compared
 * with content of other and returns true if does not contain.
 */
final class NotContainsOperator extends StringOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // An empty right operand never matches, since every string contains "". The match is
        // case-sensitive.
        return !((String) leftOperand).contains((String) rightOperand);
    }
}
