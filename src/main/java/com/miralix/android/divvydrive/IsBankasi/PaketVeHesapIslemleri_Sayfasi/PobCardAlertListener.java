/*
 * Dialog callback for the card prompt. Cancelling only closes the dialog; confirming first starts
 * card login on the owning fragment for the remembered position, then closes the dialog.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;

import com.miralix.android.divvydrive.Utils.Functions;

public class PobCardAlertListener implements Functions.AlertDialogListener {

    public final PobCardCheckListener listener;

    public PobCardAlertListener(PobCardCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void negativeListener(Dialog progressDialog) {
        progressDialog.dismiss();
    }

    @Override
    public void positiveListener(Dialog progressDialog) {
        listener.owner.AssecoLoginInit(listener.position);
        progressDialog.dismiss();
    }
}
