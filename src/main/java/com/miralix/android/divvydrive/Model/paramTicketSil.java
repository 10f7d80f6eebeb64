/*
 * Holds a clsTicket and a clsEnumsDiller. The accessors are named getDil and setDil, but they read
 * and write the field language.
 */
package com.miralix.android.divvydrive.Model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramTicketSil {
    public clsTicket ticket;
    /**
     * A mapper that works from field names, such as Gson without annotations, emits this field as
     * "language", not "Dil".
     */
    public clsEnumsDiller language;

    public clsTicket getTicket() {
        return ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }

    public clsEnumsDiller getDil() {
        return  language;
    }

    public void setDil(clsEnumsDiller dil) {
        this.language = dil;
    }
}
