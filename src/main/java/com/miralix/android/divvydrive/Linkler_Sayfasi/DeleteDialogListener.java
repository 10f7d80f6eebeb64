/*
 * Reacts to the delete confirmation dialog: cancel only closes it, while confirm closes it and
 * starts the fragment's DeleteLinkTask with the link ID and row position held by the originating
 * DeleteClickListener.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.Utils.Functions;

public class DeleteDialogListener implements Functions.AlertDialogListener {
    public final DeleteClickListener clickListener;

    public DeleteDialogListener(final DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void negativeListener(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void positiveListener(Dialog dialog) {
        dialog.dismiss();
        clickListener.fragment.new DeleteLinkTask(clickListener.bilgileri.getLinkId(), clickListener.position).execute();
    }
}
