/*
 * Applies an unassign reply on the UI thread. A true result removes the local entry for that user
 * from the dialog's assigned list and refreshes the adapter with both lists. A false result shows
 * the server message, or the generic one if it is null or empty. A null body changes nothing.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.R;

import retrofit2.Response;

public class KullaniciSilResponseRunnable implements Runnable {
    public final KullaniciSilCallback callback;
    /**
     * The response is held untyped, so its body is cast to clsSonucBool each time it is read.
     */
    public final Response response;

    public KullaniciSilResponseRunnable(KullaniciSilCallback kullaniciSilCallback, Response response) {
        this.callback = kullaniciSilCallback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.body() != null) {
            if (((clsSonucBool) response.body()).getSonuc()) {
                // The request used the assignment ID, but the local removal matches by user
                // reference and drops only the first entry for that user.
                callback.dialog.kullaniciSil(callback.kullanicilar.getKullaniciRef());
                callback.dialog.adapter.dataChanged(callback.dialog.paylasilanKullanicilar, callback.dialog.atananKullanicilar);
            } else {
                if (((clsSonucBool) response.body()).getMesaj() != null && !((clsSonucBool) response.body()).getMesaj().equals(""))
                    callback.dialog.sneaker.error(((clsSonucBool) response.body()).getMesaj());
                else
                    callback.dialog.sneaker.error(callback.dialog.getString(R.string.not_success));
            }
        }
    }
}
