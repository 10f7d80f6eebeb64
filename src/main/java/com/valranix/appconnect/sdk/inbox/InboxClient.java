/*
 * Public inbox API. Results come back through callbacks rather than return values, and three
 * subscriber channels announce created, deleted and updated messages.
 */
package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.List;

/**
 * The message inbox: stored push and in-app messages. {@link InboxClientImpl} is the
 * implementation.
 */
public interface InboxClient {

    /**
     * The callback may be null when the caller does not need the outcome.
     */
    void deleteMessage(long messageId, @Nullable Callback<Boolean> callback);

    void deleteMessages(@NonNull List<Long> messageIds, @Nullable Callback<Boolean> callback);

    void getMessages(@NonNull Callback<List<InboxMessage>> callback);

    void getMessages(@NonNull InboxQuery inboxQuery, @NonNull Callback<List<InboxMessage>> callback);

    void readMessage(long messageId, @Nullable Callback<InboxMessage> callback);

    /**
     * The list form reads several messages in one call and answers with all of them together.
     */
    void readMessage(@NonNull List<Long> objectsWithId, @Nullable Callback<List<InboxMessage>> callback);

    void subscribeToCreateMessages(Subscriber<InboxMessage> subscriber);

    /**
     * Delete subscribers receive only the id of the removed message, not the message itself.
     */
    void subscribeToDeleteMessages(Subscriber<Long> subscriber);

    void subscribeToUpdateMessages(Subscriber<InboxMessage> subscriber);

    /**
     * Each subscribe has a matching unsubscribe, which takes the same subscriber instance.
     */
    void unsubscribeToCreateMessages(Subscriber<InboxMessage> subscriber);

    void unsubscribeToDeleteMessages(Subscriber<Long> subscriber);

    void unsubscribeToUpdateMessages(Subscriber<InboxMessage> subscriber);
}
