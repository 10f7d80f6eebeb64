/*
 * Starts the delayed payment task once the login controller finishes, passing on the instant flag
 * given at construction. The result goes to DelayedPaymentResponseListener, which reads the
 * fragment and dialog fields kept here. Errors from the login step are only shown through the
 * fragment's error Sneaker.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.AssecoLoginController;

/**
 * Asseco girişi bittiğinde gecikmiş ödemeyi başlatır.
 */
class AssecoLoginPaymentListener implements AssecoLoginController.AsescoLoginControllerListener {
    final MusteriHesaplari_Fragment fragment;
    private final boolean instant;
    final Dialog dialog;

    AssecoLoginPaymentListener(MusteriHesaplari_Fragment fragment, boolean instant, Dialog dialog) {
        this.fragment = fragment;
        this.instant = instant;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        fragment.errorSneaker.error(error);
    }

    @Override
    public void onFinish(boolean isValidKotaHareketiYap) {
        // The finish flag is ignored, so every finished login starts exactly one payment task.
        PobUrunUyelikGecikmisOdemeYapTask pobUrunUyelikGecikmisOdemeYapTask =
                new PobUrunUyelikGecikmisOdemeYapTask(
                        fragment.activity,
                        instant,
                        new DelayedPaymentResponseListener(this)
                );
        pobUrunUyelikGecikmisOdemeYapTask.execute();
    }
}
