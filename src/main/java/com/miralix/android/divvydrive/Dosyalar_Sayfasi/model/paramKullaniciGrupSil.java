/*
 * Carries Dil, Ticket and a single String identifier for Gson.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKullaniciGrupSil {


    @SerializedName("Dil")
    public clsEnumsDiller dil;
    @SerializedName("Ticket")
    public clsTicket ticket;
    /**
     * The Java field and its accessors are named id, but Gson reads and writes it under the
     * lower-case key kayitID, so changing the annotation, not the field name, changes the JSON.
     */
    @SerializedName("kayitID")
    public String id;

    public paramKullaniciGrupSil() {
    }

    public clsEnumsDiller getDil() {
        return dil;
    }

    public String getId() {
        return id;
    }

    public clsTicket getTicket() {
        return ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }



}
