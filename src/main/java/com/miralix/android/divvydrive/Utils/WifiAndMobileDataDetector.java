/*
 * Decides, from the active network and one stored setting, whether a transfer has to be held back.
 * The shorter overload reads the Wi-Fi-only switch from preferences and passes it to the overload
 * that does the check, so a caller changing the switch can test its new value before it is saved.
 * Warnings go to the given Sneaker; the return value alone tells the caller to stop.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentManager;

import com.miralix.android.divvydrive.R;

/**
 * Checks before a transfer starts: is there a connection, and when the "only over Wi-Fi" sync
 * setting (SYNC_SETTINGS / only_wifi_settings) is on, is it Wi-Fi.
 */
public class WifiAndMobileDataDetector {
    /**
     * The class keeps no instance fields, so the shared instance carries no state between calls.
     */
    public static WifiAndMobileDataDetector instance;

    public static synchronized WifiAndMobileDataDetector getInstance() {
        if (instance == null) {
            instance = new WifiAndMobileDataDetector();
        }
        return instance;
    }

    /**
     * True when the transfer must not start (the caller stops): no connection, or the Wi-Fi-only
     * setting is on and the connection is not Wi-Fi. The reason is shown on the sneaker.
     */
    public boolean MobilWifiDurumuAktifMi(Activity activity, Sneaker sneaker, FragmentManager fragmentManager) {
        return MobilWifiDurumuAktifMi(activity, sneaker, isWifiSwicthState(activity), fragmentManager);
    }

    /**
     * As above, with the Wi-Fi-only choice given by the caller (the settings switch being changed).
     */
    public boolean MobilWifiDurumuAktifMi(Activity activity, Sneaker sneaker, boolean sadeceWifi, FragmentManager fragmentManager) {
        NetworkInfo network = activeNetwork(activity);
        String uyari = null;
        // No active network at all is treated the same as one that is not connected.
        if (network == null || !network.isConnected()) {
            uyari = activity.getString(R.string.internet_connection_error);
        } else if (sadeceWifi && network.getType() != ConnectivityManager.TYPE_WIFI) {
            uyari = activity.getString(R.string.wifi_state_upload_warning);
        }
        if (uyari == null) {
            return false;
        }
        // A null sneaker only suppresses the message; the result is still true.
        if (sneaker != null) {
            sneaker.warning(uyari);
        }
        return true;
    }

    /**
     * True when the device is connected over Wi-Fi.
     */
    public boolean isWifiState(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The "only over Wi-Fi" setting of the sync screen.
     */
    public boolean isWifiSwicthState(Context context) {
        // Defaults to false, so Wi-Fi-only is off until the sync screen stores it.
        return context.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE).getBoolean("only_wifi_settings", false);
    }

    NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is missing or no network is active; both callers
        // treat that as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
