/*
 * Holds one entry of a file's history as a mutable record: an integer operation code, a date
 * string, a user name and full name, IP and MAC address, device name, version number, a
 * description and an upload-request flag. The fragment receives a list of these from
 * ConvertTypes.ParseJsonDosyaGecmisi, and the adapter reads them through the getters to fill one
 * list row each.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi;

public class DosyaGecmisi {

    /**
     * Operation code that the adapter compares with DosyaIslemTipleri values to pick a label; a
     * code that matches none of them shows as empty text.
     */
    public int islemTipi;
    /**
     * Displayed exactly as stored, with no date parsing or formatting.
     */
    public String islemTarihi;
    public String kullaniciAdi;
    public String kullaniciAdiSoyadi;
    public String ipAdresi;
    public String macAdresi;
    public String cihazAdi;
    /**
     * Shown in the row by string concatenation, so a version of 4 appears as "4".
     */
    public int versiyon;
    /**
     * The adapter calls equals on this value, so it is expected to be non-null; an empty string
     * keeps the row's detail view hidden.
     */
    public String aciklama;

    /**
     * Only consulted when islemTipi equals the insertion code, where true selects the
     * upload-request label instead of the plain insertion label.
     */
    public boolean yuklemIstegindenMiYuklendi;

    public boolean isYuklemIstegindenMiYuklendi() {
        return yuklemIstegindenMiYuklendi;
    }

    public void setYuklemIstegindenMiYuklendi(boolean yuklemIstegindenMiYuklendi) {
        this.yuklemIstegindenMiYuklendi = yuklemIstegindenMiYuklendi;
    }

    public String getKullaniciAdiSoyadi() {
        return kullaniciAdiSoyadi;
    }

    public void setKullaniciAdiSoyadi(String kullaniciAdiSoyadi) {
        this.kullaniciAdiSoyadi = kullaniciAdiSoyadi;
    }

    public int getIslemTipi() {
        return islemTipi;
    }

    public void setIslemTipi(int islemTipi) {
        this.islemTipi = islemTipi;
    }


    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }


    public String getIpAdresi() {
        return ipAdresi;
    }

    public void setIpAdresi(String ipAdresi) {
        this.ipAdresi = ipAdresi;
    }


    public String getMacAdresi() {
        return macAdresi;
    }

    public void setMacAdresi(String macAdresi) {
        this.macAdresi = macAdresi;
    }


    public String getCihazAdi() {
        return cihazAdi;
    }

    public void setCihazAdi(String cihazAdi) {
        this.cihazAdi = cihazAdi;
    }


    public int getVersiyon() {
        return versiyon;
    }

    public void setVersiyon(int versiyon) {
        this.versiyon = versiyon;
    }

    public String getIslemTarihi() {
        return islemTarihi;
    }

    public void setIslemTarihi(String islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }
}
