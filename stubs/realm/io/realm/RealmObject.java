// Stand-in for io.realm (Realm's native library cannot load on the JVM). An object held in a
// store (see Realm) is "managed": the store keeps that very instance, so deleteFromRealm removes it.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;

    public final void deleteFromRealm() {
        RealmStore store = realmStore;
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.requireTransaction();
        store.remove(this);
    }

    public final boolean isManaged() {
        return realmStore != null;
    }
}
