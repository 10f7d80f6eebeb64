/*
 * Receives the list of mail archive rules and shows it. A non-null body, while the fragment is
 * still attached to an activity, schedules RulesAdapterSetup on the UI thread to replace the
 * RecyclerView's adapter. A transport failure reports not_success through the fragment's progress
 * and sneaker.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivFiltreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RulesCallback implements Callback<List<clsMailArsivFiltreleri>> {
    public final MailKlasorleriFragment fragment;
    public final RecyclerView rulesView;
    public final Sneaker sneaker;

    public RulesCallback(MailKlasorleriFragment fragment, Sneaker sneaker, RecyclerView rulesView) {
        this.fragment = fragment;
        this.sneaker = sneaker;
        this.rulesView = rulesView;
    }

    @Override
    public void onResponse(Call<List<clsMailArsivFiltreleri>> call, Response<List<clsMailArsivFiltreleri>> response) {
        // A null body leaves the view's current adapter untouched and shows no message; an empty
        // list clears it (the last rule was deleted).
        if (response.body() != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RulesAdapterSetup(this, response));
        }
    }

    @Override
    public void onFailure(Call<List<clsMailArsivFiltreleri>> call, Throwable t) {
        // This uses fragment.sneaker, not the sneaker stored in this callback.
        Functions.retrofitOnFailure(fragment.getActivity(), fragment.progress, fragment.sneaker, fragment.getString(R.string.not_success));
    }
}
