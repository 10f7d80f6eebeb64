/*
 * Holds a lazily created, process-wide AppConnectEventManager built with double-checked locking.
 * The EventManagerImpl receives an anonymous EventComponent whose getters return the event
 * database, the event dispatcher, the config and the logger from their global accessors.
 */
package com.valranix.appconnect.sdk.core.event;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.AppConnectConfig;
import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.Logger;

public final class AppConnectEventManagerProvider {
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    private static volatile AppConnectEventManager instance;

    private AppConnectEventManagerProvider() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static AppConnectEventManager getEventManager() {
        if (instance == null) {
            // Locks on EventManagerImpl.class; the second null check stops two threads that both
            // passed the first check from creating two managers.
            synchronized (EventManagerImpl.class) {
                if (instance == null) {
                    instance = new EventManagerImpl(
                            new EventComponent() {
                                @Override
                                public final AppConnectDataDBI getEventDatabase() {
                                    // Each getter resolves its target on every call instead of
                                    // storing it in the component.
                                    return AppConnectDatabase.getInstance().getEventDB();
                                }

                                @Override
                                public final AppConnectDataDispatcher getDataDispatcher() {
                                    return EventDispatcherHolder.getDispatcher();
                                }

                                @Override
                                public final AppConnectConfig getConfig() {
                                    return AppConnect.getConfig();
                                }

                                @Override
                                public final Logger getLogger() {
                                    return ConnectLog.getInstance();
                                }
                            });
                }
            }
        }

        return instance;
    }
}
