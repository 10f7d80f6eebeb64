/*
 * Opened for an incoming link, it sets its layout, then starts Giris_Sayfasi with animations
 * suppressed and finishes; the new Intent carries only the no-animation flag.
 */
package com.miralix.android.divvydrive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.Utils.Sneaker;

public class LinkActivity extends AppCompatActivity {

    public Sneaker sneaker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        sneaker = new Sneaker(LinkActivity.this);

        getIntent().getData();

        // Only catches the opened link and forwards to the login screen
        Intent mainIntent = new Intent(LinkActivity.this, Giris_Sayfasi.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        // The two overridePendingTransition(0, 0) calls around startActivity turn off the exit and
        // entry animations.
        LinkActivity.this.overridePendingTransition(0, 0);
        startActivity(mainIntent);
        LinkActivity.this.overridePendingTransition(0, 0);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Views are inflated (setContentView) before sneaker is created.
        if (sneaker != null)
            sneaker.warning(null);
        return super.onCreateView(name, context, attrs);
    }
}
