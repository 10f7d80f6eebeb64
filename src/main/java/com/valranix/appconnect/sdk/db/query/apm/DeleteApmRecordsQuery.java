/*
 * Deletes APM rows by the primary keys of the given records, in one transaction, and reports true
 * to the callback.
 */
package com.valranix.appconnect.sdk.db.query.apm;

import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.QueryRunnable;
import com.valranix.appconnect.sdk.util.Callback;

import java.util.List;

public class DeleteApmRecordsQuery extends QueryRunnable<Boolean> {

    private final List<APMRecord> records;

    public DeleteApmRecordsQuery(AppConnectDaoProvider appConnectDaoProvider, Callback<Boolean> callback, List<APMRecord> records) {
        super(appConnectDaoProvider, callback);
        this.records = records;
    }

    @Override
    public Boolean query(AppConnectDaoProvider appConnectDaoProvider) {
        // An empty list gives an array of length zero, and the delete then removes nothing.
        Long[] pks = new Long[records.size()];
        for (int i = 0; i < pks.length; i++) {
            pks[i] = records.get(i).getRecordPK();
        }
        // InTx runs all the deletions in a single database transaction rather than committing each
        // key separately.
        appConnectDaoProvider.getApmRecordSchemaDBObjectDao().deleteByKeyInTx(pks);

        return true;
    }
}
