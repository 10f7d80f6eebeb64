/*
 * Holds one record of twelve text fields that Gson fills from, or writes to, a JSON object whose
 * keys match the field names one for one. Every value, including the three amounts and the two
 * dates, stays a String, so nothing is parsed, checked or converted on the way in or out. Callers
 * can use the public fields directly or go through the getter and setter pairs, which read and
 * write the same fields.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

//BANKA MAKBUZ BİLGİLERİ MODELİ
public class clsMakbuzBilgileri {

    @SerializedName("Aciklama")
    public
    String Aciklama ;

    @SerializedName("BelgeNo")
    public
    String BelgeNo ;


    /**
     * Both dates are kept as the raw text the JSON carries, so any formatting, sorting or
     * comparison has to parse them first.
     */
    @SerializedName("DuzenlenmeTarihi")
    public
    String DuzenlenmeTarihi ;
    @SerializedName("IslemTarihi")
    public
    String IslemTarihi ;
    @SerializedName("KullaniciAdi")
    public
    String KullaniciAdi ;
    @SerializedName("MusteriAdi")
    public
    String MusteriAdi ;
    @SerializedName("TahsilEdilenHesap")
    public
    String TahsilEdilenHesap ;
    /**
     * The amounts are strings as well, so totals or checks must parse them; a key missing from the
     * JSON leaves its field null.
     */
    @SerializedName("ToplamTahsilatTutari")
    public
    String ToplamTahsilatTutari ;
    @SerializedName("UcretAdi")
    public
    String UcretAdi ;
    @SerializedName("UcretTutari")
    public
    String UcretTutari ;
    @SerializedName("VergiTutari")
    public
    String VergiTutari ;

    @SerializedName("IslemYeri")
    public
    String IslemYeri ;

    /**
     * Each accessor only returns or assigns its field, with no null check or conversion, so a null
     * passed to a setter is stored as is.
     */
    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getBelgeNo() {
        return BelgeNo;
    }

    public void setBelgeNo(String belgeNo) {
        BelgeNo = belgeNo;
    }

    public String getDuzenlenmeTarihi() {
        return DuzenlenmeTarihi;
    }

    public void setDuzenlenmeTarihi(String duzenlenmeTarihi) {
        DuzenlenmeTarihi = duzenlenmeTarihi;
    }

    public String getIslemTarihi() {
        return IslemTarihi;
    }

    public void setIslemTarihi(String islemTarihi) {
        IslemTarihi = islemTarihi;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getMusteriAdi() {
        return MusteriAdi;
    }

    public void setMusteriAdi(String musteriAdi) {
        MusteriAdi = musteriAdi;
    }

    public String getTahsilEdilenHesap() {
        return TahsilEdilenHesap;
    }

    public void setTahsilEdilenHesap(String tahsilEdilenHesap) {
        TahsilEdilenHesap = tahsilEdilenHesap;
    }

    public String getToplamTahsilatTutari() {
        return ToplamTahsilatTutari;
    }

    public void setToplamTahsilatTutari(String toplamTahsilatTutari) {
        ToplamTahsilatTutari = toplamTahsilatTutari;
    }

    public String getUcretAdi() {
        return UcretAdi;
    }

    public void setUcretAdi(String ucretAdi) {
        UcretAdi = ucretAdi;
    }

    public String getUcretTutari() {
        return UcretTutari;
    }

    public void setUcretTutari(String ucretTutari) {
        UcretTutari = ucretTutari;
    }

    public String getVergiTutari() {
        return VergiTutari;
    }

    public void setVergiTutari(String vergiTutari) {
        VergiTutari = vergiTutari;
    }

    public String getIslemYeri() {
        return IslemYeri;
    }

    public void setIslemYeri(String islemYeri) {
        IslemYeri = islemYeri;
    }
}
