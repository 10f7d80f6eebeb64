/*
 * Holds one folder sharing record that Gson builds from a service JSON reply, with each field
 * bound to a JSON key by its @SerializedName annotation. Gson fills the public fields directly by
 * reflection, so the getter and setter pairs are not needed for parsing; they are plain
 * pass-throughs for callers that prefer accessors. Twenty-three boolean flags come first, then
 * string identifiers, the sharing user, the array of shared users and two timestamps kept as raw
 * strings. The listing fragment in this package receives a list of these records, hands it to its
 * adapter, opens edit and detail dialogs with a chosen record, and sends a record's ID in its
 * removal request.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one. A new instance
 * has every flag false and every reference null until it is set.
 */
public class clsKlasorKurumIciPaylasim {
    /**
     * Each boolean defaults to false when its key is missing from the JSON. A reply that omits a
     * flag therefore reads the same as one that sends false, and callers cannot tell the two
     * apart.
     */
    @SerializedName("AltKlasorlerdePaylasilsinMi")
    public boolean altKlasorlerdePaylasilsinMi;
    @SerializedName("AktifMi")
    public boolean aktifMi;
    @SerializedName("DosyaAcma")
    public boolean dosyaAcma;
    @SerializedName("DosyaAdiniListeleyebilme")
    public boolean dosyaAdiniListeleyebilme;
    @SerializedName("DosyaEkleme")
    public boolean dosyaEkleme;
    @SerializedName("DosyaGecmisiniGorebilme")
    public boolean dosyaGecmisiniGorebilme;
    @SerializedName("DosyaGuncelleme")
    public boolean dosyaGuncelleme;
    @SerializedName("DosyaKopyalama")
    public boolean dosyaKopyalama;
    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    public boolean dosyaMetaDataBilgileriniGorebilme;
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    public boolean dosyaMetaDataBilgileriniGuncelleme;
    @SerializedName("DosyaSilme")
    public boolean dosyaSilme;
    @SerializedName("DosyaTasima")
    public boolean dosyaTasima;
    @SerializedName("DosyaVersiyonlariniGorebilme")
    public boolean dosyaVersiyonlariniGorebilme;
    @SerializedName("KlasorAdiniDegistirme")
    public boolean klasorAdiniDegistirme;
    @SerializedName("KlasorEkleme")
    public boolean klasorEkleme;
    @SerializedName("KlasorGecmisiniGorebilme")
    public boolean klasorGecmisiniGorebilme;
    @SerializedName("KlasorKopyalama")
    public boolean klasorKopyalama;
    @SerializedName("KlasorMetaBilgileriniGorebilme")
    public boolean klasorMetaBilgileriniGorebilme;
    @SerializedName("KlasorPaylasilanKullaniciEkleyebilsinMi")
    public boolean klasorPaylasilanKullaniciEkleyebilsinMi;
    @SerializedName("KlasorSilme")
    public boolean klasorSilme;
    @SerializedName("KlasorTasima")
    public boolean klasorTasima;
    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    public boolean klasoruGorebilenKullanicilariListeleyebilme;
    @SerializedName("KullaniciYetkileriGecerliOlsunMu")
    public boolean kullaniciYetkileriGecerliOlsunMu;
    /**
     * Strings are kept exactly as sent. A missing key or a JSON null leaves the field null, so any
     * code that displays or compares these values must allow for null.
     */
    @SerializedName("KlasorAdi")
    public String klasorAdi;
    @SerializedName("KlasorSemaRef")
    public String klasorSemaRef;
    /**
     * Bound to the JSON key "ID" and exposed through getID and setID. The listing fragment sends
     * this value as the share identifier when the remove menu item is chosen.
     */
    @SerializedName("ID")
    public String iD;
    @SerializedName("KullaniciRef")
    public String kullaniciRef;
    /**
     * Parsed as a nested object under Gson's rules for clsKullanici. The field stays null when the
     * key is missing.
     */
    @SerializedName("PaylasanKullanici")
    public clsKullanici paylasanKullanici;
    /**
     * This is an array, not a list. A missing key leaves it null rather than empty, so check for
     * null before iterating. An empty JSON array gives a zero-length array.
     */
    @SerializedName("PaylasilanKullaniciListesi")
    public clsKullanici[] paylasilanKullaniciListesi;
    /**
     * Dates are left as the raw strings the service sends. Nothing here parses or checks their
     * format, so any conversion to a date type falls to the reader.
     */
    @SerializedName("PaylasimTarihi")
    public String paylasimTarihi;
    /**
     * Uses the same raw-string handling as the sharing date above.
     */
    @SerializedName("SonErisimZamani")
    public String sonErisimZamani;

    /**
     * Boolean accessors use the is prefix, and the setters store the value without validation. A
     * setter changes only this in-memory object.
     */
    public boolean isAltKlasorlerdePaylasilsinMi() {
        return altKlasorlerdePaylasilsinMi;
    }

    public void setAltKlasorlerdePaylasilsinMi(boolean altKlasorlerdePaylasilsinMi) {
        this.altKlasorlerdePaylasilsinMi = altKlasorlerdePaylasilsinMi;
    }

    public boolean isAktifMi() {
        return aktifMi;
    }

