/*
 * Holds a summary of one user account as Gson parses it from a service JSON object, with each
 * field bound to a key through @SerializedName. Gson writes the public fields directly, so the
 * getters and setters are plain pass-throughs with no checks or conversions. Most values,
 * including dates and the quota, stay as strings exactly as received; two values are ints and two
 * are booleans.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model;

import com.google.gson.annotations.SerializedName;

public class clsKullaniciOzet {
    @SerializedName("AdiSoyadi")
    public String adiSoyadi;
    @SerializedName("Adres")
    public String adres;
    @SerializedName("AktifDil")
    public String aktifDil;
    @SerializedName("Durum")
    public String durum;
    @SerializedName("EMail")
    public String eMail;
    @SerializedName("ErisimZamani")
    public String erisimZamani;
    /**
     * Both boolean flags read false when their key is missing, the same as an explicit false.
     */
    @SerializedName("GrupOlusturabilme")
    public boolean grupOlusturabilme;
    @SerializedName("HesapDondurulduMu")
    public boolean hesapDondurulduMu;
    /**
     * Two separate identifiers are bound here: "ID" maps to iD and "KullaniciId" maps to
     * kullaniciId. They are distinct fields, and nothing here keeps them in sync.
     */
    @SerializedName("ID")
    public String iD;
    /**
     * The quota is kept as a string, so any arithmetic or comparison needs the caller to parse it
     * first.
     */
    @SerializedName("Kota")
    public String kota;
    @SerializedName("KullaniciAdi")
    public String kullaniciAdi;
    @SerializedName("KullaniciId")
    public String kullaniciId;
    @SerializedName("KurumRef")
    public String kurumRef;
    @SerializedName("Resim")
    public String resim;
    @SerializedName("RootGrupID")
    public String rootGrupID;
    /**
     * A missing key leaves 0, so 0 cannot be told apart from a missing value. A JSON number with a
     * fraction, or one outside int range, makes Gson throw during parsing.
     */
    @SerializedName("SifreHataliDenemeSayisi")
    public int sifreHataliDenemeSayisi;
    /**
     * Dates stay as the raw strings received, with no parsing or format check here.
     */
    @SerializedName("TanimlamaTarihi")
    public String tanimlamaTarihi;
    @SerializedName("Telefon")
    public String telefon;
    /**
     * This is an int code from the service. No constants or range checks for its values exist in
     * this class, and a missing key gives 0.
     */
    @SerializedName("Tip")
    public int tip;
    @SerializedName("Unvani")
    public String unvani;

    /**
     * Accessors return the stored values unchanged, so any string getter may return null.
     */
    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public String getAktifDil() {
        return aktifDil;
    }

    public void setAktifDil(String aktifDil) {
        this.aktifDil = aktifDil;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getErisimZamani() {
        return erisimZamani;
    }

    public void setErisimZamani(String erisimZamani) {
        this.erisimZamani = erisimZamani;
    }

    public boolean isGrupOlusturabilme() {
        return grupOlusturabilme;
    }

    public void setGrupOlusturabilme(boolean grupOlusturabilme) {
        this.grupOlusturabilme = grupOlusturabilme;
    }

    public boolean isHesapDondurulduMu() {
        return hesapDondurulduMu;
    }

    public void setHesapDondurulduMu(boolean hesapDondurulduMu) {
        this.hesapDondurulduMu = hesapDondurulduMu;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getKota() {
        return kota;
    }

    public void setKota(String kota) {
        this.kota = kota;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public String getKullaniciId() {
        return kullaniciId;
    }

    public void setKullaniciId(String kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public String getKurumRef() {
        return kurumRef;
    }

    public void setKurumRef(String kurumRef) {
        this.kurumRef = kurumRef;
    }

    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public String getRootGrupID() {
        return rootGrupID;
    }

    public void setRootGrupID(String rootGrupID) {
        this.rootGrupID = rootGrupID;
    }

    public int getSifreHataliDenemeSayisi() {
        return sifreHataliDenemeSayisi;
    }

    public void setSifreHataliDenemeSayisi(int sifreHataliDenemeSayisi) {
        this.sifreHataliDenemeSayisi = sifreHataliDenemeSayisi;
    }

    public String getTanimlamaTarihi() {
        return tanimlamaTarihi;
    }

    public void setTanimlamaTarihi(String tanimlamaTarihi) {
        this.tanimlamaTarihi = tanimlamaTarihi;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public String getUnvani() {
        return unvani;
    }

    public void setUnvani(String unvani) {
        this.unvani = unvani;
    }
}
