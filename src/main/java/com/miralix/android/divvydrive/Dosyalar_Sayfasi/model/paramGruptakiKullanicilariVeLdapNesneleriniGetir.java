/*
 * Gson request body holding a group id and the session ticket, sent under the keys GrupID and
 * Ticket. It is built empty and filled through the setters.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class paramGruptakiKullanicilariVeLdapNesneleriniGetir {


    @SerializedName("GrupID")
    public String grupID;
    @SerializedName("Ticket")
    public clsTicket ticket;

    public paramGruptakiKullanicilariVeLdapNesneleriniGetir() {
    }

    public void setGrupID(String grupID) {
        this.grupID = grupID;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }



}
