/*
 * Runs on the UI thread after a delete response that the callback treats as an error. It empties
 * the fragment's folder selection and passes the error string to the callback's sneaker.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class DeleteErrorRunnable implements Runnable {
    public final DeleteResponseCallback _callback;

    public DeleteErrorRunnable(DeleteResponseCallback _callback) {
        this._callback = _callback;
    }

    @Override
    public void run() {
        _callback.fragment.selectedFolders = new ArrayList<File_Folder_Selectable>();
        _callback.sneaker.success(_callback.fragment.getString(R.string.error));
    }
}
