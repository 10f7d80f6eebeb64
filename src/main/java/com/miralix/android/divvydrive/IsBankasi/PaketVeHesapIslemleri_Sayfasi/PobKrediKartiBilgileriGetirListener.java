/*
 * Single-method callback that hands a list of PobKartBilgileri entries to onSuccess, with no error
 * path.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;

import java.util.List;

public interface PobKrediKartiBilgileriGetirListener {
    void onSuccess(List<PobKartBilgileri> kartBilgileri);
}
