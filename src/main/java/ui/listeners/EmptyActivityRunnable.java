/*
 * A runnable that holds an ExtensionContentActivity and does nothing when it runs.
 */
package ui.listeners;

import com.miralix.android.divvydrive.ExtensionContentActivity;

public final class EmptyActivityRunnable implements Runnable {
    /**
     * This strong reference keeps the activity reachable while the runnable is queued.
     */
    public final ExtensionContentActivity activity;

    public EmptyActivityRunnable(ExtensionContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Running it leaves the activity untouched; nothing here reads the field.
     */
    @Override
    public final void run() {
        // No work is done here.
    }
}
