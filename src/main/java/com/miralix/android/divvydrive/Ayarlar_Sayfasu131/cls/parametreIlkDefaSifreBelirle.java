/*
 * Request object filled through setters and serialised by Gson under the keys given in
 * @SerializedName. A field left unset stays null, and Gson's default settings leave null fields
 * out of the JSON.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

/**
 * Request of IlkDefaSifreBelirle (setting a password for the first time), sent as the JSON
 * "param" query value with the keys Ticket, Dil, Param and YeniKriptoluSfr (the new password,
 * already encrypted and Base64-encoded by the caller).
 */
public class parametreIlkDefaSifreBelirle {
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    @SerializedName("Param")
    public clsDivvyDriveKlasorSemaParametreleri Param;
    @SerializedName("YeniKriptoluSfr")
    public String YeniKriptoluSfr;

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public void setYeniKriptoluSfr(String yeniKriptoluSfr) {
        YeniKriptoluSfr = yeniKriptoluSfr;
    }
}
