package app.dispatch;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.miralix.android.divvydrive.ExtensionContentActivity;

/**
 * Runnable for four targets. which comes from the constructor and picks the branch, so target has
 * the type that branch casts to.
 */
public final class DispatchRunnable implements Runnable {
    public final int which;
    public final Object target;

    public DispatchRunnable(WorkInitializer initializer) {
        this.which = 0;
        this.target = initializer;
    }

    public DispatchRunnable(DashMediaSource source) {
        this.which = 1;
        this.target = source;
    }

    public DispatchRunnable(com.google.android.exoplayer2.ui.b_2 controls) {
        this.which = 2;
        this.target = controls;
    }

    public DispatchRunnable(ExtensionContentActivity activity) {
        this.which = 3;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0: {
                WorkInitializer initializer = (WorkInitializer) this.target;
                // Passes the scheduling work to the guard's critical section instead of running it
                // directly.
                initializer.d.runCriticalSection(new InitializerCallback(initializer));
                return;
            }
            case 1: {
                DashMediaSource source = (DashMediaSource) this.target;
                source.e(false);
                return;
            }
            case 2: {
                com.google.android.exoplayer2.ui.b_2 controls = (com.google.android.exoplayer2.ui.b_2) this.target;
                controls.k(2);
                return;
            }
            default: {
                ExtensionContentActivity activity = (ExtensionContentActivity) this.target;
                // Shows the percentage followed by a space and "%", e.g. progress 42 gives "42 %".
                // This branch also runs for any which other than 0 to 2.
                activity.progressText.setText(activity.progress + " %");
            }
        }
    }
}
