/*
 * Only dismisses the dialog whose button was pressed, leaving the upload itself running, unlike
 * CancelUploadListener.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.miralix.android.divvydrive.AsyncUploadManager;

public class UploadDialogDismissListener implements DialogInterface.OnClickListener {

    public UploadDialogDismissListener(AsyncUploadManager uploadManager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
