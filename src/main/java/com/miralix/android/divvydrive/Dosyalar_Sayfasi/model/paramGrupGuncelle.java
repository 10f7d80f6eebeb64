/*
 * Gson request body carrying a clsGrup, schema parameters and the session ticket. The JSON keys
 * are Grup, Param and Ticket, taken from the annotations rather than the lowercase field names.
 * Callers use the empty constructor and then the setters; fields never set stay null.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class paramGrupGuncelle {


    @SerializedName("Grup")
    public clsGrup grup;
    @SerializedName("Param")
    public clsDivvyDriveKlasorSemaParametreleri param;
    @SerializedName("Ticket")
    public clsTicket ticket;

    public paramGrupGuncelle() {
    }

    public void setGrup(clsGrup grup) {
        this.grup = grup;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        this.param = param;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }



}
