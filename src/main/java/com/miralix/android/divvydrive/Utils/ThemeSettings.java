/*
 * Wraps the dark-mode preference in one shared object. It caches the stored value in
 * darkModeState, refreshTheme turns that value into the app-wide AppCompat night mode, and save
 * writes back what an activity currently shows. Both methods re-read the preference first, so a
 * value written elsewhere is seen before anything is applied or stored.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.miralix.android.divvydrive.Model.EnumDarkMode;

/**
 * The dark-mode choice kept in the "DarkMode" preferences under "dark_mode_state" (EnumDarkMode
 * values), the same store MainActivity.changeDarkMode writes.
 */
public class ThemeSettings {
    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    public static ThemeSettings instance;

    public SharedPreferences preferences;
    public int darkModeState;

    public ThemeSettings(Context context) {
        // Opened through the application context, so the first caller's activity does not decide
        // which store the shared instance uses.
        preferences = context.getApplicationContext().getSharedPreferences("DarkMode", Context.MODE_PRIVATE);
        // EnumDarkMode.Ayarlanmadi stands for a store that was never written.
        darkModeState = preferences.getInt("dark_mode_state", EnumDarkMode.Ayarlanmadi.getValue());
    }

    public static synchronized ThemeSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeSettings(context);
        }
        return instance;
    }

    /**
     * Re-reads the stored choice and applies it as the default night mode: Aktif gives night,
     * Pasif gives day, not set follows the system.
     */
    public void refreshTheme() {
        darkModeState = preferences.getInt("dark_mode_state", EnumDarkMode.Ayarlanmadi.getValue());
        if (darkModeState == EnumDarkMode.Aktif.getValue()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (darkModeState == EnumDarkMode.Pasif.getValue()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Writes the mode the given activity shows (its local night mode, when one was set) to disk
     * at once; a context without one keeps the stored choice.
     */
    public void save(Context context) {
        darkModeState = preferences.getInt("dark_mode_state", EnumDarkMode.Ayarlanmadi.getValue());
        if (context instanceof AppCompatActivity) {
            // Only an explicit local YES or NO changes the value; any other local mode leaves the
            // stored choice as just read.
            int localMode = ((AppCompatActivity) context).getDelegate().getLocalNightMode();
            if (localMode == AppCompatDelegate.MODE_NIGHT_YES) {
                darkModeState = EnumDarkMode.Aktif.getValue();
            } else if (localMode == AppCompatDelegate.MODE_NIGHT_NO) {
                darkModeState = EnumDarkMode.Pasif.getValue();
            }
        }
        // commit writes synchronously on the calling thread, so the value is on disk before save
        // returns.
        preferences.edit().putInt("dark_mode_state", darkModeState).commit();
    }
}
