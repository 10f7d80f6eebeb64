/*
 * Static-only factory with a private constructor. Every create call returns a new
 * CrashReportingHandler typed as AppConnectCrashReporting.
 */
package com.valranix.appconnect.sdk.crashreporting;

public final class AppConnectCrashReportFactory {

    private AppConnectCrashReportFactory() {
    }

    /**
     * Installs a handler that logs an uncaught exception and then passes it to the handler that
     * was installed before.
     */
    public static AppConnectCrashReporting create() {
        return new CrashReportingHandler();
    }
}
