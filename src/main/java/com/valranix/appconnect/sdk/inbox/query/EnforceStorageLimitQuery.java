package com.valranix.appconnect.sdk.inbox.query;

import com.valranix.appconnect.dao.InboxSchemaDBObject;
import com.valranix.appconnect.dao.InboxSchemaDBObjectDao;
import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.ConnectLog;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable to enforce storage limit in inbox database. If by inserting a new item database limit
 * will be violated this query ensures that some items are deleted from the database.
 */
final class EnforceStorageLimitQuery extends QueryRunnable<List<Long>> {

    /**
     * The callback receives the primary keys of the messages dropped to make room. It receives an
     * empty list when nothing was dropped.
     */
    public EnforceStorageLimitQuery(AppConnectDaoProvider provider, Callback callback) {
        super(provider, callback);
    }

    /**
     * Deletes <code>countToDelete</code> number of items ordered by ReceivedDate from sqlite.
     *
     * @param countToDelete count of items to delete from database.
     * @return primary keys of items that are deleted.
     */
    private static List<Long> deleteOldestMessages(AppConnectDaoProvider daoProvider, int countToDelete) {
        // Rows are removed oldest first by received date, so the newest messages are the ones
        // kept.
        List<Long> ids = new ArrayList<>();

        List<InboxSchemaDBObject> itemsToRemove = daoProvider.getInboxSchemaDbObjectDao()
                .queryBuilder()
                .orderAsc(InboxSchemaDBObjectDao.Properties.ReceivedDate)
                .limit(countToDelete)
                .list();

        for (InboxSchemaDBObject item : itemsToRemove) {
            ids.add(item.getId());
        }

        daoProvider.getInboxSchemaDbObjectDao().deleteInTx(itemsToRemove);

        return ids;
    }

    @Override
    public List<Long> query(AppConnectDaoProvider daoProvider) {

        AbstractDao schemaDao = daoProvider.getInboxSchemaDbObjectDao();
        // The check runs before the insert, so it frees room for exactly one more message.
        int storageLimit = AppConnect.getConfig().getAppConnectInboxConfig().getStorageLimit();
        long currentCount = schemaDao.queryBuilder().count();
        // if storage will be full after insertion
        if (currentCount >= storageLimit) {
            ConnectLog.getInstance().error("Storage limit exceeded for Inbox Database (current:"
                    + storageLimit
                    + "). Currently " + " "
                    + currentCount
                    + " messages are stored. Old messages will be dropped.");
            // remove first oldest items
            return deleteOldestMessages(daoProvider, (int) currentCount - storageLimit + 1);
        }

        return new ArrayList<>();
    }
}
