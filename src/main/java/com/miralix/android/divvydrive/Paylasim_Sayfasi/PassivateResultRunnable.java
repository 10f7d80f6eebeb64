/*
 * Applies a share-deactivation response on the UI thread: it dismisses the spinner, then removes
 * the row or shows an error.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.miralix.android.divvydrive.R;

import retrofit2.Response;

class PassivateResultRunnable implements Runnable {
    private final Response response;
    private final PassivateCallback callback;


    PassivateResultRunnable(PassivateCallback callback,
                            Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback.progress.isShowing())
            callback.progress.DismissCircularProgress();

        // A null body and a false body both count as failure.
        if (response.body() != null && ((boolean) response.body())) {
            callback.fragment.sneaker.success(callback.fragment.getString(R.string.success));
            // Removes the row by the position captured at tap time, then rebuilds the adapter so
            // the positions match the list again.
            callback.fragment.sharings.remove(callback.position);
            callback.fragment.refreshAdapter();
        } else {
            callback.fragment.sneaker.error(callback.fragment.getString(R.string.error));
        }
    }
}
