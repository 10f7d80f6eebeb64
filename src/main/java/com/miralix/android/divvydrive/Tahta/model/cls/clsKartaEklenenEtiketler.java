/*
 * Gson-mapped record of one entry in a card's KartaEklenenEtiketler list. It holds ID, KartID,
 * PanoEtiketleriRef, Adi, Renk and Tarih as strings, with plain getters and setters over the
 * public fields.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsKartaEklenenEtiketler {
    @SerializedName("ID")
    public String ID;

    /**
     * This class reads the key KartID, where clsKartAciklamalari and clsKartaAtananKullanicilar
     * read KartRef. Changing either SerializedName makes Gson leave the field null for existing
     * JSON.
     */
    @SerializedName("KartID")
    public String KartID;

    @SerializedName("PanoEtiketleriRef")
    public String PanoEtiketleriRef;

    @SerializedName("Adi")
    public String Adi;

    /**
     * Renk is kept as the raw JSON string and is neither parsed nor checked here, so any format
     * arrives unchanged at the reader.
     */
    @SerializedName("Renk")
    public String Renk;

    @SerializedName("Tarih")
    public String Tarih;

    public String getAdi() {
        return Adi;
    }

    public String getID() {
        return ID;
    }

    public String getKartID() {
        return KartID;
    }

    public String getPanoEtiketleriRef() {
        return PanoEtiketleriRef;
    }

    public String getRenk() {
        return Renk;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartID(String kartID) {
        KartID = kartID;
    }

    public void setPanoEtiketleriRef(String panoEtiketleriRef) {
        PanoEtiketleriRef = panoEtiketleriRef;
    }

    public void setRenk(String renk) {
        Renk = renk;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
