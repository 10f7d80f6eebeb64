/*
 * Holds the three values Gson reads from one clsPanoKaydetSonuc JSON object, with plain accessors.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsPanoKaydetSonuc {
    @SerializedName("Mesaj")
    public String mesaj;

    @SerializedName("PanoID")
    public String panoId;

    @SerializedName("Sonuc")
    public boolean sonuc;

    public String getMesaj() {
        return mesaj;
    }

    public String getPanoID() {
        return panoId;
    }

    public boolean isSonuc() {
        return sonuc;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public void setPanoID(String panoId) {
        this.panoId = panoId;
    }

    public void setSonuc(boolean sonuc) {
        this.sonuc = sonuc;
    }
}
