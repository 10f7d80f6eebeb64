/*
 * Handles the two buttons of the delete-confirmation dialog that DeleteLinkClickListener opens.
 * Both buttons close the dialog, and the positive one also starts the fragment's DeleteLinkTask
 * for this listener's link and shows a success message through the fragment's Sneaker.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class DeleteConfirmListener implements Functions.AlertDialogListener {
    /**
     * Supplies both the fragment and the link, and is read only when the positive button is
     * pressed.
     */
    public final DeleteLinkClickListener clickListener;

    public DeleteConfirmListener(DeleteLinkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void positiveListener(Dialog colorDialog) {
        // Dialog kapatılır
        colorDialog.dismiss();
        // Seçilen link silinir
        clickListener.fragment.new DeleteLinkTask(clickListener.fragment.activity, clickListener.link.getLinkId()).execute();
        // Silme işlemi başarılı olduğuna dair bir uyarı göstermek için
        clickListener.fragment.sneaker.success(clickListener.fragment.getString(R.string.link_deleted_success_message));
    }

    @Override
    public void negativeListener(Dialog colorDialog) {
        colorDialog.dismiss();
    }
}
