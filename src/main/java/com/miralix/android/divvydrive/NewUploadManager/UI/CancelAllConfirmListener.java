/*
 * Reacts to the clear-all confirmation: either button dismisses the alert, and approval also
 * starts a TumYuklemeleriIptalEtTask on the UploadScreenDialog and Activity held by the
 * originating CancelAllClickListener.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.app.Dialog;

import com.miralix.android.divvydrive.Utils.Functions;

public class CancelAllConfirmListener implements Functions.AlertDialogListener {

    public final CancelAllClickListener clickListener;

    public CancelAllConfirmListener(CancelAllClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void negativeListener(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void positiveListener(Dialog dialog) {
        dialog.dismiss();

        clickListener.dialog.new TumYuklemeleriIptalEtTask(clickListener.activity).execute();
    }
}
