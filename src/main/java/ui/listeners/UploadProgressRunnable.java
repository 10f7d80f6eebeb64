/*
 * Refreshes the upload progress views of either an AsyncUploadManager or an
 * ExtensionContentActivity, chosen by the constructor used, from values captured at construction
 * plus each target's own progressPercent. Both branches drive the controls the same way: zero
 * progress shows preparing with cancel and pause disabled, and positive progress shows loading
 * with them enabled. A percent of 100 overrides that with processing and disables them again. Only
 * the manager branch also shows the file name and speed. It changes views, so it must run on the
 * UI thread.
 */
package ui.listeners;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.AsyncUploadManager;
import com.miralix.android.divvydrive.ExtensionContentActivity;

import java.util.Date;

public final class UploadProgressRunnable implements Runnable {
    // 0 for AsyncUploadManager, 1 for ExtensionContentActivity
    public final int kind;
    /**
     * Held as Object and cast back in run according to kind, so kind and the runtime type of task
     * must agree or the cast throws.
     */
    public final Object task;
    public final double progress;
    public final int done;
    public final int total;
    /**
     * Shown after the slash in the size text, with progress before it.
     */
    public final double bytes;

    // Extension Upload
    public UploadProgressRunnable(ExtensionContentActivity task, double progress, int done, int total, double bytes) {
        this.kind = 1;
        this.task = task;
        this.progress = progress;
        this.done = done;
        this.total = total;
        this.bytes = bytes;
    }

    // Application Upload
    public UploadProgressRunnable(AsyncUploadManager task, double progress, int done, int total, double bytes) {
        this.kind = 0;
        this.task = task;
        this.progress = progress;
        this.done = done;
        this.total = total;
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AsyncUploadManager asyncUploadManager = (AsyncUploadManager) task;
                // Positive progress enables cancel and pause, but the test below can disable them
                // again in the same run when progressPercent is 100.
                if (progress > 0) {
                    asyncUploadManager.messageText.setText(AsyncUploadManager.activity.getString(R.string.file_loading_alert));
                    asyncUploadManager.cancelButton.setAlpha(1.0f);
                    asyncUploadManager.cancelButton.setEnabled(true);
                    asyncUploadManager.pauseButton.setAlpha(1.0f);
                    asyncUploadManager.pauseButton.setEnabled(true);
                }
                // A negative progress matches neither test, so the message and controls keep their
                // previous state.
                if (progress == 0) {
                    asyncUploadManager.messageText.setText(AsyncUploadManager.activity.getString(R.string.file_preparing_alert));
                    asyncUploadManager.cancelButton.setAlpha(0.2f);
                    asyncUploadManager.cancelButton.setEnabled(false);
                    asyncUploadManager.pauseButton.setAlpha(0.2f);
                    asyncUploadManager.pauseButton.setEnabled(false);
                } else if (AsyncUploadManager.progressPercent == 100) {
                    asyncUploadManager.messageText.setText(AsyncUploadManager.activity.getString(R.string.file_processing_alert));
                    asyncUploadManager.cancelButton.setAlpha(0.2f);
                    asyncUploadManager.cancelButton.setEnabled(false);
                    asyncUploadManager.pauseButton.setAlpha(0.2f);
                    asyncUploadManager.pauseButton.setEnabled(false);
                }
                // currentFileIndex must be a valid index into fileNames, or get throws.
                asyncUploadManager.fileNamesText.setText(AsyncUploadManager.fileNames.get(AsyncUploadManager.currentFileIndex));
                asyncUploadManager.progressBar.setProgress(AsyncUploadManager.progressPercent);
                asyncUploadManager.fileCountText.setText(String.valueOf(done) + "/" + String.valueOf(total));
                // The arithmetic is in double, so (bytes / 1024) * 1024 returns bytes apart from
                // rounding; for example, 5000 stays 5000.0.
                asyncUploadManager.sizeText.setText(asyncUploadManager.formatSizeUnits(progress) + "/" + asyncUploadManager.formatSizeUnits((bytes / 1024) * 1024));
                asyncUploadManager.percentText.setText("%" + AsyncUploadManager.progressPercent);
                // The millisecond difference is a long, so dividing by 1000 truncates before
                // widening: 2500 ms gives 2.0. In the first second this is 0.0, making progress /
                // second Infinity, or NaN when progress is 0.
                double second = (new Date().getTime() - AsyncUploadManager.startTime.getTime()) / 1000;
                // For example, 2097152 bytes after 4 seconds passes 524288 to formatSizeUnits.
                asyncUploadManager.speedText.setText(asyncUploadManager.formatSizeUnits(progress / second) + "/s");
                break;
            }
            default: {
                ExtensionContentActivity extensionContentActivity = (ExtensionContentActivity) task;
                if (progress > 0) {
                    extensionContentActivity.uploadMessageText.setText(extensionContentActivity.getString(R.string.file_loading_alert));
                    extensionContentActivity.cancelImage.setAlpha(1.0f);
                    extensionContentActivity.cancelImage.setEnabled(true);
                    extensionContentActivity.pauseImage.setAlpha(1.0f);
                    extensionContentActivity.pauseImage.setEnabled(true);
                }

                if (progress == 0) {
                    extensionContentActivity.uploadMessageText.setText(extensionContentActivity.getString(R.string.file_preparing_alert));
                    extensionContentActivity.cancelImage.setAlpha(0.2f);
                    extensionContentActivity.cancelImage.setEnabled(false);
                    extensionContentActivity.pauseImage.setAlpha(0.2f);
                    extensionContentActivity.pauseImage.setEnabled(false);
                } else if (extensionContentActivity.progressPercent == 100) {
                    extensionContentActivity.uploadMessageText.setText(extensionContentActivity.getString(R.string.file_processing_alert));
                    extensionContentActivity.cancelImage.setAlpha(0.2f);
                    extensionContentActivity.cancelImage.setEnabled(false);
                    extensionContentActivity.pauseImage.setAlpha(0.2f);
                    extensionContentActivity.pauseImage.setEnabled(false);
                }

                // This branch shows counts, sizes and percent without a speed, and passes bytes to
                // formatSizeUnits directly.
                extensionContentActivity.progressBar.setProgress(extensionContentActivity.progressPercent);
                extensionContentActivity.progressText.setText(String.valueOf(done) + "/" + String.valueOf(total));
                extensionContentActivity.pb_size_textview.setText(extensionContentActivity.formatSizeUnits(progress) + "/" + extensionContentActivity.formatSizeUnits(bytes));
                extensionContentActivity.pb_percent_textview.setText("%" + extensionContentActivity.progressPercent);
                break;
            }
        }
    }
}
