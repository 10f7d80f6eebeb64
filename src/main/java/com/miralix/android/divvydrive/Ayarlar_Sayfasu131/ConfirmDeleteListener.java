/*
 * Handles the answer to the quick-delete warning. OK turns each selected folder's id into an
 * Integer in the given list, starts the delete request with the switch states read at that moment,
 * and closes the dialog. Abort only closes it.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.app.Dialog;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class ConfirmDeleteListener implements Functions.AlertDialogListener {
    public final DeleteButtonClickListener _buttonListener;
    public final ArrayList _folderIds;

    public ConfirmDeleteListener(DeleteButtonClickListener _buttonListener, ArrayList _folderIds) {
        this._buttonListener = _buttonListener;
        this._folderIds = _folderIds;
    }

    @Override
    public void positiveListener(Dialog dialog) {
        for (File_Folder_Selectable fileFolderSelectable : _buttonListener.fragment.selectedFolders) {
            // Integer.parseInt throws NumberFormatException for an id that is not a plain decimal
            // number, so "42" is added as 42.
            _folderIds.add(Integer.parseInt(fileFolderSelectable.getFolder().getId()));
        }
        _buttonListener.fragment.DuvarimdakiDosyalarinEskiVersiyonlariniSil(_buttonListener.view, _buttonListener.altFolderSwitch.isChecked(), _buttonListener.permanentDeleteSwitch.isChecked(), _folderIds);
        dialog.dismiss();
    }

    @Override
    public void negativeListener(Dialog dialog) {
        dialog.dismiss();
    }
}
