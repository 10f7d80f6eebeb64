/*
 * Holds the language, a MailHesaplariRef string and a ticket for one request, with plain accessors
 * and no validation. An unset MailHesaplariRef stays null rather than empty, and nothing here
 * checks its format.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivFiltreleriListesiGetir
{
    public clsEnumsDiller Dil;

    public String MailHesaplariRef;

    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getMailHesaplariRef() {
        return MailHesaplariRef;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setMailHesaplariRef(String mailHesaplariRef) {
        MailHesaplariRef = mailHesaplariRef;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
