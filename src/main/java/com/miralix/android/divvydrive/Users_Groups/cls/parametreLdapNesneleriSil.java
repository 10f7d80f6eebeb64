/*
 * Same fields as parametreLdapNesneleriKullanicilariSil (a clsTicket, a clsEnumsDiller and an ID
 * string) but kept as a separate type with identical JSON keys.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriSil {
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    /**
     * A plain identifier string; the class does no checking, so a null ID stays null.
     */
    @SerializedName("ID")
    public String ID;

    public parametreLdapNesneleriSil() {
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getID() {
        return ID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
