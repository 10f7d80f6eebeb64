/*
 * Checks the two password fields of IsBankasiLoginActivity. When both are filled, equal and
 * accepted by Functions.isPasswordValidity, it starts DivvyDriveTicketAlBaslatma with the stored
 * code, the user info and the typed password. Otherwise it shows a message through the activity's
 * static sneaker.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import ui.listeners.TextMatcher;

public class PasswordSubmitClickListener implements View.OnClickListener {
    public final IsBankasiLoginActivity activity;
    public final String code;

    public PasswordSubmitClickListener(final IsBankasiLoginActivity activity, final String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(final View view) {
        // The blank check runs first, so the mismatch and rule messages only appear for non-empty
        // input.
        if (TextMatcher.textEquals(this.activity.kullaniciSifre, "") || TextMatcher.textEquals(this.activity.kullaniciSifreTekrar, "")) {
            IsBankasiLoginActivity.sneaker.error(this.activity.getString(R.string.password_is_not_empty));
            return;
        }
        if (!this.activity.kullaniciSifre.getText().toString().equals(this.activity.kullaniciSifreTekrar.getText().toString())) {
            IsBankasiLoginActivity.sneaker.error(this.activity.getString(R.string.mismatch_password_alert));
            return;
        }
        // Both fields are checked even though they are equal by now. If either fails, control
        // falls through to the password rules alert below.
        if (Functions.getInstance(this.activity).isPasswordValidity(this.activity.kullaniciSifre.getText().toString())) {
            if (Functions.getInstance(this.activity).isPasswordValidity(this.activity.kullaniciSifreTekrar.getText().toString())) {
                this.activity.new DivvyDriveTicketAlBaslatma(this.activity, this.code, this.activity.kullaniciBilgileri, this.activity.kullaniciSifre.getText().toString()).execute();
                return;
            }
        }
        // Reached only when isPasswordValidity rejects the password, because every passing path
        // returns earlier.
        Functions.getInstance(this.activity).ShowAlertDialog(IsBankasiLoginActivity.sneaker, this.activity.getString(R.string.password_page_message_sneaker));
    }
}
