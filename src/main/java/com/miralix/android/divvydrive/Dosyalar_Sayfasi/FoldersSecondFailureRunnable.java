/*
 * Runs on the UI thread after a failed folder-list request and calls filesFoldersFirstResponse
 * with null, as the file-list failure path does.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

public class FoldersSecondFailureRunnable implements Runnable {
    public final FoldersSecondCallback callback;

    public FoldersSecondFailureRunnable(FoldersSecondCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.folders.filesFoldersFirstResponse(null);
    }
}
