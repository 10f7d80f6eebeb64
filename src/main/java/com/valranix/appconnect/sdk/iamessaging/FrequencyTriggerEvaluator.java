package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;
import com.valranix.appconnect.sdk.util.Logger;

/**
 * Frequency trigger evaluator. Matches only if the base trigger checks
 * of {@link #matches(Event, TriggerContext, String)} pass and no record
 * exists yet for either the <b>deviceId</b>/<b>customerId</b> scope or the
 * <b>sessionId</b>/<b>deviceId</b> scope. On match, records for both
 * scopes are stored.
 */
final class FrequencyTriggerEvaluator extends AbstractInAppTrigger {

    public FrequencyTriggerEvaluator(@NonNull InAppMessageTrigger trigger,
                                     @NonNull InAppMessageRegistry conditionHelper,
                                     @NonNull Logger logger) {
        super(trigger, conditionHelper, logger);
    }

    @Override
    public final boolean matches(Event event, TriggerContext context, String deviceId) {

        boolean matchesTrigger = super.matches(event, context, deviceId);
        boolean matches = false;

        if (matchesTrigger) {

            String sessionId = context.getSessionId();
            String contextDeviceId = context.getDeviceId();
            String customerId = context.getCustomerId();

            // Either scope blocks a match. One record is customer-wide, with no session. The other
            // is session-wide, with no customer. A record in either means the message was already
            // shown.
            boolean isDisplayed =
                    getConditionHelper().hasRecord(null, contextDeviceId, customerId, deviceId)
                            || getConditionHelper()
                            .hasRecord(sessionId, contextDeviceId, null, deviceId);

            matches = !isDisplayed;
        }

        // Records are written only on a match, so a failed base check never uses up the display.
        // Both scopes are written so later calls in the same session or for the same customer
        // fail.
        if (matches) {
            getConditionHelper().putRecord(null, context.getDeviceId(), context.getCustomerId(), deviceId);
            getConditionHelper().putRecord(context.getSessionId(), context.getDeviceId(), null, deviceId);
        }

        return matches;
    }
}
