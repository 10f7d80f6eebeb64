// Stand-in for io.realm (Realm's native library cannot load on the JVM): a query over the objects
// of one class in a store, matching field values by name (see Realm).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private interface Condition {
        boolean matches(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return compare(fieldName, value, false);
    }

    private RealmQuery<E> compare(String fieldName, Object value, boolean equal) {
        // Fields are found by plain name in this class only, so a linked path such as "owner.name"
        // throws here. A value whose type differs from the field's simply fails to match, where
        // Realm throws for the type mismatch.
        final Field field = RealmStore.field(clazz, fieldName);
        conditions.add(row -> RealmStore.same(RealmStore.get(row, field), value) == equal);
        return this;
    }

    private List<E> matching() {
        List<E> out = new ArrayList<>();
        for (RealmModel row : realm.store().rows(clazz)) {
            boolean ok = true;
            for (Condition c : conditions) {
                if (!c.matches(row)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                @SuppressWarnings("unchecked") E e = (E) row;
                out.add(e);
            }
        }
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matching());
    }

    public E findFirst() {
        List<E> rows = matching();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return matching().size();
    }
}
