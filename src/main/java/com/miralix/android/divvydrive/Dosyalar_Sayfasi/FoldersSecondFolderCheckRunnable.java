/*
 * Runs cihazYedekleriKlasorleriKontrol on the UI thread after a folder-list reply.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;

import retrofit2.Response;

public class FoldersSecondFolderCheckRunnable implements Runnable {
    public final FoldersSecondCallback callback;
    public final Response response;

    public FoldersSecondFolderCheckRunnable(FoldersSecondCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The check runs only when folders came back and the request was for klasorId "-1" or for
        // ozelKlasorId. klasorId must be non-null, since equals is called on it.
        if (response.body() != null && ((clsFileFolder)response.body()).getKlasorSema() != null && ((clsFileFolder)response.body()).getKlasorSema().size() > 0 &&
                (callback.klasorId.equals("-1") || callback.klasorId.equals(Fragment_Folders.ozelKlasorId))) {
            callback.folders.cihazYedekleriKlasorleriKontrol();
        }
    }
}
