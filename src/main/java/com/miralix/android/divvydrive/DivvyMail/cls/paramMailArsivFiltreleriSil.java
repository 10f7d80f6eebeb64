/*
 * Holds the language, a ticket and the MailArsivFiltreId string for one request, with getters and
 * setters and no checks.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivFiltreleriSil
{
    public clsEnumsDiller Dil;
    /**
     * The accessors are named with ID, while the field ends in Id. A mapper that reads fields uses
     * the name MailArsivFiltreId. One that reads bean properties takes its name from
     * getMailArsivFiltreID.
     */
    public String         MailArsivFiltreId;
    public clsTicket      Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getMailArsivFiltreID() {
        return MailArsivFiltreId;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setMailArsivFiltreID(String mailArsivFiltreID) {
        MailArsivFiltreId = mailArsivFiltreID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
