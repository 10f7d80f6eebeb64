/*
 * Runs a task with the current thread renamed to a supplied name, and restores the previous name
 * afterwards even if the task throws. When trySetName returns false, no restore is attempted.
 */
package app.concurrent;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;

public final class ThreadNameSettingRunnable implements Runnable {
    public final Supplier nameSupplier;
    public final Runnable delegate;

    public ThreadNameSettingRunnable(Supplier paramSupplier, Runnable paramRunnable) {
        this.nameSupplier = paramSupplier;
        this.delegate = paramRunnable;
    }

    @Override
    public void run() {
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        // The supplier is called on every run, so repeated runs of one instance can use different
        // names.
        boolean restoreName = Callables.trySetName((String) this.nameSupplier.get(), currentThread);
        try {
            this.delegate.run();
            return;
        } finally {
            if (restoreName) {
                Callables.trySetName(oldName, currentThread);
            }
        }
    }
}
