/*
 * An abstract AbstractFuture subclass with a public no-argument constructor, marked GWT-compatible
 * and emulated.
 */
package app.concurrent;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.AbstractFuture;

@GwtCompatible(emulated = true) public abstract class BaseFuture<V> extends AbstractFuture<V> {
    public BaseFuture() {
    }
}
