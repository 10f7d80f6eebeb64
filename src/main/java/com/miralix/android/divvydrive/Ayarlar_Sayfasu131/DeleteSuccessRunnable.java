/*
 * Runs on the UI thread after a successful delete response. It closes the progress dialog if it is
 * still open and shows the success message. It then asks the fragment to reload the root folder's
 * sub-folder schema and finally empties the folder selection, so the next quick delete starts with
 * nothing chosen.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class DeleteSuccessRunnable implements Runnable {
    public final DeleteResponseCallback _callback;

    public DeleteSuccessRunnable(DeleteResponseCallback _callback) {
        this._callback = _callback;
    }

    @Override
    public void run() {
        // Checking isShowing first skips the dismiss when the progress has already gone away.
        if (_callback.progress.isShowing()) {
            _callback.progress.DismissCircularProgress();
        }

        _callback.sneaker.success(_callback.fragment.getString(R.string.delete_file_folder_succes));

        // Reload the sub-folder schema of the root folder
        final String rootFolderId = DivvyDriveApp.ozelKlasorBilgileri.getiD();
        // The request string is the same one initPopup builds, with a fresh GUID on each call. The
        // parent folder is null, and loadSubFolderSchema shows its own new progress dialog.
        KullanimBilgileriFragment.loadSubFolderSchema(_callback.fragment,
                new StringBuilder()
                        .append(_callback.fragment.ticketAndKlncId)
                        .append("~")
                        .append(rootFolderId)
                        .append("~")
                        .append(1)
                        .append("~")
                        .append(1000000)
                        .append("~")
                        .append(DosyaListesiSiralamaAlani.Adi)
                        .append("~")
                        .append(SiralamaTipi.AZ)
                        .append("~")
                        .append("")
                        .append("~")
                        .append(Functions.getInstance(_callback.fragment.getActivity()).newGuid())
                        .toString()
                , null);


        _callback.fragment.selectedFolders = new ArrayList<File_Folder_Selectable>();
    }
}
