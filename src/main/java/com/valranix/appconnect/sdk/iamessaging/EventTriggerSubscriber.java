/*
 * Receives each event the core reports for subscribed event names and schedules message display.
 * For every campaign it asks which triggers match the event. For each match it logs and hands a
 * DelayedMessageDisplayTask to the delayed task executor with that trigger's delay. A campaign
 * with two matching triggers therefore schedules two display tasks for the same message.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

final class EventTriggerSubscriber implements Subscriber<Event> {

    /**
     * Package-private so DelayedMessageDisplayTask can reach the manager through this subscriber.
     */
    final InAppMessagingManager manager;

    public EventTriggerSubscriber(@NonNull InAppMessagingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Event event) {
        // Campaigns are read when the event arrives, not when the task runs, so a refetch between
        // the two does not cancel already scheduled tasks.
        for (InAppMessageTriggerHandler campaign : InAppMessagingManager.getCampaigns(manager)) {
            for (InAppMessageTrigger trigger : campaign.filterTriggers(event)) {
                InAppMessage message = campaign.getMessage();

                InAppMessagingManager.getDependencies(manager).getLogger().debug(
                        "In App Message with id "
                                + message.getInappMessageId()
                                + " is triggered. Scheduled to be delivered in "
                                + trigger.getDelay()
                                + "ms."

                );

                // The delay is in milliseconds, as the log line states; for a delay of 0 the task
                // is still passed to the executor.
                InAppMessagingManager.getDependencies(manager).getDelayedTaskExecutor().run(
                        new DelayedMessageDisplayTask(
                                this,
                                campaign,
                                message,
                                event
                        ),
                        trigger.getDelay()
                );
            }
        }
    }
}
