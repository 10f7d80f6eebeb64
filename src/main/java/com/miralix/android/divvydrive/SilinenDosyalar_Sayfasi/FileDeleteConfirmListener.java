/*
 * Confirm and cancel callbacks for the permanent-delete dialog that a row's popup opens.
 * Confirming starts a delete task for the entry at the stored row position, and either button
 * dismisses the dialog.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.Utils.Functions;

public class FileDeleteConfirmListener implements Functions.AlertDialogListener{

    public final FileMenuItemClickListener menuListener;

    public FileDeleteConfirmListener(FileMenuItemClickListener menuListener){
        this.menuListener = menuListener;
    }

    @Override
    public void positiveListener(Dialog dialog) {
        // Entries with an empty getDosyaTuru() go to FolderDeleteTask and all others go to
        // FileDeleteTask. Both tasks get the File_Folder object itself, so a successful delete
        // removes it by equality, not by index.
        if(menuListener.listesi.deleted_files.get(menuListener.position).getDosyaTuru().equals("")){
            menuListener.listesi.new FolderDeleteTask(menuListener.listesi.deleted_files.get(menuListener.position)).execute();
        }else{
            menuListener.listesi.new FileDeleteTask(menuListener.listesi.deleted_files.get(menuListener.position)).execute();
        }
        dialog.dismiss();
    }

    @Override
    public void negativeListener(Dialog dialog) {
        dialog.dismiss();
    }

}
