/*
 * Turns conversion rules carried by push and in-app messages into goal rows in the goal database,
 * each with an expiry date, and listens on the core event stream for the stored conversion event
 * names. When such an event arrives, the active goal rows for its name are loaded and their
 * attribute conditions are checked. Each matching goal produces a goalAchieved event with the
 * requested attribute values. Until the first list of conversion names loads, events are buffered
 * in pendingEvents, then the matching ones are replayed and the buffering subscriber is removed.
 * Expired goals are purged once at construction.
 */
package com.valranix.appconnect.sdk.goal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.goal.db.GoalDataDBI;
import com.valranix.appconnect.sdk.iamessaging.InAppMessageBroadcastModel;
import com.valranix.appconnect.sdk.iamessaging.InAppMessagingBroadcastSubscriber;
import com.valranix.appconnect.sdk.iamessaging.conditions.EventOperand;
import com.valranix.appconnect.sdk.iamessaging.conditions.InAppCoreOperator;
import com.valranix.appconnect.sdk.iamessaging.conditions.ListOperand;
import com.valranix.appconnect.sdk.iamessaging.conditions.operators.InAppOperatorFactory;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;
import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.push.PushClient;
import com.valranix.appconnect.sdk.push.PushNotificationSubscriber;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * GoalClient implementation of the SDK.
 */
