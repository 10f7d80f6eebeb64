/*
 * Runs on the UI thread after a file-list reply and hands each returned file, with the fragment's
 * activity, to Fragment_Folders.setMedyaViewedFiles.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.File_Folder;

import retrofit2.Response;

public class FoldersThirdMediaRunnable implements Runnable {
    public final FoldersThirdCallback callback;
    public final Response response;

    public FoldersThirdMediaRunnable(FoldersThirdCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The body is rechecked because the runnable is queued for every reply, even one with a
        // null body. getActivity() is null once the fragment is detached and is passed on as is.
        if (response.body() != null && ((clsFileFolder)response.body()).getDosyaListesi() != null && ((clsFileFolder)response.body()).getDosyaListesi().size() > 0) {
            for (File_Folder fileFolder : ((clsFileFolder)response.body()).getDosyaListesi()) {
                Fragment_Folders.setMedyaViewedFiles(callback.folders.getActivity(), fileFolder);
            }
        }
    }
}
