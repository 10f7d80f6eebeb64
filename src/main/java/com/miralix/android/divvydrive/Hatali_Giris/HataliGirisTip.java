/*
 * Enumerates the failed-login kinds, each with a fixed int code from 0 to 5 in declaration order,
 * read through getValue.
 */
package com.miralix.android.divvydrive.Hatali_Giris;

public enum HataliGirisTip
{
    KullaniciAdiSifresiYanlis(0),
    LisansProblemiAlgilandi(1),
    SifreBlokeEdildi(2),
    IslemYapilirkenHataOlustu(3),
    KullaniciDuraklatildi(4),
    HizmdetSonlandirildi(5),
    ;


    public int value;

    private HataliGirisTip(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
