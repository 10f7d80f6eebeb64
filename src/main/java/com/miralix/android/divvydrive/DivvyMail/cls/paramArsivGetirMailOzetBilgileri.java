/*
 * Bundles the arguments of one request into a single object: search text, two int bounds,
 * language, search and sort kinds, an account id, a folder name and a ticket. Values go in through
 * the setters or the public fields and come back unchanged. Nothing is validated, so every field
 * stays null or 0 until it is set.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.enums.MailAramaTipi;
import com.miralix.android.divvydrive.DivvyMail.enums.MailSiralamaTipi;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramArsivGetirMailOzetBilgileri
{

    public String AramaMetni;
    /**
     * Baslangic and Bitis are plain ints that default to 0. Nothing here requires one to be lower
     * than the other, or either to be non-negative.
     */
    public int    Baslangic;
    public int    Bitis;
    public clsEnumsDiller Dil;
    /**
     * MailAramaTipi and MailSiralamaTipi are both field names and type names. Inside this class a
     * variable obscures a type of the same simple name, so an expression using either name refers
     * to the field. Reaching their constants here therefore needs the package-qualified type name.
     */
    public MailAramaTipi  MailAramaTipi;
    public String         MailHesapID;
    public String         MailKlasorTamAdi;
    public MailSiralamaTipi MailSiralamaTipi;
    public clsTicket        Ticket;

    public String getAramaMetni() {
        return AramaMetni;
    }

    public int getBaslangic() {
        return Baslangic;
    }

    public int getBitis() {
        return Bitis;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public MailAramaTipi getMailAramaTipi() {
        return MailAramaTipi;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public String getMailKlasorTamAdi() {
        return MailKlasorTamAdi;
    }

    public MailSiralamaTipi getMailSiralamaTipi() {
        return MailSiralamaTipi;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setAramaMetni(String aramaMetni) {
        AramaMetni = aramaMetni;
    }

    public void setBaslangic(int baslangic) {
        Baslangic = baslangic;
    }

    public void setBitis(int bitis) {
        Bitis = bitis;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setMailAramaTipi(MailAramaTipi mailAramaTipi) {
        MailAramaTipi = mailAramaTipi;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
    }

    public void setMailKlasorTamAdi(String mailKlasorTamAdi) {
        MailKlasorTamAdi = mailKlasorTamAdi;
    }

    public void setMailSiralamaTipi(MailSiralamaTipi mailSiralamaTipi) {
        MailSiralamaTipi = mailSiralamaTipi;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
