/*
 * Single-method callback that hands a Kota object to its listener through onFinish.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota;

public interface KotaListener {
    void onFinish(Kota kota);
}
