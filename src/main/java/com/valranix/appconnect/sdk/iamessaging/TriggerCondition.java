package com.valranix.appconnect.sdk.iamessaging;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;

/**
 * Definitions around in-app trigger/conditions.
 */
interface TriggerCondition {

    /**
     * Retrieves {@link InAppMessageTrigger} associated with trigger.
     *
     * @return Trigger associated
     */
    InAppMessageTrigger getTrigger();

    /**
     * Performs condition checks upon provided parameters and returns the
     * result of whether trigger matches.
     *
     * @param event    Event to check the trigger against
     * @param context  {@link TriggerContext} containing session,
     *                 device and customer data
     * @param deviceId Device identifier
     * @return True if trigger matched event and provided parameters
     */
    boolean matches(Event event, TriggerContext context, String deviceId);

}
