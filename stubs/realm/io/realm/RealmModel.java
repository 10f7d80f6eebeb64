// Stand-in for io.realm (Realm's native library cannot load on the JVM): marker of a stored model.
package io.realm;

public interface RealmModel {
}
