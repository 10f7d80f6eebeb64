/*
 * Plain data holder that Gson fills from the JSON keys given in each SerializedName. Its fields
 * are ID, KartRef, KullaniciRef, Aciklama, YanitID and Tarih, all strings, and the getters and
 * setters only read or replace them.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsKartAciklamalari {
    @SerializedName("ID")
    public String ID;

    @SerializedName("KartRef")
    public String KartRef;

    @SerializedName("KullaniciRef")
    public String KullaniciRef;

    @SerializedName("Aciklama")
    public String Aciklama;

    /**
     * YanitID is kept as a plain string, and nothing in this class resolves it to another object.
     */
    @SerializedName("YanitID")
    public String YanitID;

    /**
     * Tarih stays the raw JSON string. No date parsing or checking happens here, so any format
     * handling is left to whoever reads it.
     */
    @SerializedName("Tarih")
    public String Tarih;

    public String getAciklama() {
        return Aciklama;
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

    public String getYanitID() {
        return YanitID;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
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

    public void setYanitID(String yanitID) {
        YanitID = yanitID;
    }
}
