/*
 * When posted, copies the shared static upload percent into one upload manager's progress bar and
 * percent label.
 */
package runnables;

import com.miralix.android.divvydrive.AsyncUploadManager;

/**
 * Shows the upload's current percent (AsyncUploadManager.progressPercent) on its progress dialog.
 * It touches views, so it runs on the UI thread.
 */
public final class UploadUiRunnable implements Runnable {
    public final AsyncUploadManager uploadManager;

    public UploadUiRunnable(AsyncUploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public void run() {
        // The percent is static, so any instance shows the value current when it runs, not the
        // value when it was posted. A percent of 42 gives the label "%42".
        uploadManager.progressBar.setProgress(AsyncUploadManager.progressPercent);
        uploadManager.percentText.setText("%" + AsyncUploadManager.progressPercent);
    }
}
