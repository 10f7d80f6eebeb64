/*
 * Supplies the generic DataDispatcher with what it needs for APM records: the call that posts a
 * batch, the APM table, the batch bounds, the job scheduler and the worker class that runs
 * dispatches. Every getter looks up its value when it is called. The minimum limit is read from
 * the APM config on each call, so a changed dispatch limit applies to the next dispatch decision.
 * The maximum is fixed.
 */
package com.valranix.appconnect.sdk.apm;

import androidx.work.ListenableWorker;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.DataDispatcherDependencyProvider;
import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.db.AppConnectDatabase;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.engage.CollectEventsRequestModel;
import com.valranix.appconnect.sdk.network.engage.CollectEventsResponseModel;
import com.valranix.appconnect.sdk.scheduler.AppConnectJobScheduler;
import com.valranix.appconnect.sdk.scheduler.AppConnectJobSchedulerProvider;

import java.util.List;

import retrofit2.Call;

final class ApmDispatcherDependencyProvider
        implements DataDispatcherDependencyProvider<APMRecord, CollectEventsResponseModel> {

    @Override
    public Call<CollectEventsResponseModel> getApiCall(final List<APMRecord> objects) {
        return AppConnectServiceProvider.getInstance().getCoreService()
                .collectApmRecords(new CollectEventsRequestModel(objects));
    }

    @Override
    public String getModelClassName() {
        // Yields "APMRecord", the simple class name, which identifies this record type.
        return APMRecord.class.getSimpleName();
    }

    @Override
    public AppConnectDataDBI<APMRecord> getDatabase() {
        return AppConnectDatabase.getInstance().getAPMDB();
    }

    @Override
    public int getMinDispatchLimit() {
        return AppConnect.getConfig().getAPMConfig().getDispatchLimit();
    }

    @Override
    public int getMaxDispatchCount() {
        // A fixed cap of 200 records per dispatch, whatever the config says.
        return 200;
    }

    @Override
    public AppConnectJobScheduler getJobScheduler() {
        return AppConnectJobSchedulerProvider.getJobScheduler();
    }

    @Override
    public Class<? extends ListenableWorker> getDispatcherServiceClass() {
        return AppConnectApmDispatchJobService.class;
    }
}
