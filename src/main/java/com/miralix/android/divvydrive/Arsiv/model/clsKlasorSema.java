/*
 * Gson model whose KlasorAdi is the text ArsivGrubuKlasorleriAdapter shows on each row. The field
 * names are capitalised to match their JSON keys, and each getter or setter reads or writes a
 * single field. The nested clsDosyaYetkileri and Ticket objects are built by Gson from their own
 * JSON objects. IslemZamani and OlusturmaTarihi are kept as raw strings and are not parsed here.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaYetkileri;
import com.miralix.android.divvydrive.Ticket;

public class clsKlasorSema {
    @SerializedName("ArsivGruplariRef")
    public String ArsivGruplariRef;
    @SerializedName("ErisimSifresi")
    public String ErisimSifresi;
    @SerializedName("GrupID")
    public String GrupID;
    @SerializedName("GrupRef")
    public String GrupRef;
    @SerializedName("HizmetAlinacakSunucuAdresi")
    public String HizmetAlinacakSunucuAdresi;
    @SerializedName("ID")
    public String ID;
    @SerializedName("IslemZamani")
    public String IslemZamani;
    @SerializedName("KaydiOlusturanKullaniciRef")
    public String KaydiOlusturanKullaniciRef;
    @SerializedName("KlasorAdi")
    public String KlasorAdi;
    /**
     * Null when the JSON has no KlasorYetkileri object.
     */
    @SerializedName("KlasorYetkileri")
    public clsDosyaYetkileri KlasorYetkileri;
    /**
     * An int, so an absent key gives 0, and a value outside int range makes parsing fail.
     */
    @SerializedName("MaksimumKota")
    public int MaksimumKota;
    @SerializedName("OlusturmaTarihi")
    public String OlusturmaTarihi;
    /**
     * PaylasildiMi and Silindi both default to false when their keys are missing.
     */
    @SerializedName("PaylasildiMi")
    public boolean PaylasildiMi;
    @SerializedName("Silindi")
    public boolean Silindi;
    @SerializedName("UstGrupId")
    public String UstGrupId;
    /**
     * UstID, UstGrupId and UstKlasorAdi are separate strings filled from JSON or from setters. No
     * link to another clsKlasorSema object is built here.
     */
    @SerializedName("UstID")
    public String UstID;
    @SerializedName("UstKlasorAdi")
    public String UstKlasorAdi;
    /**
     * The JSON key is clsTicket, unlike the capitalised keys of the other fields. Its type is the
     * Ticket class, not the clsTicket type that paramArsivAlanlariUzerindenDosyaAra uses.
     */
    @SerializedName("clsTicket")
    public Ticket clsTicket;

    public String getArsivGruplariRef() {
        return ArsivGruplariRef;
    }

    public Ticket getClsTicket() {
        return clsTicket;
    }

    public String getErisimSifresi() {
        return ErisimSifresi;
    }

    public String getGrupID() {
        return GrupID;
    }

    public String getGrupRef() {
        return GrupRef;
    }

    public String getHizmetAlinacakSunucuAdresi() {
        return HizmetAlinacakSunucuAdresi;
    }

    public String getID() {
        return ID;
    }

    public String getIslemZamani() {
        return IslemZamani;
    }

    public String getKaydiOlusturanKullaniciRef() {
        return KaydiOlusturanKullaniciRef;
    }

    public String getKlasorAdi() {
        return KlasorAdi;
    }

    public clsDosyaYetkileri getKlasorYetkileri() {
        return KlasorYetkileri;
    }

    public int getMaksimumKota() {
        return MaksimumKota;
    }

    public String getOlusturmaTarihi() {
        return OlusturmaTarihi;
    }

    public String getUstGrupId() {
        return UstGrupId;
    }

    public String getUstID() {
        return UstID;
    }

    public String getUstKlasorAdi() {
        return UstKlasorAdi;
    }

    public boolean isPaylasildiMi() {
        return PaylasildiMi;
    }

    public boolean isSilindi() {
        return Silindi;
    }

    public void setArsivGruplariRef(String arsivGruplariRef) {
        // The parameter name starts in lowercase, so the capitalised field can be assigned without
        // this.
        ArsivGruplariRef = arsivGruplariRef;
    }

    public void setClsTicket(Ticket clsTicket) {
        this.clsTicket = clsTicket;
    }

    public void setErisimSifresi(String erisimSifresi) {
        ErisimSifresi = erisimSifresi;
    }

    public void setGrupID(String grupID) {
        GrupID = grupID;
    }

    public void setGrupRef(String grupRef) {
        GrupRef = grupRef;
    }

    public void setHizmetAlinacakSunucuAdresi(String hizmetAlinacakSunucuAdresi) {
        HizmetAlinacakSunucuAdresi = hizmetAlinacakSunucuAdresi;
    }

    /**
     * Here the parameter is also named ID and shadows the field, so this. is required. Without it
     * the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIslemZamani(String islemZamani) {
        IslemZamani = islemZamani;
    }

    public void setKaydiOlusturanKullaniciRef(String kaydiOlusturanKullaniciRef) {
        KaydiOlusturanKullaniciRef = kaydiOlusturanKullaniciRef;
    }

    public void setKlasorAdi(String klasorAdi) {
        KlasorAdi = klasorAdi;
    }

    public void setKlasorYetkileri(clsDosyaYetkileri klasorYetkileri) {
        KlasorYetkileri = klasorYetkileri;
    }

    public void setMaksimumKota(int maksimumKota) {
        MaksimumKota = maksimumKota;
    }

    public void setOlusturmaTarihi(String olusturmaTarihi) {
        OlusturmaTarihi = olusturmaTarihi;
    }

    public void setPaylasildiMi(boolean paylasildiMi) {
        PaylasildiMi = paylasildiMi;
    }

    public void setSilindi(boolean silindi) {
        Silindi = silindi;
    }

    public void setUstGrupId(String ustGrupId) {
        UstGrupId = ustGrupId;
    }

    public void setUstID(String ustID) {
        UstID = ustID;
    }

    public void setUstKlasorAdi(String ustKlasorAdi) {
        UstKlasorAdi = ustKlasorAdi;
    }
}
