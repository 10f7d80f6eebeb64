/*
 * Holds one saved password entry that Gson fills by mapping each JSON key named in @SerializedName
 * to a field, with plain getters and setters that SfrlrAdapter reads for display and search.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import com.google.gson.annotations.SerializedName;

public class SifreClass {

    @SerializedName("ID")
    public String id;

    @SerializedName("KullaniciRef")
    public String kullaniciRef;

    @SerializedName("Adi")
    public String adi;

    @SerializedName("Aciklama")
    public String aciklama;

    /**
     * SfrlrAdapter passes this through Functions.dec and then tries Base64 before showing it.
     */
    @SerializedName("KullaniciAdi")
    public String kullaniciAdi;

    /**
     * If the key is absent, Gson leaves this primitive at its default of false.
     */
    @SerializedName("OtomatikGiris")
    public boolean otomatikGiris;

    /**
     * SfrlrAdapter takes the first character of this as the row badge, so it must be non-empty.
     */
    @SerializedName("SfrAdi")
    public String sfrAdi;

    @SerializedName("Sfr")
    public String sfr;

    @SerializedName("Tarih")
    public String tarih;

    /**
     * Decoded like kullaniciAdi and then checked with Functions.UrlValid before it is used for a
     * logo request.
     */
    @SerializedName("Url")
    public String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKullaniciRef() {
        return kullaniciRef;
    }

    public void setKullaniciRef(String kullaniciRef) {
        this.kullaniciRef = kullaniciRef;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public boolean isOtomatikGiris() {
        return otomatikGiris;
    }

    public void setOtomatikGiris(boolean otomatikGiris) {
        this.otomatikGiris = otomatikGiris;
    }

    public String getSfrAdi() {
        return sfrAdi;
    }

    public void setSfrAdi(String sfrAdi) {
        this.sfrAdi = sfrAdi;
    }

    public String getSfr() {
        return sfr;
    }

    public void setSfr(String sfr) {
        this.sfr = sfr;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
