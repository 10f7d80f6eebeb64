/*
 * Gson model for one entry of a link's LinklerEkGuvenlikListesi: a reference string, an int kind
 * read from key "Tur" and a string value from "Deger".
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public class clsLinklerEkGuvenlik {
    @SerializedName("LinklerRef")
    public String linklerRef;
    @SerializedName("Tur")
    public int tur;
    @SerializedName("Deger")
    public String deger;

    public String getDeger() {
        return deger;
    }

    /**
     * The accessors for tur are named getEkGuvenlikTur and setEkGuvenlikTur, not after the field.
     */
    public int getEkGuvenlikTur() {
        return tur;
    }

    public String getLinklerRef() {
        return linklerRef;
    }

    public void setDeger(String deger) {
        this.deger = deger;
    }

    public void setEkGuvenlikTur(int tur) {
        this.tur = tur;
    }

    public void setLinklerRef(String linklerRef) {
        this.linklerRef = linklerRef;
    }
}
