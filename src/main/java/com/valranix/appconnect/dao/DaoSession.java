/*
 * Builds the four table DAOs over one database and keeps them for the session's lifetime. For each
 * DAO the constructor takes its shared config from the map, clones it, gives the clone an identity
 * scope of the requested type, builds the DAO on it, and registers it under its entity class. The
 * getters return those same instances.
 */
package com.valranix.appconnect.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity of the SDK's schema.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned clones of the map's configs, each holding the identity scope chosen for this
     * session.
     */
    private final DaoConfig eventSchemaDBObjectDaoConfig;
    private final DaoConfig aPMRecordSchemaDBObjectDaoConfig;
    private final DaoConfig inboxSchemaDBObjectDaoConfig;
    private final DaoConfig goalSchemaDBObjectDaoConfig;

    private final EventSchemaDBObjectDao eventSchemaDBObjectDao;
    private final APMRecordSchemaDBObjectDao aPMRecordSchemaDBObjectDao;
    private final InboxSchemaDBObjectDao inboxSchemaDBObjectDao;
    private final GoalSchemaDBObjectDao goalSchemaDBObjectDao;

    /**
     * The map must hold a config for all four DAO classes; a missing one makes get return null,
     * and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's config and leaves the
        // map's entry as it was for other sessions.
        eventSchemaDBObjectDaoConfig = daoConfigMap.get(EventSchemaDBObjectDao.class).clone();
        eventSchemaDBObjectDaoConfig.initIdentityScope(type);

        aPMRecordSchemaDBObjectDaoConfig = daoConfigMap.get(APMRecordSchemaDBObjectDao.class).clone();
        aPMRecordSchemaDBObjectDaoConfig.initIdentityScope(type);

        inboxSchemaDBObjectDaoConfig = daoConfigMap.get(InboxSchemaDBObjectDao.class).clone();
        inboxSchemaDBObjectDaoConfig.initIdentityScope(type);

        goalSchemaDBObjectDaoConfig = daoConfigMap.get(GoalSchemaDBObjectDao.class).clone();
        goalSchemaDBObjectDaoConfig.initIdentityScope(type);

        // Configs get their scopes before the DAOs are built, because each DAO takes its config as
        // it stands at construction.
        eventSchemaDBObjectDao = new EventSchemaDBObjectDao(eventSchemaDBObjectDaoConfig, this);
        aPMRecordSchemaDBObjectDao = new APMRecordSchemaDBObjectDao(aPMRecordSchemaDBObjectDaoConfig, this);
        inboxSchemaDBObjectDao = new InboxSchemaDBObjectDao(inboxSchemaDBObjectDaoConfig, this);
        goalSchemaDBObjectDao = new GoalSchemaDBObjectDao(goalSchemaDBObjectDaoConfig, this);

        // Registration keys each DAO by entity class, which is how the session's generic insert,
        // load and delete calls pick the DAO.
        registerDao(EventSchemaDBObject.class, eventSchemaDBObjectDao);
        registerDao(APMRecordSchemaDBObject.class, aPMRecordSchemaDBObjectDao);
        registerDao(InboxSchemaDBObject.class, inboxSchemaDBObjectDao);
        registerDao(GoalSchemaDBObject.class, goalSchemaDBObjectDao);
    }

    public EventSchemaDBObjectDao getEventSchemaDBObjectDao() {
        return eventSchemaDBObjectDao;
    }

    public APMRecordSchemaDBObjectDao getAPMRecordSchemaDBObjectDao() {
        return aPMRecordSchemaDBObjectDao;
    }

    public InboxSchemaDBObjectDao getInboxSchemaDBObjectDao() {
        return inboxSchemaDBObjectDao;
    }

    public GoalSchemaDBObjectDao getGoalSchemaDBObjectDao() {
        return goalSchemaDBObjectDao;
    }
}
