/*
 * Runs on the UI thread once a folder-list reply is handled and passes the callback's folderId,
 * not its klasorId, to filesFoldersFirstResponse.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

public class FoldersSecondResponseRunnable implements Runnable {
    public final FoldersSecondCallback callback;

    public FoldersSecondResponseRunnable(FoldersSecondCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.folders.filesFoldersFirstResponse(callback.folderId);
    }
}
