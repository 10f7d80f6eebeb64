/*
 * Hides the keyboard from the stored view, then starts the fragment's card-verification task only
 * when all three card fields are long enough.
 */
package com.miralix.android.divvydrive.IsBankasi.EmailIleKayit;

import android.view.View;

import com.miralix.android.divvydrive.Utils.Functions;

public class CardInfoClickListener implements View.OnClickListener {
    public final View view;

    public final EmailIleKayitFragment eIKF;

    public CardInfoClickListener(EmailIleKayitFragment eIKF, View v) {
        this.eIKF = eIKF;
        view = v;
    }

    @Override
    public void onClick(View view) {
            Functions.getInstance(eIKF.getActivity()).HideKeyboard(this.view);
            // The three fields need at least four, two and four characters; if any is shorter, an
            // error message is shown and no request is started.
            if (eIKF.firstFourEdit.length() >= 4 && eIKF.fiveSixEdit.length() >= 2 && eIKF.lastFourEdit.length() >= 4) {
                eIKF.new KrediKartiDogrulama().execute();
            } else {
                eIKF.sneaker.error("L\u00fctfen kart bilgilerinizi eksiksiz giriniz.");
            }
    }
}
