// Stand-in for io.realm (Realm's native library cannot load on the JVM): the in-memory store of one
// configuration name. Objects are kept per class; fields are read and written by reflection.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmModel>> snapshot;

    // ---------------------------------------------------------------- transactions
    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            // Only which objects each class list holds is saved. So cancel undoes inserts and
            // deletes, but not field values set on stored objects, which Realm would roll back.
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet()) {
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    void commit() {
        requireTransaction();
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        requireTransaction();
        synchronized (this) {
            for (List<RealmModel> rows : tables.values()) {
                for (RealmModel row : rows) {
                    setStore(row, null);
                }
            }
            tables.clear();
            for (Map.Entry<Class<?>, List<RealmModel>> e : snapshot.entrySet()) {
                for (RealmModel row : e.getValue()) {
                    setStore(row, this);
                }
                tables.put(e.getKey(), e.getValue());
            }
            snapshot = null;
        }
        writeLock.unlock();
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void requireTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---------------------------------------------------------------- rows
    synchronized List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    synchronized void remove(RealmModel row) {
        List<RealmModel> rows = tables.get(row.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    rows.remove(i);
                    break;
                }
            }
        }
        setStore(row, null);
    }

    /** Stores a copy of object; with update, a row of the same primary key takes its values. Returns the stored row. */
    synchronized <E extends RealmModel> E put(E object, boolean update) {
        requireTransaction();
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        List<RealmModel> rows = tables.computeIfAbsent(clazz, k -> new ArrayList<>());
        if (isManagedHere(object)) {
            return object;
        }
        Field pk = primaryKey(clazz);
        if (pk != null) {
            Object key = get(object, pk);
            for (RealmModel row : rows) {
                if (same(get(row, pk), key)) {
                    if (!update) {
                        // Realm throws RealmPrimaryKeyConstraintException for a duplicate key
                        // rather than IllegalArgumentException.
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    copyFields(object, row);
                    @SuppressWarnings("unchecked") E existing = (E) row;
                    return existing;
                }
            }
        }
        // The stored row is a plain object, so its setters work outside a transaction. A managed
        // Realm object throws IllegalStateException there.
        E row = copy(object);
        setStore(row, this);
        rows.add(row);
        return row;
    }

    synchronized <E extends RealmModel> E create(Class<E> clazz, Object primaryKeyValue) {
        requireTransaction();
        E object = newInstance(clazz);
        Field pk = primaryKey(clazz);
        if (pk == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " does not have a primary key");
        }
        try {
            pk.set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return put(object, false);
    }

    private boolean isManagedHere(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).realmStore == this;
    }

    private static void setStore(RealmModel row, RealmStore store) {
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmStore = store;
        }
    }

    // ---------------------------------------------------------------- reflection
    static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields marked @Ignore are still copied and compared here, while Realm leaves
                // them out of storage.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Object object, Field f) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double);
            return whole ? ((Number) a).longValue() == ((Number) b).longValue()
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) == 0;
        }
        return a.equals(b);
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An unmanaged copy holding the same field values. */
    static <E> E copy(E object) {
        @SuppressWarnings("unchecked")
        E out = newInstance((Class<E>) object.getClass());
        copyFields(object, out);
        return out;
    }
}
