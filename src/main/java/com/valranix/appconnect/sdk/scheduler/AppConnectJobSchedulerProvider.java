/*
 * Static accessor that always returns the one WorkManagerJobScheduler instance; the private
 * constructor prevents instantiation.
 */
package com.valranix.appconnect.sdk.scheduler;

public final class AppConnectJobSchedulerProvider {

    private AppConnectJobSchedulerProvider() {
    }

    public static AppConnectJobScheduler getJobScheduler() {
        return WorkManagerJobScheduler.getInstance();
    }
}
