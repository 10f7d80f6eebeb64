/*
 * An Executor that runs submitted tasks one at a time, in submission order, on a delegate
 * executor. Tasks wait in a shared queue. When no drain is pending, execute hands the single
 * QueueRunner to the delegate, and that runner polls and runs tasks until the queue is empty.
 * runState and completedRuns, both guarded by the queue lock, tell execute whether a runner is
 * already queued or running, so a second one is not submitted.
 */
package app.concurrent;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.concurrent.GuardedBy;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

@GwtIncompatible
public final class SerialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    @GuardedBy("queue")
    public final Deque<Runnable> queue;
    // 1 idle, 2 queuing, 3 queued, 4 running
    @GuardedBy("queue")
    public int runState;
    /**
     * Counts the drains that have started. execute compares it to tell whether the runner it
     * submitted has already begun.
     */
    @GuardedBy("queue")
    public long completedRuns;
    public final Executor delegate;
    /**
     * The same runner instance is reused for every submission to the delegate.
     */
    public final QueueRunner queueRunner;

    public SerialExecutor(Executor paramExecutor) {
        this.queue = new ArrayDeque();

        this.runState = 1;

        this.completedRuns = 0L;

        this.queueRunner = new QueueRunner();

        // A null delegate fails immediately with NullPointerException.
        this.delegate = Preconditions.checkNotNull(paramExecutor);
    }

    @Override
    public void execute(final Runnable task) {

        Preconditions.checkNotNull(task);
        long oldCompletedRuns = 0L;
        Runnable submitTask;
        synchronized (queue){
            // In state 1 or 2 no runner is queued or running, so this call must submit one.
            // Wrapping the task gives a distinct object, so removeLastOccurrence below removes
            // this entry even if the same task is queued twice.
            if ((runState != 4) && (runState != 3)) {
                oldCompletedRuns = completedRuns;
                submitTask = new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                    }
                };
                queue.add(submitTask);
                runState = 2;
            } else {
                // In state 3 or 4 a runner is queued or running and will poll this task, so
                // nothing is submitted.
                queue.add(task);
                return;
            }
        }
        int iterations;
        try {
            // This call is made outside the lock, and a delegate may run QueueRunner on this
            // thread before returning.
            delegate.execute(queueRunner);
        } catch (RuntimeException|Error t) {
            boolean removed;
            synchronized (queue) {
                // If no drain has claimed the queue (state 1 or 2), the task is taken back out. If
                // a drain has claimed it, the entry stays for that runner.
                iterations = (runState == 2)||(runState == 1) ? 1 : 0;
                removed = ((iterations!=0) && (queue.removeLastOccurrence(submitTask)));

                // Any other throwable is rethrown. A rejection is rethrown when the task was
                // removed, so the caller knows it will not run. A rejection with the task still
                // queued is dropped, because the active drain will run it.
                if ( (!(t instanceof RejectedExecutionException)) || (removed) ) {
                    throw t;
                }
                return;
            }
        }
        // The runner was handed over; mark the queue as queued unless the runner already started.
        if (runState != 2) {
            return;
        }
        synchronized (queue) {
            // An unchanged completedRuns with state still 2 means the submitted runner has not
            // started draining, so the state becomes 3 and later execute calls only enqueue. If
            // completedRuns has moved, the runner has already run and owns the state.
            if (completedRuns == oldCompletedRuns && runState == 2) {
                runState = 3;
            }
        }
    }


    public final class QueueRunner implements Runnable {
        public QueueRunner() {
        }

        /**
         * Polls and runs tasks until the queue is empty, then sets state 1 and returns.
         */
        public final void drainQueue() {
            int completedOnce = 0;
            boolean interruptedDuringTask = false;
            try {
                while (true) {
                    Runnable runnable;

                    synchronized (queue) {
                        // The first pass under the lock claims the queue. It returns at once if a
                        // drain is already in state 4; otherwise it counts a run and sets state 4.
                        if (completedOnce == 0) {
                            if (runState == 4) {
                                return;
                            }
                            completedRuns += 1L;
                            runState = 4;
                            completedOnce = 1;
                        }
                        runnable = queue.poll();
                        if (runnable == null) {
                            runState = 1;
                            return;
                        }
                    }

                    // The interrupt flag is cleared before each task, so one task's interrupt does
                    // not reach the next. It is remembered and restored in the finally block.
                    interruptedDuringTask |= Thread.interrupted();
                    try {
                        runnable.run();
                    } catch (RuntimeException e) {
                        // RuntimeExceptions are logged and draining continues; Errors escape to
                        // run().
                        logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, e);
                    }
                }
            } finally {
                if (interruptedDuringTask) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            try {
                drainQueue();
            } catch (Error e) {
                synchronized (queue) {
                    // The state is reset to idle so the next execute submits a new runner, and
                    // then the Error is rethrown.
                    runState = 1;
                }
                throw e;
            }
        }
    }
}
