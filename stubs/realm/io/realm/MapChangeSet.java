// Stand-in for io.realm (Realm's native library cannot load on the JVM): the keys changed in a map.
package io.realm;

public interface MapChangeSet<T> {
    T[] getDeletions();

    T[] getInsertions();

    T[] getChanges();

    boolean isEmpty();
}
