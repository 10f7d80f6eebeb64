/*
 * Handles the boolean result of a server call whose success triggers a reload of the fragment's
 * archive filter list. On a true result it queues a FilterListRefreshTask on the UI thread and
 * reports success through Functions.retrofitOnSuccess. A false result, a null body or a transport
 * failure each report not_success instead, and none of them reloads the list.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterListCallback implements Callback<clsSonucBool> {
    public final MailKlasorleriFragment fragment;
    public final Sneaker sneaker;

    public FilterListCallback(MailKlasorleriFragment fragment, Sneaker sneaker) {
        this.fragment = fragment;
        this.sneaker = sneaker;
    }

    @Override
    public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
        // A null body is reported as a failure, without a reload.
        if (response.body() != null) {
            if (response.body().getSonuc()) {
                // The refresh task reuses this callback's fragment and sneaker, so the reloaded
                // list goes into fragment.rulesList.
                fragment.getActivity().runOnUiThread(new FilterListRefreshTask(this));
                Functions.retrofitOnSuccess(fragment.getActivity(), fragment.progress, sneaker, fragment.getString(R.string.success));
            } else {
                Functions.retrofitOnFailure(fragment.getActivity(), fragment.progress, sneaker, fragment.getString(R.string.not_success));
            }
        } else {
            Functions.retrofitOnFailure(fragment.getActivity(), fragment.progress, sneaker, fragment.getString(R.string.not_success));
        }
    }

    @Override
    public void onFailure(Call<clsSonucBool> call, Throwable t) {
        // This uses the fragment's own sneaker rather than the one passed to this callback, unlike
        // the response branches.
        Functions.retrofitOnFailure(fragment.getActivity(), fragment.progress, fragment.sneaker, fragment.getString(R.string.not_success));
    }
}
