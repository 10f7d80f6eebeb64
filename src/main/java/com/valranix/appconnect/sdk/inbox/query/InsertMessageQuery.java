/*
 * Writes one inbox message: it is converted to a row, saved with insertOrReplace, and the saved
 * row is converted back into the message that query returns. InboxDao submits it after the
 * storage-limit and same-inbox-id deletion queries.
 */
package com.valranix.appconnect.sdk.inbox.query;

import com.valranix.appconnect.dao.InboxSchemaDBObject;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.inbox.InboxMessage;
import com.valranix.appconnect.sdk.util.Callback;
import org.greenrobot.greendao.AbstractDao;

/**
 * Runnable that inserts a new inbox message in database.
 */
final class InsertMessageQuery extends QueryRunnable<InboxMessage> {
    /**
     * Captured at construction and read only when query runs on the executor.
     */
    private final InboxMessage message;

    public InsertMessageQuery(
            AppConnectDaoProvider daoProvider,
            Callback<InboxMessage> callback,
            InboxMessage message) {
        super(daoProvider, callback);
        this.message = message;
    }

    @Override
    public InboxMessage query(AppConnectDaoProvider proxyDaoProvider) {
        AbstractDao dbObjectDao = proxyDaoProvider.getInboxSchemaDbObjectDao();
        // convert to db object
        InboxSchemaDBObject dbObject = InboxMessageConverters.toDbObjectConverter.convert(message);
        // If conversion yields no row, nothing is written and the result is null.
        if (dbObject == null) return null;

        // insert into db
        dbObjectDao.insertOrReplace(dbObject);
        // return inserted object
        return InboxMessageConverters.fromDbObjectConverter.convert(dbObject);
    }
}
