/*
 * Carries a message and a boolean, bound to the keys Mesaj and Sonuc.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class clsSonucIsBankUrunUyelikOdeme {
    /**
     * The fields are capitalised like their keys, unlike the lower-case fields in the similar
     * result classes. A missing Sonuc still reads as false.
     */
    @SerializedName("Mesaj")
    public String Mesaj;
    @SerializedName("Sonuc")
    public boolean Sonuc;

    public clsSonucIsBankUrunUyelikOdeme() {
    }

    public String getMesaj() {
        return Mesaj;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setMesaj(String mesaj) {
        this.Mesaj = mesaj;
    }

    public void setSonuc(boolean sonuc) {
        this.Sonuc = sonuc;
    }
}
