/*
 * Hands out one user manager. It is created lazily on the first call from the application context
 * provider's preferences, a new event collector, the core client and the shared logger, and the
 * same instance is returned on every later call.
 */
package com.valranix.appconnect.sdk.core.user;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.ConnectLog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppConnectUserManagerProvider {

    private static AppConnectUserManager manager;

    private AppConnectUserManagerProvider() {
    }

    public static AppConnectUserManager getManager() {
        if (manager == null) {
            final ApplicationContextProvider contextProvider = ApplicationContextProvider.getInstance();

            manager = new UserManagerImpl(new UserPreferences(contextProvider),
                    new UserManagerEventCollectorImpl(),
                    AppConnect.getCoreClient(),
                    ConnectLog.getInstance());
        }

        return manager;
    }
}
