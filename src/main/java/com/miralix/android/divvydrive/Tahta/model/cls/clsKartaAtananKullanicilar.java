/*
 * Gson-mapped record of one entry in a card's KartaAtananKullanicilar list. It carries its own ID,
 * KartRef, KullaniciRef, AdiSoyadi and Tarih, all strings, and its accessors only read or write
 * them.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsKartaAtananKullanicilar {
    @SerializedName("ID")
    public String ID;

    @SerializedName("KartRef")
    public String KartRef;

    /**
     * Held as a string here, while clsKartProjeBilgileri holds KullaniciRef as a long. Comparing
     * the two therefore needs an explicit conversion.
     */
    @SerializedName("KullaniciRef")
    public String KullaniciRef;

    @SerializedName("AdiSoyadi")
    public String AdiSoyadi;

    @SerializedName("Tarih")
    public String Tarih;


    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public String getID() {
        return ID;
    }

    public String getKartRef() {
        return KartRef;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartRef(String kartRef) {
        KartRef = kartRef;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
