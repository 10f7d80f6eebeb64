package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;
import com.valranix.appconnect.sdk.util.Logger;

/**
 * Limits triggers only once per session.
 */
final class ThrottledInAppMessageTrigger extends AbstractInAppTrigger {

    private InAppMessageStore store;

    /**
     * Creates a throttled trigger.
     *
     * @param sourceTrigger Trigger this one is going to be based upon.
     * @param messageRegistry Message registry is used for storing inapp message and event eligibility records.
     * @param inAppMessageStore Local storage for inapp messages.
     * @param eventLogger Event logger.
     */
    public ThrottledInAppMessageTrigger(@NonNull final InAppMessageTrigger sourceTrigger,
                                        @NonNull final InAppMessageRegistry messageRegistry,
                                        @NonNull final InAppMessageStore inAppMessageStore,
                                        @NonNull final Logger eventLogger) {
        super(sourceTrigger, messageRegistry, eventLogger);
        store = inAppMessageStore;
    }

    @Override
    public final boolean matches(final Event event, final TriggerContext context, final String messageId) {
        // The record is keyed by session and message id only. The first matching event in a
        // session writes it, and later events in that session no longer match. Short-circuiting
        // skips the lookup when the base rules fail.
        boolean matches = super.matches(event, context, messageId) &&
                !getConditionHelper().hasRecord(context.getSessionId(), null, null, messageId);

        // Only a match writes the record, so non-matching events leave the session's single
        // display open.
        if (matches) {
            getConditionHelper().putRecord(context.getSessionId(), null, null, messageId);
        }

        return matches;
    }
}
