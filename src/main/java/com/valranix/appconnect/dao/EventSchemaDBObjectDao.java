/*
 * Maps EventSchemaDBObject to the EVENT_SCHEMA_DBOBJECT table for greenDAO. The static methods
 * create or drop the table, bindValues fills statements from an entity, and readKey and readEntity
 * rebuild entities from cursor rows. All of them use the Properties column order, with id at 0 and
 * payload at 1. After an insert the generated row id is written back to the entity, and hasKey
 * then reports it as stored.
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
 * DAO for table "EVENT_SCHEMA_DBOBJECT".
 */
public class EventSchemaDBObjectDao extends AbstractDao<EventSchemaDBObject, Long> {

    public static final String TABLENAME = "EVENT_SCHEMA_DBOBJECT";

    /**
     * Properties of entity EventSchemaDBObject.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads the column at offset plus
         * this value, and bindValues binds it at this value plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Payload = new Property(1, String.class, "payload", false, "PAYLOAD");
    }

    public EventSchemaDBObjectDao(DaoConfig config) {
        super(config);
    }

    public EventSchemaDBObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL gains IF NOT EXISTS, so an existing table is left as it is
        // instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_SCHEMA_DBOBJECT\" (" +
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_SCHEMA_DBOBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventSchemaDBObject entity) {
        // The statement is reused, so clearing first makes a null field bind as NULL instead of
        // the last entity's value; a null id thus lets SQLite assign the next row id.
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
    protected final void bindValues(SQLiteStatement stmt, EventSchemaDBObject entity) {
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventSchemaDBObject readEntity(Cursor cursor, int offset) {
        // Payload comes first and id last to follow the constructor, not the column order.
        return new EventSchemaDBObject(
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, EventSchemaDBObject entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPayload(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventSchemaDBObject entity, long rowId) {
        // A new event stored as row 7 gets id 7 here, so later updates and deletes target that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventSchemaDBObject entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EventSchemaDBObject entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
