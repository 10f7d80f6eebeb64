/*
 * Builds a dash-joined label of the connected network types, such as "WIFI-VPN", or "NONE". It
 * first asks the legacy per-type NetworkInfo for Wi-Fi, mobile, Ethernet, Bluetooth and VPN. On
 * API 23+ it also reads the active network's capabilities: VPN there, Wi-Fi Aware from API 26 and
 * LoWPAN from API 27. The order of names in the label is fixed by the order of the checks.
 */
package com.valranix.appconnect.sdk.apm;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.CollectionUtil;

import java.util.LinkedList;
import java.util.List;

final class NetworkTypeResolver {

   @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
   public static String getActiveNetworkTypes() {
      List<String> activeNetworks = new LinkedList();
      // Without a connectivity manager nothing can be checked, so the result is "NONE".
      ConnectivityManager connectivityManager = (ConnectivityManager)ApplicationContextProvider.getInstance().getContext().getSystemService("connectivity");
      if (connectivityManager == null) {
         return "NONE";
      } else {
         if (isNetworkTypeConnected(connectivityManager, ConnectivityManager.TYPE_WIFI)) {
            activeNetworks.add("WIFI");
         }

         if (isNetworkTypeConnected(connectivityManager, ConnectivityManager.TYPE_MOBILE)) {
            activeNetworks.add("CELLULAR");
         }

         if (isNetworkTypeConnected(connectivityManager, ConnectivityManager.TYPE_ETHERNET)) {
            activeNetworks.add("ETHERNET");
         }

         if (isNetworkTypeConnected(connectivityManager, ConnectivityManager.TYPE_BLUETOOTH)) {
            activeNetworks.add("BLUETOOTH");
         }

         int build = Build.VERSION.SDK_INT;
         // The legacy VPN result is kept and combined with OR, so either source is enough.
         boolean vpn = isNetworkTypeConnected(connectivityManager, ConnectivityManager.TYPE_VPN);
         boolean wifiAware = false;
         boolean lowpan = false;
         if (build >= 23) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Capabilities are null when there is no known active network; then only the legacy
            // VPN result counts.
            if (capabilities != null) {
               vpn = vpn || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
               if (build >= 26) {
                  wifiAware = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
               }

               if (build >= 27) {
                  lowpan = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN);
               }
            }
         }

         // These three follow the legacy four. For example, connected Wi-Fi plus a VPN gives
         // "WIFI-VPN".
         if (vpn) {
            activeNetworks.add("VPN");
         }

         if (wifiAware) {
            activeNetworks.add("WIFI_AWARE");
         }

         if (lowpan) {
            activeNetworks.add("LOWPAN");
         }

         // No connected type gives "NONE" rather than an empty string.
         if (CollectionUtil.isEmpty(activeNetworks)) {
            return "NONE";
         } else {
            return TextUtils.join("-", activeNetworks);
         }
      }
   }

   @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
   private static boolean isNetworkTypeConnected(@NonNull ConnectivityManager connectivityManager, int networkType) {
      NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
      // A null NetworkInfo, such as for a type the device lacks, counts as not connected.
      return networkInfo != null && networkInfo.isConnected();
   }
}
