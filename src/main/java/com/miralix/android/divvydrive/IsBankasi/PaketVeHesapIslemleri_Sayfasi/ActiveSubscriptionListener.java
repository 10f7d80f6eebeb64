/*
 * Final step of the summary-then-subscription chain. It stores the subscription on the fragment
 * and runs the fragment's email step with the flag captured earlier. It then closes the captured
 * dialog if one was given. When the package info dialog is on screen, it also shows a success
 * message there and refreshes quota and user data.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.R;

/**
 * Kullanıcının aktif abonelik kaydını alır ve ödeme bilgilerini yeniler.
 */
class ActiveSubscriptionListener implements MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener {
    private final AccountPaymentSummaryListener summaryListener;

    ActiveSubscriptionListener(AccountPaymentSummaryListener summaryListener) {
        this.summaryListener = summaryListener;
    }

    @Override
    public void onResponse(clsKullaniciAbonelikBilgileri abonelikBilgileri) {
        summaryListener.fragment.abonelikBilgileri = abonelikBilgileri;
        // Runs only after both the summary and the subscription fields have been filled on the
        // fragment.
        summaryListener.fragment.initEmailKullaniciOdemeBilgileri(summaryListener.sendEmail);
        Dialog dialog = summaryListener.dialog;
        // The dialog can be null when the chain was started without one.
        if (dialog != null) {
            dialog.dismiss();
        }
        // If the package info dialog is not showing, the success message, the settings flag and
        // both refreshes are all skipped.
        if (PaketBilgisi_Fragment.getInstance().dialog != null
                && PaketBilgisi_Fragment.getInstance().dialog.isShowing()) {
            PaketBilgisi_Fragment.getInstance().successMessage(
                    summaryListener.fragment.activity.getString(R.string.your_payment_has_been_successful)
            );
            SettingsFragment.ayarlardanHesapDegistir = true;
            PaketBilgisi_Fragment.getInstance().initKotaBilgileriGetir();
            new KullaniciBilgileriGetirTask(summaryListener.fragment.activity).execute();
        }
    }
}
