/*
 * Deletes the inbox rows whose primary keys are given, in one greenDAO transaction. The declared
 * result type is Boolean, but query always returns null.
 */
package com.valranix.appconnect.sdk.inbox.query;

import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;
import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * A runnable that deletes Inbox messages from database with given primary keys.
 */
final class DeleteByPrimaryKeysQuery extends QueryRunnable<Boolean> {

    private List<Long> primaryKeys;

    public DeleteByPrimaryKeysQuery(AppConnectDaoProvider daoProvider,
                                    List<Long> primaryKeys,
                                    Callback<Boolean> callback) {
        super(daoProvider, callback);
        this.primaryKeys = primaryKeys;
    }

    @Override

    public Boolean query(AppConnectDaoProvider proxyDaoProvider) {
        AbstractDao dao = proxyDaoProvider.getInboxSchemaDbObjectDao();
        // Every key in primaryKeys is removed inside a single transaction by greenDAO's
        // deleteByKeyInTx.
        dao.deleteByKeyInTx(primaryKeys);
        return null; // no result
    }
}
