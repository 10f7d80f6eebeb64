/*
 * Binds an AbstractTrackedView to one Activity, held weakly, and to that Activity's hash code,
 * which the tracker uses to find the view again. start and stop always run the base timing, but
 * send events, and a snapshot on start, only when tracking was enabled at construction. rebind
 * points the view at a recreated Activity while its timing state is kept.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.snapshot.SnapshotClient;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

import java.lang.ref.WeakReference;

final class ActivityTrackedView extends AbstractTrackedView {
    private final boolean trackingEnabled;
    private WeakReference<Activity> activityRef;
    /**
     * Kept apart from the weak reference so lookups by hash still work after the Activity has been
     * collected.
     */
    private int activityHash;

    private SnapshotClient snapshotClient;

    public ActivityTrackedView(
            @NonNull final Activity activity,
            @NonNull final ViewIdentifier viewIdentifier,
            @NonNull final ScreenEventReporter reporter,
            @NonNull final CurrentTimeProvider timeProvider,
            @NonNull final SnapshotClient snapshotClient,
            boolean isActivityEnabled) {
        super(viewIdentifier, reporter, timeProvider);

        this.activityRef = new WeakReference<>(activity);
        this.activityHash = activity.hashCode();
        this.trackingEnabled = isActivityEnabled;
        this.snapshotClient = snapshotClient;
    }

    /**
     * Used after recreation, so the new instance's hash replaces the old one while enter time and
     * duration carry over.
     */
    public final void rebind(final Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.activityHash = activity.hashCode();
    }

    public final int getActivityHash() {
        return this.activityHash;
    }

    @Override
    public final void start() {
        super.start();

        // Disabled views still time themselves, so isStarted stays accurate for the tracker's
        // start and stop decisions.
        if (!trackingEnabled) {
            return;
        }

        reportStart();

        // Only a weak reference is held, so the Activity may already be gone; the snapshot is then
        // skipped.
        if (null != activityRef.get()) {
            snapshotClient.collectSnapshot(activityRef.get(), getViewId());
        }
    }

    @Override
    public final void stop() {
        super.stop();

        if (!trackingEnabled) {
            return;
        }

        reportStop();
    }

    /**
     * Returns null once the Activity has been garbage-collected.
     */
    public final Activity getActivity() {
        return activityRef.get();
    }
}
