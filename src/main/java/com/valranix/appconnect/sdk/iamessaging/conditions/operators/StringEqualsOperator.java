package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.NonNull;

/**
 * {@link com.valranix.appconnect.sdk.iamessaging.conditions.operators.StringOperator}
 * provided operators are normalized to String type and their content is compared
 * with content of other and returns if they are equal.
 */
final class StringEqualsOperator extends StringOperator {

    @Override
    public final boolean compare(@NonNull Object leftOperand, @NonNull Object rightOperand) {
        // Exact and case-sensitive, so "abc" and "ABC" do not match.
        return ((String) leftOperand).equals((String) rightOperand);
    }
}
