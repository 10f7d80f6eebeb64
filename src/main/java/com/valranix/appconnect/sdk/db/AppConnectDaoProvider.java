/*
 * Opens the SDK database lazily through SchemaOpenHelper and a DaoMaster session, then hands out
 * the event, APM, inbox and goal DAOs from that one session. Instances hold no state of their own,
 * so any number of them use the same session.
 */
package com.valranix.appconnect.sdk.db;

import com.valranix.appconnect.dao.APMRecordSchemaDBObjectDao;
import com.valranix.appconnect.dao.DaoMaster;
import com.valranix.appconnect.dao.DaoSession;
import com.valranix.appconnect.dao.EventSchemaDBObjectDao;
import com.valranix.appconnect.dao.GoalSchemaDBObjectDao;
import com.valranix.appconnect.dao.InboxSchemaDBObjectDao;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * Gives the DAOs of the SDK's database "AppConnect". All instances share one session, opened on
 * first use.
 */
public class AppConnectDaoProvider {

    /**
     * Static, and guarded by the class lock of getSession. Once it is set it is never replaced or
     * closed here.
     */
    private static DaoSession session;

    /**
     * The application context must be available on the first call. Opening runs on whichever
     * thread calls first, and getWritableDb may create or upgrade the database file there, so that
     * first call can block.
     */
    private static synchronized DaoSession getSession() {
        if (session == null) {
            final SchemaOpenHelper helper = new SchemaOpenHelper(
                    ApplicationContextProvider.getInstance().getContext(), ConnectLog.getInstance());
            // The session is built on the writable database, so every DAO from it can both read
            // and write.
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }

    public EventSchemaDBObjectDao getEventSchemaDbObjectDao() {
        return getSession().getEventSchemaDBObjectDao();
    }

    public APMRecordSchemaDBObjectDao getApmRecordSchemaDBObjectDao() {
        return getSession().getAPMRecordSchemaDBObjectDao();
    }

    public InboxSchemaDBObjectDao getInboxSchemaDbObjectDao() {
        return getSession().getInboxSchemaDBObjectDao();
    }

    public GoalSchemaDBObjectDao getGoalSchemaDbObjectDao() {
        return getSession().getGoalSchemaDBObjectDao();
    }
}
