/*
 * A ThreadFactory decorator. It asks the delegate for a thread, then applies whichever of name,
 * daemon flag, priority and uncaught-exception handler are non-null, leaving the others at the
 * delegate's values. The AtomicLong passed in numbers the names, and it can be shared across
 * factories.
 */
package app.concurrent;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong count;
    public final Boolean daemon;
    public final Integer priority;
    public final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public NamedThreadFactory(ThreadFactory threadFactory, String nameFormat, AtomicLong count, Boolean daemon, Integer priority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.delegate = threadFactory;
        this.nameFormat = nameFormat;
        this.count = count;
        this.daemon = daemon;
        this.priority = priority;
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        if (this.nameFormat != null) {
            // The counter advances only when a format is set. With format "worker-%d" and count at
            // 3, the thread is named worker-3 and count becomes 4. Locale.ROOT keeps the digits
            // independent of the device locale.
            thread.setName(String.format(Locale.ROOT, this.nameFormat, new Object[]{Long.valueOf(this.count.getAndIncrement())}));
        }

        if (this.daemon != null) {
            thread.setDaemon(this.daemon.booleanValue());
        }

        if (this.priority != null) {
            // setPriority throws IllegalArgumentException for values outside Thread.MIN_PRIORITY
            // to Thread.MAX_PRIORITY.
            thread.setPriority(this.priority.intValue());
        }

        if (this.uncaughtExceptionHandler != null) {
            thread.setUncaughtExceptionHandler(this.uncaughtExceptionHandler);
        }

        return thread;
    }
}
