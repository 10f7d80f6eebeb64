package com.valranix.appconnect.sdk.inbox.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.dao.InboxSchemaDBObject;
import com.valranix.appconnect.dao.InboxSchemaDBObjectDao;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.inbox.InboxMessage;
import com.valranix.appconnect.sdk.inbox.InboxQuery;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;
import java.util.List;

/**
 * Runnable that selects inbox messages based on a query.
 */
final class SelectMessagesQuery extends QueryRunnable<List<InboxMessage>> {
    /**
     * Every where call below is ANDed into one query, and each whereOr group counts as a single
     * condition. Results have no explicit ordering.
     */
    @NonNull
    private final InboxQuery query;
    @Nullable
    private String customerId;
    @NonNull
    private CurrentTimeProvider timeProvider;

    public SelectMessagesQuery(@NonNull AppConnectDaoProvider daoProvider,
                               @NonNull InboxQuery query,
                               @Nullable String customerId,
                               @NonNull CurrentTimeProvider timeProvider,
                               @Nullable Callback<List<InboxMessage>> callback) {
        super(daoProvider, callback);
        this.query = query;
        this.customerId = customerId;
        this.timeProvider = timeProvider;
    }

    @Override
    public List<InboxMessage> query(AppConnectDaoProvider proxyDaoProvider) {
        AbstractDao dao = proxyDaoProvider.getInboxSchemaDbObjectDao();
        QueryBuilder<InboxSchemaDBObject> queryBuilder = dao.queryBuilder();

        // if type is provided add into query
        if (query.getType() != null) {
            queryBuilder.where(InboxSchemaDBObjectDao.Properties.Type.eq(query.getType()));
        }

        // if from time is provided add into query
        if (query.getFrom() != null) {
            // Both date bounds are exclusive. A message received exactly at from or to is left
            // out.
            queryBuilder.where(InboxSchemaDBObjectDao.Properties.ReceivedDate.gt(query.getFrom()));
        }
        // if to time is provided add into query
        if (query.getTo() != null) {
            queryBuilder.where(InboxSchemaDBObjectDao.Properties.ReceivedDate.lt(query.getTo()));
        }

        // When selecting for a customer id it checks below conditions.
        // 1-) If customer id is not specified only anonymous messages (where customer id is null) are returned.
        // 2-) If <code>anonymous</code> is set to true anonymous and customer messages are returned, otherwise only customer specific messages are returned.

        WhereCondition nullWhere = InboxSchemaDBObjectDao.Properties.CustomerId.isNull();
        // Built even when customerId is null, but used only in the branches where it is non-empty.
        WhereCondition customerIdEq = InboxSchemaDBObjectDao.Properties.CustomerId.eq(customerId);

        boolean anonymous = query.anonymous();

        // An empty string counts as no customer and selects anonymous rows only. With a customer,
        // anonymous adds the null-customer rows to that customer's own rows.
        if (TextUtils.isEmpty(customerId)) {
            queryBuilder.where(nullWhere);
        } else if (anonymous) {
            queryBuilder.whereOr(nullWhere, customerIdEq);
        } else {
            queryBuilder.where(customerIdEq);
        }

        // status check
        if (query.getStatus() != null) {
            queryBuilder.where(InboxSchemaDBObjectDao.Properties.Status.eq(query.getStatus()));
        }

        // expiration date check
        queryBuilder.whereOr(InboxSchemaDBObjectDao.Properties.ExpirationDate.gt(new Date(timeProvider.getTimeInMillis())),
                InboxSchemaDBObjectDao.Properties.ExpirationDate.isNull());
        // actual run
        return CollectionUtil.convert(queryBuilder.list(), InboxMessageConverters.fromDbObjectConverter);
    }
}
