/*
 * Does all its work in onCreate and shows no layout of its own. When the intent has no data, it
 * finishes without copying anything or showing a toast.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.miralix.android.divvydrive.R;

/**
 * Share target for a link (the link is the intent's data): copies it to the clipboard, says so and
 * finishes.
 */
public class CopyToClipboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The data URI is turned into a string, and the clip is labelled "link".
            clipboard.setPrimaryClip(ClipData.newPlainText("link", getIntent().getData().toString()));
            // The application context lets the toast outlive this activity, which finishes right
            // below.
            Toast.makeText(getApplicationContext(), R.string.link_copied, Toast.LENGTH_SHORT).show();
        }
        // The activity finishes in both cases, so it never stays on the back stack.
        finish();
    }
}
