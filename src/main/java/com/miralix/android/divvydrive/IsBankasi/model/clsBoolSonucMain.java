/*
 * Wraps a result made of a long id, a message string and a boolean, mapped from the capitalised
 * keys ID, Mesaj and Sonuc.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class clsBoolSonucMain {
    @SerializedName("ID")
    public long id;
    @SerializedName("Mesaj")
    public String mesaj;
    /**
     * Sonuc is primitive, so a response missing it reads as false, the same as an explicit false.
     */
    @SerializedName("Sonuc")
    public boolean sonuc;

    public clsBoolSonucMain() {
    }

    public long getID() {
        return id;
    }

    public String getMesaj() {
        return mesaj;
    }

    public boolean isSonuc() {
        return sonuc;
    }

    public void setID(long ID) {
        this.id = ID;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public void setSonuc(boolean sonuc) {
        this.sonuc = sonuc;
    }
}
