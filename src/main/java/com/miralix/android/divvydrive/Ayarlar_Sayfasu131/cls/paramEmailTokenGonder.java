/*
 * Bundles Dil, a clsTicket and YeniEmailAdresi for Gson, with the ticket serialized as a nested
 * object under its KullaniciAdi, KullaniciId and Ticket keys. Null fields are left out under
 * Gson's default settings.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramEmailTokenGonder {
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    @SerializedName("Ticket")
    public clsTicket ticket;
    @SerializedName("YeniEmailAdresi")
    public String yeniEmailAdresi;


    public clsEnumsDiller getDil() { return Dil;}
    public clsTicket getTicket() {return ticket;}
    public String getYeniEmailAdresi() {return yeniEmailAdresi;}

    public void setDil(clsEnumsDiller dil) { Dil = dil;  }
    public void setTicket(clsTicket ticket) {this.ticket = ticket;  }
    public void setYeniEmailAdresi(String yeniEmailAdresi) { this.yeniEmailAdresi = yeniEmailAdresi;}
}
