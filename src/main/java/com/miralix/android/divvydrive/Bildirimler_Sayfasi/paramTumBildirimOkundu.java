/*
 * Holds a clsTicket and a clsEnumsDiller set through setters. Without @SerializedName, a
 * field-based JSON serialiser such as Gson uses the field names Ticket and Dil as keys.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramTumBildirimOkundu {
    public clsTicket Ticket;
    public clsEnumsDiller Dil;

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }
}
