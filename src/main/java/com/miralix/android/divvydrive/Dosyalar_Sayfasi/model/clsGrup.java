/*
 * Holds one JSON object whose keys ErisimSifresi, GrupAdi, GrupID, ID, KaydiOlusturanKullaniciRef
 * and UstGrupID are mapped by Gson onto public fields of the same names. The getters and setters
 * only copy values, and since the fields are public, callers and Gson can also bypass them.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public class clsGrup {


    @SerializedName("ErisimSifresi")
    public String ErisimSifresi;
    @SerializedName("GrupAdi")
    public String GrupAdi;
    @SerializedName("GrupID")
    public String GrupID;
    /**
     * ID and KaydiOlusturanKullaniciRef are boxed Integers, so a missing or JSON-null key leaves
     * them null, and unboxing them into an int then throws NullPointerException.
     */
    @SerializedName("ID")
    public Integer ID;
    @SerializedName("KaydiOlusturanKullaniciRef")
    public Integer KaydiOlusturanKullaniciRef;
    /**
     * GrupID and UstGrupID are both Strings, so any comparison between them needs equals, because
     * == compares references.
     */
    @SerializedName("UstGrupID")
    public String UstGrupID;


    public String getErisimSifresi() {
        return ErisimSifresi;
    }

    public String getGrupAdi() {
        return GrupAdi;
    }

    public String getGrupID() {
        return GrupID;
    }

    public Integer getID() {
        return ID;
    }

    public Integer getKaydiOlusturanKullaniciRef() {
        return KaydiOlusturanKullaniciRef;
    }

    public String getUstGrupID() {
        return UstGrupID;
    }

    public void setErisimSifresi(String erisimSifresi) {
        ErisimSifresi = erisimSifresi;
    }

    public void setGrupAdi(String grupAdi) {
        GrupAdi = grupAdi;
    }

    public void setGrupID(String grupID) {
        GrupID = grupID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public void setKaydiOlusturanKullaniciRef(Integer kaydiOlusturanKullaniciRef) {
        KaydiOlusturanKullaniciRef = kaydiOlusturanKullaniciRef;
    }

    public void setUstGrupID(String ustGrupID) {
        UstGrupID = ustGrupID;
    }



}
