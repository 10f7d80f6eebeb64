/*
 * Evaluates a condition by passing each list value in turn to resolveAndEvaluate, together with
 * the event's current attribute value.
 */
package com.valranix.appconnect.sdk.iamessaging.conditions;

/**
 * Applies an operator between an event attribute and a list of values: the condition holds when
 * the operator holds for any value of the list.
 */
@SuppressWarnings("rawtypes")
public final class InAppCoreOperator {

    private final Operator operator;

    public InAppCoreOperator(final Operator operator) {
        this.operator = operator;
    }

    /**
     * Stops at the first match, and an empty list gives false. For example, with an equality
     * operator, attribute 5 against ["3","5"] is true at the second entry.
     */
    public boolean evaluate(final EventOperand eventOperand, final ListOperand listOperand) {
        for (final String value : listOperand.getOperand()) {
            if (operator.resolveAndEvaluate(eventOperand.getOperand(), value)) {
                return true;
            }
        }
        return false;
    }
}
