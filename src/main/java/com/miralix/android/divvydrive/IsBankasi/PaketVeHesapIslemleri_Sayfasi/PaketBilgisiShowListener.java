/*
 * Registered by PaymentSuccessHandler before it shows the package info screen. The success message
 * and the default-account check therefore run only once that screen is showing, using the view and
 * dialog kept by the handler.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;

import com.miralix.android.divvydrive.R;

/**
 * Paket bilgisi ekranı gösterildiğinde ödeme başarı mesajını verir ve varsayılan hesap kontrolünü yapar.
 */
class PaketBilgisiShowListener implements PaketBilgisi_Fragment.PaketBilgisiFragmentListener {
    private final PaymentSuccessHandler successHandler;

    PaketBilgisiShowListener(PaymentSuccessHandler successHandler) {
        this.successHandler = successHandler;
    }

    @Override
    public void isShowing(Activity activity) {
        // Takes the message text from the activity passed in, not from the handler's fragment
        // activity.
        PaketBilgisi_Fragment.getInstance().successMessage(
                activity.getString(R.string.your_payment_has_been_successful)
        );
        successHandler.fragment.IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(
                activity, successHandler.view, successHandler.dialog
        );
    }
}
