/*
 * Mirrors the MailIcerik JSON object. Gson fills the public fields by their @SerializedName keys,
 * and the setters let ConvertTypes.ParseJsonMailIcerik fill the same object by hand. Here the
 * recipients and CC/BCC are single strings, unlike the lists in clsMailGonder.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One mail's content: the "MailIcerik" object of the mail and archive content answers
 * (read by Gson, or field by field in ConvertTypes.ParseJsonMailIcerik).
 */
public class clsMailIcerik {
    /**
     * Bayrakli and Goruldu default to false when their keys are missing.
     */
    @SerializedName("Bayrakli")
    public boolean Bayrakli;
    /**
     * CC, CCName, BCC and BCCName are plain strings. Splitting them into several recipients is
     * left to whoever reads them.
     */
    @SerializedName("BCC")
    public String BCC;
    @SerializedName("BCCName")
    public String BCCName;
    @SerializedName("CC")
    public String CC;
    @SerializedName("CCName")
    public String CCName;
    /**
     * Kept as the raw string from the answer. Nothing parses it here, so its format is whatever
     * the service sends.
     */
    @SerializedName("Date")
    public String Date;
    /**
     * Starts as an empty list, so getDosyaEkleri is non-null for objects built by hand or when the
     * key is missing. Gson replaces it with the parsed array, or with null when the JSON holds
     * DosyaEkleri: null.
     */
    @SerializedName("DosyaEkleri")
    public List<clsDosyaEki> DosyaEkleri = new ArrayList<>();
    @SerializedName("GonderenAdi")
    public String GonderenAdi;
    @SerializedName("GonderenMail")
    public String GonderenMail;
    @SerializedName("GonderilenAdi")
    public String GonderilenAdi;
    @SerializedName("GonderilenMail")
    public String GonderilenMail;
    @SerializedName("Goruldu")
    public boolean Goruldu;
    /**
     * Either body field may be null when its key is missing from the answer.
     */
    @SerializedName("HtmlBody")
    public String HtmlBody;
    /**
     * Defaults to 0 when missing, so 0 cannot tell an absent index from a real zero.
     */
    @SerializedName("Index")
    public int Index;
    @SerializedName("Konu")
    public String Konu;
    /**
     * A string, not a number, so IDs are compared as text.
     */
    @SerializedName("MailID")
    public String MailID;
    @SerializedName("TextBody")
    public String TextBody;

    public void setBayrakli(boolean bayrakli) {
        Bayrakli = bayrakli;
    }

    public void setBCC(String BCC) {
        this.BCC = BCC;
    }

    public void setBCCName(String BCCName) {
        this.BCCName = BCCName;
    }

    public String getCC() {
        return CC;
    }

    public void setCC(String CC) {
        this.CC = CC;
    }

    public void setCCName(String CCName) {
        this.CCName = CCName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public List<clsDosyaEki> getDosyaEkleri() {
        return DosyaEkleri;
    }

    public String getGonderenAdi() {
        return GonderenAdi;
    }

    public void setGonderenAdi(String gonderenAdi) {
        GonderenAdi = gonderenAdi;
    }

    public String getGonderenMail() {
        return GonderenMail;
    }

    public void setGonderenMail(String gonderenMail) {
        GonderenMail = gonderenMail;
    }

    public void setGonderilenAdi(String gonderilenAdi) {
        GonderilenAdi = gonderilenAdi;
    }

    public String getGonderilenMail() {
        return GonderilenMail;
    }

    public void setGonderilenMail(String gonderilenMail) {
        GonderilenMail = gonderilenMail;
    }

    public void setGoruldu(boolean goruldu) {
        Goruldu = goruldu;
    }

    public String getHtmlBody() {
        return HtmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        HtmlBody = htmlBody;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getKonu() {
        return Konu;
    }

    public void setKonu(String konu) {
        Konu = konu;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public void setTextBody(String textBody) {
        TextBody = textBody;
    }
}
