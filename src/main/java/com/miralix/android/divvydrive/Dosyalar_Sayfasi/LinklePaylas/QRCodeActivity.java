/*
 * With no data in the intent, the activity finishes at once. Otherwise it hands itself and the
 * link string to LinklePaylasDialog.InitQrCode and waits for its own window to regain focus.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Share target for a link (the link is the intent's data). Shows the link's QR code in the sheet
 * LinklePaylasDialog.InitQrCode builds, with share and save buttons. The activity has no window of
 * its own and finishes once the sheet is gone and its window gets the focus back.
 */
public class QRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            finish();
            // The return keeps InitQrCode from running after finish() when there is no link.
            return;
        }
        LinklePaylasDialog.InitQrCode(this, getIntent().getData().toString());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus is ignored; only regaining it ends the activity.
        if (hasFocus) {
            finish();
        }
    }
}
