/*
 * Applies a converter to every inbox row that matches a primary-key or inbox-id condition and
 * writes the changed rows back. A factory builds the condition. query then selects the matching
 * rows newest first by ReceivedDate, updates each non-null converted row, and returns those rows
 * as InboxMessages in the same order. InboxDao's single-item update methods take the first element
 * of that list.
 */
package com.valranix.appconnect.sdk.inbox.query;

import com.valranix.appconnect.dao.InboxSchemaDBObject;
import com.valranix.appconnect.dao.InboxSchemaDBObjectDao;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.inbox.InboxMessage;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.Converter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * A runnable that performs an update on Inbox Database with given converter to selected items.
 */
final class UpdateMessagesQuery extends QueryRunnable<List<InboxMessage>> {

    private final WhereCondition condition;
    private final Converter<InboxSchemaDBObject, InboxSchemaDBObject> converter;

    /**
     * The constructor is private, so instances come only from the two factories below.
     */
    private UpdateMessagesQuery(
            AppConnectDaoProvider daoProvider,
            WhereCondition condition,
            Converter<InboxSchemaDBObject, InboxSchemaDBObject> converter,
            Callback<List<InboxMessage>> callback) {
        super(daoProvider, callback);
        this.condition = condition;
        this.converter = converter;
    }

    public static UpdateMessagesQuery createForPrimaryKeys(
            AppConnectDaoProvider daoProvider,
            List<Long> primaryKeys,
            Converter<InboxSchemaDBObject, InboxSchemaDBObject> converter,
            Callback<List<InboxMessage>> callback) {
        return new UpdateMessagesQuery(daoProvider,
                InboxSchemaDBObjectDao.Properties.Id.in(primaryKeys),
                converter,
                callback);
    }

    /**
     * Matches rows whose InboxId is in inboxIds. InboxDao passes a one-element list, so the result
     * holds every row with that inbox id, newest first.
     */
    public static UpdateMessagesQuery createForInboxIds(AppConnectDaoProvider daoProvider,
                                                 List<String> inboxIds,
                                                 Converter<InboxSchemaDBObject, InboxSchemaDBObject> converter,
                                                 Callback<List<InboxMessage>> callback) {
        return new UpdateMessagesQuery(daoProvider,
                InboxSchemaDBObjectDao.Properties.InboxId.in(inboxIds),
                converter,
                callback);
    }

    @Override
    public List<InboxMessage> query(AppConnectDaoProvider proxyDaoProvider) {
        AbstractDao dao = proxyDaoProvider.getInboxSchemaDbObjectDao();

        // Query items
        List<InboxSchemaDBObject> entityList = dao.queryBuilder()
                .where(condition)
                .orderDesc(InboxSchemaDBObjectDao.Properties.ReceivedDate)
                .list();
        // A null list counts as no matches, so the loop runs zero times and an empty list is
        // returned.
        if (entityList == null) entityList = new ArrayList<>();

        // Update items
        List<InboxMessage> updated = new ArrayList<>();
        for (InboxSchemaDBObject dbObject : entityList) {
            // When the converter returns null, that row is skipped: it is neither written nor
            // included in the result.
            InboxSchemaDBObject converted = converter.convert(dbObject);
            if (converted != null) {
                // greenDAO's update finds the row by the entity's key, so the converter must keep
                // the id of the row it was given.
                dao.update(converted);

                updated.add(InboxMessageConverters.fromDbObjectConverter.convert(converted));
            }
        }
        return updated;
    }
}
