/*
 * Click handler that asks the shared CardInfoCallback's owner to open the instant-pay warning
 * dialog. It reuses the callback's dialog and passes true; it keeps no state beyond the callback.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.view.View;

/**
 * Anında ödeme POB uyarı diyaloğunu açar.
 */
class InstantPayPobWarningClickListener implements View.OnClickListener {
    private final CardInfoCallback cardInfoCallback;

    InstantPayPobWarningClickListener(CardInfoCallback cardInfoCallback) {
        this.cardInfoCallback = cardInfoCallback;
    }

    @Override
    public void onClick(View v) {
        cardInfoCallback.owner.initAnindaOdePobUyariDialog(cardInfoCallback.dialog, true);
    }
}
