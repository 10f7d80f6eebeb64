/*
 * Runs when a trigger's delay has passed and presents one triggered message. If the campaign's
 * message is handled outside the SDK, it picks the content for the device language. It then tracks
 * a read and pushes that content to the manager's content subscribers so the host app can render
 * it. Otherwise it calls the manager's displayMessage, which picks a displayer.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.goal.GoalPayloadItem;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageContent;

import java.util.Arrays;
import java.util.List;

final class DelayedMessageDisplayTask implements Runnable {

    /**
     * Used only to read the handled-outside flag; EventTriggerSubscriber passes
     * campaign.getMessage() as message, so both refer to the same model.
     */
    private InAppMessageTriggerHandler campaign;
    private InAppMessage message;
    /**
     * The triggering event, whose name is reported with the read or display.
     */
    private Event event;
    private EventTriggerSubscriber outerListener;

    public DelayedMessageDisplayTask(
            @NonNull EventTriggerSubscriber outerListener,
            InAppMessageTriggerHandler campaign,
            InAppMessage message,
            Event event
    ) {
        this.outerListener = outerListener;
        this.campaign = campaign;
        this.message = message;
        this.event = event;
    }

    @Override
    public void run() {
        // this message will be handled outside the sdk
        if (campaign.getMessage().isHandledOutsideSDK()) {
            InAppMessageContent content = InAppActivityHost.findContent(
                    InAppMessagingManager.getDependencies(outerListener.manager).getDeviceManager().getLanguage(),
                    message
            );

            // No content for the device language means nothing is tracked or published for this
            // trigger.
            if (content == null) {
                return;
            }

            List<GoalPayloadItem> conversionRuleList = null;

            // The rules array becomes a fixed-size list view; a null array stays null, matching
            // the nullable parameter of trackRead.
            if (message.getConversionRules() != null) {
                conversionRuleList = Arrays.asList(message.getConversionRules());
            }

            InAppMessagingManager.getBroadcaster(outerListener.manager).trackRead(message.getInappMessageId(),
                            event.getEventName(),
                            content,
                            message.getInboxConfig(),
                            conversionRuleList
                    );

            // Subscribers receive the content only after the read has been tracked and dispatched.
            InAppMessagingManager.getContentSubscriptions(outerListener.manager).notifySubscribers(content);
        } else {
            InAppMessagingManager.displayMessage(outerListener.manager, message, event.getEventName());
        }
    }
}
