/*
 * Carries Dil, KlasorID and Ticket as Gson-named fields. KlasorID is a primitive int, so it is
 * always written, as 0 when setKlasorID was never called, whereas Gson omits dil and ticket by
 * default while they are null.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKlasorYetkiListesiGetir {


    @SerializedName("Dil")
    public clsEnumsDiller dil;
    @SerializedName("KlasorID")
    public int klasorID;
    @SerializedName("Ticket")
    public clsTicket ticket;

    public paramKlasorYetkiListesiGetir() {
    }

    public clsEnumsDiller getDil() {
        return dil;
    }

    public int getKlasorID() {
        return klasorID;
    }

    public clsTicket getTicket() {
        return ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }

    public void setKlasorID(int klasorID) {
        this.klasorID = klasorID;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }



}
