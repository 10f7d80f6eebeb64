/*
 * Runs as a WorkManager worker that sends stored records to a backend in batches and deletes them
 * once a send succeeds. Subclasses supply the dependency provider, the query that fetches up to
 * maxDispatchCount records, and a description; the provider is created in the constructor, so it
 * is ready before doWork runs. doWork proceeds only when AppConnect is initialized, then loops:
 * fetch a batch, build the API call, execute it synchronously, delete on success, and continue
 * while records remain. A failed send without an error object schedules a replacing job with
 * randomized exponential backoff, carrying the attempt number and the accumulated delay in its
 * input data.
 */
package com.valranix.appconnect.sdk.core.event;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.network.BaseResponseModel;
import com.valranix.appconnect.sdk.network.callbacks.AppConnectSynchronousCallBack;
import com.valranix.appconnect.sdk.network.error.AppConnectError;
import com.valranix.appconnect.sdk.scheduler.Job;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import retrofit2.Call;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;

/**
 * M is the stored record type and RM the backend response model for one batch call.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AppConnectDataDispatchJobService<M, RM extends BaseResponseModel> extends Worker {

    /**
     * Read once from the provider; the same value bounds every fetch in dispatchBatches.
     */
    private final int maxDispatchCount;
    /**
     * Combines the provider's model class name with the WorkManager id, so log lines from
     * different jobs can be told apart.
     */
    private final String logPrefix;
    private DataDispatcherDependencyProvider<M, RM> dependencyProvider;

    public AppConnectDataDispatchJobService(@NonNull final Context context,
                                            @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);

        // Called from the base constructor, so an override runs before the subclass's own field
        // initializers; the shown subclass only returns a new object.
        dependencyProvider = createDependencyProvider();

        maxDispatchCount = dependencyProvider.getMaxDispatchCount();
        logPrefix = "[" + dependencyProvider.getModelClassName() + " dispatcher job] " +
                "[jobId=" + this.getId() + "] ";
    }

    @Contract("_ -> new")
    public static Data createInitialData(int currentAttempt) {
        return new Data.Builder()
                .putInt("attemptNo", 1)
                .build();
    }

    @Contract("-> new")
    public abstract DataDispatcherDependencyProvider<M, RM> createDependencyProvider();

    @Nullable
    public abstract List<M> fetchDataToBeDispatched(final int maxDispatchCount);

    public abstract String getJobDescription();

    private void scheduleRetry(final boolean isNextBatchRetry) {
        // A failure during a follow-up batch restarts the count at attempt 2; otherwise the stored
        // attemptNo is incremented. For example, a job started from createInitialData that fails
        // on its first batch becomes attempt 2.
        final int currentAttempt = isNextBatchRetry ? 2 : getInputData().getInt("attemptNo", 1) + 1;
        // Accumulated delay from earlier retries, 0 for a job started from createInitialData.
        final int prevDelay = getInputData().getInt("delay", 0);

        // The cap is 21600 seconds and the base is 1 second. For attempt 2 the bound is min(21600,
        // 1*2^1) = 2, so the delay is 0 or 1 second; from attempt 16 on, 2^15 = 32768 exceeds the
        // cap and the bound stays 21600.
        int exponentialBackoff = computeBackoffSeconds(21600, 1, currentAttempt);

        // Only logged and carried forward in the retry data; the job's start is scheduled with
        // exponentialBackoff alone.
        int totalBackoffDuration = exponentialBackoff + prevDelay;

        Data initialData = createRetryData(currentAttempt, totalBackoffDuration);

        ConnectLog.getInstance().verbose(logPrefix +
                "Data dispatcher job decided to retry itself. Scheduling a data dispatcher job. Job will be replaced if exist. " +
                "-> attempt: " + currentAttempt + " -> start in " + exponentialBackoff + "seconds. " +
                "-> total backoff duration since first job:" + totalBackoffDuration);

        // existing work policy 0: replace an existing job
        dependencyProvider.getJobScheduler()
                .schedule(
                        new Job.Builder()
                                .setService(dependencyProvider.getDispatcherServiceClass())
                                .setTag(dependencyProvider.getDispatcherServiceClass().getSimpleName())
                                .setExistingWorkPolicy(Job.POLICY_REPLACE)
                                .setExtras(initialData)
                                .setInitialDelay(exponentialBackoff)
                                .setConstraints(Job.CONSTRAINT_NETWORK)
                                .build()
                );
    }

    @NonNull
    @Override
    public Result doWork() {
        // Without initialization the job returns failure instead of retrying. Every path through
        // dispatchBatches returns success, including failed sends, because retries are arranged by
        // scheduling a new job.
        if (AppConnect.isInitialized()) {
            ConnectLog.getInstance().verbose(logPrefix + "Switched to JobService background executor to dispatch data. executorId:" + this.getId());
            return dispatchBatches(false);
        }

        ConnectLog.getInstance().error(logPrefix + "AppConnect was not initialized, always init AppConnect on Application's onCreate!");
        return Result.failure();
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    @Contract("_, _ -> new")
    private static Data createRetryData(int attemptNo, int totalBackoffDuration) {
        return new Data.Builder()
                .putInt("attemptNo", attemptNo)
                .putInt("delay", totalBackoffDuration)
                .build();
    }

    /**
     * isNextBatchDispatch records whether an earlier batch in this run already succeeded, which
     * changes how scheduleRetry numbers the attempt.
     */
    private Result dispatchBatches(boolean isNextBatchDispatch) {
        // Repeats until one of the returns; each successful round deletes the sent batch and then
        // checks whether another round is needed.
        for (; ; ) {
            List<M> dataList = fetchDataToBeDispatched(maxDispatchCount);
            // A null fetch result is treated as an empty list.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            if (!CollectionUtil.isEmpty(dataList)) {
                ConnectLog.getInstance().verbose(logPrefix + "Found " + dataList.size() + " items to dispatch");

                Call<RM> dispatchCall = dependencyProvider.getApiCall(dataList);

                // A null call means the provider built no request for this batch; the records stay
                // stored and no retry is scheduled.
                if (dispatchCall == null) {
                    ConnectLog.getInstance().error(logPrefix + "Api call is not eligible for data dispatching. " +
                            "skipping data dispatching");
                    return Result.success();
                }

                final AppConnectSynchronousCallBack<RM> callback = new AppConnectSynchronousCallBack<>(dispatchCall);

                // Checked just before the network call, so a job stopped by WorkManager exits
                // without sending and its records remain in the database.
                if (isStopped()) {
                    return Result.success();
                }

                // Runs the call synchronously on the worker thread; the outcome is then read from
                // the callback.
                callback.execute();

                if (callback.isSuccess()) {
                    ConnectLog.getInstance().debug(logPrefix +
                            "Following data has been dispatched successfully and will be deleted from client database\n" +
                            CollectionUtil.getListElementsString(dataList));

                    // Records are deleted only after a successful response, so a failure at any
                    // earlier point leaves them for a later job.
                    dependencyProvider.getDatabase().deleteRecords(dataList, null);

                    // This fetch only decides whether to loop; the next round fetches again at the
                    // top of the loop.
                    List<M> nextDataDispatchList = fetchDataToBeDispatched(maxDispatchCount);
                    if (nextDataDispatchList == null) {
                        nextDataDispatchList = new ArrayList<>();
                    }

                    if (!CollectionUtil.isEmpty(nextDataDispatchList)) {
                        ConnectLog.getInstance().verbose(
                                logPrefix + "Found " + nextDataDispatchList.size() + " items. Dispatching will continue with another batch dispatch round.");
                        isNextBatchDispatch = true;
                    } else {
                        ConnectLog.getInstance().verbose(logPrefix + "No need to next batch dispatch round. There is no stored data");
                        return Result.success();
                    }
                } else {
                    final String logMessage = CollectionUtil.getListElementsString(dataList);
                    final AppConnectError appConnectError = callback.getAppConnectError();

                    // When an error object is present, the data waits for the next dispatch
                    // trigger and no retry job is scheduled; only the branch without an error
                    // object calls scheduleRetry.
                    if (appConnectError != null) {
                        ConnectLog.getInstance().error(logPrefix +
                                "Following data failed to dispatch. " +
                                "Unknown error state. " +
                                " Waiting next dispatch trigger conditions." +
                                logMessage, appConnectError);
                    } else {
                        ConnectLog.getInstance().error(logPrefix +
                                "Following data failed to dispatch. Backend related error." +
                                " Scheduling retry job.\n" + logMessage, callback.getAppConnectError());

                        scheduleRetry(isNextBatchDispatch);
                    }

                    return Result.success();
                }
            } else {
                ConnectLog.getInstance().error(logPrefix + "There is no stored data, dispatching didn't scheduled !");
                return Result.success();
            }
        }
    }

    private static int nextRandomInt(final int minValue, final int maxValue) {
        // Returns a value from 0 to maxValue minus 1. nextInt throws IllegalArgumentException for
        // a non-positive bound, which the retry path here never passes, since attempt is at least
        // 2 and the bound is then at least 2.
        return new SecureRandom().nextInt(maxValue);
    }

    private int computeBackoffSeconds(
            final int maxBackoffSeconds, final int initialBackoffSeconds, final int attempt) {
        // The upper bound doubles with each attempt from initialBackoffSeconds and is capped at
        // maxBackoffSeconds; for example, attempt 4 gives min(21600, 8) = 8, so the delay is 0 to
        // 7 seconds.
        return nextRandomInt(
                initialBackoffSeconds,
                Math.min(maxBackoffSeconds,
                        (int) (initialBackoffSeconds * Math.pow(2, attempt - 1))));
    }
}
