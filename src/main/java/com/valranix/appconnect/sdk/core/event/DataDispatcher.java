/*
 * Decides when to schedule a dispatch worker job for stored records of type T, taking the
 * database, batch limits and job scheduler from the provider. A heuristic check schedules only
 * when the fetched top records reach the minimum dispatch limit, a soft immediate dispatch
 * schedules when any record exists, and both keep an already scheduled job. An immediate dispatch
 * skips the database check and replaces any existing job. Each job built here requires network and
 * carries the initial attempt data that the worker reads when it computes retry backoff.
 */
package com.valranix.appconnect.sdk.core.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.scheduler.Job;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DataDispatcher<T, RM extends BaseResponseModel> implements AppConnectDataDispatcher {

    /**
     * Prefix built from the model class name and used on every log line.
     */
    private final String logTag;
    private DataDispatcherDependencyProvider<T, RM> dependencyProvider;

    public DataDispatcher(@NonNull final DataDispatcherDependencyProvider<T, RM> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
        this.logTag = "[" + dependencyProvider.getModelClassName() + " dispatcher] ";
    }

    // existing work policy: 0 replaces, 1 keeps an existing job
    private void scheduleJob(int existingPolicy) {
        // Uses the same service class and tag as the worker's own retry jobs, but no initial delay
        // is set here, unlike those retries.
        dependencyProvider.getJobScheduler()
                .schedule(new Job.Builder()
                        .setService(dependencyProvider.getDispatcherServiceClass())
                        .setTag(dependencyProvider.getDispatcherServiceClass().getSimpleName())
                        .setExistingWorkPolicy(existingPolicy)
                        .setExtras(AppConnectDataDispatchJobService.createInitialData(1))
                        .setConstraints(Job.CONSTRAINT_NETWORK)
                        .build());
    }

    @Override
    public void heuristicCheckForDispatch(@Nullable final Callback<Boolean> scheduledSuccessfullyCallback) {
        ConnectLog.getInstance().verbose(logTag + "Data dispatcher received a heuristic check signal. Checking item count");
        // Fetches at most maxDispatchCount records, so the count compared with minDispatchLimit
        // can't exceed that fetch size; with a limit of 10 and 4 stored records, nothing is
        // scheduled.
        dependencyProvider.getDatabase()
                .getTopRecords(new Callback<List<T>>() {
                    @Override
                    public final void onComplete(final List<T> result) {
                        // Used only for logging; a null result counts as 0.
                        int itemCount = result == null ? 0 : result.size();

                        if (result == null || result.size() < dependencyProvider.getMinDispatchLimit()) {
                            ConnectLog.getInstance()
                                    .verbose(logTag + "Not enough data to schedule a data dispatcher job. " +
                                            "minDispatchLimit:" + dependencyProvider.getMinDispatchLimit() + " current:" + itemCount);
                        } else {
                            ConnectLog.getInstance()
                                    .verbose(logTag + "Data dispatcher received a heuristic check signal. Scheduling a job. " +
                                            "Existing work policy: KEEP " +
                                            "data itemCount:" + result.size() + " " +
                                            "minDispatchLimit:" + dependencyProvider.getMinDispatchLimit());
                            // KEEP leaves an existing job in place, so repeated heuristic checks
                            // don't reset its schedule.
                            requestScheduledJob(Job.POLICY_KEEP);
                        }
                    }
                }, dependencyProvider.getMaxDispatchCount());
    }

    @Override
    public void softImmediateDispatch() {
        ConnectLog.getInstance().verbose(logTag + "Data dispatcher received soft immediate dispatch check signal. Checking item count");
        dependencyProvider.getDatabase().getTopRecords(new Callback<List<T>>() {
            @Override
            public final void onComplete(final List<T> result) {
                // Any non-empty result is enough here, unlike the minimum limit applied by
                // heuristicCheckForDispatch.
                if (!CollectionUtil.isEmpty(result)) {
                    ConnectLog.getInstance()
                            .verbose(logTag + "Data dispatcher received a soft immediate check signal. Scheduling a job. " +
                                    "Existing work policy: KEEP " +
                                    "data itemCount:" + result.size());
                    requestScheduledJob(Job.POLICY_KEEP);
                } else {
                    ConnectLog.getInstance()
                            .verbose(logTag + "Not enough data to schedule a soft immediate dispatch job. " +
                                    "current: 0");
                }
            }
        }, dependencyProvider.getMaxDispatchCount());
    }

    @Override
    public void tryDispatchImmediately(@Nullable final Callback<Boolean> scheduledSuccessfullyCallback) {
        ConnectLog.getInstance().verbose(logTag + "Data dispatcher received a immediately data dispatch signal. " +
                "Scheduling a job. Existing work policy: REPLACE");
        // REPLACE swaps out any existing job, including a retry job waiting on its backoff delay,
        // for one scheduled with no delay.
        requestScheduledJob(Job.POLICY_REPLACE);
    }

    /**
     * Single point through which all three entry points schedule a job.
     */
    private void requestScheduledJob(final int existingPolicy) {
        scheduleJob(existingPolicy);
    }
}
