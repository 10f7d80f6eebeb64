/*
 * Gson model for one user-and-module record, with plain getters and setters over public fields.
 * The start value is kept as the raw JSON string and is never parsed. KullaniciRef is nullable;
 * ModulID is an int and stays 0 when missing.
 */
package com.miralix.android.divvydrive;

import com.google.gson.annotations.SerializedName;

public class clsKullaniciyaKisitlananModuller {


    @SerializedName("ID")
    public String ID;

    /**
     * A raw string; any date parsing is left to the caller.
     */
    @SerializedName("KisitlamaBaslangicTarihi")
    public String KisitlamaBaslangicTarihi;

    /**
     * An Integer, so an absent key leaves null, and unboxing it then throws.
     */
    @SerializedName("KullaniciRef")
    public Integer KullaniciRef;

    @SerializedName("ModulID")
    public int ModulID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getKisitlamaBaslangicTarihi() {
        return KisitlamaBaslangicTarihi;
    }

    public void setKisitlamaBaslangicTarihi(String kisitlamaBaslangicTarihi) {
        KisitlamaBaslangicTarihi = kisitlamaBaslangicTarihi;
    }

    public Integer getKullaniciRef() {
        return KullaniciRef;
    }

    public void setKullaniciRef(Integer kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public int getModulID() {
        return ModulID;
    }

    public void setModulID(int modulID) {
        ModulID = modulID;
    }
}
