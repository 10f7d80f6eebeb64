/*
 * Request body naming one share by paylasimId, together with a parameter object and a ticket. Gson
 * writes the fields under the keys PaylasimId, Param and Ticket, so those keys, not the Java
 * names, must match what the service reads. Fields are public, so the setters are optional.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class clsBenimPaylastiklarimPasiflestirParam {
    @SerializedName("PaylasimId")
    public String paylasimId;

    @SerializedName("Param")
    public clsDivvyDriveKlasorSemaParametreleri Param;

    @SerializedName("Ticket")
    public clsTicket Ticket;

    public String getPaylasimId() {
        return paylasimId;
    }

    public void setPaylasimId(String paylasimId) {
        this.paylasimId = paylasimId;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
