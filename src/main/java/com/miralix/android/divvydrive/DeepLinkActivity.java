/*
 * Handles an incoming deep link by matching the intent's URI against keywords, then either opening
 * another screen with a "data" extra or just closing. The sifreyenileme/sifrebelirleme check runs
 * first and the navid targets follow in order, so a URI holding several keywords takes the first
 * matching branch. Every branch calls finish, so this activity never stays on screen.
 */
package com.miralix.android.divvydrive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.referrals.DeeplinkLaunchedEventBuilder;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Locale;

public class DeepLinkActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Functions.setLocale(DeepLinkActivity.this);

        // The launch event goes to AppConnect only for the build whose kurum_id resource equals
        // this value. The same check gates every route below.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            AppConnect.collectEvent(new DeeplinkLaunchedEventBuilder(getIntent()).build());
        }

        Uri data = this.getIntent().getData();
        // Lowercasing with Locale.ROOT keeps matching independent of the device language, so
        // "SifreYenileme" in a link still matches.
        if (data.toString().toLowerCase(Locale.ROOT).contains("sifreyenileme") || data.toString().toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                Intent intent = new Intent(this, SfrSfrlmActivity.class);
                intent.putExtra("data", data.toString());
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else if (data.toString().toLowerCase(Locale.ROOT).contains("navid=kasam") && getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            Intent intent = new Intent(this, Giris_Sayfasi.class);
            intent.putExtra("data", "kasam");
            startActivity(intent);
            finish();
        } else if (data.toString().toLowerCase(Locale.ROOT).contains("navid=medyalar") && getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            Intent intent = new Intent(this, Giris_Sayfasi.class);
            intent.putExtra("data", "medyalar");
            startActivity(intent);
            finish();
        } else if (data.toString().toLowerCase(Locale.ROOT).contains("navid=sifreler") && getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            Intent intent = new Intent(this, Giris_Sayfasi.class);
            intent.putExtra("data", "sifreler");
            startActivity(intent);
            finish();
        } else if (data.toString().toLowerCase(Locale.ROOT).contains("navid=notlar") && getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            Intent intent = new Intent(this, Giris_Sayfasi.class);
            intent.putExtra("data", "notlar");
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
