/*
 * Receives the result of the link-save request sent by LinklePaylasDialog and routes it. A
 * response with a body goes to ShareLinkResponseRunnable on the UI thread, while a transport
 * failure or an empty body goes to the shared Retrofit failure handler with the dialog's spinner
 * and notifier.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareLinkCallback implements Callback<clsSonucBool> {

    /**
     * ShareLinkResponseRunnable reads these fields back to show messages and build the share text.
     */
    public final LinklePaylasDialog dialog;
    public final String link;
    public final String expiry;

    public ShareLinkCallback(LinklePaylasDialog dialog, String link, String expiry) {
        this.dialog = dialog;
        this.link = link;
        this.expiry = expiry;
    }

    @Override
    public void onFailure(Call<clsSonucBool> call, Throwable t) {
        Functions.retrofitOnFailure(dialog.getActivity(), dialog.progress, dialog.sneaker, dialog.getString(R.string.not_success));
    }

    @Override
    public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
        // Retrofit leaves the body null for non-2xx responses, so those also take the failure
        // path.
        if (response.body() != null) {
            if(dialog.progress!=null && dialog.progress.isShowing())dialog.progress.DismissCircularProgress();
            // The spinner is closed before posting, so it is gone by the time the runnable opens
            // the share chooser.
            dialog.getActivity().runOnUiThread(new ShareLinkResponseRunnable(this, response));

        } else {
            Functions.retrofitOnFailure(dialog.getActivity(), dialog.progress, dialog.sneaker, dialog.getString(R.string.not_success));
        }
    }
}
