/*
 * Opens Giris_Sayfasi as soon as it is created and then finishes itself straight away. It never
 * shows a layout of its own and does not stay on the back stack.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.Giris_Sayfasi;

public class UploadNotificationActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Giris_Sayfasi.class));
        // Finishing right after startActivity leaves only Giris_Sayfasi visible.
        finish();
    }
}
