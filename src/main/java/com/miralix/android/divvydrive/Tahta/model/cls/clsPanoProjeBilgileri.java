/*
 * Flat Gson-mapped record of string references, one numeric reference and a date string, with
 * plain getters and setters over the public fields. The references are kept exactly as the JSON
 * supplied them and are never resolved to loaded objects.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsPanoProjeBilgileri {

    //region Variables
    @SerializedName("DosyaMetaDataRef")
    public String DosyaMetaDataRef;
    @SerializedName("ID")
    public String ID;
    @SerializedName("KartRef")
    public String KartRef;
    /**
     * This reference is a long, unlike the String references beside it. An absent key leaves 0,
     * which cannot be told apart from a real 0, and a non-numeric value makes Gson fail during
     * parsing.
     */
    @SerializedName("KullaniciRef")
    public long KullaniciRef;
    /**
     * PanoID and PanoRef come from separate keys and are stored independently; nothing checks that
     * they agree.
     */
    @SerializedName("PanoID")
    public String PanoID;
    @SerializedName("PanoRef")
    public String PanoRef;
    @SerializedName("Tarih")
    public String Tarih;
    //endregion

    //region Get Methods
    public String getDosyaMetaDataRef() {
        return DosyaMetaDataRef;
    }

    public String getID() {
        return ID;
    }

    public String getKartRef() {
        return KartRef;
    }

    public long getKullaniciRef() {
        return KullaniciRef;
    }

    public String getPanoID() {
        return PanoID;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public String getTarih() {
        return Tarih;
    }
    //endregion

    //region Set Methods
    public void setDosyaMetaDataRef(String dosyaMetaDataRef) {
        DosyaMetaDataRef = dosyaMetaDataRef;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartRef(String kartRef) {
        KartRef = kartRef;
    }

    public void setKullaniciRef(long kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setPanoID(String panoID) {
        PanoID = panoID;
    }

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
    //endregion
}
