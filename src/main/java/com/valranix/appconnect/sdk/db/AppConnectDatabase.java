/*
 * Lazily built singleton that owns the shared DAO provider, the data stores built on it, one
 * single-thread executor per DAO class, and a handler bound to the main looper. Stores submit
 * their query runnables to getThreadPoolExecutorFor, and each query posts its result back through
 * getMainHandler.
 */
package com.valranix.appconnect.sdk.db;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.goal.db.GoalDao;
import com.valranix.appconnect.sdk.goal.db.GoalDataDBI;
import com.valranix.appconnect.sdk.inbox.InboxDataDBI;
import com.valranix.appconnect.sdk.inbox.query.InboxDao;
import org.greenrobot.greendao.AbstractDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Contract;

/**
 * Gateway of the database. Creates DataStore instances and holds them.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppConnectDatabase {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile AppConnectDatabase instance;

    private final AppConnectDaoProvider daoProvider;
    private EventDataStore eventDB;
    private ApmDataStore apmDB;
    private InboxDao inboxDB;
    private GoalDataDBI goalDao;

    /**
     * Keyed by DAO class, so stores that pass the same DAO class share one executor and one queue.
     */
    private Map<Class<? extends AbstractDao>, ExecutorService> threadPoolExecutors = new ConcurrentHashMap<>();
    /**
     * Created here with the main looper, so callbacks posted through it run on the main thread
     * whatever thread calls getInstance first.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every store is given the same provider, so they all work on the same DAO instances.
     */
    private AppConnectDatabase() {
        daoProvider = new AppConnectDaoProvider();
        eventDB = new EventDataStore(daoProvider);
        apmDB = new ApmDataStore(daoProvider);
        inboxDB = new InboxDao(daoProvider);
        goalDao = new GoalDao(daoProvider);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AppConnectDatabase getInstance() {
        if (instance == null) {
            synchronized (AppConnectDatabase.class) {
                if (instance == null) {
                    instance = new AppConnectDatabase();
                }
            }
        }


        return instance;
    }

    @Contract(pure = true)
    public final Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Gets the {@link APMRecord} DataStore
     *
     * @return APMRecordDataStore
     */
    @Contract(pure = true)
    public synchronized AppConnectDataDBI<APMRecord> getAPMDB() {
        return apmDB;
    }

    /**
     * Gets the {@link Event} DataStore
     *
     * @return EventDataStore
     */
    @Contract(pure = true)
    public synchronized AppConnectDataDBI<Event> getEventDB() {
        return eventDB;
    }

    @Contract(pure = true)
    public final GoalDataDBI getGoalDao() {
        return goalDao;
    }

    /**
     * Gets the inbox DataStore
     *
     * @return InboxDB
     */
    @Contract(pure = true)
    public synchronized InboxDataDBI getInboxDB() {
        return inboxDB;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final ExecutorService getThreadPoolExecutorFor(Class<? extends AbstractDao> tag) {

        // An executor is created only on the first request for a tag, and later calls return the
        // stored one.
        if (threadPoolExecutors.get(tag) == null) {
            // Core and maximum size of 1 with an unbounded LinkedBlockingQueue means the pool
            // never grows past one thread and never rejects a task. The one-second keep-alive
            // applies only to threads above the core size, so the single worker is not timed out.
            ExecutorService threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

            threadPoolExecutors.put(tag, threadPoolExecutor);
        }

        return threadPoolExecutors.get(tag);
    }
}
