/*
 * Lets other modules register and remove subscribers that receive an InAppMessageBroadcastModel
 * for each message the broadcaster publishes.
 */
package com.valranix.appconnect.sdk.iamessaging;

import com.valranix.appconnect.sdk.util.subscription.Subscriber;

/**
 * Subscription to displayed in-app messages (used by goals and the inbox).
 */
public interface InAppMessagingBroadcastSubscriber {

    void subscribe(Subscriber<InAppMessageBroadcastModel> subscriber);

    void unsubscribe(Subscriber<InAppMessageBroadcastModel> subscriber);
}
