/*
 * A WorkManager worker that plugs APM records into the generic data dispatch job. It supplies the
 * APM dependency provider, a fetch of the top records up to the requested count, and a job
 * description.
 */
package com.valranix.appconnect.sdk.apm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.work.WorkerParameters;

import com.valranix.appconnect.sdk.core.event.AppConnectDataDispatchJobService;
import com.valranix.appconnect.sdk.core.event.DataDispatcherDependencyProvider;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.query.apm.GetTopApmRecordsQuery;
import com.valranix.appconnect.sdk.network.engage.CollectEventsResponseModel;

import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class AppConnectApmDispatchJobService extends AppConnectDataDispatchJobService<APMRecord, CollectEventsResponseModel> {

    public AppConnectApmDispatchJobService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public DataDispatcherDependencyProvider<APMRecord, CollectEventsResponseModel> createDependencyProvider() {
        // A new provider is returned on each call.
        return new ApmDispatcherDependencyProvider();
    }

    @Nullable
    @Override
    public List<APMRecord> fetchDataToBeDispatched(int numberOfItems) {
        // Builds a fresh DAO provider and runs the query synchronously, passing the requested item
        // count through.
        return new GetTopApmRecordsQuery(new AppConnectDaoProvider(), null, numberOfItems).runSync();
    }

    @Override
    public String getJobDescription() {
        // Fixed text identifying this job.
        return "Apm record dispatcher job service";
    }
}
