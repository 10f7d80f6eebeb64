/*
 * Converts between the in-memory APM record and its database row. A record is stored as a JSON
 * payload along with its primary key, and reading it back parses the payload and restores the key
 * from the row id. Delete queries rely on that key.
 */
package com.valranix.appconnect.sdk.db.query.apm;

import com.valranix.appconnect.dao.APMRecordSchemaDBObject;
import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.network.AppConnectJsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts {@link APMRecord} and {@link APMRecordSchemaDBObject} internally
 */
final class ApmRecordMapper {

    /**
     * The record's current primary key is passed along with the payload, so it decides the row id
     * used on insert.
     */
    public static APMRecordSchemaDBObject toSchemaObject(APMRecord record) {
        return new APMRecordSchemaDBObject(AppConnectJsonConverter.getInstance()
                .toJson(record), record.getRecordPK());
    }

    public static List<APMRecord> toRecords(List<APMRecordSchemaDBObject> apmRecordSchemaDBObjects) {
        // The list is sized to the row count up front, because every row produces exactly one
        // record.
        ArrayList<APMRecord> apmRecords = new ArrayList<>(apmRecordSchemaDBObjects.size());

        AppConnectJsonConverter converter = AppConnectJsonConverter.getInstance();

        for (APMRecordSchemaDBObject object : apmRecordSchemaDBObjects) {
            APMRecord record = converter.fromJson(object.getPayload(), APMRecord.class);
            // The key is not part of the JSON round trip, so it is taken from the row id. Without
            // it, a later delete could not find this row.
            record.setRecordPK(object.getId());
            apmRecords.add(record);
        }

        return apmRecords;
    }
}
