/*
 * Runs on the UI thread after a failed file-list request and calls filesFoldersFirstResponse with
 * null.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

public class FoldersThirdFailureRunnable implements Runnable {
    public final FoldersThirdCallback callback;

    public FoldersThirdFailureRunnable(FoldersThirdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.folders.filesFoldersFirstResponse(null);
    }
}
