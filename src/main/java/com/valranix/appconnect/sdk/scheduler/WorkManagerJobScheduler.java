/*
 * Translates each Job into a unique one-time WorkManager request. The constraint bits become
 * WorkManager constraints, the delay and input data are copied, and the tag serves both as work
 * tag and as unique work name. The singleton needs init with the Application before schedule is
 * called; until then jobs are logged and dropped.
 */
package com.valranix.appconnect.sdk.scheduler;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.valranix.appconnect.sdk.util.ConnectLog;

import java.util.concurrent.TimeUnit;

/**
 * Runs {@link Job}s as unique one-time WorkManager work named by the job's tag.
 */
public final class WorkManagerJobScheduler implements AppConnectJobScheduler {

    private static final WorkManagerJobScheduler INSTANCE = new WorkManagerJobScheduler();
    /**
     * Set only by init, and holds the application context, so it outlives any activity.
     */
    private Context context;

    private WorkManagerJobScheduler() {
    }

    public static WorkManagerJobScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Makes sure WorkManager is initialized for the application: the host may already have done
     * so (startup provider or Configuration.Provider), otherwise it is initialized here with the
     * default configuration.
     */
    public static void init(final Application application) {
        INSTANCE.context = application.getApplicationContext();
        try {
            // getInstance throws IllegalStateException when WorkManager is not initialized and
            // cannot initialize itself, which triggers the fallback below.
            WorkManager.getInstance(application);
        } catch (IllegalStateException notInitialized) {
            WorkManager.initialize(application, new Configuration.Builder().build());
        }
    }

    @Override
    public void schedule(final Job job) {
        // Jobs scheduled before init are neither queued nor retried later; they are only logged.
        if (context == null) {
            ConnectLog.getInstance().error("Job scheduler is not initialized. Job dropped: " + job.getTag());
            return;
        }
        final Constraints.Builder constraints = new Constraints.Builder();
        if ((job.getConstraints() & Job.CONSTRAINT_NETWORK) != 0) {
            constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        }
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(job.getService())
                .setInputData(job.getExtras())
                .setConstraints(constraints.build())
                .setInitialDelay(job.getInitialDelaySeconds(), TimeUnit.SECONDS)
                .addTag(job.getTag())
                .build();
        // Any policy other than POLICY_REPLACE, including unknown numbers, maps to KEEP.
        final ExistingWorkPolicy policy = job.getExistingWorkPolicy() == Job.POLICY_REPLACE
                ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP;
        // With KEEP, enqueueing under a tag that already has pending work leaves the old request
        // in place; with REPLACE, the old request is replaced by this one.
        WorkManager.getInstance(context).enqueueUniqueWork(job.getTag(), policy, request);
    }
}
