/*
 * Summarises a payment state as a flat Gson-mapped bean: four display flags with two of their date
 * strings, float and int day counts, a float total, a debt flag, three more flags and a setup
 * date. Gson fills each field from its annotated key. No flag is derived from a count or date
 * here, so nothing keeps a flag in step with its matching date or count. All flags are primitives,
 * so any absent key reads as false and the corresponding notice stays off.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class clsKullaniciOdemeBilgileriOzet {
    /**
     * These keys spell Gun with a plain u, unlike the BesGün and OnGün keys of
     * clsKullaniciOdemeBilgileri, so this class cannot be filled from that record's JSON.
     */
    @SerializedName("BesGunUyarisiGoster")
    public boolean besGunUyarisiGoster;
    @SerializedName("BesGunUyarisiGosterTarihi")
    public String besGunUyarisiGosterTarihi;
    @SerializedName("BorcluMu")
    public boolean borcluMu;
    @SerializedName("KullaniciTanimlamaTarihi")
    public String kullaniciTanimlamaTarihi;
    @SerializedName("OdemeAlindiUyarisiGoster")
    public boolean odemeAlindiUyarisiGoster;
    @SerializedName("OdemeTarihi")
    public String odemeTarihi;
    /**
     * OdemeTarihineKalanGunSayisi and OdenmeyenGunSayisi are floats, so fractional values like 2.5
     * are kept. A whole-number check such as "exactly 5 days" has to round first.
     */
    @SerializedName("OdemeTarihineKalanGunSayisi")
    public float odemeTarihineKalanGunSayisi;
    @SerializedName("OdenmeyenGunSayisi")
    public float odenmeyenGunSayisi;
    @SerializedName("OnGunUyarisiGoster")
    public boolean onGunUyarisiGoster;
    @SerializedName("OnGunUyarisiGosterTarihi")
    public String onGunUyarisiGosterTarihi;
    /**
     * PasiveCekmeyeKalanGun is an int. A value of 3 parses, but 2.5, or a number beyond
     * 2,147,483,647, makes Gson's reader throw and fail the whole response.
     */
    @SerializedName("PasiveCekmeyeKalanGun")
    public int pasiveCekmeyeKalanGun;
    @SerializedName("SonGunUyarisiGoster")
    public boolean sonGunUyarisiGoster;
    /**
     * ToplamBorc is a float, so an amount like 19.99 is stored as about 19.9899998, and printing
     * it raw can show that rounding.
     */
    @SerializedName("ToplamBorc")
    public float toplamBorc;
    /**
     * IndirimliMi, FreemiumBitmisPaketSecmemis and UcretsizeGectiMi default to false when absent,
     * so a response lacking them reads the same as one sending false.
     */
    @SerializedName("IndirimliMi")
    public boolean indirimliMi;
    @SerializedName("FreemiumBitmisPaketSecmemis")
    public boolean freemiumBitmisPaketSecmemis;
    @SerializedName("UcretsizeGectiMi")
    public boolean ucretsizeGectiMi;

    public clsKullaniciOdemeBilgileriOzet() {
    }

    public String getBesGunUyarisiGosterTarihi() {
        return besGunUyarisiGosterTarihi;
    }

    public String getKullaniciTanimlamaTarihi() {
        return kullaniciTanimlamaTarihi;
    }

    public String getOdemeTarihi() {
        return odemeTarihi;
    }

    public float getOdemeTarihineKalanGunSayisi() {
        return odemeTarihineKalanGunSayisi;
    }

    public float getOdenmeyenGunSayisi() {
        return odenmeyenGunSayisi;
    }

    public String getOnGunUyarisiGosterTarihi() {
        return onGunUyarisiGosterTarihi;
    }

    public int getPasiveCekmeyeKalanGun() {
        return pasiveCekmeyeKalanGun;
    }

    public float getToplamBorc() {
        return toplamBorc;
    }

    /**
     * Flag getters here use the is prefix, while clsKullaniciOdemeBilgileri uses get for its
     * flags, so accessor names differ between the two payment classes.
     */
    public boolean isBesGunUyarisiGoster() {
        return besGunUyarisiGoster;
    }

    public boolean isBorcluMu() {
        return borcluMu;
    }

    public boolean isFreemiumBitmisPaketSecmemis() {
        return freemiumBitmisPaketSecmemis;
    }

    public boolean isIndirimliMi() {
        return indirimliMi;
    }

    public boolean isOdemeAlindiUyarisiGoster() {
        return odemeAlindiUyarisiGoster;
    }

    public boolean isOnGunUyarisiGoster() {
        return onGunUyarisiGoster;
    }

    public boolean isSonGunUyarisiGoster() {
        return sonGunUyarisiGoster;
    }

    public boolean isUcretsizeGectiMi() {
        return ucretsizeGectiMi;
    }

    public void setBesGunUyarisiGoster(boolean besGunUyarisiGoster) {
        this.besGunUyarisiGoster = besGunUyarisiGoster;
    }

    public void setBesGunUyarisiGosterTarihi(String besGunUyarisiGosterTarihi) {
        this.besGunUyarisiGosterTarihi = besGunUyarisiGosterTarihi;
    }

    public void setBorcluMu(boolean borcluMu) {
        this.borcluMu = borcluMu;
    }

    public void setFreemiumBitmisPaketSecmemis(boolean freemiumBitmisPaketSecmemis) {
        this.freemiumBitmisPaketSecmemis = freemiumBitmisPaketSecmemis;
    }

    public void setIndirimliMi(boolean indirimliMi) {
        this.indirimliMi = indirimliMi;
    }

    public void setKullaniciTanimlamaTarihi(String kullaniciTanimlamaTarihi) {
        this.kullaniciTanimlamaTarihi = kullaniciTanimlamaTarihi;
    }

    public void setOdemeAlindiUyarisiGoster(boolean odemeAlindiUyarisiGoster) {
        this.odemeAlindiUyarisiGoster = odemeAlindiUyarisiGoster;
    }

    public void setOdemeTarihi(String odemeTarihi) {
        this.odemeTarihi = odemeTarihi;
    }

    public void setOdemeTarihineKalanGunSayisi(float odemeTarihineKalanGunSayisi) {
        this.odemeTarihineKalanGunSayisi = odemeTarihineKalanGunSayisi;
    }

    public void setOdenmeyenGunSayisi(float odenmeyenGunSayisi) {
        this.odenmeyenGunSayisi = odenmeyenGunSayisi;
    }

    public void setOnGunUyarisiGoster(boolean onGunUyarisiGoster) {
        this.onGunUyarisiGoster = onGunUyarisiGoster;
    }

    public void setOnGunUyarisiGosterTarihi(String onGunUyarisiGosterTarihi) {
        this.onGunUyarisiGosterTarihi = onGunUyarisiGosterTarihi;
    }

    public void setPasiveCekmeyeKalanGun(int pasiveCekmeyeKalanGun) {
        this.pasiveCekmeyeKalanGun = pasiveCekmeyeKalanGun;
    }

    public void setSonGunUyarisiGoster(boolean sonGunUyarisiGoster) {
        this.sonGunUyarisiGoster = sonGunUyarisiGoster;
    }

    public void setToplamBorc(float toplamBorc) {
        this.toplamBorc = toplamBorc;
    }

    public void setUcretsizeGectiMi(boolean ucretsizeGectiMi) {
        this.ucretsizeGectiMi = ucretsizeGectiMi;
    }
}
