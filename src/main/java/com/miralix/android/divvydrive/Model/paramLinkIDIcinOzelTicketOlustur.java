/*
 * Pairs a clsTicket with a clsEnumsDiller through plain accessors. No @SerializedName annotations
 * are present, so Gson would use the field names Ticket and Dil as the JSON keys.
 */
package com.miralix.android.divvydrive.Model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramLinkIDIcinOzelTicketOlustur {
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsEnumsDiller Dil;

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

}
