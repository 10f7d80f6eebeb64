/*
 * Receives the reply to an unassign request for one assignment of a KartKullaniciDialog. A
 * response closes the progress and, while the dialog has an activity, posts a
 * KullaniciSilResponseRunnable to the UI thread. A failure on a detached dialog only closes the
 * progress; otherwise the shared failure helper shows the generic error.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Utils.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KullaniciSilCallback implements Callback<clsSonucBool> {
    public final KartKullaniciDialog dialog;
    public final clsKartaAtananKullanicilar kullanicilar;

    public KullaniciSilCallback(KartKullaniciDialog kartKullaniciDialog, clsKartaAtananKullanicilar kullanicilar) {
        this.dialog = kartKullaniciDialog;
        this.kullanicilar = kullanicilar;
    }

    @Override
    public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
        dialog.progress.DismissCircularProgress();

        if (dialog.getActivity() != null) {
            dialog.getActivity().runOnUiThread(new KullaniciSilResponseRunnable(this, response));
        }
    }

    @Override
    public void onFailure(Call<clsSonucBool> call, Throwable t) {
        // dialog.getString needs an attached fragment, so the detached case returns early after
        // closing the progress.
        if (dialog.getActivity() == null) {
            dialog.progress.DismissCircularProgress();
            return;
        }
        Functions.retrofitOnFailure(dialog.getActivity(), dialog.progress, dialog.sneaker, dialog.getString(R.string.not_success));
    }
}
