/*
 * Bundles Dil, GonderilenKod, Ticket and Token for Gson. The ticket is written as a nested object
 * with clsTicket's own keys, and null fields are omitted under Gson's default settings.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramEmailTokenGecerliMi {

    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    /**
     * The int is written as a JSON number and reads back as 0 when the key is missing.
     */
    @SerializedName("GonderilenKod")
    public int gonderilenKod;
    @SerializedName("Ticket")
    public clsTicket ticket;
    @SerializedName("Token")
    public String token;


    public clsEnumsDiller getDil() {return Dil;}
    public int getGonderilenKod() {return gonderilenKod;}
    public clsTicket getTicket() { return ticket;}
    public String getToken() {return token;}

    public void setDil(clsEnumsDiller dil) { Dil = dil;}
    public void setGonderilenKod(int gonderilenKod) { this.gonderilenKod = gonderilenKod;}
    public void setTicket(clsTicket ticket) {this.ticket = ticket;}
    public void setToken(String token) { this.token = token;}
}
