// Stand-in for io.realm (Realm's native library cannot load on the JVM): the objects a query found,
// in store order until sorted (see Realm). The list is a snapshot of the stored instances.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        // Rows stay readable after the Realm is closed and do not follow later writes. Realm's
        // results are live and throw once their Realm is closed.
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Comparator<E> next = byField(RealmStore.field(clazz, fieldNames[i]));
            if (sortOrders[i] == Sort.DESCENDING) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        List<E> sorted = new ArrayList<>(rows);
        if (order != null) {
            sorted.sort(order);
        }
        return new RealmResults<>(realm, clazz, sorted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <E> Comparator<E> byField(Field field) {
        return (a, b) -> {
            Object x = RealmStore.get(a, field);
            Object y = RealmStore.get(b, field);
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return ((Comparable) x).compareTo(y);
        };
    }

    public boolean deleteAllFromRealm() {
        RealmStore store = realm.store();
        store.requireTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            store.remove(row);
        }
        rows.clear();
        return true;
    }
}
