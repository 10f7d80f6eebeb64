/*
 * Checks the two password fields of IsBankasiLoginActivity on click. When both are filled and
 * equal, it starts that activity's IBSfrBlrl task with the password encrypted to Base64 by
 * Functions.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class EncryptedPasswordClickListener implements View.OnClickListener {
    public final IsBankasiLoginActivity activity;

    public EncryptedPasswordClickListener(final IsBankasiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // An empty field stops here with its own message, so the equality check below never
        // compares blank input.
        if (this.activity.kullaniciSifre.getText().toString().equals("") || this.activity.kullaniciSifreTekrar.getText().toString().equals("")) {
            IsBankasiLoginActivity.sneaker.error(this.activity.getString(R.string.password_is_not_empty));
            return;
        }
        if (!this.activity.kullaniciSifre.getText().toString().equals(this.activity.kullaniciSifreTekrar.getText().toString())) {
            IsBankasiLoginActivity.sneaker.error(this.activity.getString(R.string.mismatch_password_alert));
            return;
        }
        // The inner task gets only the encrypted text, never the raw field value.
        this.activity.new IBSfrBlrl(Functions.getInstance(this.activity).encryptToBase64(this.activity.kullaniciSifre.getText().toString())).execute();
    }
}
