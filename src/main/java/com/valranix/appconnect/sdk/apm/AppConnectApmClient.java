/*
 * Wires APMRecordCollector with the process-wide APM table, the shared logger, a DataDispatcher
 * driven by ApmDispatcherDependencyProvider, and a new selective subscription manager.
 */
package com.valranix.appconnect.sdk.apm;

import com.valranix.appconnect.sdk.core.event.DataDispatcher;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.subscription.SelectiveSubscriptionManager;

/**
 * The APM client created by {@code AppConnect.Builder.build()}: records go to the APM table of the
 * SDK database and are dispatched by {@link AppConnectApmDispatchJobService}.
 */
public final class AppConnectApmClient extends APMRecordCollector {

    /**
     * AppConnectDatabase must be usable when this runs, because the APM table is fetched here and
     * not later. Each construction creates its own dispatcher and subscription manager.
     */
    public AppConnectApmClient() {
        super(AppConnectDatabase.getInstance().getAPMDB(),
                ConnectLog.getInstance(),
                new DataDispatcher<>(new ApmDispatcherDependencyProvider()),
                new SelectiveSubscriptionManager<>());
    }
}
