/*
 * Single-method callback that receives its result as a plain String in onSuccess.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

public interface PobUrunUyelikKaydetListener {
    void onSuccess(String sonuc);
}
