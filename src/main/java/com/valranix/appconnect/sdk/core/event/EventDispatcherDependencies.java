/*
 * Supplies the event-specific parts that a generic DataDispatcher needs to send stored Event rows
 * to the backend. These parts are the Retrofit call that wraps a batch in a
 * CollectEventsRequestModel, the event table of the shared database, the batch size bounds, the
 * job scheduler and the worker class to run. Each getter looks its value up from a global provider
 * on every call, so nothing is cached here and a changed dispatch limit in the configuration is
 * seen on the next query.
 */
package com.valranix.appconnect.sdk.core.event;

import androidx.work.ListenableWorker;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.engage.CollectEventsRequestModel;
import com.valranix.appconnect.sdk.network.engage.CollectEventsResponseModel;
import com.valranix.appconnect.sdk.scheduler.AppConnectJobScheduler;
import com.valranix.appconnect.sdk.scheduler.AppConnectJobSchedulerProvider;
import retrofit2.Call;

import java.util.List;

/**
 * Concrete dependency provider implementation for {@link Event} dispatcher components.
 */
final class EventDispatcherDependencies
        implements DataDispatcherDependencyProvider<Event, CollectEventsResponseModel> {
    @Override
    public final Call<CollectEventsResponseModel> getApiCall(final List<Event> objects) {

        // Only creates the Retrofit call for the given batch; nothing is sent until the caller
        // executes or enqueues it.
        return AppConnectServiceProvider.getInstance().getCoreService()
                .collectEvents(new CollectEventsRequestModel(objects));
    }

    @Override
    public final String getModelClassName() {
        return Event.class.getSimpleName();
    }

    @Override
    public final AppConnectDataDBI<Event> getDatabase() {
        return AppConnectDatabase.getInstance().getEventDB();
    }

    @Override
    public final int getMinDispatchLimit() {
        return AppConnect.getConfig().getEventDispatchLimit();
    }

    @Override
    public final int getMaxDispatchCount() {
        // A fixed upper bound of 200, whereas the lower bound above comes from configuration.
        return 200;
    }

    @Override
    public final AppConnectJobScheduler getJobScheduler() {
        return AppConnectJobSchedulerProvider.getJobScheduler();
    }

    @Override
    public final Class<? extends ListenableWorker> getDispatcherServiceClass() {
        return AppConnectEventDispatchJobService.class;
    }
}
