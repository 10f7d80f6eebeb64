/*
 * Ends a file-list load on the UI thread by calling filesFoldersFirstResponse with the requested
 * klasorId, after which aktifFiltre is always null.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

public class FoldersThirdResponseRunnable implements Runnable {
    public final FoldersThirdCallback callback;

    public FoldersThirdResponseRunnable(FoldersThirdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.folders.filesFoldersFirstResponse(callback.klasorId);

        if (callback.folders.aktifFiltre != null) {
            callback.folders.aktifFiltre = null;
        }
    }
}
