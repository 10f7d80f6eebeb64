/*
 * Maps APMRecordSchemaDBObject to a two-column SQLite table through greenDAO's AbstractDao. Writes
 * go through bindValues, which fill statement slots in column order, and reads rebuild entities
 * from a cursor at a given column offset. After an insert, the generated row id is stored in the
 * entity. The ordinals in Properties, the bind indices and the cursor offsets must keep the same
 * column order for this to work.
 */
package com.valranix.appconnect.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APMRECORD_SCHEMA_DBOBJECT".
 */
public class APMRecordSchemaDBObjectDao extends AbstractDao<APMRecordSchemaDBObject, Long> {

    public static final String TABLENAME = "APMRECORD_SCHEMA_DBOBJECT";

    /**
     * Properties of entity APMRecordSchemaDBObject.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary-key column _id and ordinal 1 is PAYLOAD, matching offset + 0
         * and offset + 1 in the read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Payload = new Property(1, String.class, "payload", false, "PAYLOAD");
    }

    public APMRecordSchemaDBObjectDao(DaoConfig config) {
        super(config);
    }

    public APMRecordSchemaDBObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite choose the id when an insert binds none.
        db.execSQL("CREATE TABLE " + constraint + "\"APMRECORD_SCHEMA_DBOBJECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PAYLOAD\" TEXT);");
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(new StandardDatabase(db), ifNotExists);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APMRECORD_SCHEMA_DBOBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, APMRecordSchemaDBObject entity) {
        // Clearing first matters because statements are reused: a null field would otherwise keep
        // the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Bind indices are one-based: 1 is _id and 2 is PAYLOAD. A null id stays unbound and
        // inserts as NULL, so SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(2, payload);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, APMRecordSchemaDBObject entity) {
        // Same binding as above, for the raw SQLiteStatement form; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(2, payload);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: with offset 3, the key is
        // read from column 3 and the payload from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public APMRecordSchemaDBObject readEntity(Cursor cursor, int offset) {
        return new APMRecordSchemaDBObject(
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, APMRecordSchemaDBObject entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPayload(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(APMRecordSchemaDBObject entity, long rowId) {
        // Called after an insert, so the entity carries its new key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(APMRecordSchemaDBObject entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(APMRecordSchemaDBObject entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
