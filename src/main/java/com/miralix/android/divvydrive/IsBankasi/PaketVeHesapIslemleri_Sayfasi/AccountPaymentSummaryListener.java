/*
 * Stores the payment summary on the fragment, then starts a task to load the active subscription
 * record, with ActiveSubscriptionListener as the callback. That listener finishes the flow using
 * the email flag and dialog kept here. The fields are package-visible because the next listener
 * reads them through its back reference to this object.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;

/**
 * Ödeme bilgileri özetini alır, ardından aktif abonelik kaydını ister.
 */
class AccountPaymentSummaryListener implements MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener {
    /**
     * The fragment that receives the loaded summary and subscription data, and that supplies the
     * activity used to start the next task.
     */
    final MusteriHesaplari_Fragment fragment;
    final boolean sendEmail;
    final Dialog dialog;

    AccountPaymentSummaryListener(MusteriHesaplari_Fragment fragment, boolean sendEmail, Dialog dialog) {
        this.fragment = fragment;
        this.sendEmail = sendEmail;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(clsKullaniciOdemeBilgileriOzet odemeBilgileriOzet) {
        // Set before the subscription task starts, so the summary is already on the fragment when
        // the next listener runs the email step.
        fragment.odemeBilgileriOzet = odemeBilgileriOzet;
        KullanicininAbonelikBilgileriAktifKaydiniGetirTask kullanicininAbonelikBilgileriAktifKaydiniGetir =
                new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(
                        fragment.activity,
                        new ActiveSubscriptionListener(this)
                );
        kullanicininAbonelikBilgileriAktifKaydiniGetir.execute();
    }
}
