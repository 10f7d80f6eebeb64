/*
 * Tracked view for custom screens, keyed by an integer id. Unlike the activity variant, every
 * start and every stop is reported at once.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.util.time.CurrentTimeProvider;

public class CustomTrackedView extends AbstractTrackedView {
    private final int viewId;

    public CustomTrackedView(@NonNull ViewIdentifier customViewIdentifier,
                             @NonNull ScreenEventReporter eventReporter,
                             @NonNull CurrentTimeProvider timeProvider,
                             int viewId) {
        super(customViewIdentifier, eventReporter, timeProvider);
        this.viewId = viewId;
    }

    public int getId() {
        return viewId;
    }

    @Override
    public void start() {
        super.start();
        // Reported after super.start, so the event carries the new enter time.
        reportStart();
    }

    @Override
    public void stop() {
        super.stop();
        // Reported after super.stop, so the exit time and duration include the segment just
        // closed.
        reportStop();
    }
}
