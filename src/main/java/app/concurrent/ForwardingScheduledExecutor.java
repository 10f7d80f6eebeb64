/*
 * Base for scheduled executors that hand every schedule call to a delegate after wrapping the task
 * with the supplier held by ContextPropagatingExecutor. Runnables are wrapped in
 * ThreadNameSettingRunnable and Callables in h_2, while delays, periods and units pass through
 * unchanged. Other submissions follow WrappingExecutorService, which calls the subclass's
 * wrapTask. Each schedule method reads the supplier through a cast to ContextPropagatingExecutor,
 * so only that subclass can schedule tasks without a ClassCastException.
 */
package app.concurrent;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.WrappingExecutorService;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@GwtIncompatible
@CanIgnoreReturnValue
public abstract class ForwardingScheduledExecutor extends WrappingExecutorService
        implements ScheduledExecutorService {
    public ForwardingScheduledExecutor(ScheduledExecutorService delegate) {
        super(delegate);
        // The delegate is kept typed as ScheduledExecutorService so the schedule methods below can
        // call its scheduling methods.
        this.delegate = delegate;
    }

    public final ScheduledExecutorService delegate;

    @Override
    public final ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        ScheduledExecutorService waitStrategy = this.delegate;
        Supplier<String> supplier = ((ContextPropagatingExecutor)this).contextSupplier;
        // Nulls are rejected with NullPointerException before anything reaches the delegate. The
        // returned future is the delegate's own, so cancelling it cancels the wrapper.
        Preconditions.checkNotNull(supplier);
        Preconditions.checkNotNull(command);
        return waitStrategy.schedule(new ThreadNameSettingRunnable(supplier, command), delay, unit);
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        ScheduledExecutorService executor = this.delegate;
        Supplier<String> supplier = ((ContextPropagatingExecutor)this).contextSupplier;
        Preconditions.checkNotNull(supplier);
        Preconditions.checkNotNull(callable);
        // Callables are wrapped in h_2 with the same supplier, which is the same wrapper that
        // wrapTask uses for submitted Callables.
        return executor.schedule(new com.google.common.util.concurrent.h_2(supplier, callable), delay, unit);
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(Runnable spin,
                                                        long prevCount, long prevIdleTime, TimeUnit unit) {
        ScheduledExecutorService delegate = this.delegate;
        Supplier<String> supplier = ((ContextPropagatingExecutor)this).contextSupplier;
        Preconditions.checkNotNull(supplier);
        Preconditions.checkNotNull(spin);
        // The wrapper is built once, so the same ThreadNameSettingRunnable runs each period and
        // calls the supplier again on every run. prevCount and prevIdleTime are passed on as the
        // initial delay and the period.
        return delegate.scheduleAtFixedRate(new ThreadNameSettingRunnable(supplier, spin), prevCount, prevIdleTime, unit);
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(
            Runnable spin,
            long prevCount,
            long prevIdleTime,
            TimeUnit unit
    ) {
        ScheduledExecutorService delegate = this.delegate;
        Supplier<String> supplier = ((ContextPropagatingExecutor)this).contextSupplier;
        Preconditions.checkNotNull(supplier);
        Preconditions.checkNotNull(spin);
        // prevCount and prevIdleTime reach the delegate as the initial delay and the delay between
        // runs. Following ScheduledExecutorService rules, a task that throws stops all later runs.
        return delegate.scheduleWithFixedDelay(new ThreadNameSettingRunnable(supplier, spin), prevCount, prevIdleTime, unit);
    }
}
