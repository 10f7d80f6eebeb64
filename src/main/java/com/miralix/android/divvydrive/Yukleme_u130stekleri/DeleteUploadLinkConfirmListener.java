/*
 * Answers the delete confirmation opened by DeleteUploadLinkClickListener. Confirming starts a
 * MakePassiveLinkShare task for the upload's link and closes the dialog. It then shows the success
 * note at once, before the task finishes, and the task itself reloads the list. Aborting only
 * closes the dialog.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Dialog;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class DeleteUploadLinkConfirmListener implements Functions.AlertDialogListener {
    public final DeleteUploadLinkClickListener clickListener;

    public DeleteUploadLinkConfirmListener(DeleteUploadLinkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void positiveListener(Dialog dialog) {
        clickListener.fragment.new MakePassiveLinkShare(clickListener.upload.getLink()).execute(new String[0]);
        dialog.dismiss();
        clickListener.fragment.notifier.success(clickListener.fragment.getString(R.string.remove_upload_request_succes));
    }

    @Override
    public void negativeListener(Dialog dialog) {
        dialog.dismiss();
    }
}
