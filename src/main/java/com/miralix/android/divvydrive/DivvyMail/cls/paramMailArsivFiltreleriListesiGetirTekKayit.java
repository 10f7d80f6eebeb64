/*
 * Carries a language, a ticket and one MailArsivFiltreID for a single-record request, using public
 * fields and matching accessors. This field ends in a capital ID, whereas
 * paramMailArsivFiltreleriSil uses MailArsivFiltreId. Name-based serialization therefore produces
 * different keys for the two classes.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivFiltreleriListesiGetirTekKayit
{
    public clsEnumsDiller Dil;

    public String MailArsivFiltreID;
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getMailArsivFiltreID() {
        return MailArsivFiltreID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setMailArsivFiltreID(String mailArsivFiltreID) {
        MailArsivFiltreID = mailArsivFiltreID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
