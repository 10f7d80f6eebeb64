package com.valranix.appconnect.sdk.inbox.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.inbox.InboxDBObjectConverter;
import com.valranix.appconnect.sdk.inbox.InboxDataDBI;
import com.valranix.appconnect.sdk.inbox.InboxMessage;
import com.valranix.appconnect.sdk.inbox.InboxQuery;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

import java.util.Collections;
import java.util.List;

/**
 * Runs every inbox operation asynchronously on the database executor. Results reach callers only
 * through the callbacks, never as return values.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InboxDao implements InboxDataDBI {

    private final AppConnectDaoProvider daoProvider;

    /**
     * Default constructor.
     *
     * @param daoProvider that will be used to generate queries run against Inbox database.
     */
    public InboxDao(AppConnectDaoProvider daoProvider) {
        this.daoProvider = daoProvider;
    }

    /**
     * Selects the executor by the Inbox DAO's class, so every query in this class is submitted to
     * the same executor.
     */
    private <T> void execute(QueryRunnable<T> runnable) {
        AppConnectDatabase.getInstance()
                .getThreadPoolExecutorFor(daoProvider.getInboxSchemaDbObjectDao().getClass())
                .execute(runnable);
    }

    /**
     * Delete all messages with given primary keys.
     *
     * @param primaryKeys keys of messages to be deleted.
     * @param callback    callback to be notified when operation completes.
     */
    @Override
    public void deleteByPrimaryKey(final List<Long> primaryKeys, Callback<Boolean> callback) {
        execute(new DeleteByPrimaryKeysQuery(daoProvider, primaryKeys, callback));
    }

    /**
     * Inserts a new message in database. Before insertion it checks the storage limit and
     * ensures that there is enough storage space and if needed clears first.
     *
     * @param message              inbox message that will be inserted in database.
     * @param storageLimitCallback callback to be notified of messages dropped for the storage limit.
     * @param deletionCallback     callback to be notified of successful deletion.
     * @param insertionCallback    callback to be notified of successful insert.
     */
    @Override
    public void insertNewMessage(
            @NonNull final InboxMessage message,
            @Nullable final Callback<List<Long>> storageLimitCallback,
            @Nullable final Callback<List<Long>> deletionCallback,
            @Nullable final Callback<InboxMessage> insertionCallback) {

        // first, ensure the message fits the storage, if not delete some from database.
        execute(new EnforceStorageLimitQuery(daoProvider, storageLimitCallback));
        // then ensure that message with same inbox id is not already saved.
        execute(new DeleteByInboxIdQuery(daoProvider, deletionCallback, message.getInboxId()));
        execute(new InsertMessageQuery(daoProvider, insertionCallback, message));
    }

    /**
     * Queries database for the list of inbox messages.
     *
     * @param inboxQuery   query for filters parameters.
     * @param customerId   that needs the Inbox messages.
     * @param timeProvider provider for current time.
     * @param callback     callback to be notified when query is completed.
     */
    @Override
    public void select(
            @NonNull InboxQuery inboxQuery,
            @Nullable String customerId,
            @NonNull CurrentTimeProvider timeProvider,
            @Nullable final Callback<List<InboxMessage>> callback) {
        execute(new SelectMessagesQuery(daoProvider, inboxQuery, customerId, timeProvider, callback));
    }

    /**
     * Updates a single message selected by it's inbox id with given value of the converter.
     *
     * @param inboxId   inbox id of the inbox message.
     * @param converter converter to be used to compute the inbox message in database accordingly.
     * @param callback  callback to be notified. When provided already updated message will be sent
     *                  to listeners. If no item found with given search critera null will be given.
     */
    @Override
    public void update(final String inboxId,
                       final InboxDBObjectConverter converter,
                       final Callback<InboxMessage> callback) {
        // An inbox id can match several rows, and the query orders them newest first. The callback
        // receives the most recently received one, or null when nothing matched or the converter
        // skipped every row.
        execute(UpdateMessagesQuery.createForInboxIds(
                daoProvider,
                Collections.singletonList(inboxId),
                converter,
                new Callback<List<InboxMessage>>() {
                    @Override
                    public void onComplete(List<InboxMessage> inboxMessages) {
                        if (callback != null) {
                            callback.onComplete(
                                    !CollectionUtil.isEmpty(inboxMessages) ? inboxMessages.get(0) : null);
                        }
                    }
                }));
    }

    /**
     * Updates all messages with given primary keys with given value of the converter.
     *
     * @param primaryKeys the primary keys of the inbox messages.
     * @param converter   converter to be used to compute the inbox message in database accordingly.
     * @param callback    callback to be notified. When provided already updated messages will be sent
     *                    to listeners.
     */
    @Override
    public void updateByPrimaryKeys(List<Long> primaryKeys, InboxDBObjectConverter converter, Callback<List<InboxMessage>> callback) {
        execute(UpdateMessagesQuery.createForPrimaryKeys(
                daoProvider,
                primaryKeys,
                converter,
                callback));
    }


    /**
     * Updates a message selected by it's primary key with given value of the converter.
     *
     * @param primaryKey primary key of the inbox message.
     * @param converter  converter to be used to compute the inbox message in database accordingly.
     * @param callback   callback to be notified. When provided already updated message will be sent
     *                   to listeners. If no item found with given search critera null will be given.
     */
    @Override
    public void update(final long primaryKey,
                       final InboxDBObjectConverter converter,
                       final Callback<InboxMessage> callback) {
        // A primary key matches at most one row. The callback receives that row's updated message,
        // or null when the key is absent or the converter returned null.
        execute(UpdateMessagesQuery.createForPrimaryKeys(
                daoProvider,
                Collections.singletonList(primaryKey),
                converter,
                new Callback<List<InboxMessage>>() {
                    @Override
                    public void onComplete(List<InboxMessage> inboxMessages) {
                        if (callback != null) {
                            callback.onComplete(
                                    !CollectionUtil.isEmpty(inboxMessages) ? inboxMessages.get(0) : null);
                        }
                    }
                }));
    }
}
