/*
 * Holds one note as Gson reads it from or writes it to JSON, with @SerializedName keys matching
 * the field names; every field, the date included, is a plain String.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

/**
 * There is no equals or hashCode override, so list lookups such as contains compare notes by
 * identity.
 */
public class Notlar {
    @SerializedName("ID") public String ID;
    @SerializedName("Baslik") public String Baslik;
    @SerializedName("NotIcerik") public String NotIcerik;
    @SerializedName("Tarih") public String Tarih;
    @SerializedName("KullaniciRef") public String KullaniciRef;

    public String getBaslik() {
        return Baslik;
    }

    public String getID() {
        return ID;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public String getNotIcerik() {
        return NotIcerik;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setBaslik(String baslik) {
        Baslik = baslik;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setNotIcerik(String notIcerik) {
        NotIcerik = notIcerik;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
