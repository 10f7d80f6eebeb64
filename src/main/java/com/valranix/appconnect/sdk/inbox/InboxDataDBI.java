/*
 * Access to the inbox table in which every operation reports through a callback rather than a
 * return value. Updates take a converter that produces the new row content.
 */
package com.valranix.appconnect.sdk.inbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

import java.util.List;

/**
 * Inbox table access. {@link com.valranix.appconnect.sdk.inbox.query.InboxDao} is the
 * implementation.
 */
public interface InboxDataDBI {

    void deleteByPrimaryKey(List<Long> primaryKeys, Callback<Boolean> callback);

    /**
     * storageLimitCallback and deletionCallback each receive a list of row keys, and
     * insertionCallback receives the stored message; any of the three may be null.
     */
    void insertNewMessage(@NonNull InboxMessage message,
                          @Nullable Callback<List<Long>> storageLimitCallback,
                          @Nullable Callback<List<Long>> deletionCallback,
                          @Nullable Callback<InboxMessage> insertionCallback);

    /**
     * customerId may be null; the time provider gives the current time to the query.
     */
    void select(@NonNull InboxQuery inboxQuery, @Nullable String customerId,
                @NonNull CurrentTimeProvider timeProvider, @Nullable Callback<List<InboxMessage>> callback);

    /**
     * A row can be updated by inbox id or by primary key, and in both cases the converter decides
     * the new content.
     */
    void update(String inboxId, InboxDBObjectConverter converter, Callback<InboxMessage> callback);

    void update(long primaryKey, InboxDBObjectConverter converter, Callback<InboxMessage> callback);

    void updateByPrimaryKeys(List<Long> primaryKeys, InboxDBObjectConverter converter,
                             Callback<List<InboxMessage>> callback);
}
