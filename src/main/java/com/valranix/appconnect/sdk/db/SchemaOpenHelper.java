/*
 * Opens the database file named AppConnect and manages schema changes between versions. A
 * downgrade drops all tables and rebuilds them, so all stored data is lost. An upgrade applies
 * each numbered step whose version lies in the half-open range (oldVersion, newVersion], in
 * ascending order. A jump from 1 to 4 therefore runs all three steps.
 */
package com.valranix.appconnect.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valranix.appconnect.dao.DaoMaster;
import com.valranix.appconnect.dao.GoalSchemaDBObjectDao;
import com.valranix.appconnect.dao.InboxSchemaDBObjectDao;
import com.valranix.appconnect.sdk.util.Logger;

/**
 * Opens the AppConnect database and handles its schema upgrades and downgrades
 */
final class SchemaOpenHelper extends DaoMaster.OpenHelper {

    private final Logger logger;

    public SchemaOpenHelper(Context context, Logger logger) {
        // The null argument is the cursor factory, which means SQLite's default cursors are used.
        super(context, "AppConnect", null);
        this.logger = logger;
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.verbose("Downgrade schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // The true flag adds IF EXISTS, so tables that are missing do not make the drop fail
        // before onCreate rebuilds the schema.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.verbose("Upgrading database schema from version " + oldVersion + " to " + newVersion);

        // A step-2 rebuild discards all data. Steps 3 and 4 can still follow it, and their true
        // flags make createTable skip a table that already exists, so a table onCreate has just
        // made does not cause an error.
        if (isVersionInRange(oldVersion, newVersion, 2)) {
            logger.verbose("Dropping all tables");
            DaoMaster.dropAllTables(db, true);
            logger.verbose("Creating database from scratch");
            onCreate(db);
        }

        if (isVersionInRange(oldVersion, newVersion, 3)) {
            logger.verbose("Upgrading schema by creating inbox table");
            InboxSchemaDBObjectDao.createTable(db, true);
        }

        if (isVersionInRange(oldVersion, newVersion, 4)) {
            logger.verbose("Upgrading schema by creating goal table");
            GoalSchemaDBObjectDao.createTable(db, true);
        }
    }

    /* upgrade range is (oldVersion, newVersion] */
    private static boolean isVersionInRange(int oldVersion, int newVersion, int versionToCheck) {
        // For example, with old 2 and new 4, the check is false for 2 and true for 3 and 4. When
        // old and new are the same, the check is false for every step.
        return versionToCheck > oldVersion && versionToCheck <= newVersion;
    }
}
