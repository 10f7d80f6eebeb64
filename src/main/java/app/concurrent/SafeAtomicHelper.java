/*
 * Holds a set of Throwables that is written once from null (field a) and an int countdown (field
 * b). At class load one static helper is chosen to perform the two atomic operations on an
 * instance. If field updaters on a and b can be built, the helper uses them; otherwise it falls
 * back to a helper that locks the instance, and logs the failure as SEVERE. The constructor sets
 * the starting countdown value.
 */
package app.concurrent;

import com.google.common.annotations.GwtCompatible;
import com.google.j2objc.annotations.ReflectionSupport;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

@GwtCompatible(emulated = true) @ReflectionSupport(ReflectionSupport.Level.FULL)
public abstract class SafeAtomicHelper {
    public static final Logger logger = Logger.getLogger(SafeAtomicHelper.class.getName());

    public static final AtomicHelper helper;

    public abstract static class AtomicHelper {

        /**
         * Sets a to update only while a is still null, so the first call wins and later calls
         * change nothing.
         */
        public abstract void compareAndSetSeenExceptions(SafeAtomicHelper ref, Set<Throwable> expect, Set<Throwable> update);

        /**
         * Decrements b and returns the new value. With b at 2, two calls return 1, then 0.
         */
        public abstract int decrementRemaining(SafeAtomicHelper ref);
    }

    public static final class SynchronizedAtomicHelper extends AtomicHelper {
        @Override
        public void compareAndSetSeenExceptions(SafeAtomicHelper ref, Set<Throwable> expect, Set<Throwable> update) {
            // Locking the instance makes the null check and the write a single step, matching the
            // updater's compareAndSet.
            synchronized (ref) {
                if (ref.a == null) {
                    ref.a = update;
                }
            }
        }

        @Override
        public int decrementRemaining(SafeAtomicHelper ref) {
            synchronized (ref) {
                // The pre-decrement under the lock returns the value after decrementing, as
                // decrementAndGet does.
                return --ref.b;
            }
        }
    }

    public static final class UnsafeAtomicHelper extends AtomicHelper {
        public final AtomicReferenceFieldUpdater<SafeAtomicHelper, Set<Throwable>> seenExceptionsUpdater;
        public final AtomicIntegerFieldUpdater<SafeAtomicHelper> remainingUpdater;

        public UnsafeAtomicHelper(AtomicReferenceFieldUpdater seenExceptionsUpdater, AtomicIntegerFieldUpdater remainingUpdater) {
            this.seenExceptionsUpdater = seenExceptionsUpdater;
            this.remainingUpdater = remainingUpdater;
        }

        @Override
        public void compareAndSetSeenExceptions(SafeAtomicHelper ref, Set<Throwable> expect, Set<Throwable> update) {
            // Because null is the expected value, this returns false and leaves a unchanged once
            // any set has happened.
            this.seenExceptionsUpdater.compareAndSet(ref, null, update);
        }

        @Override
        public int decrementRemaining(SafeAtomicHelper ref) {
            return this.remainingUpdater.decrementAndGet(ref);
        }
    }

    static {
        AtomicHelper tempHelper;
        Throwable thrownUnsafeFailure = null;
        try {
            // newUpdater requires volatile, non-static fields of matching type (Set for a, int for
            // b). If that check fails, the catch installs the locking helper instead.
            tempHelper = new UnsafeAtomicHelper(AtomicReferenceFieldUpdater.newUpdater(SafeAtomicHelper.class, Set.class, "a"), AtomicIntegerFieldUpdater.newUpdater(SafeAtomicHelper.class, "b"));
        } catch (Throwable unsafeFailure) {
            thrownUnsafeFailure = unsafeFailure;
            tempHelper = new SynchronizedAtomicHelper();
        }
        helper = tempHelper;
        if (thrownUnsafeFailure != null) {
            // The failure is logged only after helper is assigned, so the class still initializes
            // and works, just through locks.
            logger.log(Level.SEVERE, "SafeAtomicHelper is broken!", thrownUnsafeFailure);
        }
    }

    // Field names "a" and "b" are looked up by the field updaters above.
    public volatile Set<Throwable> a = null;
    /**
     * The remaining count; decrementRemaining lowers it through helper.
     */
    public volatile int b;

    public SafeAtomicHelper(int remaining) {
        this.b = remaining;
    }
}
