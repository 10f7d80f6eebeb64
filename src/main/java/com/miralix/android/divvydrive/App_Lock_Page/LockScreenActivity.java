/*
 * Shows LockScreenFragment as a dialog over this activity and waits for its answer through
 * LockScreenListener. A successful unlock sets AppLockInfo's unlocked flag and then starts
 * Giris_Sayfasi. Every answer, successful or not, finishes this activity.
 */
package com.miralix.android.divvydrive.App_Lock_Page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.Giris_Sayfasi;

/**
 * Unlock screen at start (Giris_Sayfasi.UnlockAppAction): shows LockScreenFragment over an empty
 * window. On success the app is marked unlocked and the login screen is opened again, which then
 * goes on with the cached sign-in; closing or backing out of the lock leaves the app.
 */
public class LockScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LockScreenFragment lockScreenFragment = LockScreenFragment.getInstance();
        lockScreenFragment.setListener(false, true, new LockScreenFragment.LockScreenListener() {
            @Override
            public void successListener(boolean isSuccessful) {
                if (isSuccessful) {
                    // Set before startActivity, so the flag is already true by the time
                    // Giris_Sayfasi runs.
                    AppLockInfo.setIsUnlockedAct(true);
                    startActivity(new Intent(LockScreenActivity.this, Giris_Sayfasi.class));
                }
                // Also runs on failure, so a failed unlock just closes this screen.
                finish();
            }
        });
        // After a configuration change, the fragment manager restores a dialog that was already
        // shown, so it is shown only on a fresh start. The isAdded check keeps the same instance
        // from being shown twice.
        if (savedInstanceState == null && !lockScreenFragment.isAdded()) {
            lockScreenFragment.show(getSupportFragmentManager(), "");
        }
    }
}
