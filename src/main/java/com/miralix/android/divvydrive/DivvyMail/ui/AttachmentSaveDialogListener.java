/*
 * Handles the two callbacks of the attachment dialog. The negative callback closes the dialog and
 * opens the shared MoveFragment folder picker with a MoveFolderListener. The positive callback
 * only closes the dialog. The item listener and position are kept so the chosen folder can be
 * traced back to the fragment and the tapped attachment.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Dialog;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.Utils.Functions;

public class AttachmentSaveDialogListener implements Functions.AlertDialogListener
{
    public final AttachmentItemClickListener itemListener;
    public final int position;

    public AttachmentSaveDialogListener(AttachmentItemClickListener itemListener, int position) {
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public void negativeListener(Dialog dialog) {
        dialog.dismiss();
        MoveFolderListener listener = new MoveFolderListener(this);
        MoveFragment.get_move_frag().setParameter(true, listener);
        MoveFragment.get_move_frag().show(itemListener.fragment.getActivity().getSupportFragmentManager(), "DosyaTasi");
    }

    @Override
    public void positiveListener(Dialog dialog) {
        dialog.dismiss();
    }
}
