/*
 * On click, starts IsBankasiLoginActivity's DivvyDriveTicketAlBaslatma with the stored type in the
 * code position, the activity's user info and an empty password, where PasswordSubmitClickListener
 * passes the typed one.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.view.View;

public class TicketStartClickListener implements View.OnClickListener {
    public final IsBankasiLoginActivity activity;
    public final String type;

    public TicketStartClickListener(final IsBankasiLoginActivity activity, final String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(final View view) {
        this.activity.new DivvyDriveTicketAlBaslatma(this.activity, this.type, this.activity.kullaniciBilgileri, "")
                .execute();
    }
}
