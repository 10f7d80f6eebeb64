/*
 * Retrofit callback for deactivating one share. It holds the fragment, the spinner and the list
 * position, and hands successful responses to PassivateResultRunnable on the UI thread.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassivateCallback implements Callback<Boolean> {
    final Fragment_BenimPaylastiklarim fragment;
    final CircularProgress progress;
    final int position;

    PassivateCallback(Fragment_BenimPaylastiklarim fragment, CircularProgress progress, int position) {
        this.fragment = fragment;
        this.progress = progress;
        this.position = position;
    }

    @Override
    public void onResponse(Call<Boolean> call,
                                               final Response<Boolean> response) {

        // A detached fragment has no activity, so the response is dropped and the spinner is left
        // as it is.
        if (fragment.getActivity() == null) {
            return;
        }
        // Posted to the UI thread because the result changes the list and the views.
        fragment.getActivity().runOnUiThread(new PassivateResultRunnable(this, response));
    }

    /**
     * The error text is fetched only while attached, because getString needs an attached fragment;
     * otherwise null is passed.
     */
    @Override
    public void onFailure(Call<Boolean> call, Throwable throwable) {
        // something went completely south (like no internet connection)
        Functions.retrofitOnFailure(fragment.getActivity(), progress, fragment.sneaker, fragment.getActivity() != null ? fragment.getString(R.string.error) : null);
    }
}
