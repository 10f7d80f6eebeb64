/*
 * Weakly maps objects to integer ids that survive recreation through a Bundle. restoreId takes the
 * id from the map, else from the Bundle, else from the object's hash code, then moves that id onto
 * the given object and drops the other key that held it. saveId writes the id out, and getId logs
 * and returns 0 when nothing is mapped.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.Logger;

import java.util.Map;
import java.util.WeakHashMap;

final class ViewIdStorage<T> {
  /**
   * Weak keys let fragments and views be collected without explicit removal.
   */
  private final WeakHashMap<T, Integer> idMap;
  private final Logger logger;

  public ViewIdStorage(@NonNull final Logger logger) {
    this(logger, new WeakHashMap<T, Integer>());
  }

  public final int getId(final T view) {
    Integer id = idMap.get(view);
    if (id == null) {
      logger.error("Cant find an id for " + view.getClass().getSimpleName());
      return 0;
    }

    return id;
  }

  private ViewIdStorage(@NonNull final Logger logger,
                        @NonNull final WeakHashMap<T, Integer> idMap) {
    this.idMap = idMap;
    this.logger = logger;
  }

  public final void restoreId(final T view, final Bundle savedInstanceState) {
    Integer id = idMap.get(view);

    // The Bundle is consulted only when the object is not mapped yet. The key is the same one
    // saveId writes.
    if (id == null) {
      id =
          savedInstanceState == null
              ? null
              : (Integer)savedInstanceState.get(
                    "appconnect.customviewtracker.id");// If the bundle is null, id remains as null.
    }

    if (id == null) {
      // Last resort: the object's own hash code becomes its id.
      id = view.hashCode();
      idMap.put(view, id);
    }

    T existingKey = null;
    // Finds the first key holding the id. For example, an old fragment saved id 42, and its
    // recreated instance restores 42 from the Bundle; the old key is found, removed, and the new
    // instance mapped to 42.
    for (Map.Entry<T, Integer> pair : idMap.entrySet()) {
      if (id.equals(pair.getValue())) {
        existingKey = pair.getKey();
        break;
      }
    }
    // When no key holds the id, existingKey is null; removing null changes nothing and the object
    // is mapped.
    if (existingKey != view) {
      idMap.remove(existingKey);
      idMap.put(view, id);
    }
  }

  public final void saveId(final T view, final Bundle outState) {
    Integer id = idMap.get(view);
    // Unmapped objects write nothing, so on recreation restoreId falls back to the new object's
    // hash code.
    if (id != null) {
      outState.putInt("appconnect.customviewtracker.id", id);
    }
  }
}
