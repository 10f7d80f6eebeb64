/*
 * Wraps each in-app message in a handler that turns its triggers into evaluators, picked by each
 * trigger's display frequency, and then tells which of those triggers fire for an incoming event.
 * createAll builds one handler per message, and every handler gets the same session store, user
 * manager, device manager and logger. Each handler makes its own registry over the shared
 * preference provider before it builds its evaluators. filterTriggers first checks the event date
 * against the campaign end date, then asks each evaluator to match the event against the current
 * session, customer and device, keyed by the message ID.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.AppConnectSharedPreferencesProvider;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageSchedule;
import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;
import com.valranix.appconnect.sdk.util.DateTimeUtil;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Contract;

final class InAppMessageTriggerHandler {

    /**
     * Starts as an immutable empty list, and the constructor replaces it with a growable ArrayList
     * through createTriggers.
     */
    @NonNull
    private List<TriggerCondition> triggerHandlers = Collections.emptyList();

    @NonNull
    private InAppMessage message;

    @NonNull
    private InAppMessageRegistry registry;

    @NonNull
    private InAppMessageStore session;

    @NonNull
    private AppConnectUserManager userManager;

    @NonNull
    private AppConnectDeviceManager deviceManager;

    @NonNull
    private Logger logger;

    @NonNull
    public static List<InAppMessageTriggerHandler> createAll(@Nullable final List<InAppMessage> messages,
                                                             @NonNull final AppConnectSharedPreferencesProvider prefProvider,
                                                             @NonNull final InAppMessageStore sessionData,
                                                             @NonNull final AppConnectUserManager userManager,
                                                             @NonNull final AppConnectDeviceManager deviceManager,
                                                             @NonNull final Logger logger) {
        // A null input returns an immutable empty list, so callers must not add to the result;
        // otherwise the list holds one handler per message, in input order.
        if (messages == null) {
            return Collections.emptyList();
        }

        final ArrayList<InAppMessageTriggerHandler> handlers = new ArrayList<>(messages.size());

        for (final InAppMessage message : messages) {
            handlers.add(new InAppMessageTriggerHandler(message,
                    prefProvider,
                    sessionData,
                    userManager,
                    deviceManager,
                    logger));
        }
        return handlers;
    }

    private InAppMessageTriggerHandler(@NonNull final InAppMessage message,
                                       @NonNull final AppConnectSharedPreferencesProvider prefProvider,
                                       @NonNull final InAppMessageStore sessionData,
                                       @NonNull final AppConnectUserManager userManager,
                                       @NonNull final AppConnectDeviceManager deviceManager,
                                       @NonNull final Logger logger) {
        this.message = message;
        // The registry must be assigned before createTriggers runs, since the evaluators receive
        // it.
        this.registry = new InAppMessageRegistry(prefProvider, logger);
        this.session = sessionData;
        this.userManager = userManager;
        this.deviceManager = deviceManager;
        this.logger = logger;

        createTriggers();
    }

    /**
     * Create an in-app message trigger for each trigger item in the inner message object.
     * If a trigger doesn't have a frequency description, it will be ignored.
     */
    private void createTriggers() {
        // Triggers with no frequency or an unknown frequency are skipped, so this list can be
        // shorter than the trigger array; a message without usable triggers never matches any
        // event.
        triggerHandlers = new ArrayList<>(message.getTriggers().length);

        for (final InAppMessageTrigger trigger : message.getTriggers()) {
            if (TextUtils.isEmpty(trigger.getDisplayFrequency())) {
                continue;
            }

            // Values are compared as exact, case-sensitive strings: "once_per_session" falls to
            // the default branch and its trigger is dropped.
            switch (trigger.getDisplayFrequency()) {
                case "ONCE_PER_SESSION":
                    // Only the once-per-session evaluator gets the session store.
                    triggerHandlers.add(new ThrottledInAppMessageTrigger(trigger,
                            registry,
                            session,
                            logger));
                    break;
                case "ONCE_PER_EVENT":
                    triggerHandlers.add(new FrequencyTriggerEvaluator(trigger,
                            registry,
                            logger));
                    break;
                case "EVERY_TIME":
                    triggerHandlers.add(new BasicTriggerEvaluator(trigger,
                            registry,
                            logger));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the triggers that matches given event.
     */
    @NonNull
    public final List<InAppMessageTrigger> filterTriggers(@NonNull final Event event) {
        final LinkedList<InAppMessageTrigger> filteredTriggers = new LinkedList<>();

        // The campaign check below does not depend on the trigger, so it gives the same result on
        // every pass; if it fails, the returned list is empty.
        for (final TriggerCondition trigger : triggerHandlers) {
            // The event must be created before the campaign's end date, if one is set
            final String clientCreationDate = event.getClientCreationDate();
            final InAppMessageSchedule schedule = message.getSchedule();
            boolean isCampaignPeriodValid = true;
            // With an end date set, an event date that cannot be parsed rejects the event, an end
            // date that cannot be parsed accepts it, and otherwise the event must be strictly
            // earlier: an event stamped exactly at the end date is rejected because before returns
            // false.
            if (schedule != null && message.getSchedule().getEndDate() != null) {
                final Date eventDate = DateTimeUtil.parse(clientCreationDate);
                final Date endDate = DateTimeUtil.parse(message.getSchedule().getEndDate());
                if (eventDate == null) {
                    isCampaignPeriodValid = false;
                } else if (endDate != null) {
                    isCampaignPeriodValid = eventDate.before(endDate);
                }
            }

            // Because of short-circuiting, matches is not called when the campaign period is
            // invalid. The context is rebuilt for each trigger from current values, with a null
            // device ID when there is no device.
            if (isCampaignPeriodValid &&
                    trigger.matches(event,
                            new TriggerContext(session.getSessionId(),
                                    userManager.getCustomerId(),
                                    deviceManager.getDevice() != null ? deviceManager.getDevice().getDeviceId() : null
                            ),
                            message.getInappMessageId())) {
                // Results keep the message's trigger order, minus the skipped and unmatched
                // triggers.
                filteredTriggers.add(trigger.getTrigger());
            }
        }

        return filteredTriggers;
    }

    /**
     * Returns the inner message object of this message handler.
     * @return The inner message
     */
    @NonNull
    @Contract(pure = true)
    public final InAppMessage getMessage() {
        return message;
    }
}
