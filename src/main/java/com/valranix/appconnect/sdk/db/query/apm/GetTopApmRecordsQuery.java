/*
 * Reads up to a given number of APM rows and converts them back into records with their primary
 * keys restored.
 */
package com.valranix.appconnect.sdk.db.query.apm;

import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.List;

public class GetTopApmRecordsQuery extends QueryRunnable<List<APMRecord>> {
    private final int limit;

    public GetTopApmRecordsQuery(AppConnectDaoProvider appConnectDaoProvider, Callback<List<APMRecord>> callback, int limit) {
        super(appConnectDaoProvider, callback);
        this.limit = limit;
    }

    @Override
    public List<APMRecord> query(AppConnectDaoProvider appConnectDaoProvider) {
        // Only a LIMIT is applied, with no ordering, so the rows come in whatever order the
        // database returns them. A limit of 3 yields at most 3 records.
        return ApmRecordMapper.toRecords(appConnectDaoProvider.getApmRecordSchemaDBObjectDao().queryBuilder().limit(limit).list());
    }
}
