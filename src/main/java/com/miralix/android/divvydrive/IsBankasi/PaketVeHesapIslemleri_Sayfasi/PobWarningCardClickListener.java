/*
 * Click handler that opens the owner's warning dialog through CardInfoCallback, using its dialog
 * and root view. It passes true where PobWarningDialogClickListener passes false.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.view.View;

/**
 * POB uyarı diyaloğunu true bayrağıyla açar.
 */
class PobWarningCardClickListener implements View.OnClickListener {
    private final CardInfoCallback cardInfoCallback;

    PobWarningCardClickListener(CardInfoCallback cardInfoCallback) {
        this.cardInfoCallback = cardInfoCallback;
    }

    @Override
    public void onClick(View v) {
        cardInfoCallback.owner.initPobUyariDialog(
                cardInfoCallback.dialog, cardInfoCallback.rootView, true
        );
    }
}
