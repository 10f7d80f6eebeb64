/*
 * Gson-mapped record of one entry in a card's KartaEklenenDosyalar list. It holds ID,
 * DosyaMetaDataID, KartRef, DosyaAdi, DosyaLink and Tarih as strings, with plain getters and
 * setters that only read or replace them.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsKartaEklenenDosyalar {
    @SerializedName("ID")
    public String ID;

    /**
     * The JSON key here is DosyaMetaDataID, while clsKartProjeBilgileri reads DosyaMetaDataRef.
     * Each class must keep its own SerializedName, or Gson leaves the field null.
     */
    @SerializedName("DosyaMetaDataID")
    public String DosyaMetaDataID;

    @SerializedName("KartRef")
    public String KartRef;

    @SerializedName("DosyaAdi")
    public String DosyaAdi;

    /**
     * DosyaLink is stored as an unchecked string. Nothing here validates, parses or opens it.
     */
    @SerializedName("DosyaLink")
    public String DosyaLink;

    @SerializedName("Tarih")
    public String Tarih;

    public String getDosyaAdi() {
        return DosyaAdi;
    }

    public String getDosyaLink() {
        return DosyaLink;
    }

    public String getDosyaMetaDataID() {
        return DosyaMetaDataID;
    }

    public String getID() {
        return ID;
    }

    public String getKartRef() {
        return KartRef;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setDosyaAdi(String dosyaAdi) {
        DosyaAdi = dosyaAdi;
    }

    public void setDosyaLink(String dosyaLink) {
        DosyaLink = dosyaLink;
    }

    public void setDosyaMetaDataID(String dosyaMetaDataID) {
        DosyaMetaDataID = dosyaMetaDataID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartRef(String kartRef) {
        KartRef = kartRef;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
