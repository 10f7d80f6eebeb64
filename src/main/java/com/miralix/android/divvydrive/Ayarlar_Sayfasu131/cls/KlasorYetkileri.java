/*
 * Carries thirty boolean flags and one int count that Gson binds to JSON keys through
 * SerializedName. Each key is the field name with its first letter capitalized. Every field is
 * public and also has a plain getter and setter that read or write it directly. There are no
 * checks and no link between fields, so a caller may use either route.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public  class KlasorYetkileri
{


    /**
     * The key must match exactly, including case. Without the SerializedName, Gson would look for
     * the lowercase field name and miss a key such as "DosyaAdiniListeleyebilme".
     */
    @SerializedName("DosyaAdiniListeleyebilme")
    public boolean  dosyaAdiniListeleyebilme;


    /**
     * dosyaMetaDataBilgileriniGuncelleme and dosyaMetaDataBilgileriniGorebilme are read from
     * separate keys, so a true value for one leaves the other false.
     */
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    public boolean  dosyaMetaDataBilgileriniGuncelleme;


    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    public boolean  dosyaMetaDataBilgileriniGorebilme;


    @SerializedName("DosyaAcma")
    public boolean  dosyaAcma;


    @SerializedName("DosyaKopyalama")
    public boolean dosyaKopyalama;


    @SerializedName("DosyaSablonlari")
    public boolean dosyaSablonlari;


    @SerializedName("DosyaTasima")
    public boolean dosyaTasima;


    /**
     * When serializing, Gson writes this and every other flag even when it is false, because
     * primitive fields are always emitted.
     */
    @SerializedName("DosyaSilme")
    public boolean  dosyaSilme;


    @SerializedName("DosyaEkleme")
    public boolean dosyaEkleme;


    @SerializedName("DosyaGuncelleme")
    public boolean dosyaGuncelleme;


    @SerializedName("DosyaArsivGuncelleme")
    public boolean  dosyaArsivGuncelleme;


    @SerializedName("DosyaVersiyonlariniGorebilme")
    public boolean  dosyaVersiyonlariniGorebilme;


    @SerializedName("DosyaGecmisiniGorebilme")
    public boolean dosyaGecmisiniGorebilme;


    /**
     * The only field that is not a boolean. A JSON object without this key leaves it at 0.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisi")
    public int dosyaMaksimumVersiyonSayisi;


    /**
     * The klasor flags are independent of the dosya flags above; for example, klasorKopyalama
     * being true says nothing about dosyaKopyalama.
     */
    @SerializedName("KlasorKopyalama")
    public boolean klasorKopyalama;


    @SerializedName("KlasorGecmisiniGorebilme")
    public boolean klasorGecmisiniGorebilme;


    @SerializedName("KlasorSilme")
    public boolean klasorSilme;


    @SerializedName("KlasorTasima")
    public boolean  klasorTasima;


    @SerializedName("KlasorMetaBilgileriniGorebilme")
    public  boolean klasorMetaBilgileriniGorebilme;


    @SerializedName("KlasorAdiniDegistirme")
    public boolean  klasorAdiniDegistirme;


    @SerializedName("KlasorEkleme")
    public boolean  klasorEkleme;


    /**
     * silinmisDosyaArayabilme, silinmisKlasorArayabilme, silinenDosyalariKurtarabilme and
     * silinenKlasorleriKurtarabilme are four separate keys, each set only by its own JSON entry.
     */
    @SerializedName("SilinmisDosyaArayabilme")
    public boolean silinmisDosyaArayabilme;


    @SerializedName("SilinmisKlasorArayabilme")
    public boolean silinmisKlasorArayabilme;


    @SerializedName("SilinenDosyalariKurtarabilme")
    public boolean  silinenDosyalariKurtarabilme;


    @SerializedName("SilinenKlasorleriKurtarabilme")
    public boolean  silinenKlasorleriKurtarabilme;


    @SerializedName("KlasorPaylasilanKullaniciEkleyebilsinMi")
    public boolean klasorPaylasilanKullaniciEkleyebilsinMi;


    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    public boolean klasoruGorebilenKullanicilariListeleyebilme;


    @SerializedName("KurumIciDosyaPaylasimi")
    public boolean  kurumIciDosyaPaylasimi;


    @SerializedName("LinkleDosyaPaylasimi")
    public boolean  linkleDosyaPaylasimi;


    @SerializedName("KurumIciKlasorPaylasimi")
    public boolean  kurumIciKlasorPaylasimi;


    /**
     * Last of the flags. No field is static or transient, so every declared field is both read
     * from and written to JSON.
     */
    @SerializedName("LinkleKlasorPaylasimi")
    public boolean  linkleKlasorPaylasimi;






    /**
     * Left empty so Gson can build the object through it. Every flag starts false and the count
     * starts at 0 until a parsed key overwrites it.
     */
    public KlasorYetkileri(){}

    /**
     * Returns the stored count as it is. A value of 0 may come from an explicit 0 in the JSON or
     * from a missing key, and the class cannot tell the two apart.
     */
    public int getDosyaMaksimumVersiyonSayisi() {
        return dosyaMaksimumVersiyonSayisi;
    }

    /**
     * Getters use the is prefix for booleans and get for the int, the JavaBeans naming that tools
     * expect. Each one returns its field without any computation.
     */
    public boolean isDosyaAcma() {
        return dosyaAcma;
    }

    public boolean isDosyaAdiniListeleyebilme() {
        return dosyaAdiniListeleyebilme;
    }

    public boolean isDosyaArsivGuncelleme() {
        return dosyaArsivGuncelleme;
    }

    public boolean isDosyaEkleme() {
        return dosyaEkleme;
    }

    public boolean isDosyaGecmisiniGorebilme() {
        return dosyaGecmisiniGorebilme;
    }

    public boolean isDosyaGuncelleme() {
        return dosyaGuncelleme;
    }

    public boolean isDosyaKopyalama() {
        return dosyaKopyalama;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return dosyaMetaDataBilgileriniGorebilme;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return dosyaMetaDataBilgileriniGuncelleme;
    }

    public boolean isDosyaSablonlari() {
        return dosyaSablonlari;
    }

    public boolean isDosyaSilme() {
        return dosyaSilme;
    }

    public boolean isDosyaTasima() {
        return dosyaTasima;
    }

    public boolean isDosyaVersiyonlariniGorebilme() {
        return dosyaVersiyonlariniGorebilme;
    }

    public boolean isKlasorAdiniDegistirme() {
        return klasorAdiniDegistirme;
    }

    public boolean isKlasorEkleme() {
        return klasorEkleme;
    }

    public boolean isKlasorGecmisiniGorebilme() {
        return klasorGecmisiniGorebilme;
    }

    public boolean isKlasorKopyalama() {
        return klasorKopyalama;
    }

    public boolean isKlasorMetaBilgileriniGorebilme() {
        return klasorMetaBilgileriniGorebilme;
    }

    public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi() {
        return klasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public boolean isKlasorSilme() {
        return klasorSilme;
    }

    public boolean isKlasorTasima() {
        return klasorTasima;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return klasoruGorebilenKullanicilariListeleyebilme;
    }

    public boolean isKurumIciDosyaPaylasimi() {
        return kurumIciDosyaPaylasimi;
    }

    public boolean isKurumIciKlasorPaylasimi() {
        return kurumIciKlasorPaylasimi;
    }

    public boolean isLinkleDosyaPaylasimi() {
        return linkleDosyaPaylasimi;
    }

    public boolean isLinkleKlasorPaylasimi() {
        return linkleKlasorPaylasimi;
    }

    public boolean isSilinenDosyalariKurtarabilme() {
        return silinenDosyalariKurtarabilme;
    }

    public boolean isSilinenKlasorleriKurtarabilme() {
        return silinenKlasorleriKurtarabilme;
    }

    public boolean isSilinmisDosyaArayabilme() {
        return silinmisDosyaArayabilme;
    }

    public boolean isSilinmisKlasorArayabilme() {
        return silinmisKlasorArayabilme;
    }

    /**
     * Setters only assign, with no validation or side effect. A change shows up in the next
     * serialization under the field's key.
     */
    public void setDosyaAcma(boolean dosyaAcma) {
        this.dosyaAcma = dosyaAcma;
    }

    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme) {
        this.dosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }

    public void setDosyaArsivGuncelleme(boolean dosyaArsivGuncelleme) {
        this.dosyaArsivGuncelleme = dosyaArsivGuncelleme;
    }

    public void setDosyaEkleme(boolean dosyaEkleme) {
        this.dosyaEkleme = dosyaEkleme;
    }

    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme) {
        this.dosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }

    public void setDosyaGuncelleme(boolean dosyaGuncelleme) {
        this.dosyaGuncelleme = dosyaGuncelleme;
    }

    public void setDosyaKopyalama(boolean dosyaKopyalama) {
        this.dosyaKopyalama = dosyaKopyalama;
    }

    /**
     * Accepts any int, including negative values. Nothing here keeps the count within a bound.
     */
    public void setDosyaMaksimumVersiyonSayisi(int dosyaMaksimumVersiyonSayisi) {
        this.dosyaMaksimumVersiyonSayisi = dosyaMaksimumVersiyonSayisi;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme) {
        this.dosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme) {
        this.dosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaSablonlari(boolean dosyaSablonlari) {
        this.dosyaSablonlari = dosyaSablonlari;
    }

    public void setDosyaSilme(boolean dosyaSilme) {
        this.dosyaSilme = dosyaSilme;
    }

    public void setDosyaTasima(boolean dosyaTasima) {
        this.dosyaTasima = dosyaTasima;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme) {
        this.dosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }

    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme) {
        this.klasorAdiniDegistirme = klasorAdiniDegistirme;
    }

    public void setKlasorEkleme(boolean klasorEkleme) {
        this.klasorEkleme = klasorEkleme;
    }

    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme) {
        this.klasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }

    public void setKlasorKopyalama(boolean klasorKopyalama) {
        this.klasorKopyalama = klasorKopyalama;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme) {
        this.klasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }

    public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean klasorPaylasilanKullaniciEkleyebilsinMi) {
        this.klasorPaylasilanKullaniciEkleyebilsinMi = klasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public void setKlasorSilme(boolean klasorSilme) {
        this.klasorSilme = klasorSilme;
    }

    public void setKlasorTasima(boolean klasorTasima) {
        this.klasorTasima = klasorTasima;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme) {
        this.klasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setKurumIciDosyaPaylasimi(boolean kurumIciDosyaPaylasimi) {
        this.kurumIciDosyaPaylasimi = kurumIciDosyaPaylasimi;
    }

    public void setKurumIciKlasorPaylasimi(boolean kurumIciKlasorPaylasimi) {
        this.kurumIciKlasorPaylasimi = kurumIciKlasorPaylasimi;
    }

    public void setLinkleDosyaPaylasimi(boolean linkleDosyaPaylasimi) {
        this.linkleDosyaPaylasimi = linkleDosyaPaylasimi;
    }

    public void setLinkleKlasorPaylasimi(boolean linkleKlasorPaylasimi) {
        this.linkleKlasorPaylasimi = linkleKlasorPaylasimi;
    }

    public void setSilinenDosyalariKurtarabilme(boolean silinenDosyalariKurtarabilme) {
        this.silinenDosyalariKurtarabilme = silinenDosyalariKurtarabilme;
    }

    public void setSilinenKlasorleriKurtarabilme(boolean silinenKlasorleriKurtarabilme) {
        this.silinenKlasorleriKurtarabilme = silinenKlasorleriKurtarabilme;
    }

    public void setSilinmisDosyaArayabilme(boolean silinmisDosyaArayabilme) {
        this.silinmisDosyaArayabilme = silinmisDosyaArayabilme;
    }

    /**
     * Like every setter here, this one writes only its own field, so silinmisKlasorArayabilme
     * changes while silinenKlasorleriKurtarabilme keeps its value.
     */
    public void setSilinmisKlasorArayabilme(boolean silinmisKlasorArayabilme) {
        this.silinmisKlasorArayabilme = silinmisKlasorArayabilme;
    }
}
