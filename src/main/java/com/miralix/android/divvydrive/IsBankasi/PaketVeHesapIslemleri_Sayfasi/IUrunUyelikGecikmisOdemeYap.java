/*
 * Single-method callback that delivers a clsBoolSonuc result through onSuccess.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.Model.clsBoolSonuc;

public interface IUrunUyelikGecikmisOdemeYap {
    void onSuccess(clsBoolSonuc sonuc);
}
