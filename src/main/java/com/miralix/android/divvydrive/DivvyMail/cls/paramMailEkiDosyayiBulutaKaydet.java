/*
 * Gathers the inputs for one call: a ticket, a clsDivvyDriveKlasorSemaParametreleri object,
 * account, mail and folder strings, an int target folder ID, a file name and a language value.
 * Every field is public with a plain getter and setter over it, so values can go in by either path
 * and come out unchanged.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailEkiDosyayiBulutaKaydet {
    public clsTicket Ticket;
    public clsDivvyDriveKlasorSemaParametreleri Param;
    public String MailHesapID;
    public String MailID;
    public String KlasorTamAdi;
    /**
     * Primitive int, so it starts at 0 rather than null and cannot express "not set"; a caller
     * that never calls setDosyaninKaydedilecegiKlasorID leaves it at 0.
     */
    public int DosyaninKaydedilecegiKlasorID;
    /**
     * Stored as given, with no extension or character check in this class.
     */
    public String DosyaAdi;
    public clsEnumsDiller Dil;

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
    }

    public String getMailID() {
        return MailID;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public String getKlasorTamAdi() {
        return KlasorTamAdi;
    }

    public void setKlasorTamAdi(String klasorTamAdi) {
        KlasorTamAdi = klasorTamAdi;
    }

    public int getDosyaninKaydedilecegiKlasorID() {
        return DosyaninKaydedilecegiKlasorID;
    }

    public void setDosyaninKaydedilecegiKlasorID(int dosyaninKaydedilecegiKlasorID) {
        DosyaninKaydedilecegiKlasorID = dosyaninKaydedilecegiKlasorID;
    }

    public String getDosyaAdi() {
        return DosyaAdi;
    }

    public void setDosyaAdi(String dosyaAdi) {
        DosyaAdi = dosyaAdi;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }
}
