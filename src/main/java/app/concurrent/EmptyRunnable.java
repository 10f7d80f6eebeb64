/*
 * A Runnable whose run method does nothing, for places that require a task.
 */
package app.concurrent;

public final class EmptyRunnable implements Runnable {
    public EmptyRunnable() {
    }

    @Override
    public void run() {
    }
}
