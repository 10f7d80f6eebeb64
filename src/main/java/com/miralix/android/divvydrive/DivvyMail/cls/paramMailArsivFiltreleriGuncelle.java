/*
 * Wraps a clsMailArsivFiltreleri object with a language and a ticket for one request, using public
 * fields and plain accessors. Its fields match paramMailArsivFiltreleriKaydet exactly. Because
 * they are separate classes, each call carries its own parameter type, and the two can diverge
 * without affecting each other.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivFiltreleriGuncelle
{
    public clsEnumsDiller           Dil;
    public clsMailArsivFiltreleri   MailArsivFiltreleri;
    public clsTicket                Ticket;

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
