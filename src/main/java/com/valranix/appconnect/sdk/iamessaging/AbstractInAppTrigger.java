/*
 * Base trigger condition that holds the server trigger, the message registry and a logger. Its
 * default match is an exact, case-sensitive event name comparison. Subclasses build their
 * firing-frequency rules on the registry exposed through the final getter.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;
import com.valranix.appconnect.sdk.util.Logger;

/**
 * A trigger matches events with its event name; subclasses add how often it may fire, kept in
 * the message registry.
 */
abstract class AbstractInAppTrigger implements TriggerCondition {

    private final InAppMessageTrigger trigger;
    private final InAppMessageRegistry conditionHelper;
    private final Logger logger;

    AbstractInAppTrigger(@NonNull final InAppMessageTrigger trigger,
                         @NonNull final InAppMessageRegistry conditionHelper,
                         @NonNull final Logger logger) {
        this.trigger = trigger;
        this.conditionHelper = conditionHelper;
        this.logger = logger;
    }

    @Override
    public InAppMessageTrigger getTrigger() {
        return trigger;
    }

    /**
     * Final, so every subclass reads the same registry it was constructed with.
     */
    public final InAppMessageRegistry getConditionHelper() {
        return conditionHelper;
    }

    @Override
    public boolean matches(final Event event, final TriggerContext context, final String messageId) {
        // A trigger without an event name matches nothing. The context plays no part, and the
        // message id is only logged. Example: trigger name "purchase" matches an event named
        // "purchase" but not "Purchase".
        final boolean matches = trigger.getEventName() != null && trigger.getEventName().equals(event.getEventName());
        if (matches) {
            logger.verbose("Event " + event.getEventName() + " matches a trigger of in-app message " + messageId);
        }
        return matches;
    }
}
