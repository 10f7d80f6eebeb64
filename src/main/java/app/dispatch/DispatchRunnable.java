package app.dispatch;

import com.miralix.android.divvydrive.ExtensionContentActivity;

/**
 * Shows the activity's upload percentage on its progress text.
 */
public final class DispatchRunnable implements Runnable {
    public final ExtensionContentActivity target;

    public DispatchRunnable(ExtensionContentActivity activity) {
        this.target = activity;
    }

    @Override
    public final void run() {
        ExtensionContentActivity activity = this.target;
        // Shows the percentage followed by a space and "%", e.g. progress 42 gives "42 %".
        activity.progressText.setText(activity.progressPercent + " %");
    }
}
