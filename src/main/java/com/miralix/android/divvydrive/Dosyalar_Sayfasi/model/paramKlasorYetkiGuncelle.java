/*
 * Bundles a language value, a clsKlasorYetkileri object and a clsTicket under the keys Dil,
 * KlasorYetkileri and Ticket. When Gson serializes it, the clsKlasorYetkileri instance becomes a
 * nested object with its own capitalised keys, and any field left null is omitted by default.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKlasorYetkiGuncelle {


    @SerializedName("Dil")
    public clsEnumsDiller dil;
    @SerializedName("KlasorYetkileri")
    public clsKlasorYetkileri klasorYetkileri;
    @SerializedName("Ticket")
    public clsTicket ticket;

    public paramKlasorYetkiGuncelle() {
    }

    public clsEnumsDiller getDil() {
        return dil;
    }

    public clsKlasorYetkileri getKlasorYetkileri() {
        return klasorYetkileri;
    }

    public clsTicket getTicket() {
        return ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }

    public void setKlasorYetkileri(clsKlasorYetkileri klasorYetkileri) {
        this.klasorYetkileri = klasorYetkileri;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }



}
