/*
 * Holds a nested object that Gson reads under lower-camel keys; clsKendiGrupKullaniLdapNesneGetir
 * and clsKlasorYetkileri use it as their kullaniciOzet value. Its fields mix String, boxed Integer
 * and Boolean, and raw Object, and all of them start null from the no-arg constructor and stay
 * null when a key is absent. The accessors only copy references.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public class clsKullaniciOzet {


    @SerializedName("adiSoyadi")
    public String adiSoyadi;
    /**
     * Because this field is declared as Object, Gson picks the Java type from the JSON itself: a
     * string becomes String, a number Double, an object LinkedTreeMap, an array ArrayList, and
     * null stays null. Callers must check with instanceof before casting. The same applies to
     * durum, eMail, telefon and unvani.
     */
    @SerializedName("adres")
    public Object adres;
    @SerializedName("aktifDil")
    public Integer aktifDil;
    @SerializedName("durum")
    public Object durum;
    /**
     * The key is eMail with a capital M, and Gson matches keys case-sensitively, so a payload
     * using email or Email leaves this field null.
     */
    @SerializedName("eMail")
    public Object eMail;
    /**
     * erisimZamani and tanimlamaTarihi are kept as Strings exactly as received, so any parsing is
     * left to callers.
     */
    @SerializedName("erisimZamani")
    public String erisimZamani;
    @SerializedName("grupOlusturabilme")
    public Boolean grupOlusturabilme;
    @SerializedName("hesapDondurulduMu")
    public Boolean hesapDondurulduMu;
    @SerializedName("id")
    public Integer id;
    /**
     * kota is an Integer, so a JSON number outside the int range or with a fractional part makes
     * Gson fail the whole read rather than truncate the value.
     */
    @SerializedName("kota")
    public Integer kota;
    @SerializedName("kullaniciAdi")
    public String kullaniciAdi;
    @SerializedName("kullaniciId")
    public String kullaniciId;
    @SerializedName("kurumRef")
    public Integer kurumRef;
    @SerializedName("resim")
    public String resim;
    @SerializedName("rootGrupID")
    public String rootGrupID;
    @SerializedName("sifreHataliDenemeSayisi")
    public Integer sifreHataliDenemeSayisi;
    @SerializedName("tanimlamaTarihi")
    public String tanimlamaTarihi;
    @SerializedName("telefon")
    public Object telefon;
    @SerializedName("tip")
    public Integer tip;
    @SerializedName("unvani")
    public Object unvani;

    public clsKullaniciOzet() {
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public Object getAdres() {
        return adres;
    }

    public Integer getAktifDil() {
        return aktifDil;
    }

    public Object getDurum() {
        return durum;
    }

    /**
     * Returns whatever runtime type Gson produced, so a cast to String works only when the key
     * held a JSON string.
     */
    public Object getEMail() {
        return eMail;
    }

    public String getErisimZamani() {
        return erisimZamani;
    }

    public Boolean getGrupOlusturabilme() {
        return grupOlusturabilme;
    }

    public Boolean getHesapDondurulduMu() {
        return hesapDondurulduMu;
    }

    public Integer getId() {
        return id;
    }

    public Integer getKota() {
        return kota;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getKullaniciId() {
        return kullaniciId;
    }

    public Integer getKurumRef() {
        return kurumRef;
    }

    public String getResim() {
        return resim;
    }

    public String getRootGrupID() {
        return rootGrupID;
    }

    public Integer getSifreHataliDenemeSayisi() {
        return sifreHataliDenemeSayisi;
    }

    public String getTanimlamaTarihi() {
        return tanimlamaTarihi;
    }

    public Object getTelefon() {
        return telefon;
    }

    public Integer getTip() {
        return tip;
    }

    public Object getUnvani() {
        return unvani;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public void setAdres(Object adres) {
        this.adres = adres;
    }

    public void setAktifDil(Integer aktifDil) {
        this.aktifDil = aktifDil;
    }

    public void setDurum(Object durum) {
        this.durum = durum;
    }

    /**
     * Accepts any Object, and whatever is stored here is what Gson writes back out when this
     * object is serialized.
     */
    public void setEMail(Object eMail) {
        this.eMail = eMail;
    }

    public void setErisimZamani(String erisimZamani) {
        this.erisimZamani = erisimZamani;
    }

    public void setGrupOlusturabilme(Boolean grupOlusturabilme) {
        this.grupOlusturabilme = grupOlusturabilme;
    }

    public void setHesapDondurulduMu(Boolean hesapDondurulduMu) {
        this.hesapDondurulduMu = hesapDondurulduMu;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKota(Integer kota) {
        this.kota = kota;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciId(String kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public void setKurumRef(Integer kurumRef) {
        this.kurumRef = kurumRef;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public void setRootGrupID(String rootGrupID) {
        this.rootGrupID = rootGrupID;
    }

    public void setSifreHataliDenemeSayisi(Integer sifreHataliDenemeSayisi) {
        this.sifreHataliDenemeSayisi = sifreHataliDenemeSayisi;
    }

    public void setTanimlamaTarihi(String tanimlamaTarihi) {
        this.tanimlamaTarihi = tanimlamaTarihi;
    }

    public void setTelefon(Object telefon) {
        this.telefon = telefon;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public void setUnvani(Object unvani) {
        this.unvani = unvani;
    }


}
