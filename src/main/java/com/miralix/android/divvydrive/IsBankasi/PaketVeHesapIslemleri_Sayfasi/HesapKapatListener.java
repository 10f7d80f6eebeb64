/*
 * Single-method callback through which the implementer receives a clsBoolSonucMain result.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;

public interface HesapKapatListener {
    void onResponse(clsBoolSonucMain sonuc);
}
