/*
 * Times one tracked screen and reports its start and stop through a ScreenEventReporter,
 * identified by a ViewIdentifier. start records the enter time and opens a timing segment. stop or
 * freeze closes the segment, adds its length to the running duration and records the exit time.
 * thaw opens a new segment without touching the enter time. reportStart and reportStop only send
 * events and log, so subclasses decide whether and when to call them around start and stop.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

abstract class AbstractTrackedView {
    private boolean started;
    /**
     * Set only by start, so a freeze and thaw cycle keeps the original enter time.
     */
    private long enterTime;
    private long exitTime;
    /**
     * Summed over every closed segment and never reset, not even by start.
     */
    private long duration;
    /**
     * Opened by start and by thaw, and closed by stop or freeze.
     */
    private long segmentStartTime;

    private ViewIdentifier viewInfo;
    private ScreenEventReporter reporter;
    private CurrentTimeProvider timeProvider;

    public AbstractTrackedView(
            @NonNull final ViewIdentifier viewInfo,
            @NonNull final ScreenEventReporter reporter,
            @NonNull final CurrentTimeProvider timeProvider) {
        this.viewInfo = viewInfo;
        this.reporter = reporter;
        this.timeProvider = timeProvider;
    }

    public final boolean isStarted() {
        return started;
    }

    public final void reportStart() {
        reporter.reportViewStart(
                viewInfo.getClassName(),
                viewInfo.getLabelHash(),
                viewInfo.getViewLabel(),
                getEnterTime());

        ConnectLog.getInstance()
                .debug("View started: viewId=" + getViewId() + ", viewLabel="
                        + viewInfo.getViewLabel());
    }

    public final void reportStop() {
        reporter.reportViewStop(
                viewInfo.getClassName(),
                viewInfo.getLabelHash(),
                viewInfo.getViewLabel(),
                getEnterTime(),
                getExitTime(),
                getDuration());

        ConnectLog.getInstance()
                .debug("View stopped: viewId=" + getViewId() + ", viewLabel="
                        + viewInfo.getViewLabel());
    }

    /**
     * Does the same timing work as stop, but subclasses override stop and not freeze, so a freeze
     * sends no stop event.
     */
    public void freeze() {
        this.started = false;
        final long exitTime = this.timeProvider.getTimeInMillis();
        // A segment opened at 1000 and closed at 4000 adds 3000. A clock reading earlier than the
        // segment start still adds a positive amount because of the absolute value.
        this.duration += Math.abs(exitTime - segmentStartTime);
        this.exitTime = exitTime;
    }

    public void thaw() {
        this.started = true;
        this.segmentStartTime = this.timeProvider.getTimeInMillis();
    }

    public long getDuration() {
        return this.duration;
    }

    public long getEnterTime() {
        return this.enterTime;
    }

    public long getExitTime() {
        return this.exitTime;
    }

    public String getViewId() {
        return viewInfo.getLabelHash();
    }

    public void start() {
        this.started = true;
        final long startTime = timeProvider.getTimeInMillis();
        this.enterTime = startTime;
        this.segmentStartTime = startTime;
    }

    public void stop() {
        this.started = false;
        final long exitTime = this.timeProvider.getTimeInMillis();
        // Same accumulation as freeze: the closing segment is added before the exit time is
        // stored, so a report sent right after carries both.
        this.duration += Math.abs(exitTime - segmentStartTime);
        this.exitTime = exitTime;
    }
}
