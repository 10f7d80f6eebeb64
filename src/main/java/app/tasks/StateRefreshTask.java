/*
 * Holds one Update_Extension_Files_Folders instance and, when run, reaches through it to that
 * task's activity to change the activity's upload button.
 */
package app.tasks;

import com.miralix.android.divvydrive.ExtensionContentActivity;

/**
 * Re-enables the upload button of the activity whose folder refresh posts it.
 */
public final class StateRefreshTask implements Runnable {
        public final ExtensionContentActivity.Update_Extension_Files_Folders target;

        @Override
        public final void run() {
            ExtensionContentActivity.Update_Extension_Files_Folders task = this.target;
            task.activity.uploadButton.setEnabled(true);
            // Opacity 1.0f is set together with enabling, so the button looks as usable as it is.
            task.activity.uploadButton.setAlpha(1.0f);
        }

    public StateRefreshTask(ExtensionContentActivity.Update_Extension_Files_Folders refreshTask) {
        this.target = refreshTask;
    }
}
