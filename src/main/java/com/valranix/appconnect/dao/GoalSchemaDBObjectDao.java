/*
 * Maps GoalSchemaDBObject to the GOAL_SCHEMA_DBOBJECT table for greenDAO. The static methods
 * create or drop the table, bindValues writes an entity into a statement, and the readEntity
 * methods rebuild one from a cursor row. All of them use the Properties column order: id,
 * pushIdSchId, conversion event, expiration date, payload. The expiration date is a Date in Java
 * and epoch milliseconds in an INTEGER column. After an insert the row id is copied back into the
 * entity, and hasKey then makes save update rather than insert.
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

import java.util.Date;

/**
 * DAO for table "GOAL_SCHEMA_DBOBJECT".
 */
public class GoalSchemaDBObjectDao extends AbstractDao<GoalSchemaDBObject, Long> {

    public static final String TABLENAME = "GOAL_SCHEMA_DBOBJECT";

    /**
     * Properties of entity GoalSchemaDBObject.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position; bindValues binds each field at that
         * position plus one, and readEntity reads it at offset plus that position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PushIdSchId = new Property(1, String.class, "pushIdSchId", false, "PUSH_ID_SCH_ID");
        public final static Property ConversionEvent = new Property(2, String.class, "conversionEvent", false, "CONVERSION_EVENT");
        /**
         * Declared as Date but stored in an INTEGER column; bindValues and readEntity convert
         * between the two.
         */
        public final static Property Expiration_date = new Property(3, Date.class, "expiration_date", false, "EXPIRATION_DATE");
        public final static Property Payload = new Property(4, String.class, "payload", false, "PAYLOAD");
    }

    public GoalSchemaDBObjectDao(DaoConfig config) {
        super(config);
    }

    public GoalSchemaDBObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so the call does nothing when the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GOAL_SCHEMA_DBOBJECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PUSH_ID_SCH_ID\" TEXT," +
                "\"CONVERSION_EVENT\" TEXT," +
                "\"EXPIRATION_DATE\" INTEGER," +
                "\"PAYLOAD\" TEXT);");
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(new StandardDatabase(db), ifNotExists);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOAL_SCHEMA_DBOBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoalSchemaDBObject entity) {
        // The statement is reused across entities, so clearing first makes every field skipped
        // below bind as NULL instead of keeping an earlier value; a null id binds as NULL and lets
        // SQLite choose the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pushIdSchId = entity.getPushIdSchId();
        if (pushIdSchId != null) {
            stmt.bindString(2, pushIdSchId);
        }

        String conversionEvent = entity.getConversionEvent();
        if (conversionEvent != null) {
            stmt.bindString(3, conversionEvent);
        }

        Date expiration_date = entity.getExpiration_date();
        if (expiration_date != null) {
            // Dates become epoch milliseconds: new Date(86400000) is stored as 86400000 and read
            // back as the same instant.
            stmt.bindLong(4, expiration_date.getTime());
        }

        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(5, payload);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoalSchemaDBObject entity) {
        // Same bindings as the DatabaseStatement overload, but for the raw Android statement type;
        // the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pushIdSchId = entity.getPushIdSchId();
        if (pushIdSchId != null) {
            stmt.bindString(2, pushIdSchId);
        }

        String conversionEvent = entity.getConversionEvent();
        if (conversionEvent != null) {
            stmt.bindString(3, conversionEvent);
        }

        Date expiration_date = entity.getExpiration_date();
        if (expiration_date != null) {
            stmt.bindLong(4, expiration_date.getTime());
        }

        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(5, payload);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GoalSchemaDBObject readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor with the id last, while each cursor column is
        // read at offset plus its Properties ordinal; offset is nonzero when these columns follow
        // others in a joined row.
        return new GoalSchemaDBObject(
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, GoalSchemaDBObject entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPushIdSchId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversionEvent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpiration_date(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setPayload(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(GoalSchemaDBObject entity, long rowId) {
        // Sets the id generated on insert, for example rowId 12, into the entity and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GoalSchemaDBObject entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GoalSchemaDBObject entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls run on these entities.
        return true;
    }
}
