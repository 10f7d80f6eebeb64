/*
 * Click handler that opens the owner's warning dialog with the same dialog and root view from the
 * shared CardInfoCallback. It passes false as the last argument, where PobWarningCardClickListener
 * passes true.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.view.View;

/**
 * POB uyarı diyaloğunu false bayrağıyla açar.
 */
class PobWarningDialogClickListener implements View.OnClickListener {
    private final CardInfoCallback cardInfoCallback;

    PobWarningDialogClickListener(CardInfoCallback cardInfoCallback) {
        this.cardInfoCallback = cardInfoCallback;
    }

    @Override
    public void onClick(View v) {
        cardInfoCallback.owner.initPobUyariDialog(
                cardInfoCallback.dialog, cardInfoCallback.rootView, false
        );
    }
}
