/*
 * Pairs a clsEnumsEkGunvelikLogTipi with a clsTicket. Without @SerializedName, Gson's default
 * naming writes them under the keys EkGunvelikLogTipi and ticket.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

public class paramEkGuvenlikLoguOlustur {

    public clsEnumsEkGunvelikLogTipi EkGunvelikLogTipi;
    public clsTicket ticket;

    public clsEnumsEkGunvelikLogTipi getEkGunvelikLogTipi() {return EkGunvelikLogTipi;}
    public clsTicket getTicket() {return ticket;}

    public void setEkGunvelikLogTipi(clsEnumsEkGunvelikLogTipi ekGunvelikLogTipi) {
        this.EkGunvelikLogTipi = ekGunvelikLogTipi;
    }

    public void setTicket(clsTicket ticket) {this.ticket = ticket;}
}
