package com.valranix.appconnect.sdk.crashreporting;

/**
 * Handler of uncaught exceptions installed by the SDK.
 */
public interface AppConnectCrashReporting extends Thread.UncaughtExceptionHandler {
}
