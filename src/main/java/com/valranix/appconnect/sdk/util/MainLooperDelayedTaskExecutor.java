/*
 * Delays tasks through one main-looper Handler created along with the executor.
 */
package com.valranix.appconnect.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after the given delay.
 */
public final class MainLooperDelayedTaskExecutor implements DelayedTaskExecutor {

    /**
     * Bound to the main looper at construction, so tasks run on the main thread whichever thread
     * calls run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run(final Runnable task, final long delayMillis) {
        // A negative delay is clamped to 0, so the task is queued to run as soon as possible.
        handler.postDelayed(task, Math.max(0L, delayMillis));
    }
}
