/*
 * Single-method callback delivering a clsSonucBool result through onResponse, with the same shape
 * as PobUrunUyelikGecikmisOdemeYapListener.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;

public interface PobUyelikGuncelleListener {
    void onResponse(clsSonucBool sonuc);
}
