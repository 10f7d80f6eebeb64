package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.valranix.appconnect.sdk.core.user.AppConnectUserManager;
import com.valranix.appconnect.sdk.iamessaging.InAppMessageBroadcastModel;
import com.valranix.appconnect.sdk.iamessaging.InAppMessagingBroadcastSubscriber;
import com.valranix.appconnect.sdk.network.models.InAppMessageInboxConfig;
import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.push.PushClient;
import com.valranix.appconnect.sdk.push.PushNotificationSubscriber;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.DateTimeUtil;
import com.valranix.appconnect.sdk.util.Logger;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.valranix.appconnect.sdk.util.subscription.SubscriptionManager;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Client for inbox functions.
 */
class InboxClientImpl implements InboxClient, PushNotificationSubscriber, Subscriber<InAppMessageBroadcastModel> {

    /**
     * Subscribe for created inbox messages.
     */
    private SubscriptionManager<InboxMessage> createSubscriptions;

    /**
     * Configuration of the module.
     */
    private final AppConnectInboxConfig config;

    /**
     * Interface for communicating with persistent storage.
     */
    private final InboxDataDBI inboxDataDB;

    /**
     * Push client for functions related with push module.
     */
    private final PushClient pushClient;

    /**
     * Subscribe for deleted inbox messages.
     */
    private SubscriptionManager<Long> deleteSubscriptions;

    /**
     * System time provider for time specific operations.
     */
    private final CurrentTimeProvider timeProvider;

    /**
     * Subscribe for updated inbox messages.
     */
    private SubscriptionManager<InboxMessage> updateSubscriptions;

    /**
     * Manager of the app connect users.
     */
    private final AppConnectUserManager userManager;

    /**
     * The abstraction for subscribing, unsubscribing and receiving in app
     * message broadcast events.
     */
    private final InAppMessagingBroadcastSubscriber inAppBroadcastSubscriber;

    private final Logger logger;

