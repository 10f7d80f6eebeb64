/*
 * Handles the saved-card payment started from PayOptionDialogListener. A non-null true result
 * shows success, runs the fragment's instant-payment email step with the click listener's dialog,
 * closes the alert dialog and reloads user info. Otherwise it closes the alert, logs the result
 * and shows a payment error.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;
import android.util.Log;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.R;

/**
 * Kayıtlı kartla yapılan gecikmiş ödemenin sonucunu işler.
 */
class PobPaymentResponseListener implements PobUrunUyelikGecikmisOdemeYapListener {
    private final PayOptionDialogListener dialogListener;
    /**
     * The alert dialog from the card-choice prompt; it is closed on both outcomes.
     */
    private final Dialog dialog;

    PobPaymentResponseListener(PayOptionDialogListener dialogListener, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(clsSonucBool result) {
        if (result != null && result.getSonuc()) {
            dialogListener.clickListener.fragment.successSneaker.success(
                    dialogListener.clickListener.fragment.activity.getString(R.string.congratulations),
                    dialogListener.clickListener.fragment.activity.getString(R.string.your_payment_has_been_successful)
            );
            // Passes false here, versus true after the login-based payment in
            // DelayedPaymentResponseListener.
            dialogListener.clickListener.fragment.initEmailKullanicisiAnindaOdemeYapildi(dialogListener.clickListener.dialog, false);
            dialog.dismiss();
            new KullaniciBilgileriGetirTask(dialogListener.clickListener.fragment.activity).execute();
        } else {
            dialog.dismiss();
            // Logs the text null when there is no result.
            Log.i("PobPayError", result + "");
            dialogListener.clickListener.fragment.errorSneaker.error(
                    dialogListener.clickListener.fragment.activity.getString(R.string.error),
                    dialogListener.clickListener.fragment.activity.getString(R.string.pob_pay_not_success)
            );
        }
    }
}
