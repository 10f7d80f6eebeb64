/*
 * Specialises the batch dispatch worker for Event records: it supplies EventDispatcherDependencies
 * and fetches the top stored events with a synchronous GetTopEventsQuery.
 */
package com.valranix.appconnect.sdk.core.event;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.work.WorkerParameters;

import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.query.event.GetTopEventsQuery;
import com.valranix.appconnect.sdk.network.engage.CollectEventsResponseModel;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppConnectEventDispatchJobService extends AppConnectDataDispatchJobService<Event, CollectEventsResponseModel> {

    public AppConnectEventDispatchJobService(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public DataDispatcherDependencyProvider<Event, CollectEventsResponseModel> createDependencyProvider() {
        // Returns a new provider on each call; the base constructor calls this once per worker
        // instance.
        return new EventDispatcherDependencies();
    }

    @Nullable
    @Override
    public List<Event> fetchDataToBeDispatched(final int maxDispatchCount) {
        // runSync is called from dispatchBatches on the worker's background thread, and a null
        // result is treated there as an empty list.
        final GetTopEventsQuery query = new GetTopEventsQuery(new AppConnectDaoProvider(), null, maxDispatchCount);
        return query.runSync();
    }

    @Override
    public String getJobDescription() {
        return "Event dispatcher job service";
    }
}
