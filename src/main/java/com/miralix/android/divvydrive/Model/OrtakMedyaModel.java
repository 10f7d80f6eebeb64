/*
 * Carries one record mapped to JSON keys through Gson annotations: several strings, the ints
 * SiraNo, Versiyon and ID, a boolean YayinlansinMi and a DriveResimTuru value. The accessors only
 * read or write the same public fields.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public class OrtakMedyaModel
{

    @SerializedName("DosyaAdi")
    public String DosyaAdi;
    /**
     * SiraNo, Versiyon and ID are primitive ints, so each reads 0 when its key is absent or null,
     * and a fractional number fails the parse.
     */
    @SerializedName("SiraNo")
    public int SiraNo;
    @SerializedName("YayinlansinMi")
    public boolean YayinlansinMi;
    @SerializedName("Baslik")
    public String Baslik;
    @SerializedName("Aciklama")
    public String Aciklama;
    @SerializedName("Dosya")
    public String Dosya;
    @SerializedName("KullaniciAdi")
    public String KullaniciAdi;
    @SerializedName("Versiyon")
    public int Versiyon;
    @SerializedName("Tur")
    public DriveResimTuru Tur;
    @SerializedName("ID")
    public int ID;

    public String getDosyaAdi() {
        return DosyaAdi;
    }

    public void setDosyaAdi(String DosyaAdi) {
        this.DosyaAdi = DosyaAdi;
    }

    public int getSiraNo() {
        return SiraNo;
    }

    public void setSiraNo(int SiraNo) {
        this.SiraNo = SiraNo;
    }

    public boolean isYayinlansinMi() {
        return YayinlansinMi;
    }

    public void setYayinlansinMi(boolean YayinlansinMi) {
        this.YayinlansinMi = YayinlansinMi;
    }

    public String getBaslik() {
        return Baslik;
    }

    public void setBaslik(String Baslik) {
        this.Baslik = Baslik;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String Aciklama) {
        this.Aciklama = Aciklama;
    }

    public String getDosya() {
        return Dosya;
    }

    public void setDosya(String Dosya) {
        this.Dosya = Dosya;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String KullaniciAdi) {
        this.KullaniciAdi = KullaniciAdi;
    }

    public int getVersiyon() {
        return Versiyon;
    }

    public void setVersiyon(int Versiyon) {
        this.Versiyon = Versiyon;
    }

    public DriveResimTuru getTur() {
        return Tur;
    }

    public void setTur(DriveResimTuru Tur) {
        this.Tur = Tur;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

}
