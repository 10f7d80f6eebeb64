package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;
import com.valranix.appconnect.sdk.util.Logger;

/**
 * Basic trigger evaluator which relies solely on the checks
 * of {@link AbstractInAppTrigger}.
 */
final class BasicTriggerEvaluator extends AbstractInAppTrigger {

    /**
     * Adds no checks and keeps no records, so it can match again on every qualifying event.
     */
    public BasicTriggerEvaluator(@NonNull InAppMessageTrigger trigger,
                                 @NonNull InAppMessageRegistry conditionHelper,
                                 @NonNull Logger logger) {
        super(trigger, conditionHelper, logger);
    }
}
