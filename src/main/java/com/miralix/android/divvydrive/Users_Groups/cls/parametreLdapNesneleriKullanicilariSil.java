/*
 * Request body of a clsTicket, a clsEnumsDiller and one ID string. The ID key is the same one
 * clsLdapNesneleriKullanicilari uses for its own ID.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriKullanicilariSil {
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    /**
     * The only identifying field; nothing here checks it for null or empty.
     */
    @SerializedName("ID")
    public String ID;

    public parametreLdapNesneleriKullanicilariSil() {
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
