/*
 * Inserts one APM record unless the table already holds as many rows as the configured storage
 * limit. The result is true when the record was stored and false when it was dropped.
 */
package com.valranix.appconnect.sdk.db.query.apm;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.ConnectLog;

public class InsertApmRecordQuery extends QueryRunnable<Boolean> {

    private final APMRecord record;

    public InsertApmRecordQuery(AppConnectDaoProvider appConnectDaoProvider, Callback<Boolean> callback, APMRecord record) {
        super(appConnectDaoProvider, callback);
        this.record = record;
    }

    @Override
    public Boolean query(AppConnectDaoProvider appConnectDaoProvider) {
        // The count is taken before the insert. Queries submitted through ApmDataStore run on one
        // thread, so no other APM insert runs between this count and this insert.
        long recordsInDB = appConnectDaoProvider.getApmRecordSchemaDBObjectDao().count();

        // With a limit of 500, a count of 500 drops the record and returns false. A count of 499
        // lets the insert run and brings the table to 500, so these inserts never grow the table
        // past the limit.
        if (recordsInDB >= AppConnect.getConfig().getAPMConfig().getStorageLimit()) {
            ConnectLog.getInstance().debug("Storage limit exceeded for APM Database. Currently  "
                    + recordsInDB + " records are stored. Record dropped.");
            return false;
        }

        appConnectDaoProvider.getApmRecordSchemaDBObjectDao().insert(ApmRecordMapper.toSchemaObject(record));
        return true;
    }
}
