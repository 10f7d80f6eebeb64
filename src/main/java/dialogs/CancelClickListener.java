/*
 * On each click, builds and shows a fresh confirmation AlertDialog for cancelling uploads. Both
 * upload manager references go to the approve listener; the manager alone goes to the dismiss
 * listener and, together with the dialog itself, to the show listener.
 */
package dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.miralix.android.divvydrive.AsyncUploadManager;
import com.miralix.android.divvydrive.R;

import ui.listeners.CancelUploadListener;
import ui.listeners.DialogShowListener;
import ui.listeners.UploadDialogDismissListener;

/**
 * The cancel button of the upload progress dialog: asks for confirmation first. Approving stops
 * the upload (CancelUploadListener); the other button only closes the question.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final AsyncUploadManager uploadManager;
    public final AsyncUploadManager task;

    public CancelClickListener(AsyncUploadManager uploadManager, AsyncUploadManager task) {
        this.uploadManager = uploadManager;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The static AsyncUploadManager.activity supplies the dialog context and all strings, so
        // it must be set before this listener fires.
        AlertDialog.Builder builder = new AlertDialog.Builder(AsyncUploadManager.activity);
        builder.setTitle(AsyncUploadManager.activity.getString(R.string.warning_title));
        builder.setMessage(AsyncUploadManager.activity.getString(R.string.upload_list_all_cancelled_information));
        builder.setPositiveButton(AsyncUploadManager.activity.getString(R.string.approve), new CancelUploadListener(uploadManager, task));
        builder.setNegativeButton(AsyncUploadManager.activity.getString(R.string.alert_abort), new UploadDialogDismissListener(uploadManager));
        AlertDialog dialog = builder.create();
        // Attached before show() so the listener is in place for the very first show.
        dialog.setOnShowListener(new DialogShowListener(uploadManager, dialog));
        dialog.show();
    }
}
