/*
 * Holds one summary row of a mail message as Gson-mapped public fields with plain getters and
 * setters and no checks. Each SerializedName repeats its field name, so renaming a Java field
 * leaves the JSON key unchanged as long as the annotation string is kept.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public class clsMailOzetBilgileriDetay
{

    @SerializedName("ID")
    public String ID;

    /**
     * Bayrakli, Goruldu and DosyaEkiVar are Boolean wrappers that stay null when the JSON omits
     * them, so compare them with Boolean.TRUE.equals instead of unboxing them.
     */
    @SerializedName("Bayrakli")
    public Boolean Bayrakli;

    @SerializedName("Konu")
    public String Konu;

    /**
     * GonderilenAdi/GonderilenMail and GonderenAdi/GonderenMail are separate keys that differ by
     * only a few letters. Swapping them reads the wrong pair without any error.
     */
    @SerializedName("GonderilenAdi")
    public String GonderilenAdi;

    @SerializedName("GonderilenMail")
    public String GonderilenMail;

    @SerializedName("Goruldu")
    public Boolean Goruldu;

    /**
     * GonderimTarihi keeps the raw string from the JSON. No parsing or format check happens here,
     * so any date handling is left to the caller.
     */
    @SerializedName("GonderimTarihi")
    public String GonderimTarihi;

    @SerializedName("MailID")
    public String MailID;

    @SerializedName("DosyaEkiVar")
    public Boolean DosyaEkiVar;

    @SerializedName("GonderenAdi")
    public String GonderenAdi;

    @SerializedName("GonderenMail")
    public String GonderenMail;

    @SerializedName("OnizlemeMetni")
    public String OnizlemeMetni;

    public Boolean getBayrakli() {
        return Bayrakli;
    }

    public Boolean getDosyaEkiVar() {
        return DosyaEkiVar;
    }

    public String getGonderenAdi() {
        return GonderenAdi;
    }

    public String getGonderenMail() {
        return GonderenMail;
    }

    public String getGonderilenAdi() {
        return GonderilenAdi;
    }

    public String getGonderilenMail() {
        return GonderilenMail;
    }

    public String getGonderimTarihi() {
        return GonderimTarihi;
    }

    public Boolean getGoruldu() {
        return Goruldu;
    }

    public String getID() {
        return ID;
    }

    public String getKonu() {
        return Konu;
    }

    public String getMailID() {
        return MailID;
    }

    public String getOnizlemeMetni() {
        return OnizlemeMetni;
    }

    public void setBayrakli(Boolean bayrakli) {
        Bayrakli = bayrakli;
    }

    public void setDosyaEkiVar(Boolean dosyaEkiVar) {
        DosyaEkiVar = dosyaEkiVar;
    }

    public void setGonderenAdi(String gonderenAdi) {
        GonderenAdi = gonderenAdi;
    }

    public void setGonderenMail(String gonderenMail) {
        GonderenMail = gonderenMail;
    }

    public void setGonderilenAdi(String gonderilenAdi) {
        GonderilenAdi = gonderilenAdi;
    }

    public void setGonderilenMail(String gonderilenMail) {
        GonderilenMail = gonderilenMail;
    }

    public void setGonderimTarihi(String gonderimTarihi) {
        GonderimTarihi = gonderimTarihi;
    }

    public void setGoruldu(Boolean goruldu) {
        Goruldu = goruldu;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKonu(String konu) {
        Konu = konu;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public void setOnizlemeMetni(String onizlemeMetni) {
        OnizlemeMetni = onizlemeMetni;
    }
}
