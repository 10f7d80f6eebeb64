/*
 * Installs itself as the process-wide default uncaught-exception handler, logs each crash through
 * ConnectLog, then passes the same thread and throwable to the handler that was the default
 * before.
 */
package com.valranix.appconnect.sdk.crashreporting;

import com.valranix.appconnect.sdk.util.ConnectLog;

      final class CrashReportingHandler implements AppConnectCrashReporting{

       private final Thread.UncaughtExceptionHandler defaultHandler;
      public CrashReportingHandler()
      {
          // This is read before the replacement on the next line so that the earlier handler can
          // still run after logging.
          defaultHandler= Thread.getDefaultUncaughtExceptionHandler();
          Thread.setDefaultUncaughtExceptionHandler(this);
      }

    @Override
    public final void uncaughtException(Thread t, Throwable e)
    {
        ConnectLog.getInstance().error("Application has crashed! (" + t.toString() + ")", e);

        defaultHandler.uncaughtException(t, e);
    }
}
