/*
 * Reacts to the login controller finishing. With cardChange set, it reports success and reloads
 * the card info and the receipt list on the fragment. Otherwise it looks up the product code of
 * the subscribed package and starts a membership save task. That task's result goes to
 * PobCardSaveListener, which reads the fields held here.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;
import android.view.View;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.AssecoLoginController;
import com.miralix.android.divvydrive.R;

/**
 * Asseco girişi bittiğinde kart değişikliğini tamamlar ya da yeni kartla üyeliği kaydeder.
 */
class AssecoLoginCardListener implements AssecoLoginController.AsescoLoginControllerListener {
    final MusteriHesaplari_Fragment fragment;
    final boolean cardChange;
    final Dialog dialog;
    final View view;

    AssecoLoginCardListener(MusteriHesaplari_Fragment fragment, boolean cardChange, Dialog dialog, View view) {
        this.fragment = fragment;
        this.cardChange = cardChange;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onError(String error) {
        // The error is only shown; nothing is retried and the dialog is left as it is.
        fragment.errorSneaker.error(error);

    }

    @Override
    public void onFinish(boolean isValidKotaHareketiYap) {
        if (cardChange) {
            fragment.successSneaker.success(
                    fragment.activity.getString(R.string.congratulations),
                    fragment.activity.getString(R.string.pob_credit_card_change_success)
            );
            fragment.PobKrediKartiBilgileriGetir(dialog, view, false);
            fragment.initMakbuzBilgileriListesiGetir(view);
        } else {
            // Requires fragment.abonelikBilgileri to be loaded before this listener finishes. Its
            // criteria code picks the package whose product code is then saved.
            String productCode = fragment.getPackage(
                    fragment.abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu()).getProduct_code();
            PobUrunUyelikKaydetTask pobUrunUyelikKaydetTask =
                    new PobUrunUyelikKaydetTask(fragment.activity, productCode,
                            new PobCardSaveListener(this));
            pobUrunUyelikKaydetTask.execute();
        }
    }
}
