/*
 * Runs on the UI thread after a folder list response. It hands the fragment's accumulated Viewed
 * list and the callback's session id to the adapter, reattaches the adapter, then hides the
 * progress indicator.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

public class OnLoadedRunnable implements Runnable {
    private final FolderListCallback callback;

    public OnLoadedRunnable(FolderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.dataChanged(callback.fragment.Viewed, callback.sessionId);
        callback.fragment.recyclerView.setAdapter(callback.fragment.adapter);
        callback.fragment.progress.DismissCircularProgress();
    }
}
