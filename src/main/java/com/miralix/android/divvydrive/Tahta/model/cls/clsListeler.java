/*
 * Binds one clsListeler JSON object with Gson, including its nested list of clsKartBilgileri
 * elements; the accessors only read or assign the public fields.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;

import java.util.List;

public class clsListeler {

    @SerializedName("Adi")
    public String Adi;

    /**
     * Read into the ListeDurumlari enum; an unmatched JSON string gives null, not an error.
     */
    @SerializedName("Durumu")
    public ListeDurumlari Durumu;


    @SerializedName("ID")
    public String ID;


    /**
     * Null when absent. The getter hands back this same List, so edits made through it change this
     * object.
     */
    @SerializedName("KartBilgileri")
    public List<clsKartBilgileri> KartBilgileri;

    @SerializedName("PanoBilgileriRef")
    public String PanoBilgileriRef;


    /**
     * Defaults to 0 when absent; nothing here checks that the values are unique or sorts by them.
     */
    @SerializedName("SiraNo")
    public int SiraNo;

    /**
     * Stored as a String exactly as it arrives in the JSON.
     */
    @SerializedName("Tarih")
    public String Tarih;

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public ListeDurumlari getDurumu() {
        return Durumu;
    }

    public void setDurumu(ListeDurumlari durumu) {
        Durumu = durumu;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public List<clsKartBilgileri> getKartBilgileri() {
        return KartBilgileri;
    }

    public void setKartBilgileri(List<clsKartBilgileri> kartBilgileri) {
        KartBilgileri = kartBilgileri;
    }

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public void setPanoBilgileriRef(String panoBilgileriRef) {
        PanoBilgileriRef = panoBilgileriRef;
    }

    public int getSiraNo() {
        return SiraNo;
    }

    public void setSiraNo(int siraNo) {
        SiraNo = siraNo;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
