/*
 * Groups the identifiers of one request as public fields with matching getters and setters:
 * language, DosyaEkiAdi, KlasorTamAdi, MailHesapID, MailID and a ticket. Nothing ties the fields
 * together or validates them, and unset strings stay null.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramGetirDosyaEki
{
    public clsEnumsDiller Dil;

    /**
     * All four identifiers are plain strings, so a mix-up between them, such as putting a
     * MailHesapID value into MailID, compiles without complaint.
     */
    public String  DosyaEkiAdi;
    public String  KlasorTamAdi;
    public String  MailHesapID;
    public String  MailID;
    public clsTicket        Ticket;


    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getDosyaEkiAdi() {
        return DosyaEkiAdi;
    }

    public String getKlasorTamAdi() {
        return KlasorTamAdi;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public String getMailID() {
        return MailID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setDosyaEkiAdi(String dosyaEkiAdi) {
        DosyaEkiAdi = dosyaEkiAdi;
    }

    public void setKlasorTamAdi(String klasorTamAdi) {
        KlasorTamAdi = klasorTamAdi;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
