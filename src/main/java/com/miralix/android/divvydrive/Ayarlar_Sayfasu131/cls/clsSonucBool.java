/*
 * Gson-mapped result with public fields and getters. Only Mesaj and Sonuc have setters, so a
 * result can also be filled in locally.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

/**
 * The common yes/no answer of the services: {"Sonuc": true|false, "Mesaj": "...", "HataKodu": n}.
 * A missing Sonuc reads as false, a missing HataKodu as 0.
 */
public class clsSonucBool {
    @SerializedName("HataKodu")
    public int HataKodu;
    @SerializedName("Mesaj")
    public String Mesaj;
    @SerializedName("Sonuc")
    public boolean Sonuc;

    public int getHataKodu() {
        return HataKodu;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public void setMesaj(String Mesaj) {
        this.Mesaj = Mesaj;
    }

    public boolean getSonuc() {
        return Sonuc;
    }

    public void setSonuc(boolean Sonuc) {
        this.Sonuc = Sonuc;
    }
}
