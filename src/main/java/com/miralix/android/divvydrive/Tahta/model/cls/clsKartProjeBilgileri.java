/*
 * Gson-mapped record holding the strings ID, KartID, KartRef, PanoRef, DosyaMetaDataRef and Tarih
 * plus a numeric KullaniciRef. It has getters only, so after Gson fills it the values can change
 * only through the public fields.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsKartProjeBilgileri {
    @SerializedName("ID")
    public String ID;

    @SerializedName("KartID")
    public String KartID;

    @SerializedName("KartRef")
    public String KartRef;

    @SerializedName("PanoRef")
    public String PanoRef;

    /**
     * Unlike the KullaniciRef strings in the sibling classes, this one is a primitive long, so it
     * reads 0 when the key is absent.
     */
    @SerializedName("KullaniciRef")
    public long KullaniciRef;

    @SerializedName("Tarih")
    public String Tarih;

    @SerializedName("DosyaMetaDataRef")
    public String DosyaMetaDataRef;

    public String getDosyaMetaDataRef() {
        return DosyaMetaDataRef;
    }

    public String getID() {
        return ID;
    }

    public String getKartID() {
        return KartID;
    }

    public String getKartRef() {
        return KartRef;
    }

    public long getKullaniciRef() {
        return KullaniciRef;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public String getTarih() {
        return Tarih;
    }
}
