/*
 * Gson data model for one shared link: each field is bound to a JSON key by @SerializedName, so
 * Gson fills it from a server response and writes it back under the same key. The fields are
 * public, so callers can use them directly or through the plain getters and setters, which neither
 * copy nor check values. Nested data arrives as a clsKlasorSema object and a list of
 * clsLinklerEkGuvenlik entries.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Arsiv.model.clsKlasorSema;

import java.util.List;

public class clsLinklePaylasimBilgileri {
    /**
     * Gson matches key names case-sensitively, so each string must equal the server's key exactly;
     * a mismatch leaves the field at its default.
     */
    @SerializedName("LinkId")
    public String linkId;
    @SerializedName("KullaniciID")
    public String kullaniciID;
    @SerializedName("Link")
    public String link;
    @SerializedName("Dosyalar")
    public String dosyalar;
    @SerializedName("Ticket")
    public String ticket;
    /**
     * Date and time values are kept as raw strings; nothing here parses them, so their format is
     * whatever the JSON carries.
     */
    @SerializedName("LinkOlusturmaTarihi")
    public String linkOlusturmaTarihi;
    @SerializedName("IndirebilmeSuresi")
    public String indirebilmeSuresi;
    @SerializedName("SonIndirmeZamani")
    public String sonIndirmeZamani;
    /**
     * Primitive int counters fall back to 0 when the key is missing, so 0 cannot be told apart
     * from an absent value.
     */
    @SerializedName("IndirebilmeSayisi")
    public int indirebilmeSayisi;
    @SerializedName("KalanIndirebilmeSayisi")
    public int kalanIndirebilmeSayisi;
    @SerializedName("AliciMailAdresleri")
    public String aliciMailAdresleri;
    @SerializedName("GondericiEMailAdresi")
    public String gondericiEMailAdresi;
    /**
     * Flags are boxed Boolean, so a missing key leaves null; unboxing such a getter result into a
     * boolean throws NullPointerException.
     */
    @SerializedName("AktifMi")
    public Boolean aktifMi;
    @SerializedName("BlokeEdildiMi")
    public Boolean blokeEdildiMi;
    @SerializedName("SadeceGorebilsin")
    public Boolean sadeceGorebilsin;
    @SerializedName("IndirildigindeBeniBilgilendir")
    public Boolean indirildigindeBeniBilgilendir;
    @SerializedName("SfrliMi")
    public Boolean sfrliMi;
    @SerializedName("SfrDenemeSayisi")
    public int sfrDenemeSayisi;
    /**
     * Unlike the other keys this one starts lowercase, and it must stay exactly "dosyaMetaDataRef"
     * to keep binding.
     */
    @SerializedName("dosyaMetaDataRef")
    public String dosyaMetaDataRef;
    /**
     * Parsed by Gson from a nested JSON object into clsKlasorSema; null when the key is absent.
     */
    @SerializedName("KlasorSema")
    public clsKlasorSema klasorSema;
    @SerializedName("AltKlasorlerdePaylastirilsinMi")
    public Boolean altKlasorlerdePaylastirilsinMi;

    /**
     * Each JSON array element becomes one clsLinklerEkGuvenlik; the list is null, not empty, when
     * the key is missing.
     */
    @SerializedName("LinklerEkGuvenlikListesi")
    public List<clsLinklerEkGuvenlik> linklerEkGuvenlikListesi;



    /**
     * Getters return field values unchanged; a null Boolean or list passes straight through.
     */
    public Boolean getAktifMi() {
        return aktifMi;
    }

    public String getAliciMailAdresleri() {
        return aliciMailAdresleri;
    }

    public Boolean getAltKlasorlerdePaylastirilsinMi() {
        return altKlasorlerdePaylastirilsinMi;
    }

    public Boolean getBlokeEdildiMi() {
        return blokeEdildiMi;
    }

    public String getDosyaMetaDataRef() {
        return dosyaMetaDataRef;
    }

    public String getDosyalar() {
        return dosyalar;
    }

    public String getGondericiEMailAdresi() {
        return gondericiEMailAdresi;
    }

    public int getIndirebilmeSayisi() {
        return indirebilmeSayisi;
    }

    public String getIndirebilmeSuresi() {
        return indirebilmeSuresi;
    }

    public Boolean getIndirildigindeBeniBilgilendir() {
        return indirildigindeBeniBilgilendir;
    }

    public int getKalanIndirebilmeSayisi() {
        return kalanIndirebilmeSayisi;
    }

    public clsKlasorSema getKlasorSema() {
        return klasorSema;
    }

    public String getKullaniciID() {
        return kullaniciID;
    }

    public String getLink() {
        return link;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkOlusturmaTarihi() {
        return linkOlusturmaTarihi;
    }

    /**
     * The accessor names drop the "Listesi" suffix of the field, while the JSON key stays
     * "LinklerEkGuvenlikListesi".
     */
    public List<clsLinklerEkGuvenlik> getLinklerEkGuvenlik() {
        return linklerEkGuvenlikListesi;
    }

    public Boolean getSadeceGorebilsin() {
        return sadeceGorebilsin;
    }

    public int getSfrDenemeSayisi() {
        return sfrDenemeSayisi;
    }

    public Boolean getSfrliMi() {
        return sfrliMi;
    }

    public String getSonIndirmeZamani() {
        return sonIndirmeZamani;
    }

    public String getTicket() {
        return ticket;
    }

    public void setAktifMi(Boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

    public void setAliciMailAdresleri(String aliciMailAdresleri) {
        this.aliciMailAdresleri = aliciMailAdresleri;
    }

    public void setAltKlasorlerdePaylastirilsinMi(Boolean altKlasorlerdePaylastirilsinMi) {
        this.altKlasorlerdePaylastirilsinMi = altKlasorlerdePaylastirilsinMi;
    }

    public void setBlokeEdildiMi(Boolean blokeEdildiMi) {
        this.blokeEdildiMi = blokeEdildiMi;
    }

    public void setDosyaMetaDataRef(String dosyaMetaDataRef) {
        this.dosyaMetaDataRef = dosyaMetaDataRef;
    }

    public void setDosyalar(String dosyalar) {
        this.dosyalar = dosyalar;
    }

    public void setGondericiEMailAdresi(String gondericiEMailAdresi) {
        this.gondericiEMailAdresi = gondericiEMailAdresi;
    }

    public void setIndirebilmeSayisi(int indirebilmeSayisi) {
        this.indirebilmeSayisi = indirebilmeSayisi;
    }

    public void setIndirebilmeSuresi(String indirebilmeSuresi) {
        this.indirebilmeSuresi = indirebilmeSuresi;
    }

    public void setIndirildigindeBeniBilgilendir(Boolean indirildigindeBeniBilgilendir) {
        this.indirildigindeBeniBilgilendir = indirildigindeBeniBilgilendir;
    }

    /**
     * Setters assign without any check; for example setKalanIndirebilmeSayisi(-1) stores -1.
     */
    public void setKalanIndirebilmeSayisi(int kalanIndirebilmeSayisi) {
        this.kalanIndirebilmeSayisi = kalanIndirebilmeSayisi;
    }

    public void setKlasorSema(clsKlasorSema klasorSema) {
        this.klasorSema = klasorSema;
    }

    public void setKullaniciID(String kullaniciID) {
        this.kullaniciID = kullaniciID;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkOlusturmaTarihi(String linkOlusturmaTarihi) {
        this.linkOlusturmaTarihi = linkOlusturmaTarihi;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list are seen through
     * this object.
     */
    public void setLinklerEkGuvenlik(List<clsLinklerEkGuvenlik> linklerEkGuvenlikListesi) {
        this.linklerEkGuvenlikListesi = linklerEkGuvenlikListesi;
    }

    public void setSadeceGorebilsin(Boolean sadeceGorebilsin) {
        this.sadeceGorebilsin = sadeceGorebilsin;
    }

    public void setSfrDenemeSayisi(int sfrDenemeSayisi) {
        this.sfrDenemeSayisi = sfrDenemeSayisi;
    }

    public void setSfrliMi(Boolean sfrliMi) {
        this.sfrliMi = sfrliMi;
    }

    public void setSonIndirmeZamani(String sonIndirmeZamani) {
        this.sonIndirmeZamani = sonIndirmeZamani;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
