/*
 * A scheduled executor that wraps each task with a String supplier given at construction. The
 * superclass routes scheduled Runnables and Callables through that supplier. wrapTask covers the
 * Callables that WrappingExecutorService wraps on its own submission paths.
 */
package app.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public final class ContextPropagatingExecutor extends ForwardingScheduledExecutor {
    public final Supplier contextSupplier;

    public ContextPropagatingExecutor(ScheduledExecutorService paramScheduledExecutorService, Supplier paramSupplier) {
        super(paramScheduledExecutorService);
        this.contextSupplier = paramSupplier;
    }

    @Override
    public <T> Callable<T> wrapTask(Callable<T> callable) {
        Supplier<String> supplier = this.contextSupplier;
        // Both checks throw NullPointerException before any wrapper is built, so a null task fails
        // when it is submitted rather than when it runs.
        Preconditions.checkNotNull(supplier);
        Preconditions.checkNotNull(callable);
        return (Callable<T>) new com.google.common.util.concurrent.h_2(supplier, callable);
    }

}
