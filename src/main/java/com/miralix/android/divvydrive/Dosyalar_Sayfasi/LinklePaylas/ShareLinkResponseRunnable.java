/*
 * Handles a save response that has a body, on the UI thread. A true result confirms, opens the
 * share chooser for the saved link and closes the form; a false result closes the spinner if it is
 * still showing and shows an error.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;

import retrofit2.Response;

public class ShareLinkResponseRunnable implements Runnable {
    public final ShareLinkCallback callback;
    public final Response response;

    public ShareLinkResponseRunnable(ShareLinkCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The body is non-null here, because ShareLinkCallback posts this runnable only after
        // checking it.
        clsSonucBool clsSonucBool = (clsSonucBool) response.body();
        if (clsSonucBool.getSonuc()) {
            LinklePaylasDialog dialog = callback.dialog;
            dialog.sneaker.success(dialog.getString(R.string.your_sharing_link_is_created));
            callback.dialog.initShareIntent(callback.link, callback.expiry);
            CommonFeaturesController.setIsExternalIntent(true);
            // The form is closed only on success; on a false result it stays open so the user can
            // change values and retry.
            callback.dialog.getDialog().dismiss();
        } else {
            // Checked again because the callback's dismissal ran before this runnable, so the
            // spinner may already be gone.
            if(callback.dialog.progress!=null && callback.dialog.progress.isShowing())callback.dialog.progress.DismissCircularProgress();
            callback.dialog.sneaker.error(callback.dialog.activity.getString(R.string.share_link_error_message));
        }

    }
}
