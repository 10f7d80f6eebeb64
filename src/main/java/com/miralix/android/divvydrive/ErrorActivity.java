/*
 * Shows a warning dialog over the logo layout saying the app is being used in debug mode or on a
 * rooted device.
 */
package com.miralix.android.divvydrive;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.Utils.Functions;

public class ErrorActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_page_layout_dijitalkasa);
        Functions.setLocale(this);
        
        Functions.alertDialog(ErrorActivity.this, "Uyarı", "Dijital Kasa'yı debug modda veya rootlu cihazda kullanıyorsunuz.", "Tamam", null, false, new Functions.AlertDialogListener() {
            // Both buttons close the screen only when Ticket.isAuthorized() returns true;
            // otherwise the activity stays open.
            @Override
            public void positiveListener(Dialog dialog) {
                if (Ticket.isAuthorized()) {
                    finish();
                }
            }

            @Override
            public void negativeListener(Dialog dialog) {
                if (Ticket.isAuthorized()) {
                    finish();
                }
            }
        });
    }
}
