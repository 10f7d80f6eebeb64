/*
 * Holds one folder history entry: who acted, from which machine and address, on which folder and
 * parent, when, and the numeric action code that KlasorGecmisiAdapter turns into a label. Fields
 * are public and also exposed through getters and setters, so both paths read the same values.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi;

public class KlasorGecmisi {

    public String kullaniciAdi;
    public String macAdresi;
    public String ipAdresi;
    public String bilgisayarAdi;
    public String klasorAdi;
    public String ustKlasorAdi;
    /**
     * Kept as text and shown unchanged by the adapter, with no date parsing.
     */
    public String islemTarihi;
    public String grupAdi;
    /**
     * This full name, not kullaniciAdi, is what the history row displays.
     */
    public String kullaniciAdiSoyadi;
    /**
     * Action code; the adapter knows 0 to 7 and shows an empty label for any other value.
     */
    public int klasorIslemTipi;

    public int getKlasorIslemTipi() {
        return klasorIslemTipi;
    }

    public void setKlasorIslemTipi(int klasorIslemTipi) {
        this.klasorIslemTipi = klasorIslemTipi;
    }

    public String getKullaniciAdiSoyadi() {
        return kullaniciAdiSoyadi;
    }

    public void setKullaniciAdiSoyadi(String kullaniciAdiSoyadi) {
        this.kullaniciAdiSoyadi = kullaniciAdiSoyadi;
    }

    public String getGrupAdi() {
        return grupAdi;
    }

    public void setGrupAdi(String grupAdi) {
        this.grupAdi = grupAdi;
    }

    public String getIslemTarihi() {
        return islemTarihi;
    }

    public void setIslemTarihi(String islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

    public String getUstKlasorAdi() {
        return ustKlasorAdi;
    }

    public void setUstKlasorAdi(String ustKlasorAdi) {
        this.ustKlasorAdi = ustKlasorAdi;
    }

    public String getKlasorAdi() {
        return klasorAdi;
    }

    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    public String getBilgisayarAdi() {
        return bilgisayarAdi;
    }

    public void setBilgisayarAdi(String bilgisayarAdi) {
        this.bilgisayarAdi = bilgisayarAdi;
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

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }
}
