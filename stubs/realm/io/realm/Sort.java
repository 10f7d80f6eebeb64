// Stand-in for io.realm (Realm's native library cannot load on the JVM): sort order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
