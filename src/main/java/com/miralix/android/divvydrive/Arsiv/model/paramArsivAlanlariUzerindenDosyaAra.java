/*
 * Gson model that bundles a list of clsArsivAramaKriterleri with ArsivGrupID, Dil, KullaniciId,
 * SessionID and a Ticket object, each written under its @SerializedName key.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramArsivAlanlariUzerindenDosyaAra {
    /**
     * The JSON key comes from the annotation string, so renaming the field leaves the output
     * unchanged, while editing the string changes the key that is sent.
     */
    @SerializedName("ArsivAramaKritlerleri")
    public List<clsArsivAramaKriterleri> ArsivAramaKritlerleri;//Arama kriterlerinin listesi
    @SerializedName("ArsivGrupID")
    public String ArsivGrupID;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    /**
     * A primitive int, so it is written as 0 if it is never set.
     */
    @SerializedName("KullaniciId")
    public int KullaniciId;
    /**
     * Gson by default leaves out null fields, so an unset SessionID is omitted rather than sent as
     * null.
     */
    @SerializedName("SessionID")
    public String SessionID;
    /**
     * Typed as clsTicket from the Ayarlar_Sayfasu131.cls package, which is a different class from
     * the Ticket used in clsKlasorSema.
     */
    @SerializedName("Ticket")
    public clsTicket Ticket;


    public List<clsArsivAramaKriterleri> getArsivAramaKritlerleri() {
        return ArsivAramaKritlerleri;
    }

    public String getArsivGrupID() {
        return ArsivGrupID;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public int getKullaniciId() {
        return KullaniciId;
    }

    public String getSessionID() {
        return SessionID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setArsivAramaKritlerleri(List<clsArsivAramaKriterleri> arsivAramaKritlerleri) {
        ArsivAramaKritlerleri = arsivAramaKritlerleri;
    }

    public void setArsivGrupID(String arsivGrupID) {
        ArsivGrupID = arsivGrupID;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setKullaniciId(int kullaniciId) {
        KullaniciId = kullaniciId;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
