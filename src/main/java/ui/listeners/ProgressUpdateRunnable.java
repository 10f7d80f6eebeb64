/*
 * Refreshes the upload progress views of ExtensionContentActivity from its progressPercent and the
 * done and total counts captured at construction; since it changes views, it must run on the UI
 * thread.
 */
package ui.listeners;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ExtensionContentActivity;

// Yükleme (Extension) Progress Runnable
public final class ProgressUpdateRunnable implements Runnable {
    public final ExtensionContentActivity activity;
    public final int done;
    public final int total;

    public ProgressUpdateRunnable(ExtensionContentActivity activity, int done, int total) {
        this.activity = activity;
        this.done = done;
        this.total = total;
    }

    @Override
    public final void run() {
        // At 100 percent the message switches to processing, and the cancel text is dimmed and
        // disabled so the upload can no longer be cancelled.
        if (activity.progressPercent == 100) {
            activity.uploadMessageText.setText(activity.getString(R.string.file_processing_alert));
            activity.cancelUploadText.setAlpha(0.2f);
            activity.cancelUploadText.setEnabled(false);
        } else {
            // Yükleme devam ediyor
            if (activity.cancelUploadText.isEnabled()) {
                activity.uploadMessageText.setText(activity.getString(R.string.file_loading_alert));
                activity.cancelUploadText.setAlpha(1.0f);
                activity.cancelUploadText.setEnabled(true);
            }
        }

        // Temel progress yazdır
        activity.progressBar.setProgress(activity.progressPercent);
        // For example, done 3, total 10 and progressPercent 45 give "3/10 - 45%".
        activity.progressText.setText(String.valueOf(done) + "/" + String.valueOf(total)
                + " - " + activity.progressPercent + "%");
    }
}
