/*
 * Receives the folder chosen in MoveFragment and starts the fragment's SaveAttachmentToCloudTask.
 * It walks back through the save-dialog listener and item listener to get the user id, folder,
 * mail id and the attachment name at the stored position. The success and error callbacks do
 * nothing.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;

public class MoveFolderListener implements MoveFragment.MoveFragmentListener {
    public final AttachmentSaveDialogListener saveListener;

    public MoveFolderListener(AttachmentSaveDialogListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onReturnKlasorID(String id) {
        // Integer.parseInt throws NumberFormatException for a non-numeric id, and the stored
        // position must still index the fragment's current attachments list.
        saveListener.itemListener.fragment.new SaveAttachmentToCloudTask(
                saveListener.itemListener.fragment.user.getID(),
                saveListener.itemListener.fragment.folderFullName,
                saveListener.itemListener.fragment.mailId,
                saveListener.itemListener.fragment.attachments.get(saveListener.position).getName(),
                Integer.parseInt(id)).execute();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
