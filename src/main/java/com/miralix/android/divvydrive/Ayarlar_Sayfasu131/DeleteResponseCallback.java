/*
 * Receives the result of the old-version delete request started by the fragment. It carries the
 * fragment, the progress dialog shown before the call and the sneaker, so the runnables it posts
 * can close the progress, report the result and reset the folder selection.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteResponseCallback implements Callback<clsBoolSonuc> {
    public final KullanimBilgileriFragment fragment;
    public final CircularProgress progress;
    public final Sneaker sneaker;

    public DeleteResponseCallback(KullanimBilgileriFragment fragment,
                           CircularProgress progress,
                           Sneaker sneaker) {
        this.fragment = fragment;
        this.progress = progress;
        this.sneaker = sneaker;
    }

    @Override
    public void onResponse(Call<clsBoolSonuc> call, Response<clsBoolSonuc> response) {
        // Any non-null response goes to the success runnable, whatever its status code or body.
        // Both runnables are posted through runOnUiThread because they touch views.
        if (response != null) {
            fragment.getActivity().runOnUiThread(new DeleteSuccessRunnable(this));
        } else {
            fragment.getActivity().runOnUiThread(new DeleteErrorRunnable(this));
        }
    }

    @Override
    public void onFailure(Call<clsBoolSonuc> call, Throwable t) {
        // On failure the selection is cleared here directly, and the progress is passed to
        // retrofitOnFailure together with the error text.
        fragment.selectedFolders = new ArrayList<File_Folder_Selectable>();
        Functions.retrofitOnFailure(fragment.getActivity(), progress, null, fragment.getString(R.string.error));
    }
}
