/*
 * Wraps a single ticket so that Gson writes it as the "Ticket" key of the request body, and the
 * accessors just read and assign it.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class paramKullaniciUyelikSilmeTalepleriVarMi {

    @SerializedName("Ticket")
    public clsTicket Ticket;

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
