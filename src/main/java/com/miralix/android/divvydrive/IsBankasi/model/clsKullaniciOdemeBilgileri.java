/*
 * Holds a payment record as a flat Gson-mapped bean: two flags, a user name, a server address,
 * setup, system and last-payment time strings, and three groups of display-date strings, each
 * split into Android, Ios and Web variants. Gson fills every field from the key in its annotation.
 * Nothing is computed or cross-checked, so choosing a platform's date and comparing it with
 * SistemSaati is left to the caller. All dates stay as strings in the server's format, and each is
 * null when its key is absent.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class clsKullaniciOdemeBilgileri {
    /**
     * AktifMi and BorcluMu are primitives, so a response missing them reads both as false.
     */
    @SerializedName("AktifMi")
    public boolean aktifMi;
    /**
     * These keys and identifiers contain the non-ASCII ü. They match only if the server sends the
     * same character and the source is compiled as UTF-8. The summary record spells its similar
     * keys BesGun with a plain u, so the two classes do not share key names.
     */
    @SerializedName("BesGünGosterimTarihiAndroid")
    public String besGünGosterimTarihiAndroid;
    @SerializedName("BesGünGosterimTarihiIos")
    public String besGünGosterimTarihiIos;
    @SerializedName("BesGünGosterimTarihiWeb")
    public String besGünGosterimTarihiWeb;
    @SerializedName("BorcluMu")
    public boolean borcluMu;
    /**
     * The explicit null equals Java's default. Gson builds the object through the no-argument
     * constructor, so this initializer runs and the field stays null unless the JSON supplies
     * KullaniciAdi; serverAdresi below behaves the same way.
     */
    @SerializedName("KullaniciAdi")
    public String kullaniciAdi = null;
    @SerializedName("KullaniciTanimlamaTarihi")
    public String kullaniciTanimlamaTarihi;
    /**
     * The OdemeAlindi display dates follow the same per-platform split. Each variant is
     * independent, so one can be set while the others stay null.
     */
    @SerializedName("OdemeAlindiGosterimTarihiAndroid")
    public String odemeAlindiGosterimTarihiAndroid;
    @SerializedName("OdemeAlindiGosterimTarihiIos")
    public String odemeAlindiGosterimTarihiIos;
    @SerializedName("OdemeAlindiGosterimTarihiWeb")
    public String odemeAlindiGosterimTarihiWeb;
    /**
     * The OnGün keys repeat the ü spelling of the BesGün keys, with the same UTF-8 requirement and
     * the same independent Android, Ios and Web variants.
     */
    @SerializedName("OnGünGosterimTarihiAndroid")
    public String onGünGosterimTarihiAndroid;
    @SerializedName("OnGünGosterimTarihiIos")
    public String onGünGosterimTarihiIos;
    @SerializedName("OnGünGosterimTarihiWeb")
    public String onGünGosterimTarihiWeb;
    /**
     * ServerAdresi is plain text, is not validated here, and is null when absent.
     */
    @SerializedName("ServerAdresi")
    public String serverAdresi = null;
    @SerializedName("SistemSaati")
    public String sistemSaati;
    /**
     * SonOdemeTarihi and SistemSaati are raw strings. Working out days left requires parsing both
     * with one format, and string comparison orders them correctly only for formats like
     * year-month-day.
     */
    @SerializedName("SonOdemeTarihi")
    public String sonOdemeTarihi;

    public clsKullaniciOdemeBilgileri() {
    }

    public boolean getAktifMi() {
        return aktifMi;
    }

    public String getBesGünGosterimTarihiAndroid() {
        return besGünGosterimTarihiAndroid;
    }

    public String getBesGünGosterimTarihiIos() {
        return besGünGosterimTarihiIos;
    }

    public String getBesGünGosterimTarihiWeb() {
        return besGünGosterimTarihiWeb;
    }

    public boolean getBorcluMu() {
        return borcluMu;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getKullaniciTanimlamaTarihi() {
        return kullaniciTanimlamaTarihi;
    }

    public String getOdemeAlindiGosterimTarihiAndroid() {
        return odemeAlindiGosterimTarihiAndroid;
    }

    public String getOdemeAlindiGosterimTarihiIos() {
        return odemeAlindiGosterimTarihiIos;
    }

    public String getOdemeAlindiGosterimTarihiWeb() {
        return odemeAlindiGosterimTarihiWeb;
    }

    public String getOnGünGosterimTarihiAndroid() {
        return onGünGosterimTarihiAndroid;
    }

    public String getOnGünGosterimTarihiIos() {
        return onGünGosterimTarihiIos;
    }

    public String getOnGünGosterimTarihiWeb() {
        return onGünGosterimTarihiWeb;
    }

    public String getServerAdresi() {
        return serverAdresi;
    }

    public String getSistemSaati() {
        return sistemSaati;
    }

    public String getSonOdemeTarihi() {
        return sonOdemeTarihi;
    }

    public void setAktifMi(boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

    public void setBesGünGosterimTarihiAndroid(String besGünGosterimTarihiAndroid) {
        this.besGünGosterimTarihiAndroid = besGünGosterimTarihiAndroid;
    }

    public void setBesGünGosterimTarihiIos(String besGünGosterimTarihiIos) {
        this.besGünGosterimTarihiIos = besGünGosterimTarihiIos;
    }

    public void setBesGünGosterimTarihiWeb(String besGünGosterimTarihiWeb) {
        this.besGünGosterimTarihiWeb = besGünGosterimTarihiWeb;
    }

    public void setBorcluMu(boolean borcluMu) {
        this.borcluMu = borcluMu;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciTanimlamaTarihi(String kullaniciTanimlamaTarihi) {
        this.kullaniciTanimlamaTarihi = kullaniciTanimlamaTarihi;
    }

    public void setOdemeAlindiGosterimTarihiAndroid(String odemeAlindiGosterimTarihiAndroid) {
        this.odemeAlindiGosterimTarihiAndroid = odemeAlindiGosterimTarihiAndroid;
    }

    public void setOdemeAlindiGosterimTarihiIos(String odemeAlindiGosterimTarihiIos) {
        this.odemeAlindiGosterimTarihiIos = odemeAlindiGosterimTarihiIos;
    }

    public void setOdemeAlindiGosterimTarihiWeb(String odemeAlindiGosterimTarihiWeb) {
        this.odemeAlindiGosterimTarihiWeb = odemeAlindiGosterimTarihiWeb;
    }

    public void setOnGünGosterimTarihiAndroid(String onGünGosterimTarihiAndroid) {
        this.onGünGosterimTarihiAndroid = onGünGosterimTarihiAndroid;
    }

    public void setOnGünGosterimTarihiIos(String onGünGosterimTarihiIos) {
        this.onGünGosterimTarihiIos = onGünGosterimTarihiIos;
    }

    public void setOnGünGosterimTarihiWeb(String onGünGosterimTarihiWeb) {
        this.onGünGosterimTarihiWeb = onGünGosterimTarihiWeb;
    }

    public void setServerAdresi(String serverAdresi) {
        this.serverAdresi = serverAdresi;
    }

    public void setSistemSaati(String sistemSaati) {
        this.sistemSaati = sistemSaati;
    }

    public void setSonOdemeTarihi(String sonOdemeTarihi) {
        this.sonOdemeTarihi = sonOdemeTarihi;
    }
}
