/*
 * Runs a task once after a delay given in milliseconds.
 */
package com.valranix.appconnect.sdk.util;

public interface DelayedTaskExecutor {

    void run(Runnable task, long delayMillis);
}
