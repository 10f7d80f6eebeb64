/*
 * Routes the card choice. Positive starts a delayed-payment task with the saved card and hands the
 * alert dialog to PobPaymentResponseListener to close later. Negative starts the login-based
 * instant payment on the fragment and closes the alert at once.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.Utils.Functions;

/**
 * Ödemenin kayıtlı kartla mı başka kartla mı yapılacağını soran diyaloğun listener'ı.
 */
class PayOptionDialogListener implements Functions.AlertDialogListener {
    final PayOptionClickListener clickListener;

    PayOptionDialogListener(PayOptionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void positiveListener(Dialog dialog) {
        PobUrunUyelikGecikmisOdemeYapTask pobUrunUyelikGecikmisOdemeYapTask = new PobUrunUyelikGecikmisOdemeYapTask(
                clickListener.fragment.activity,
                true,
                new PobPaymentResponseListener(this, dialog)
        );
        pobUrunUyelikGecikmisOdemeYapTask.execute();
    }

    @Override
    public void negativeListener(Dialog dialog) {
        // Two dialogs are involved here: clickListener.dialog is passed on to the login flow,
        // while the alert dialog given to this method is the one dismissed.
        clickListener.fragment.AssecoLoginAnindaOdeInit(clickListener.dialog, true);
        dialog.dismiss();
    }
}
