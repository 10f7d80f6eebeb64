/*
 * Handles a tap on the remove row of an upload request's bottom sheet: it closes the sheet and
 * opens a confirmation naming the request's category, whose answer goes to
 * DeleteUploadLinkConfirmListener.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Dialog;
import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class DeleteUploadLinkClickListener implements View.OnClickListener {
    /**
     * Public so that DeleteUploadLinkConfirmListener can read the fragment and the upload back
     * from this object.
     */
    public final UploadRequestFragment fragment;
    public final Dialog dialog;
    public final Upload upload;

    public DeleteUploadLinkClickListener(UploadRequestFragment fragment, Dialog dialog, Upload upload) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.upload = upload;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Functions.alertDialog(fragment.getActivity(),
                fragment.getString(R.string.warning_title),
                upload.getCategory() + " " + fragment.getString(R.string.are_you_delete_req),
                fragment.getString(R.string.delete_alert),
                fragment.getString(R.string.alert_abort),
                new DeleteUploadLinkConfirmListener(this));
    }
}
