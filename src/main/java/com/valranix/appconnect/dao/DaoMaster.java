/*
 * Ties the four SDK tables together. Static helpers create or drop them all, the constructor
 * registers each DAO class so its configuration lands in daoConfigMap, and newSession hands that
 * map to a DaoSession. OpenHelper opens the database file at SCHEMA_VERSION and builds all tables
 * when the database is first created.
 */
package com.valranix.appconnect.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the SDK's greenDAO schema (version 4: event, APM record, inbox and goal tables).
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to the open helper as the database version, so raising it sends existing databases
     * through the platform's upgrade path.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Creates all underlying database tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each table is created by its own DAO, in the same order the DAOs are registered below.
        EventSchemaDBObjectDao.createTable(db, ifNotExists);
        APMRecordSchemaDBObjectDao.createTable(db, ifNotExists);
        InboxSchemaDBObjectDao.createTable(db, ifNotExists);
        GoalSchemaDBObjectDao.createTable(db, ifNotExists);
    }

    /**
     * Drops all underlying database tables.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        EventSchemaDBObjectDao.dropTable(db, ifExists);
        APMRecordSchemaDBObjectDao.dropTable(db, ifExists);
        InboxSchemaDBObjectDao.dropTable(db, ifExists);
        GoalSchemaDBObjectDao.dropTable(db, ifExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        dropAllTables(new StandardDatabase(db), ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets its own configuration in daoConfigMap, which both newSession
        // variants pass on.
        registerDaoClass(EventSchemaDBObjectDao.class);
        registerDaoClass(APMRecordSchemaDBObjectDao.class);
        registerDaoClass(InboxSchemaDBObjectDao.class);
        registerDaoClass(GoalSchemaDBObjectDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session scope caches loaded entities by key for the life of the session, so
        // loading the same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database and creates all tables on first use.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Tables are created without IF NOT EXISTS because onCreate runs only for a brand-new
            // database; this class defines no upgrade step for later schema versions.
            createAllTables(db, false);
        }
    }
}
