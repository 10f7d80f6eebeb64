/*
 * Implements the APM record store by wrapping each operation in a query object and handing it to a
 * background executor. Every call returns at once, and the result reaches the callback later. All
 * the queries share the daoProvider passed in.
 */
package com.valranix.appconnect.sdk.db;

import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.db.query.apm.DeleteApmRecordsQuery;
import com.valranix.appconnect.sdk.db.query.apm.GetApmRecordCountQuery;
import com.valranix.appconnect.sdk.db.query.apm.GetTopApmRecordsQuery;
import com.valranix.appconnect.sdk.db.query.apm.InsertApmRecordQuery;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
final class ApmDataStore implements AppConnectDataDBI<APMRecord> {


    private final AppConnectDaoProvider daoProvider;

    public ApmDataStore(AppConnectDaoProvider daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public void deleteRecords(List<APMRecord> records, Callback<Boolean> callback) {
        execute(new DeleteApmRecordsQuery(daoProvider, callback, records));
    }

    @Override
    public void getRecordCount(Callback<Long> callback) {
        execute(new GetApmRecordCountQuery(daoProvider, callback));
    }

    @Override
    public void getTopRecords(Callback<List<APMRecord>> callback, int limit) {
        execute(new GetTopApmRecordsQuery(daoProvider, callback, limit));
    }

    @Override
    public void insert(APMRecord record, Callback<Boolean> callback) {
        execute(new InsertApmRecordQuery(daoProvider, callback, record));
    }

    // The executor is looked up by the APM DAO's class, and each such executor has one worker
    // thread and an unbounded queue. APM operations therefore run one after another in submission
    // order, so an insert submitted before a count is seen by that count.
    private void execute(QueryRunnable r) {
        AppConnectDatabase.getInstance().getThreadPoolExecutorFor(daoProvider.getApmRecordSchemaDBObjectDao().getClass()).execute(r);
    }
}