    /**
     * Initialize {@link InboxClient}.
     *
     * @param config                   is configuration related with module.
     * @param pushClient               is client that used to communicate with push module.
     * @param inboxDataDB              is database layer of inbox module.
     * @param timeProvider             is system time provider for time specific operations.
     * @param userManager              is manager for app connect users.
     * @param inAppBroadcastSubscriber is subscriber for in app message broadcast events.
     * @param logger                   is logger of the module.
     */
    public InboxClientImpl(final AppConnectInboxConfig config,
                           final PushClient pushClient,
                           final InboxDataDBI inboxDataDB,
                           final CurrentTimeProvider timeProvider,
                           final AppConnectUserManager userManager,
                           final InAppMessagingBroadcastSubscriber inAppBroadcastSubscriber,
                           final Logger logger
    ) {
        this.config = config;
        this.pushClient = pushClient;
        this.inboxDataDB = inboxDataDB;
        this.timeProvider = timeProvider;
        this.userManager = userManager;
        this.inAppBroadcastSubscriber = inAppBroadcastSubscriber;
        this.logger = logger;

        this.createSubscriptions = new SubscriptionManager<>();
        this.updateSubscriptions = new SubscriptionManager<>();
        this.deleteSubscriptions = new SubscriptionManager<>();

        // Follows later changes of the enabled flag. The applyEnabled call after it applies the
        // value already set at construction. This subscriber is never removed, so the config keeps
        // a reference to this client.
        this.config.subscribeEnabled(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean isEnabled) {
                applyEnabled(isEnabled);
            }
        });

        applyEnabled(this.config.isEnabled());
    }

    /**
     * @inheritDoc
     */
    @Override
    public void deleteMessage(final long messageId,
                              @Nullable Callback<Boolean> callback) {
        // Wrapped in a one-element list so single and bulk deletes share the same storage call.
        inboxDataDB.deleteByPrimaryKey(Collections.singletonList(messageId), callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void deleteMessages(@NonNull final List<Long> messageIds,
                               @Nullable Callback<Boolean> callback) {
        inboxDataDB.deleteByPrimaryKey(messageIds, callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void getMessages(@NonNull Callback<List<InboxMessage>> callback) {
        // A default query: anonymous, with no type, date range or status set.
        getMessages(new InboxQuery.Builder().build(), callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPushMessageButtonClick(@Nullable final String messageId,
                                         @Nullable final String scheduledId,
                                         @NonNull final String actionId) {
        // A button click counts as reading the message; the action id does not affect the inbox
        // status.
        updateStatus(messageId, scheduledId, "READ");
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPushMessageDismiss(@Nullable final String messageId,
                                     @Nullable final String scheduledId) {
        updateStatus(messageId, scheduledId, "DISMISSED");
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPushMessageOpen(@Nullable final String messageId,
                                  @Nullable final String scheduledId) {
        updateStatus(messageId, scheduledId, "READ");
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPushMessageReceive(@NonNull final PushNotification pushNotification) {
        // A push is stored only when store is "true", source is "Connect", it is not expired and
        // it has a non-empty notification id; anything else is only logged.
        boolean isValid = isValidPush(pushNotification);

        if (!isValid) {
            logger.debug(String.format("Inbox received a invalid push. skipping. pushId=%s store=%s expTime=%s",
                    pushNotification.getNotificationId(),
                    pushNotification.getStore(),
                    pushNotification.getExpirationTime()));
            return;
        }

        // The creation date is the time of receipt from timeProvider, not a time carried in the
        // push.
        Date date = new Date(timeProvider.getTimeInMillis());

        InboxPayloadWrapper wrapper = new InboxPayloadWrapper(pushNotification);

        // The id joins notification and schedule id, so "n1" and "s9" give "n1s9" and "n1" alone
        // gives "n1". Pushes start as UNREAD and keep the customer id they carry.
        InboxMessage inboxMessage =
                new InboxMessage(
                        null,
                        InboxMessageIds.buildId(
                                pushNotification.getNotificationId(),
                                pushNotification.getScheduleId()
                        ),
                        "PUSH-MESSAGE",
                        date,
                        DateTimeUtil.parse(pushNotification.getExpirationTime()),
                        pushNotification.getCustomerId(),
                        wrapper,
                        "UNREAD"
                );

        // Messages for another customer are still stored, but all three callbacks are null then,
        // so the app's create and delete subscribers hear nothing about them.
        boolean belongsToCustomer = belongsToCustomer(inboxMessage);

        inboxDataDB.insertNewMessage(inboxMessage,
                belongsToCustomer ? deleteSubscriptions.createListNotifierCallback() : null,
                belongsToCustomer ? deleteSubscriptions.createListNotifierCallback() : null,
                belongsToCustomer ? createSubscriptions.createNullSafeNotifierCallback() : null
        );
    }

    /**
     * @inheritDoc
     */
    @Override
    public void readMessage(final long messageId, @Nullable Callback<InboxMessage> callback) {
        // ReadStatusConverter returns null for messages already READ or DISMISSED instead of
        // setting their status again.
        inboxDataDB.update(messageId, new ReadStatusConverter("READ"), callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void subscribeToCreateMessages(Subscriber<InboxMessage> subscriber) {
        createSubscriptions.subscribe(subscriber);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void subscribeToDeleteMessages(Subscriber<Long> subscriber) {
        deleteSubscriptions.subscribe(subscriber);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void subscribeToUpdateMessages(Subscriber<InboxMessage> subscriber) {
        updateSubscriptions.subscribe(subscriber);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void unsubscribeToCreateMessages(Subscriber<InboxMessage> subscriber) {
        createSubscriptions.unSubscribe(subscriber);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void unsubscribeToDeleteMessages(Subscriber<Long> subscriber) {
        deleteSubscriptions.unSubscribe(subscriber);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void unsubscribeToUpdateMessages(Subscriber<InboxMessage> subscriber) {
        updateSubscriptions.unSubscribe(subscriber);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void getMessages(@NonNull InboxQuery inboxQuery, @NonNull Callback<List<InboxMessage>> callback) {
        // The customer id is read on every call, so results follow the currently set user.
        String customerId = userManager.getCustomerId();
        inboxDataDB.select(inboxQuery, customerId, timeProvider, callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onNext(final InAppMessageBroadcastModel inAppMessageBroadcastModel) {
        // Valid means the message has an inbox config marked to store, is not expired and has
        // native content.
        final boolean isValid = isValid(inAppMessageBroadcastModel);

        if (!isValid) {
            logger.debug(String.format("Inbox received a invalid inAppMessage. skipping. inboxId=%s", inAppMessageBroadcastModel.getMessageId()));
            return;
        }

        // In-app messages are stored under the current customer id, unlike pushes, which carry
        // their own.
        final String customerId = userManager.getCustomerId();

        final Date date = new Date(timeProvider.getTimeInMillis());

        final InAppMessageInboxConfig inboxConfig = inAppMessageBroadcastModel.getInboxConfig();

        // Not null here, because isValid returns true only when an inbox config exists.
        final Date expirationDate = DateTimeUtil.parse(inboxConfig.getExpirationTime());

        final InAppInboxModel inAppInboxModel =
                new InAppInboxModel(
                        inAppMessageBroadcastModel.getMessageId(),
                        inAppMessageBroadcastModel.getNativeContent(),
                        inAppMessageBroadcastModel.getTriggerEventName());

        // In-app messages are stored already READ, with the plain message id and no schedule part.
        // Create and delete subscribers are always notified, because the message belongs to the
        // current customer.
        final InboxMessage inboxMessage =
                new InboxMessage(
                        null,
                        inAppMessageBroadcastModel.getMessageId(),
                        "INAPP-MESSAGE",
                        date,
                        expirationDate,
                        customerId,
                        new InboxPayloadWrapper(inAppInboxModel),
                        "READ");

        inboxDataDB.insertNewMessage(inboxMessage,
                deleteSubscriptions.createListNotifierCallback(),
                deleteSubscriptions.createListNotifierCallback(),
                createSubscriptions.createNullSafeNotifierCallback());
    }

    /**
     * @inheritDoc
     */
    @Override
    public void readMessage(@NonNull List<Long> objectsWithId,
                            @Nullable Callback<List<InboxMessage>> callback) {
        inboxDataDB.updateByPrimaryKeys(objectsWithId, new ReadStatusConverter("READ"), callback);
    }

    /**
     * Update status of the inbox message by inbox message id.
     */
    private void updateStatus(@Nullable String messageId,
                              @Nullable String scheduledId,
                              String status) {
        // Builds the id the same way onPushMessageReceive does, so it matches the stored push.
        final String pushId = InboxMessageIds.buildId(messageId, scheduledId);

        // Null only when messageId is null.
        if (pushId == null) {
            logger.error("pushId is null. can't update inbox status");
            return;
        }

        inboxDataDB.update(pushId,
                new StatusConverter(status),
                new Callback<InboxMessage>() {
                    @Override
                    public void onComplete(InboxMessage result) {
                        // Update subscribers are notified only when a message was found and
                        // belongs to the current customer or to no customer.
                        if (result == null || !belongsToCustomer(result)) return;
                        updateSubscriptions.notifySubscribers(result);
                    }
                });
    }

    /**
     * Is a message expired or not by its expiration time.
     *
     * @param expirationTime is expiration time of the message.
     * @return true if the expiration time is given and already passed.
     */
    private boolean isExpired(final String expirationTime) {
        // A null expiration time never expires. Because after() is strict, a message whose
        // expiration equals the current millisecond is not yet expired.
        return expirationTime != null &&
                new Date(timeProvider.getTimeInMillis()).after(DateTimeUtil.parse(expirationTime));
    }

    /**
     * Is the inbox message in the parameter belong to current customer.
     *
     * @param inboxMessage is inbox message to check.
     * @return if false, message does not belong to current customer.
     */
    private boolean belongsToCustomer(InboxMessage inboxMessage) {
        // A message without a customer id belongs to every customer. ObjectsCompat.equals also
        // handles a null current customer id.
        return inboxMessage.getCustomerId() == null || ObjectsCompat.equals(inboxMessage.getCustomerId(), userManager.getCustomerId());
    }

    /**
     * Is the inAppMessage is valid or not. inAppMessage will be valid message by its store, expiration time and native content.
     *
     * @param inAppMessageBroadcastModel is inAppMessage in broadcast model type.
     * @return true if inAppMessage has an inbox config marked to store, is not expired and has native content. Otherwise, false.
     */
    private boolean isValid(final InAppMessageBroadcastModel inAppMessageBroadcastModel) {
        final InAppMessageInboxConfig inboxConfiguration = inAppMessageBroadcastModel.getInboxConfig();
        boolean isValid = false;

        if (inboxConfiguration != null) {
            final boolean store = inboxConfiguration.isStore();
            final boolean isExpired = isExpired(inboxConfiguration.getExpirationTime());
            final boolean hasNativeContent = inAppMessageBroadcastModel.getNativeContent() != null;
            isValid = store && !isExpired && hasNativeContent;
        }

        return isValid;
    }

    /**
     * Is push message in the parameter is valid or not. Push message will be valid message by its store, expiration time, notification id and source status.
     *
     * @param pushNotification is push message.
     * @return true if push message is valid. It can be valid by its store, expiration status and source status. Otherwise returns false.
     */
    private boolean isValidPush(final PushNotification pushNotification) {
        // The comparisons are exact and case-sensitive, and a null value gives false. For example,
        // "True" or a source of "connect" rejects the push.
        final boolean store = "true".equals(pushNotification.getStore());
        final boolean pushSource = "Connect".equals(pushNotification.getSource());
        final boolean isExpired = isExpired(pushNotification.getExpirationTime());
        final boolean notificationId = !TextUtils.isEmpty(pushNotification.getNotificationId());

        return store && !isExpired && pushSource && notificationId;
    }

    /**
     * Disabling detaches both listeners, so new pushes and in-app messages are no longer stored;
     * messages already stored stay.
     */
    private void applyEnabled(boolean isEnabled) {
        if (isEnabled) {
            this.pushClient.subscribePushMessages(this);
            this.inAppBroadcastSubscriber.subscribe(this);
        } else {
            this.pushClient.unsubscribePushMessages(this);
            this.inAppBroadcastSubscriber.unsubscribe(this);
        }
    }
}
