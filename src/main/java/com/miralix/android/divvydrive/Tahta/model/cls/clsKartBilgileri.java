/*
 * Gson-mapped card record with string ids, references, names and dates, an int SiraNo, a
 * KartDurumlari value, and five nested lists. The lists hold clsKartProjeBilgileri,
 * clsKartaAtananKullanicilar, clsKartAciklamalari, clsKartaEklenenEtiketler and
 * clsKartaEklenenDosyalar entries. Gson fills the public fields from the JSON keys in each
 * SerializedName, and the accessors only read or replace them. clsKartAramaSonuc carries lists of
 * this type.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;

import java.util.List;

public class clsKartBilgileri {
    @SerializedName("ID")
    public String ID;

    @SerializedName("PanoRef")
    public String PanoRef;

    @SerializedName("ListelerRef")
    public String ListelerRef;

    @SerializedName("Adi")
    public String Adi;

    /**
     * A primitive int, so a missing key leaves it at 0, which can't be told apart from an explicit
     * 0.
     */
    @SerializedName("SiraNo")
    public int SiraNo;

    @SerializedName("Aciklama")
    public String Aciklama;

    /**
     * Tarih and BitisTarihi stay raw strings from JSON. Nothing here parses or compares them as
     * dates.
     */
    @SerializedName("Tarih")
    public String Tarih;

    @SerializedName("BitisTarihi")
    public String BitisTarihi;

    /**
     * Gson maps the JSON value onto a KartDurumlari constant. A value that matches no constant
     * leaves this field null, so readers should allow for null.
     */
    @SerializedName("Durumu")
    public KartDurumlari Durumu;

    /**
     * ListeAdi and PanoAdi are separate strings beside ListelerRef and PanoRef, and nothing in
     * this class keeps the pairs in step.
     */
    @SerializedName("ListeAdi")
    public String ListeAdi;

    @SerializedName("PanoAdi")
    public String PanoAdi;

    /**
     * These list fields have no initializer, so each stays null when its key is missing from the
     * JSON, rather than becoming an empty list.
     */
    @SerializedName("KartProjeBilgileri")
    public List<clsKartProjeBilgileri> KartProjeBilgileri;

    @SerializedName("KartaAtananKullanicilar")
    public List<clsKartaAtananKullanicilar> KartaAtananKullanicilar;

    @SerializedName("KartaEklenenAciklamalar")
    public List<clsKartAciklamalari> KartaEklenenAciklamalar;

    @SerializedName("KartaEklenenEtiketler")
    public List<clsKartaEklenenEtiketler> KartaEklenenEtiketler;

    @SerializedName("KartaEklenenDosyalar")
    public List<clsKartaEklenenDosyalar> KartaEklenenDosyalar;

    public String getAciklama() {
        return Aciklama;
    }

    public String getAdi() {
        return Adi;
    }

    public String getBitisTarihi() {
        return BitisTarihi;
    }

    public KartDurumlari getDurumu() {
        return Durumu;
    }

    public String getID() {
        return ID;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this card's data
     * directly.
     */
    public List<clsKartProjeBilgileri> getKartProjeBilgileri() {
        return KartProjeBilgileri;
    }

    public List<clsKartaAtananKullanicilar> getKartaAtananKullanicilar() {
        return KartaAtananKullanicilar;
    }

    public List<clsKartAciklamalari> getKartaEklenenAciklamalar() {
        return KartaEklenenAciklamalar;
    }

    public List<clsKartaEklenenDosyalar> getKartaEklenenDosyalar() {
        return KartaEklenenDosyalar;
    }

    public List<clsKartaEklenenEtiketler> getKartaEklenenEtiketler() {
        return KartaEklenenEtiketler;
    }

    public String getListeAdi() {
        return ListeAdi;
    }

    public String getListelerRef() {
        return ListelerRef;
    }

    public String getPanoAdi() {
        return PanoAdi;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public int getSiraNo() {
        return SiraNo;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        BitisTarihi = bitisTarihi;
    }

    public void setDurumu(KartDurumlari durumu) {
        Durumu = durumu;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * The list setters swap in the given reference without copying it, and pass null through
     * unchanged.
     */
    public void setKartProjeBilgileri(List<clsKartProjeBilgileri> kartProjeBilgileri) {
        KartProjeBilgileri = kartProjeBilgileri;
    }

    public void setKartaAtananKullanicilar(List<clsKartaAtananKullanicilar> kartaAtananKullanicilar) {
        KartaAtananKullanicilar = kartaAtananKullanicilar;
    }

    public void setKartaEklenenAciklamalar(List<clsKartAciklamalari> kartaEklenenAciklamalar) {
        KartaEklenenAciklamalar = kartaEklenenAciklamalar;
    }

    public void setKartaEklenenDosyalar(List<clsKartaEklenenDosyalar> kartaEklenenDosyalar) {
        KartaEklenenDosyalar = kartaEklenenDosyalar;
    }

    public void setKartaEklenenEtiketler(List<clsKartaEklenenEtiketler> kartaEklenenEtiketler) {
        KartaEklenenEtiketler = kartaEklenenEtiketler;
    }

    public void setListeAdi(String listeAdi) {
        ListeAdi = listeAdi;
    }

    public void setListelerRef(String listelerRef) {
        ListelerRef = listelerRef;
    }

    public void setPanoAdi(String panoAdi) {
        PanoAdi = panoAdi;
    }

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setSiraNo(int siraNo) {
        SiraNo = siraNo;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
