/*
 * Single entry point for queuing a Job; AppConnectJobSchedulerProvider hands out the
 * WorkManager-backed implementation.
 */
package com.valranix.appconnect.sdk.scheduler;

public interface AppConnectJobScheduler {

    void schedule(Job job);
}
