/*
 * Counts every row in the APM table and delivers the count as a Long.
 */
package com.valranix.appconnect.sdk.db.query.apm;

import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

public class GetApmRecordCountQuery extends QueryRunnable<Long> {

    public GetApmRecordCountQuery(AppConnectDaoProvider appConnectDaoProvider, Callback<Long> callback) {
        super(appConnectDaoProvider, callback);
    }

    @Override
    public Long query(AppConnectDaoProvider appConnectDaoProvider) {
        // The query builder has no conditions, so the count covers the whole table.
        return appConnectDaoProvider.getApmRecordSchemaDBObjectDao().queryBuilder().count();
    }
}
