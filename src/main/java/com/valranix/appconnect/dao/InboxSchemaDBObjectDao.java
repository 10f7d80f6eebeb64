/*
 * Maps InboxSchemaDBObject to the INBOX_SCHEMA_DBOBJECT table for greenDAO. The static createTable
 * and dropTable methods run the schema SQL, bindValues fills insert and update statements from an
 * entity, and readKey and the two readEntity methods rebuild entities from cursor rows. All of
 * these depend on the column order in Properties, from _id at 0 to STATUS at 7, and on the two
 * dates being stored as epoch milliseconds. Inserts write the generated row id back through
 * updateKeyAfterInsert, after which hasKey reports the entity as stored.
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
 * DAO for table "INBOX_SCHEMA_DBOBJECT".
 */
public class InboxSchemaDBObjectDao extends AbstractDao<InboxSchemaDBObject, Long> {

    public static final String TABLENAME = "INBOX_SCHEMA_DBOBJECT";

    /**
     * Properties of entity InboxSchemaDBObject.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and the cursor; the bind index is
         * that ordinal plus one, so Status at 7 binds at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InboxId = new Property(1, String.class, "inboxId", false, "INBOX_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * The received and expiration dates are Date here but INTEGER columns in the table.
         */
        public final static Property ReceivedDate = new Property(3, Date.class, "receivedDate", false, "RECEIVED_DATE");
        public final static Property ExpirationDate = new Property(4, Date.class, "expirationDate", false, "EXPIRATION_DATE");
        public final static Property CustomerId = new Property(5, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property Payload = new Property(6, String.class, "payload", false, "PAYLOAD");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
    }

    public InboxSchemaDBObjectDao(DaoConfig config) {
        super(config);
    }

    public InboxSchemaDBObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists makes SQLite report an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INBOX_SCHEMA_DBOBJECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"INBOX_ID\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"RECEIVED_DATE\" INTEGER," +
                "\"EXPIRATION_DATE\" INTEGER," +
                "\"CUSTOMER_ID\" TEXT," +
                "\"PAYLOAD\" TEXT," +
                "\"STATUS\" TEXT);");
    }

    /**
     * Wraps a raw Android database so that the Database overload does the work.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(new StandardDatabase(db), ifNotExists);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns dropping an absent table into a no-op; without it SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INBOX_SCHEMA_DBOBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InboxSchemaDBObject entity) {
        // Clearing first makes any null field below bind as NULL rather than keep the previous
        // entity's value in this reused statement; a null id then lets SQLite assign the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String inboxId = entity.getInboxId();
        if (inboxId != null) {
            stmt.bindString(2, inboxId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        Date receivedDate = entity.getReceivedDate();
        if (receivedDate != null) {
            // A date 1500 ms past the epoch binds as 1500 at index 4.
            stmt.bindLong(4, receivedDate.getTime());
        }

        Date expirationDate = entity.getExpirationDate();
        if (expirationDate != null) {
            // A null expiration date is stored as NULL and read back as null, not as a date at
            // zero.
            stmt.bindLong(5, expirationDate.getTime());
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(6, customerId);
        }

        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(7, payload);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InboxSchemaDBObject entity) {
        // Mirrors the DatabaseStatement overload for the raw SQLite statement; keep both in step
        // when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String inboxId = entity.getInboxId();
        if (inboxId != null) {
            stmt.bindString(2, inboxId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        Date receivedDate = entity.getReceivedDate();
        if (receivedDate != null) {
            stmt.bindLong(4, receivedDate.getTime());
        }

        Date expirationDate = entity.getExpirationDate();
        if (expirationDate != null) {
            stmt.bindLong(5, expirationDate.getTime());
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(6, customerId);
        }

        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(7, payload);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset because _id is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InboxSchemaDBObject readEntity(Cursor cursor, int offset) {
        // Columns 1 to 7 fill the constructor in order, and column 0, the id, goes last to match
        // its parameter list; each null column gives a null field.
        return new InboxSchemaDBObject(
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, InboxSchemaDBObject entity, int offset) {
        // Refills an existing entity in place, reading the same positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInboxId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceivedDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setExpirationDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setCustomerId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPayload(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(InboxSchemaDBObject entity, long rowId) {
        // rowId is the id SQLite gave the new row, for example 42; the entity takes it as its id,
        // and it is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InboxSchemaDBObject entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(InboxSchemaDBObject entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls run for this entity type.
        return true;
    }
}
