/*
 * Handles the server reply to the first-time password request sent by SSOSfrBlrlFragment. On a
 * reply it hides the progress dialog, and then acts only while the fragment is still attached to
 * an activity: it either caches the new password, sets the password-changed flag and notifies the
 * listener, or shows a technical-problem error. When the call fails it hands the dialog and the
 * fragment's sneaker to Functions.retrofitOnFailure.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordChangeCallback implements Callback<clsSonucBool> {

    public final SSOSfrBlrlFragment fragment;
    public final CircularProgress progress;
    /**
     * Plain-text password the user typed. The request carries only the encrypted form, and this
     * copy is what goes into the login cache.
     */
    public final String password;

    public PasswordChangeCallback(SSOSfrBlrlFragment fragment, CircularProgress progress, String password) {
        this.fragment = fragment;
        this.progress = progress;
        this.password = password;
    }

    @Override
    public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
        // Dismissed before the attachment check, so the dialog closes even if the fragment has
        // already left its activity.
        progress.DismissCircularProgress();
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success needs both a body and Sonuc set to true. A non-2xx HTTP status gives
                    // Retrofit a null body, so it falls to the error branch.
                    if (response.body() != null && response.body().Sonuc) {
                        //succeed,continue...
                        FragmentActivity activity = fragment.getActivity();
                        // Keeps the stored user name from Ticket and rewrites the password with
                        // the new one. Protocol and domain come from resources.
                        Ticket.setLoginCacheData(activity,
                                Ticket.getKlncAd(fragment.getActivity()),
                                password,
                                fragment.getString(R.string.protocol),
                                fragment.getString(R.string.domain));

                        DivvyDriveApp.klncBilgileri.setSifreDegistirildiMi(true);
                        // A screen the system recreated has no listener; the rows follow the
                        // flag when the settings page is shown again.
                        if (fragment.listener != null) {
                            fragment.listener.onSuccess(true);
                        }
                        fragment.sneaker.success(fragment.getString(R.string.password_created));
                    } else {
                        fragment.sneaker.error(fragment.getString(R.string.technic_problem_please_try_again));
                    }
                }
            });
        }
    }

    @Override
    public void onFailure(Call<clsSonucBool> call, Throwable t) {
        // Without an activity there is no context for the shared failure handling, so only the
        // dialog is closed.
        if (fragment.getActivity() == null) {
            progress.DismissCircularProgress();
            return;
        }
        Functions.retrofitOnFailure(fragment.getActivity(), progress, fragment.sneaker, fragment.getString(R.string.not_success));
    }
}
