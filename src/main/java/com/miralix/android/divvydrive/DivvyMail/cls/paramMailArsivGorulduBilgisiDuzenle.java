/*
 * Holds the inputs of one operation as mutable state: a Boolean flag, a list of string IDs, two
 * strings, a language value and a ticket. Each is reachable both as a public field and through a
 * getter/setter pair that reads or writes that same field. No call order is enforced, and any
 * field that is never set stays null.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramMailArsivGorulduBilgisiDuzenle {
    /**
     * Boxed Boolean, so it has three states: true, false, and null when never set. Unboxing a null
     * result of getGoruldu into a boolean throws NullPointerException.
     */
    public Boolean Goruldu;
    public List<String> MailIDList;
    public String MailHesapID;
    public String MailKlasorTamAdi;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;

    public Boolean getGoruldu() {
        return Goruldu;
    }

    public void setGoruldu(Boolean goruldu) {
        Goruldu = goruldu;
    }

    public List<String> getMailIDList() {
        return MailIDList;
    }

    public void setMailIDList(List<String> mailIDList) {
        MailIDList = mailIDList;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
    }

    public String getMailKlasorTamAdi() {
        return MailKlasorTamAdi;
    }

    public void setMailKlasorTamAdi(String mailKlasorTamAdi) {
        MailKlasorTamAdi = mailKlasorTamAdi;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
