/*
 * Pairs a language enum and a ticket as the request body. Gson writes them under "Dil" and
 * "Ticket", and the getters and setters only read and assign the two public fields.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPobUyelikGuncelle {

    @SerializedName("Dil")
    public clsEnumsDiller dil;

    @SerializedName("Ticket")
    public clsTicket ticket;

    public clsEnumsDiller getDil() {
        return dil;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }

    public clsTicket getTicket() {
        return ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }
}
