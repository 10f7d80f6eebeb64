/*
 * Pairs a clsMailArsivFiltreleri object with a language and a ticket for one request, as public
 * fields with getters and setters and no checks. The setter keeps the given filter object by
 * reference, so edits made to it after setting are seen through this holder.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivFiltreleriKaydet
{
    public clsEnumsDiller Dil;
    public clsMailArsivFiltreleri MailArsivFiltreleri;
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsMailArsivFiltreleri getMailArsivFiltreleri() {
        return MailArsivFiltreleri;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setMailArsivFiltreleri(clsMailArsivFiltreleri mailArsivFiltreleri) {
        MailArsivFiltreleri = mailArsivFiltreleri;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
