// Stand-in for io.realm (Realm's native library cannot load on the JVM, so the app keeps its records
// in memory here). Every Realm opened with the same configuration name sees the same objects, for
// as long as the process lives. Writes need a transaction; objects found by a query are the stored
// instances themselves, copyFromRealm gives detached copies.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static Context applicationContext;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;
    private boolean ownsTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new RealmStore();
                STORES.put(configuration.getRealmFileName(), store);
            }
        }
        // A new instance comes back on every call, and closing it affects only that instance.
        // Realm instead hands out one counted instance per thread, which stays open until every
        // getInstance has a matching close.
        return new Realm(configuration, store);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
        ownsTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
        ownsTransaction = false;
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
        ownsTransaction = false;
    }

    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public void insert(RealmModel object) {
        checkOpen();
        store.put(checkObject(object), false);
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        store.put(checkObject(object), true);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        return store.put(checkObject(object), false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (RealmStore.primaryKey(checkObject(object).getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.put(object, true);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        return store.create(clazz, primaryKeyValue);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> out = new ArrayList<>();
        if (realmObjects == null) {
            return out;
        }
        for (E object : realmObjects) {
            out.add(RealmStore.copy(object));
        }
        return out;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (ownsTransaction && store.inTransaction()) {
            store.cancel();
        }
        ownsTransaction = false;
        closed = true;
    }

    RealmStore store() {
        checkOpen();
        return store;
    }

    /**
     * Only closing is checked. Realm also throws when an instance is used from a thread other than
     * the one that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static <E extends RealmModel> E checkObject(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return object;
    }
}
