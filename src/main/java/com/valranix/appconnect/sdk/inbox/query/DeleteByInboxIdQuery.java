package com.valranix.appconnect.sdk.inbox.query;

import com.valranix.appconnect.dao.InboxSchemaDBObject;
import com.valranix.appconnect.dao.InboxSchemaDBObjectDao;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * A runnable that deletes the Inbox message from database that matches given inbox id.
 */
final class DeleteByInboxIdQuery extends QueryRunnable<List<Long>> {

    private final String inboxId;

    /**
     * The callback receives the primary keys of the removed rows. It receives an empty list when
     * no row had this inbox id.
     */
    public DeleteByInboxIdQuery(AppConnectDaoProvider daoProvider,
                                Callback<List<Long>> callback,
                                String inboxId) {
        super(daoProvider, callback);
        this.inboxId = inboxId;
    }

    @Override
    public List<Long> query(AppConnectDaoProvider proxyDaoProvider) {
        AbstractDao dao = proxyDaoProvider.getInboxSchemaDbObjectDao();

        // Get all items to be deleted orderBy ReceivedDate
        List<InboxSchemaDBObject> entityList = dao
                .queryBuilder()
                .where(InboxSchemaDBObjectDao.Properties.InboxId.eq(inboxId))
                .orderDesc(InboxSchemaDBObjectDao.Properties.ReceivedDate)
                .list();

        // Extract the primary keys of the items to be deleted for callback listeners
        List<Long> deletedIds = new ArrayList<>();
        // Keys are collected before the delete so they can still be reported afterwards. They come
        // out newest first because of the ordering above.
        for (InboxSchemaDBObject entity : entityList) {
            deletedIds.add(entity.getId());
        }

        // Skips the transaction entirely when nothing matched.
        if (!CollectionUtil.isEmpty(entityList)) {
            // Delete all selected items
            dao.deleteInTx(entityList);
        }

        return deletedIds;
    }
}
