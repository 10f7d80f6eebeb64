/*
 * Describes a background task as immutable values set through Job.Builder and consumed by
 * WorkManagerJobScheduler, which maps them onto a unique one-time WorkManager request. build
 * requires a worker class and fills in a tag when none is set. The tag then names the unique work,
 * so two jobs with the same tag compete under the existing-work policy.
 */
package com.valranix.appconnect.sdk.scheduler;

import androidx.work.Data;
import androidx.work.ListenableWorker;

/**
 * A unit of background work: the worker class to run, its unique tag, what to do when work with
 * the same tag is pending ({@link #POLICY_REPLACE} or {@link #POLICY_KEEP}), its input, its
 * constraints ({@link #CONSTRAINT_NETWORK}) and a start delay in seconds.
 */
public final class Job {

    /**
     * WorkManagerJobScheduler maps only POLICY_REPLACE to replacing; every other value, including
     * POLICY_KEEP, keeps the pending work.
     */
    public static final int POLICY_REPLACE = 0;
    public static final int POLICY_KEEP = 1;

    /** Constraint flag: run only with a network connection. */
    public static final int CONSTRAINT_NETWORK = 2;

    private final Class<? extends ListenableWorker> service;
    private final String tag;
    private final int existingWorkPolicy;
    private final Data extras;
    private final int constraints;
    private final int initialDelaySeconds;

    private Job(final Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.existingWorkPolicy = builder.existingWorkPolicy;
        this.extras = builder.extras;
        this.constraints = builder.constraints;
        this.initialDelaySeconds = builder.initialDelaySeconds;
    }

    public Class<? extends ListenableWorker> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public int getExistingWorkPolicy() {
        return existingWorkPolicy;
    }

    public Data getExtras() {
        return extras;
    }

    public int getConstraints() {
        return constraints;
    }

    public int getInitialDelaySeconds() {
        return initialDelaySeconds;
    }

    public static final class Builder {

        private Class<? extends ListenableWorker> service;
        private String tag;
        /**
         * Defaults to keeping pending work, so scheduling the same tag again while one job is
         * queued does nothing unless POLICY_REPLACE is set.
         */
        private int existingWorkPolicy = POLICY_KEEP;
        private Data extras = Data.EMPTY;
        /**
         * Read as bit flags and tested with a bitwise and. For example, 2 or 3 give 3 & 2 = 2, so
         * a network is required, while 0 or 1 require none.
         */
        private int constraints;
        private int initialDelaySeconds;

        public Builder setService(final Class<? extends ListenableWorker> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExistingWorkPolicy(final int existingWorkPolicy) {
            this.existingWorkPolicy = existingWorkPolicy;
            return this;
        }

        public Builder setExtras(final Data extras) {
            // Null becomes Data.EMPTY so the scheduler can always pass the extras to setInputData.
            this.extras = extras == null ? Data.EMPTY : extras;
            return this;
        }

        public Builder setConstraints(final int constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setInitialDelay(final int seconds) {
            // Negative delays are clamped, e.g. -5 becomes 0, so the work becomes eligible to run
            // at once.
            this.initialDelaySeconds = Math.max(0, seconds);
            return this;
        }

        public Job build() {
            // A job without a worker class cannot become a WorkManager request, so build throws
            // right away.
            if (service == null) {
                throw new IllegalStateException("Job needs a service class");
            }
            if (tag == null) {
                // The default tag is the worker's simple class name, so untagged jobs of one
                // worker class share a unique work name. Under KEEP, a second such job is dropped
                // while the first is pending.
                tag = service.getSimpleName();
            }
            return new Job(this);
        }
    }
}
