/*
 * Holds one account ID string, a language value and a ticket as public fields with matching
 * accessors.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailHesaplariGetirTekKayit {
    public String MailHesapID;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;

    /**
     * This explicit empty no-arg constructor leaves all three fields null. It stays available even
     * if other constructors are added later, whereas Java would then stop supplying a default one.
     */
    public paramMailHesaplariGetirTekKayit() {
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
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
