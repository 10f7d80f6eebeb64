/*
 * Mirrors a JSON object of Boolean flags, Integer values, String identifiers and a nested
 * clsKullaniciOzet, which Gson matches through capitalised keys such as DosyaAcma onto lower-camel
 * public fields. Every flag is a boxed Boolean, so each one can be true, false or null when its
 * key is absent or JSON null, and code that tests a flag with if (x) or !x must handle null first.
 * The getters and setters only copy values. paramKlasorYetkiGuncelle embeds an instance under its
 * KlasorYetkileri key, so when that wrapper is serialized, this object appears as a nested object
 * with these same keys.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public class clsKlasorYetkileri {


    /**
     * Gson uses the annotation string, not the Java field name, so the field dosyaAcma can be
     * renamed freely, but "DosyaAcma" must match the JSON key exactly, including case.
     */
    @SerializedName("DosyaAcma")
    public Boolean dosyaAcma;
    @SerializedName("DosyaAdiniListeleyebilme")
    public Boolean dosyaAdiniListeleyebilme;
    @SerializedName("DosyaArsivGuncelleme")
    public Boolean dosyaArsivGuncelleme;
    @SerializedName("DosyaEkleme")
    public Boolean dosyaEkleme;
    @SerializedName("DosyaGecmisiniGorebilme")
    public Boolean dosyaGecmisiniGorebilme;
    @SerializedName("DosyaGuncelleme")
    public Boolean dosyaGuncelleme;
    @SerializedName("DosyaKopyalama")
    public Boolean dosyaKopyalama;
    /**
     * This is the only Integer among the Dosya fields and it is null when absent, so any
     * arithmetic or comparison that unboxes it needs a null check first.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisi")
    public Integer dosyaMaksimumVersiyonSayisi;
    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    public Boolean dosyaMetaDataBilgileriniGorebilme;
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    public Boolean dosyaMetaDataBilgileriniGuncelleme;
    @SerializedName("DosyaSablonlari")
    public Boolean dosyaSablonlari;
    @SerializedName("DosyaSilme")
    public Boolean dosyaSilme;
    @SerializedName("DosyaTasima")
    public Boolean dosyaTasima;
    @SerializedName("DosyaVersiyonlariniGorebilme")
    public Boolean dosyaVersiyonlariniGorebilme;
    /**
     * The two identifiers come from separate keys, ID as a String and ID_Int as an Integer;
     * nothing here keeps them in step, so setting one leaves the other unchanged.
     */
    @SerializedName("ID")
    public String id;
    @SerializedName("ID_Int")
    public Integer idInt;
    @SerializedName("KlasorAdiniDegistirme")
    public Boolean klasorAdiniDegistirme;
    @SerializedName("KlasorEkleme")
    public Boolean klasorEkleme;
    @SerializedName("KlasorGecmisiniGorebilme")
    public Boolean klasorGecmisiniGorebilme;
    @SerializedName("KlasorKopyalama")
    public Boolean klasorKopyalama;
    /**
     * This key is spelled KlasorMetaBilgileri, whereas the file keys use DosyaMetaDataBilgileri;
     * each key must be copied exactly, or Gson leaves the field null.
     */
    @SerializedName("KlasorMetaBilgileriniGorebilme")
    public Boolean klasorMetaBilgileriniGorebilme;
    /**
     * KlasorRef, KullaniciRef and UstId are boxed Integers that stay null when their keys are
     * absent, unlike the primitive kullaniciRef in clsKendiGrupKullaniLdapNesneGetir, which
     * defaults to 0.
     */
    @SerializedName("KlasorRef")
    public Integer klasorRef;
    @SerializedName("KlasorSilme")
    public Boolean klasorSilme;
    @SerializedName("KlasorTasima")
    public Boolean klasorTasima;
    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    public Boolean klasoruGorebilenKullanicilariListeleyebilme;
    /**
     * The enclosing key here is capitalised KullaniciOzet, but the nested object is read with
     * clsKullaniciOzet's own lower-camel keys; clsKendiGrupKullaniLdapNesneGetir reads the same
     * type under lower-case kullaniciOzet.
     */
    @SerializedName("KullaniciOzet")
    public clsKullaniciOzet kullaniciOzet;
    @SerializedName("KullaniciRef")
    public Integer kullaniciRef;
    @SerializedName("KurumIciDosyaPaylasimi")
    public Boolean kurumIciDosyaPaylasimi;
    @SerializedName("KurumIciKlasorPaylasimi")
    public Boolean kurumIciKlasorPaylasimi;
    /**
     * LdapNesneAdi and LdapNesneleriRef are capitalised here but written ldapNesneAdi and
     * lDAPNesneleriRef in clsKendiGrupKullaniLdapNesneGetir, so a payload written with one casing
     * leaves the other class's fields null.
     */
    @SerializedName("LdapNesneAdi")
    public String ldapNesneAdi;
    @SerializedName("LdapNesneleriRef")
    public String ldapNesneleriRef;
    @SerializedName("LinkleDosyaPaylasimi")
    public Boolean linkleDosyaPaylasimi;
    @SerializedName("LinkleKlasorPaylasimi")
    public Boolean linkleKlasorPaylasimi;
    @SerializedName("SilinenDosyalariKurtarabilme")
    public Boolean silinenDosyalariKurtarabilme;
    @SerializedName("SilinenKlasorleriKurtarabilme")
    public Boolean silinenKlasorleriKurtarabilme;
    @SerializedName("SilinmisDosyaArayabilme")
    public Boolean silinmisDosyaArayabilme;
    @SerializedName("SilinmisKlasorArayabilme")
    public Boolean silinmisKlasorArayabilme;
    @SerializedName("UstId")
    public Integer ustId;

    /**
     * Gson calls this explicit no-arg constructor, so every field starts null before the keys
     * present in the JSON are copied in.
     */
    public clsKlasorYetkileri() {
    }

    public Boolean getDosyaAcma() {
        return dosyaAcma;
    }

    public Boolean getDosyaAdiniListeleyebilme() {
        return dosyaAdiniListeleyebilme;
    }

    public Boolean getDosyaArsivGuncelleme() {
        return dosyaArsivGuncelleme;
    }

    public Boolean getDosyaEkleme() {
        return dosyaEkleme;
    }

    public Boolean getDosyaGecmisiniGorebilme() {
        return dosyaGecmisiniGorebilme;
    }

    public Boolean getDosyaGuncelleme() {
        return dosyaGuncelleme;
    }

    public Boolean getDosyaKopyalama() {
        return dosyaKopyalama;
    }

    /**
     * Returns the boxed value unchanged, null included.
     */
    public Integer getDosyaMaksimumVersiyonSayisi() {
        return dosyaMaksimumVersiyonSayisi;
    }

    public Boolean getDosyaMetaDataBilgileriniGorebilme() {
        return dosyaMetaDataBilgileriniGorebilme;
    }

    public Boolean getDosyaMetaDataBilgileriniGuncelleme() {
        return dosyaMetaDataBilgileriniGuncelleme;
    }

    public Boolean getDosyaSablonlari() {
        return dosyaSablonlari;
    }

    public Boolean getDosyaSilme() {
        return dosyaSilme;
    }

    public Boolean getDosyaTasima() {
        return dosyaTasima;
    }

    public Boolean getDosyaVersiyonlariniGorebilme() {
        return dosyaVersiyonlariniGorebilme;
    }

    /**
     * getID and getID_Int follow the JSON key spelling rather than the field names id and idInt.
     */
    public String getID() {
        return id;
    }

    public Integer getID_Int() {
        return idInt;
    }

    /**
     * The Klasor flags follow the same rule as the Dosya ones: the getter returns null, not false,
     * when the key was missing.
     */
    public Boolean getKlasorAdiniDegistirme() {
        return klasorAdiniDegistirme;
    }

    public Boolean getKlasorEkleme() {
        return klasorEkleme;
    }

    public Boolean getKlasorGecmisiniGorebilme() {
        return klasorGecmisiniGorebilme;
    }

    public Boolean getKlasorKopyalama() {
        return klasorKopyalama;
    }

    public Boolean getKlasorMetaBilgileriniGorebilme() {
        return klasorMetaBilgileriniGorebilme;
    }

    public Integer getKlasorRef() {
        return klasorRef;
    }

    public Boolean getKlasorSilme() {
        return klasorSilme;
    }

    public Boolean getKlasorTasima() {
        return klasorTasima;
    }

    public Boolean getKlasoruGorebilenKullanicilariListeleyebilme() {
        return klasoruGorebilenKullanicilariListeleyebilme;
    }

    public clsKullaniciOzet getKullaniciOzet() {
        return kullaniciOzet;
    }

    public Integer getKullaniciRef() {
        return kullaniciRef;
    }

    public Boolean getKurumIciDosyaPaylasimi() {
        return kurumIciDosyaPaylasimi;
    }

    public Boolean getKurumIciKlasorPaylasimi() {
        return kurumIciKlasorPaylasimi;
    }

    public String getLdapNesneAdi() {
        return ldapNesneAdi;
    }

    public String getLdapNesneleriRef() {
        return ldapNesneleriRef;
    }

    public Boolean getLinkleDosyaPaylasimi() {
        return linkleDosyaPaylasimi;
    }

    public Boolean getLinkleKlasorPaylasimi() {
        return linkleKlasorPaylasimi;
    }

    public Boolean getSilinenDosyalariKurtarabilme() {
        return silinenDosyalariKurtarabilme;
    }

    public Boolean getSilinenKlasorleriKurtarabilme() {
        return silinenKlasorleriKurtarabilme;
    }

    public Boolean getSilinmisDosyaArayabilme() {
        return silinmisDosyaArayabilme;
    }

    public Boolean getSilinmisKlasorArayabilme() {
        return silinmisKlasorArayabilme;
    }

    public Integer getUstId() {
        return ustId;
    }

    /**
     * The setters store the value as given, null included, with no checks; passing null to a flag
     * setter leaves that flag neither true nor false, so readers must treat null separately.
     */
    public void setDosyaAcma(Boolean dosyaAcma) {
        this.dosyaAcma = dosyaAcma;
    }

    public void setDosyaAdiniListeleyebilme(Boolean dosyaAdiniListeleyebilme) {
        this.dosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }

    public void setDosyaArsivGuncelleme(Boolean dosyaArsivGuncelleme) {
        this.dosyaArsivGuncelleme = dosyaArsivGuncelleme;
    }

    public void setDosyaEkleme(Boolean dosyaEkleme) {
        this.dosyaEkleme = dosyaEkleme;
    }

    public void setDosyaGecmisiniGorebilme(Boolean dosyaGecmisiniGorebilme) {
        this.dosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }

    public void setDosyaGuncelleme(Boolean dosyaGuncelleme) {
        this.dosyaGuncelleme = dosyaGuncelleme;
    }

    public void setDosyaKopyalama(Boolean dosyaKopyalama) {
        this.dosyaKopyalama = dosyaKopyalama;
    }

    public void setDosyaMaksimumVersiyonSayisi(Integer dosyaMaksimumVersiyonSayisi) {
        this.dosyaMaksimumVersiyonSayisi = dosyaMaksimumVersiyonSayisi;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(Boolean dosyaMetaDataBilgileriniGorebilme) {
        this.dosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(Boolean dosyaMetaDataBilgileriniGuncelleme) {
        this.dosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaSablonlari(Boolean dosyaSablonlari) {
        this.dosyaSablonlari = dosyaSablonlari;
    }

    public void setDosyaSilme(Boolean dosyaSilme) {
        this.dosyaSilme = dosyaSilme;
    }

    public void setDosyaTasima(Boolean dosyaTasima) {
        this.dosyaTasima = dosyaTasima;
    }

    public void setDosyaVersiyonlariniGorebilme(Boolean dosyaVersiyonlariniGorebilme) {
        this.dosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }

    /**
     * Does not touch idInt, so a caller that changes the identifier and relies on both keys has to
     * call setID and setID_Int.
     */
    public void setID(String ID) {
        this.id = ID;
    }

    public void setID_Int(Integer ID_Int) {
        this.idInt = ID_Int;
    }

    public void setKlasorAdiniDegistirme(Boolean klasorAdiniDegistirme) {
        this.klasorAdiniDegistirme = klasorAdiniDegistirme;
    }

    public void setKlasorEkleme(Boolean klasorEkleme) {
        this.klasorEkleme = klasorEkleme;
    }

    public void setKlasorGecmisiniGorebilme(Boolean klasorGecmisiniGorebilme) {
        this.klasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }

    public void setKlasorKopyalama(Boolean klasorKopyalama) {
        this.klasorKopyalama = klasorKopyalama;
    }

    public void setKlasorMetaBilgileriniGorebilme(Boolean klasorMetaBilgileriniGorebilme) {
        this.klasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }

    public void setKlasorRef(Integer klasorRef) {
        this.klasorRef = klasorRef;
    }

    public void setKlasorSilme(Boolean klasorSilme) {
        this.klasorSilme = klasorSilme;
    }

    public void setKlasorTasima(Boolean klasorTasima) {
        this.klasorTasima = klasorTasima;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(Boolean klasoruGorebilenKullanicilariListeleyebilme) {
        this.klasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }

    /**
     * Stores the given clsKullaniciOzet reference itself, so later changes to that object show
     * through getKullaniciOzet.
     */
    public void setKullaniciOzet(clsKullaniciOzet kullaniciOzet) {
        this.kullaniciOzet = kullaniciOzet;
    }

    public void setKullaniciRef(Integer kullaniciRef) {
        this.kullaniciRef = kullaniciRef;
    }

    public void setKurumIciDosyaPaylasimi(Boolean kurumIciDosyaPaylasimi) {
        this.kurumIciDosyaPaylasimi = kurumIciDosyaPaylasimi;
    }

    public void setKurumIciKlasorPaylasimi(Boolean kurumIciKlasorPaylasimi) {
        this.kurumIciKlasorPaylasimi = kurumIciKlasorPaylasimi;
    }

    public void setLdapNesneAdi(String ldapNesneAdi) {
        this.ldapNesneAdi = ldapNesneAdi;
    }

    public void setLdapNesneleriRef(String ldapNesneleriRef) {
        this.ldapNesneleriRef = ldapNesneleriRef;
    }

    public void setLinkleDosyaPaylasimi(Boolean linkleDosyaPaylasimi) {
        this.linkleDosyaPaylasimi = linkleDosyaPaylasimi;
    }

    public void setLinkleKlasorPaylasimi(Boolean linkleKlasorPaylasimi) {
        this.linkleKlasorPaylasimi = linkleKlasorPaylasimi;
    }

    public void setSilinenDosyalariKurtarabilme(Boolean silinenDosyalariKurtarabilme) {
        this.silinenDosyalariKurtarabilme = silinenDosyalariKurtarabilme;
    }

    public void setSilinenKlasorleriKurtarabilme(Boolean silinenKlasorleriKurtarabilme) {
        this.silinenKlasorleriKurtarabilme = silinenKlasorleriKurtarabilme;
    }

    public void setSilinmisDosyaArayabilme(Boolean silinmisDosyaArayabilme) {
        this.silinmisDosyaArayabilme = silinmisDosyaArayabilme;
    }

    public void setSilinmisKlasorArayabilme(Boolean silinmisKlasorArayabilme) {
        this.silinmisKlasorArayabilme = silinmisKlasorArayabilme;
    }

    /**
     * Gson omits null fields by default when serializing, so a null ustId or any other null field
     * here is left out of the JSON rather than written as null, unless serializeNulls is enabled.
     */
    public void setUstId(Integer ustId) {
        this.ustId = ustId;
    }
}
