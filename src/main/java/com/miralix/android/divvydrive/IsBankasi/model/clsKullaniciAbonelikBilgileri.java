/*
 * Describes one subscription record as a flat Gson-mapped bean: four flags, a bank account id,
 * number, branch name and int branch code, three time strings, an int quota in megabytes, a
 * criteria code, a user name, an instruction id, a price string, a float amount and the UcretsizMi
 * flag. Gson fills each field from the capitalised key in its annotation, and until then the
 * no-argument constructor leaves Java defaults. No field is derived from another, so PaketTutari
 * and Tutar, or the flags and the dates, are not kept in step by this class.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class clsKullaniciAbonelikBilgileri {
    /**
     * All four flags are primitives, so absent keys read as false. AktifMi, DefaultMu, IndirimliMi
     * and UcretsizMi cannot represent an unknown state.
     */
    @SerializedName("AktifMi")
    public boolean aktifMi;
    @SerializedName("BankaHesapID")
    public String bankaHesapID;
    @SerializedName("BankaHesapNo")
    public String bankaHesapNo;
    @SerializedName("BankaSubeAdi")
    public String bankaSubeAdi;
    /**
     * BankaSubeKodu is an int. A missing key gives 0, which cannot be told apart from a real code
     * 0, and text with leading zeros like "0042" becomes 42.
     */
    @SerializedName("BankaSubeKodu")
    public int bankaSubeKodu;
    /**
     * BaslangicTarihi, BitisTarihi and SistemSaati are raw strings in whatever format the server
     * sends. Comparing BitisTarihi against SistemSaati requires parsing both with the same format.
     */
    @SerializedName("BaslangicTarihi")
    public String baslangicTarihi;
    @SerializedName("BitisTarihi")
    public String bitisTarihi;
    @SerializedName("DefaultMu")
    public boolean defaultMu;
    @SerializedName("ID")
    public String id;
    @SerializedName("IndirimliMi")
    public boolean indirimliMi;
    /**
     * KotaMiktariMB fits in an int up to 2,147,483,647 MB. A larger or fractional number in the
     * JSON makes Gson's reader throw rather than wrap or truncate.
     */
    @SerializedName("KotaMiktariMB")
    public int kotaMiktariMB;
    @SerializedName("KullaniciAbonelikPaketKriterKodu")
    public String kullaniciAbonelikPaketKriterKodu;
    @SerializedName("KullaniciAdi")
    public String kullaniciAdi;
    @SerializedName("OdemeTalimatiID")
    public String odemeTalimatiID;
    /**
     * PaketTutari keeps the price exactly as sent, while Tutar below is a float. For example,
     * 19.99 is stored as the nearest float, about 19.9899998, so printing or summing Tutar can
     * show rounding that the text form does not have.
     */
    @SerializedName("PaketTutari")
    public String paketTutari;
    @SerializedName("SistemSaati")
    public String sistemSaati;
    @SerializedName("Tutar")
    public float tutar;
    @SerializedName("UcretsizMi")
    public boolean ucretsizMi;

    public clsKullaniciAbonelikBilgileri() {
    }

    /**
     * Flag getters in this class use the get prefix (getAktifMi, getDefaultMu, getIndirimliMi),
     * while UcretsizMi uses is, so the accessor name differs by flag.
     */
    public boolean getAktifMi() {
        return aktifMi;
    }

    public String getBankaHesapID() {
        return bankaHesapID;
    }

    public String getBankaHesapNo() {
        return bankaHesapNo;
    }

    public String getBankaSubeAdi() {
        return bankaSubeAdi;
    }

    public int getBankaSubeKodu() {
        return bankaSubeKodu;
    }

    public String getBaslangicTarihi() {
        return baslangicTarihi;
    }

    public String getBitisTarihi() {
        return bitisTarihi;
    }

    public boolean getDefaultMu() {
        return defaultMu;
    }

    public String getID() {
        return id;
    }

    public boolean getIndirimliMi() {
        return indirimliMi;
    }

    public int getKotaMiktariMB() {
        return kotaMiktariMB;
    }

    public String getKullaniciAbonelikPaketKriterKodu() {
        return kullaniciAbonelikPaketKriterKodu;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getOdemeTalimatiID() {
        return odemeTalimatiID;
    }

    public String getPaketTutari() {
        return paketTutari;
    }

    public String getSistemSaati() {
        return sistemSaati;
    }

    /**
     * Returns the float as stored. Two amounts that print alike may still differ in their last
     * bits, so exact equality checks are unreliable.
     */
    public float getTutar() {
        return tutar;
    }

    public boolean isUcretsizMi() {
        return ucretsizMi;
    }

    public void setAktifMi(boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

    public void setBankaHesapID(String bankaHesapID) {
        this.bankaHesapID = bankaHesapID;
    }

    public void setBankaHesapNo(String bankaHesapNo) {
        this.bankaHesapNo = bankaHesapNo;
    }

    public void setBankaSubeAdi(String bankaSubeAdi) {
        this.bankaSubeAdi = bankaSubeAdi;
    }

    public void setBankaSubeKodu(int bankaSubeKodu) {
        this.bankaSubeKodu = bankaSubeKodu;
    }

    public void setBaslangicTarihi(String baslangicTarihi) {
        this.baslangicTarihi = baslangicTarihi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        this.bitisTarihi = bitisTarihi;
    }

    public void setDefaultMu(boolean defaultMu) {
        this.defaultMu = defaultMu;
    }

    public void setID(String ID) {
        this.id = ID;
    }

    public void setIndirimliMi(boolean indirimliMi) {
        this.indirimliMi = indirimliMi;
    }

    public void setKotaMiktariMB(int kotaMiktariMB) {
        this.kotaMiktariMB = kotaMiktariMB;
    }

    public void setKullaniciAbonelikPaketKriterKodu(String kullaniciAbonelikPaketKriterKodu) {
        this.kullaniciAbonelikPaketKriterKodu = kullaniciAbonelikPaketKriterKodu;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setOdemeTalimatiID(String odemeTalimatiID) {
        this.odemeTalimatiID = odemeTalimatiID;
    }

    public void setPaketTutari(String paketTutari) {
        this.paketTutari = paketTutari;
    }

    public void setSistemSaati(String sistemSaati) {
        this.sistemSaati = sistemSaati;
    }

    public void setTutar(float tutar) {
        this.tutar = tutar;
    }

    public void setUcretsizMi(boolean ucretsizMi) {
        this.ucretsizMi = ucretsizMi;
    }
}
