/*
 * Cancels the whole upload when the dialog's button is pressed. It closes this dialog and the
 * shared progress dialog, resets the shown progress to zero, clears the upload list, sets the
 * static cancelRequested flag and cancels the task, allowing it to be interrupted.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.miralix.android.divvydrive.AsyncUploadManager;

public class CancelUploadListener implements DialogInterface.OnClickListener {
    public final AsyncUploadManager uploadManager;
    public final AsyncUploadManager task;

    public CancelUploadListener(AsyncUploadManager uploadManager,
                                AsyncUploadManager task) {
        this.uploadManager = uploadManager;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AsyncUploadManager.progressDialog.dismiss();
        uploadManager.UpdateProgress(0.0);
        uploadManager.uploadListClear();
        AsyncUploadManager.cancelRequested = true;
        task.cancel(true);
    }
}
