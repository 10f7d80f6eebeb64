/*
 * Gson model with a type code, a text value and a count, read from the keys "DosyaTuru",
 * "Aciklama" and "Sayisi".
 */
package com.miralix.android.divvydrive;

import com.google.gson.annotations.SerializedName;

public class clsDosyaIstatistikleri {

    @SerializedName("DosyaTuru")
    public int DosyaTuru;

    @SerializedName("Aciklama")
    public String Aciklama;

    /**
     * The JSON key is capitalized but the field is lower-case; the annotation makes the binding
     * work.
     */
    @SerializedName("Sayisi")
    public int sayisi;

    public int getSayisi() {
        return sayisi;
    }

    public void setSayisi(int sayisi) {
        this.sayisi = sayisi;
    }

    public int getDosyaTuru() {
        return DosyaTuru;
    }

    public void setDosyaTuru(int dosyaturu) {
        this.DosyaTuru = dosyaturu;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        this.Aciklama = aciklama;
    }

}
