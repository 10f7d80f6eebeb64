/*
 * Runnable posted to the UI thread when the folder list request fails; it only hides the
 * fragment's circular progress indicator.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

public class DismissProgressRunnable implements Runnable {
    private final FolderListCallback callback;

    public DismissProgressRunnable(FolderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.progress.DismissCircularProgress();
    }
}
