/*
 * Turns a condition's operator code into an InAppCoreOperator wrapping the matching string or
 * numeric operator. A new instance is built on every call. Unknown codes give null, so callers
 * must check the result.
 */
package com.valranix.appconnect.sdk.iamessaging.conditions.operators;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.iamessaging.conditions.InAppCoreOperator;

/**
 * Factory for In-App core operators.
 *
 */
public final class InAppOperatorFactory {

    private InAppOperatorFactory() {
        // Non-instantiable
    }

    @Nullable
    public static InAppCoreOperator create(String context) {

        // A switch on a String throws NullPointerException when context is null.
        switch (context) {

            // String codes: EXMATCH and NEXMATCH test exact equality; CONT and NCONT test
            // substring containment.
            case "NEXMATCH": {
                return new InAppCoreOperator(new StringNotEqualsOperator());
            }

            case "EXMATCH": {
                return new InAppCoreOperator(new StringEqualsOperator());
            }

            // Numeric codes compare values as BigDecimal.
            case "EQ": {
                return new InAppCoreOperator(new NumericEqualOperator());
            }

            case "GT": {
                return new InAppCoreOperator(new NumericGreaterThanOperator());
            }

            // ST means less than, and STE means less than or equal.
            case "ST": {
                return new InAppCoreOperator(new NumericLessThanOperator());
            }

            case "GTE": {
                return new InAppCoreOperator(new NumericGreaterOrEqualOperator());
            }

            case "NEQ": {
                return new InAppCoreOperator(new NumericNotEqualOperator());
            }

            case "STE": {
                return new InAppCoreOperator(new NumericLessOrEqualOperator());
            }

            case "CONT": {
                return new InAppCoreOperator(new ContainsOperator());
            }

            case "NCONT": {
                return new InAppCoreOperator(new NotContainsOperator());
            }

            // Codes are case-sensitive, so "eq" also ends up here.
            default: {
                return null;
            }
        }
    }
}
