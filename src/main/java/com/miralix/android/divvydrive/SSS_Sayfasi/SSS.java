/*
 * One entry that Gson parses from the list SSS_Dialog fetches; each field takes the JSON key named
 * in its @SerializedName. The dialog keeps an entry only when yayinlandiMi is true and durum
 * equals EnumsLogoDurum.Onaylandi.
 */
package com.miralix.android.divvydrive.SSS_Sayfasi;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.EnumsLogoDurum;

public class SSS {
    @SerializedName("ID")
    public int ID;
    @SerializedName("Soru")
    public String soru;
    @SerializedName("Cevap")
    public String cevap;
    @SerializedName("SiraNo")
    public int siraNo;
    @SerializedName("YayinlandiMi")
    public boolean yayinlandiMi;

    public EnumsLogoDurum getDurum() {
        return durum;
    }

    public void setDurum(EnumsLogoDurum durum) {
        this.durum = durum;
    }

    /**
     * Declared after its accessors but bound like the other fields; if the JSON has no Durum key
     * it stays null, and the entry then fails the dialog's Onaylandi check.
     */
    @SerializedName("Durum")
    public EnumsLogoDurum durum;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSoru() {
        return soru;
    }

    public void setSoru(String soru) {
        this.soru = soru;
    }

    public String getCevap() {
        return cevap;
    }

    public void setCevap(String cevap) {
        this.cevap = cevap;
    }

    public int getSiraNo() {
        return siraNo;
    }

    public void setSiraNo(int siraNo) {
        this.siraNo = siraNo;
    }

    public boolean isYayinlandiMi() {
        return yayinlandiMi;
    }

    public void setYayinlandiMi(boolean yayinlandiMi) {
        this.yayinlandiMi = yayinlandiMi;
    }
}
