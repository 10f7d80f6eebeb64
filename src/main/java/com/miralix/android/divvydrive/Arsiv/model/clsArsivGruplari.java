/*
 * Gson model whose ArsivGrupAdi is the text ArsivGruplariAdapter shows on each row.
 * clsArsivEtiketleri nests one of these under the ArsivGrubu key.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.google.gson.annotations.SerializedName;

public class clsArsivGruplari {
    @SerializedName("ArsivGrupID")
    public String arsivGrupID;
    @SerializedName("ArsivGrupAdi")
    public String arsivGrupAdi;
    @SerializedName("GrupID")
    public String grupID;
    /**
     * Parsed as an int, so a missing key gives 0 and a non-numeric JSON value makes Gson throw.
     * clsArsivEtiketleri keeps the same key as a String.
     */
    @SerializedName("KullaniciId")
    public int kullaniciId;

    public String getArsivGrupAdi() {
        return arsivGrupAdi;
    }

    public String getArsivGrupID() {
        return arsivGrupID;
    }

    public String getGrupID() {
        return grupID;
    }

    public int getKullaniciId() {
        return kullaniciId;
    }

    public void setArsivGrupAdi(String arsivGrupAdi) {
        this.arsivGrupAdi = arsivGrupAdi;
    }

    public void setArsivGrupID(String arsivGrupID) {
        this.arsivGrupID = arsivGrupID;
    }

    public void setGrupID(String grupID) {
        this.grupID = grupID;
    }

    public void setKullaniciId(int kullaniciId) {
        this.kullaniciId = kullaniciId;
    }
}
