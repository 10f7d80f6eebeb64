/*
 * Single-method callback that hands a list of clsMakbuzBilgileri entries to onSuccess; it has no
 * error method.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;

import java.util.List;

public interface MakbuzBilgileriListesiGetirListener {
    void onSuccess(List<clsMakbuzBilgileri> makbuzListesi);
}
