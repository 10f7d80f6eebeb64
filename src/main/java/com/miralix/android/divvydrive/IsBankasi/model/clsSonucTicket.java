/*
 * Wraps a message, a boolean and a nested clsTicket from another package, under the keys Mesaj,
 * Sonuc and Ticket.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class clsSonucTicket {
    @SerializedName("Mesaj")
    public String mesaj;
    @SerializedName("Sonuc")
    public boolean sonuc;
    /**
     * The nested clsTicket is filled according to that class's own field mapping. Ticket stays
     * null when its key is absent, so getTicket() needs a null check before use.
     */
    @SerializedName("Ticket")
    public clsTicket ticket;

    public clsSonucTicket() {
    }

    public String getMesaj() {
        return mesaj;
    }

    public clsTicket getTicket() {
        return ticket;
    }

    public boolean isSonuc() {
        return sonuc;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public void setSonuc(boolean sonuc) {
        this.sonuc = sonuc;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }
}