class GoalClientImpl implements GoalClient,
        InAppMessageSubscriber.InAppDisplayListener,
        PushNotificationSubscriber,
        Subscriber<Event> {

    /**
     * Buffer for events seen before the conversion event names are loaded; eventSubscriber fills
     * it and flushPendingEvents drains it.
     */
    private final ArrayList<Event> pendingEvents;

    private final AppConnectCore core;
    private final AppConnectJsonConverter jsonConverter;
    private final GoalDataDBI goalDao;
    private final GoalEventCollector eventCollector;
    private final Converter<String, String> payloadConverter;
    private final CurrentTimeProvider timeProvider;
    private final Logger logger;
    /**
     * Temporary subscriber that only buffers events; it is registered at construction and
     * unsubscribed in flushPendingEvents.
     */
    private Subscriber<Event> eventSubscriber = new Subscriber<Event>() {
        @Override
        public void onNext(@NonNull final Event event) {
            pendingEvents.add(event);
        }
    };

    public GoalClientImpl(@NonNull final AppConnectCore core,
                   @NonNull final PushClient pushClient,
                   @NonNull final AppConnectJsonConverter jsonConverter,
                   @NonNull final GoalDataDBI goalDao,
                   @NonNull final Converter<String, String> payloadConverter,
                   @NonNull final GoalEventCollector eventCollector,
                   @NonNull final CurrentTimeProvider timeProvider,
                   @NonNull final InAppMessagingBroadcastSubscriber inAppDisplayListener,
                   @NonNull final Logger logger) {

        this.core = core;
        this.jsonConverter = jsonConverter;
        this.goalDao = goalDao;
        this.payloadConverter = payloadConverter;
        this.eventCollector = eventCollector;
        this.timeProvider = timeProvider;
        this.logger = logger;

        // The buffer has to exist before eventSubscriber is registered below, because that
        // subscriber writes into it.
        this.pendingEvents = new ArrayList<>();

        // In-app display broadcasts are routed through InAppMessageSubscriber to
        // onInAppMessageDisplayed.
        inAppDisplayListener.subscribe(new InAppMessageSubscriber(this));

        // Registers the buffering subscriber with an empty name list until the real conversion
        // names are known.
        this.core.subscribeToEvents(new ArrayList<String>(), eventSubscriber);

        logger.debug("Subscribing to push messages to insert new goals.");
        // Received push messages arrive in onPushMessageReceive.
        pushClient.subscribePushMessages(this);

        logger.debug("Subscribing to events to capture goals");
        // When the names load, buffered events with those names are replayed through onNext first,
        // and only then does this client subscribe for the names.
        goalDao.fetchConversionEventNames(new Callback<List<String>>() {
            @Override
            public void onComplete(final List<String> conversionEventNames) {
                flushPendingEvents(conversionEventNames);
                core.subscribeToEvents(conversionEventNames, GoalClientImpl.this);
            }
        });

        logger.debug("Clearing expired goal records from db");
        // The injected clock's current time is the cutoff for removing expired goals; no
        // completion callback is passed.
        Date date = new Date();
        date.setTime(timeProvider.getTimeInMillis());

        goalDao.removeExpiredGoals(date, null);
    }

    @Override
    public void onInAppMessageDisplayed(final InAppMessageBroadcastModel inAppMessage) {

        // Logs the whole in-app model through its string form.
        logger.debug("Goal Client detected an in-app. inAppId=" + inAppMessage);

        // In-app goals have no schedule id and use engagement type "INAPP"; the message id serves
        // as the engagement id.
        insertGoals(
                inAppMessage.getMessageId(),
                null,
                "INAPP",
                inAppMessage.getGoalPayloadItems()
        );
    }

    @Override
    public void onPushMessageReceive(@NonNull final PushNotification pushNotification) {

        logger.debug("Goal Client detected a push. pushId=" + pushNotification.getNotificationId());

        // The rules arrive as Base64 text, which payloadConverter decodes into JSON
        // (Base64GZIPToStringConverter in AppConnectGoalClient).
        final String conversionRulesBase64 = pushNotification.getConversionRules();

        if (TextUtils.isEmpty(conversionRulesBase64)) {

            logger.debug("Any conversion rules is not defined for this notification " + pushNotification.getNotificationId());

            return;
        }

        logger.debug("Goal Client extracting conversion rules from base64");

        final String conversionRules = payloadConverter.convert(conversionRulesBase64);

        // An empty or null decoder result is treated as a decode failure, so nothing is stored.
        if (TextUtils.isEmpty(conversionRules)) {

            logger.error("Enable to decode conversion rule: " + conversionRulesBase64);

            return;
        }

        // Moshi needs a parameterised type to parse the JSON array into a List of GoalPayloadItem;
        // the cast that follows is unchecked.
        final ParameterizedType notificationGoalsList = Types.newParameterizedType(List.class, GoalPayloadItem.class);

        final List<GoalPayloadItem> goalPayloadItems = (List<GoalPayloadItem>) jsonConverter.fromJson(conversionRules, notificationGoalsList);

        insertGoals(
                pushNotification.getNotificationId(),
                pushNotification.getScheduleId(),
                "PUSH",
                goalPayloadItems
        );
    }

    /**
     * Stores one goal row per payload item, with an expiry of the current time plus the item's
     * conversion window, and then refreshes the event subscription to the current set of
     * conversion names. A null or empty item list, or a missing engagement id, stops the method
     * before any database work.
     */
    private void insertGoals(@Nullable String engagementId,
                             @Nullable String scheduleId,
                             @NonNull String engagementType,
                             @Nullable List<GoalPayloadItem> goalPayloadItems) {

        if (CollectionUtil.isEmpty(goalPayloadItems)) {

            logger.error("Goal conversion rule attribute have empty or null array. No action required");

            return;
        }

        if (TextUtils.isEmpty(engagementId)) {

            logger.error("Goal received without engagementId. Skipping goal operations.");

            return;
        }

        logger.debug("Goal Client will insert " + goalPayloadItems.size() + " goal record(s).");

        for (GoalPayloadItem goalPayloadItem : goalPayloadItems) {

            final Date date = new Date();
            final long nowInMillis = timeProvider.getTimeInMillis();
            // Worked example: if now is 1,000,000 ms and cwd is 86,400,000, the expiry is
            // 87,400,000 ms, one day later. The clock is read again for each item.
            date.setTime(nowInMillis + goalPayloadItem.getConversionWindow());

            // The engagement context is stored with the item so that onNext can rebuild the
            // goalAchieved event from the row alone.
            final GoalDbPayload payloadModel = new GoalDbPayload(engagementType, engagementId, scheduleId, goalPayloadItem);

            final String payload = jsonConverter.toJson(payloadModel);

            logger.debug("Inserting goal record to database. goalId="
                    + goalPayloadItem.getGoalId()
                    + ", conversionEvent="
                    + goalPayloadItem.getConversionEvent()
                    + ", expirationDate="
                    + date
                    + ", payload="
                    + payload);

            // This check runs after serialisation and logging, so dropped items still show up in
            // the insert log line.
            if (TextUtils.isEmpty(goalPayloadItem.getGoalId())) {

                logger.error("Received a goal without goalId. Dropping");

                continue;
            }

            // A null callback is passed, so the insert result is not observed here.
            goalDao.insertGoal(
                    goalPayloadItem.getGoalId(),
                    goalPayloadItem.getConversionEvent(),
                    date,
                    payload,
                    null
            );
        }

        logger.debug("Goal client changed conversion events."
                + "Restarting event subscription to track new event names");

        // This runs even if every item was dropped for lacking a goal id. Unsubscribing before
        // subscribing replaces the previous name filter instead of adding a second subscription.
        goalDao.fetchConversionEventNames(new Callback<List<String>>() {
            @Override
            public void onComplete(final List<String> eventList) {

                logger.debug("Goal client will unsubscribe from event manager");
                core.unsubscribeFromEvents(GoalClientImpl.this);

                logger.debug("Goal client is subscribing to event manager. eventList:" + eventList);
                core.subscribeToEvents(eventList, GoalClientImpl.this);
            }
        });
    }

    /**
     * Receives each event whose name matches a conversion event. It loads the goal rows for that
     * name that are still active at the current time, checks each goal's conditions and emits one
     * goalAchieved event per matching goal, so one event can satisfy several goals.
     */
    @Override
    public void onNext(@NonNull final Event event) {

        logger.debug("Goal client detected an event ( "
                + event.getEventName()
                + ", " + event.getEventId()
                + " ). Checking database to send a goalAchieved event if necessary");

        final Date eventEmitDate = new Date();
        eventEmitDate.setTime(timeProvider.getTimeInMillis());

        goalDao.fetchActivePayloadsForEvent(event.getEventName(), eventEmitDate, new Callback<List<String>>() {
            @Override
            public void onComplete(final List<String> goalDBPayloadsForEvent) {

                logger.debug("Found " + goalDBPayloadsForEvent.size() + " goal record(s) in database. Invalid records will be ignored.");

                for (String goalPayloadString : goalDBPayloadsForEvent) {

                    logger.debug("Processing goal payload: " + goalPayloadString);

                    final GoalDbPayload payload = jsonConverter.fromJson(goalPayloadString, GoalDbPayload.class);

                    // Rows that fail to parse, or that lack the goal item, are skipped and left in
                    // the database.
                    if (payload == null || payload.getNotificationPayloadItem() == null) {

                        logger.error("GoalDBPayload is null for eventName =" + event.getEventName());

                        continue;
                    }

                    logger.debug("Checking event attributes for goal " + payload.getNotificationPayloadItem().getGoalId());

                    if (!matchesConditions(GoalClientImpl.this, event, payload.getNotificationPayloadItem().getConditions())) {

                        logger.debug("Goal client ignoring the event due to attributes are not matched. Switching to next goal (if exist). goalId:"
                                + payload.getNotificationPayloadItem().getGoalId() + " eventName:" + event.getEventName());

                        continue;
                    }

                    logger.debug("Attributes are matched. Excreting goalAchieved attributes");

                    // Params name the event attributes to report. For example, params
                    // ["price","sku"] with attributes {price: 9} give [9, null]; missing
                    // attributes become null, which keeps each value aligned with its p1, p2
                    // position.
                    final List<String> paramNames = payload.getNotificationPayloadItem().getParams();

                    final List<Object> paramValues = new ArrayList<>();

                    final Map<String, Object> eventAttributeMap = event.getAttributes();

                    // If the event has no attributes or the goal names no params, an empty array
                    // is sent.
                    if (eventAttributeMap != null && paramNames != null) {

                        for (final String paramName : paramNames) {

                            paramValues.add(eventAttributeMap.get(paramName));
                        }
                    }

                    final String engagementType = payload.getEngagementType();
                    final String engagementId = payload.getEngagementId();
                    final String scheduleId = payload.getScheduleId();
                    final String goalId = payload.getNotificationPayloadItem().getGoalId();
                    final String conversionEvent = payload.getNotificationPayloadItem().getConversionEvent();
                    final Object[] paramArray = paramValues.toArray();

                    logger.debug("Collecting goalAchieved event "
                            + engagementType + ", " + engagementId + ", " + scheduleId + ", "
                            + goalId + ", " + conversionEvent + ", " + Arrays.toString(paramArray));

                    // Nothing here removes or marks the goal row after it fires.
                    eventCollector.collectGoalAchievedEvent(
                            engagementType,
                            engagementId,
                            scheduleId,
                            goalId,
                            conversionEvent,
                            paramArray
                    );
                }
            }
        });
    }

    @Override
    public void onPushMessageDismiss(@Nullable String messageId, @Nullable String schedulId) {

        // Do nothing
    }

    @Override
    public void onPushMessageOpen(@Nullable String messageId, @Nullable String schedulId) {

        // Do nothing
    }

    @Override
    public void onPushMessageButtonClick(@Nullable String messageId, @Nullable String schedulId, @NonNull String buttonId) {

        // Do nothing
    }

    /**
     * Every condition must hold, as a logical AND, and the first failure returns false. A null or
     * empty list matches any event. The method is static, and the instance is passed in only to
     * reach its logger.
     */
    private static boolean matchesConditions(final GoalClientImpl goalClientImpl, final Event event, final List<GoalCondition> conditions) {

        if (CollectionUtil.isEmpty(conditions)) {

            goalClientImpl.logger.debug("Checking event for goal. conditions is empty. The event is suitable for goal.");

            return true;
        }

        for (final GoalCondition condition : conditions) {

            // A new operand is built for each condition and searched for that condition's key; a
            // missing key fails the whole goal.
            final EventOperand eventOperand = new EventOperand(event.getAttributes());

            if (!eventOperand.findOperandValueForKey(condition.getKey())) {

                goalClientImpl.logger.debug("Event has not attribute. Goal achieved event is skipping. key:" + condition.getKey());

                return false;
            }

            final ListOperand listOperand = new ListOperand(condition.getValues());

            // An operator name the factory does not recognise fails the goal rather than being
            // ignored.
            final InAppCoreOperator operator = InAppOperatorFactory.create(condition.getOperator());

            if (operator == null) {

                goalClientImpl.logger.debug("Unknown goal operator. skipping. operator:" + condition.getOperator());

                return false;
            }

            if (!operator.evaluate(eventOperand, listOperand)) {

                // One of worst case. No need to check other conditions.
                return false;
            }
        }

        return true;
    }

    /**
     * Replays buffered events whose name is one of the loaded conversion names; events with other
     * names are discarded. It then removes the buffering subscriber and empties the buffer.
     */
    private void flushPendingEvents(final List<String> conversionEventNames) {

        for (final Event event : pendingEvents) {

            if (conversionEventNames.contains(event.getEventName())) {
                onNext(event);
            }
        }

        core.unsubscribeFromEvents(eventSubscriber);

        pendingEvents.clear();
    }

}