    public void setAktifMi(boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

    public boolean isDosyaAcma() {
        return dosyaAcma;
    }

    public void setDosyaAcma(boolean dosyaAcma) {
        this.dosyaAcma = dosyaAcma;
    }

    public boolean isDosyaAdiniListeleyebilme() {
        return dosyaAdiniListeleyebilme;
    }

    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme) {
        this.dosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }

    public boolean isDosyaEkleme() {
        return dosyaEkleme;
    }

    public void setDosyaEkleme(boolean dosyaEkleme) {
        this.dosyaEkleme = dosyaEkleme;
    }

    public boolean isDosyaGecmisiniGorebilme() {
        return dosyaGecmisiniGorebilme;
    }

    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme) {
        this.dosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }

    public boolean isDosyaGuncelleme() {
        return dosyaGuncelleme;
    }

    public void setDosyaGuncelleme(boolean dosyaGuncelleme) {
        this.dosyaGuncelleme = dosyaGuncelleme;
    }

    public boolean isDosyaKopyalama() {
        return dosyaKopyalama;
    }

    public void setDosyaKopyalama(boolean dosyaKopyalama) {
        this.dosyaKopyalama = dosyaKopyalama;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return dosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme) {
        this.dosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return dosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme) {
        this.dosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }

    public boolean isDosyaSilme() {
        return dosyaSilme;
    }

    public void setDosyaSilme(boolean dosyaSilme) {
        this.dosyaSilme = dosyaSilme;
    }

    public boolean isDosyaTasima() {
        return dosyaTasima;
    }

    public void setDosyaTasima(boolean dosyaTasima) {
        this.dosyaTasima = dosyaTasima;
    }

    public boolean isDosyaVersiyonlariniGorebilme() {
        return dosyaVersiyonlariniGorebilme;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme) {
        this.dosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }

    public boolean isKlasorAdiniDegistirme() {
        return klasorAdiniDegistirme;
    }

    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme) {
        this.klasorAdiniDegistirme = klasorAdiniDegistirme;
    }

    public boolean isKlasorEkleme() {
        return klasorEkleme;
    }

    public void setKlasorEkleme(boolean klasorEkleme) {
        this.klasorEkleme = klasorEkleme;
    }

    public boolean isKlasorGecmisiniGorebilme() {
        return klasorGecmisiniGorebilme;
    }

    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme) {
        this.klasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }

    public boolean isKlasorKopyalama() {
        return klasorKopyalama;
    }

    public void setKlasorKopyalama(boolean klasorKopyalama) {
        this.klasorKopyalama = klasorKopyalama;
    }

    public boolean isKlasorMetaBilgileriniGorebilme() {
        return klasorMetaBilgileriniGorebilme;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme) {
        this.klasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }

    public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi() {
        return klasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean klasorPaylasilanKullaniciEkleyebilsinMi) {
        this.klasorPaylasilanKullaniciEkleyebilsinMi = klasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public boolean isKlasorSilme() {
        return klasorSilme;
    }

    public void setKlasorSilme(boolean klasorSilme) {
        this.klasorSilme = klasorSilme;
    }

    public boolean isKlasorTasima() {
        return klasorTasima;
    }

    public void setKlasorTasima(boolean klasorTasima) {
        this.klasorTasima = klasorTasima;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return klasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme) {
        this.klasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }

    public boolean isKullaniciYetkileriGecerliOlsunMu() {
        return kullaniciYetkileriGecerliOlsunMu;
    }

    public void setKullaniciYetkileriGecerliOlsunMu(boolean kullaniciYetkileriGecerliOlsunMu) {
        this.kullaniciYetkileriGecerliOlsunMu = kullaniciYetkileriGecerliOlsunMu;
    }

    /**
     * String getters return the stored reference, which may be null when the JSON lacked the key.
     */
    public String getKlasorAdi() {
        return klasorAdi;
    }

    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    public String getKlasorSemaRef() {
        return klasorSemaRef;
    }

    public void setKlasorSemaRef(String klasorSemaRef) {
        this.klasorSemaRef = klasorSemaRef;
    }

    /**
     * The listing fragment reads this when removing a share, so the removal request always names
     * the value held here.
     */
    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getKullaniciRef() {
        return kullaniciRef;
    }

    public void setKullaniciRef(String kullaniciRef) {
        this.kullaniciRef = kullaniciRef;
    }

    /**
     * Returns the stored object itself, so changes made through the returned reference show up in
     * this record.
     */
    public clsKullanici getPaylasanKullanici() {
        return paylasanKullanici;
    }

    public void setPaylasanKullanici(clsKullanici paylasanKullanici) {
        this.paylasanKullanici = paylasanKullanici;
    }

    /**
     * Returns the array itself, not a copy, so writing to its elements changes this record.
     */
    public clsKullanici[] getPaylasilanKullaniciListesi() {
        return paylasilanKullaniciListesi;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through this
     * record.
     */
    public void setPaylasilanKullaniciListesi(clsKullanici[] paylasilanKullaniciListesi) {
        this.paylasilanKullaniciListesi = paylasilanKullaniciListesi;
    }

    public String getPaylasimTarihi() {
        return paylasimTarihi;
    }

    public void setPaylasimTarihi(String paylasimTarihi) {
        this.paylasimTarihi = paylasimTarihi;
    }

    public String getSonErisimZamani() {
        return sonErisimZamani;
    }

    public void setSonErisimZamani(String sonErisimZamani) {
        this.sonErisimZamani = sonErisimZamani;
    }
}
