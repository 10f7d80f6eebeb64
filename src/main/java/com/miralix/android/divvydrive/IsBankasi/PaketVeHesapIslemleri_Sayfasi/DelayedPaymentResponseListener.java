/*
 * Handles the result of the payment started after login. A non-null true result shows success,
 * runs the fragment's instant-payment email step with the dialog from the login listener, and
 * reloads user info. Anything else logs the result and shows a payment error.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.util.Log;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.R;

/**
 * Asseco girişinden sonra yapılan gecikmiş ödemenin sonucunu işler.
 */
class DelayedPaymentResponseListener implements PobUrunUyelikGecikmisOdemeYapListener {
    private final AssecoLoginPaymentListener paymentListener;

    DelayedPaymentResponseListener(AssecoLoginPaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    @Override
    public void onResponse(clsSonucBool result) {
        // The null check comes first, so a missing result takes the error branch instead of
        // throwing.
        if (result != null && result.getSonuc()) {
            paymentListener.fragment.successSneaker.success(
                    paymentListener.fragment.activity.getString(R.string.congratulations),
                    paymentListener.fragment.activity.getString(R.string.your_payment_has_been_successful)
            );
            // Passes true here, while PobPaymentResponseListener passes false for the same call on
            // the saved-card path.
            paymentListener.fragment.initEmailKullanicisiAnindaOdemeYapildi(paymentListener.dialog, true);
            new KullaniciBilgileriGetirTask(paymentListener.fragment.activity).execute();
        } else {
            // Concatenating with an empty string logs the text null when the result is missing.
            Log.i("PobPayError3", result + "");
            paymentListener.fragment.errorSneaker.error(
                    paymentListener.fragment.activity.getString(R.string.error),
                    paymentListener.fragment.activity.getString(R.string.pob_pay_not_success)
            );
        }
    }
}
