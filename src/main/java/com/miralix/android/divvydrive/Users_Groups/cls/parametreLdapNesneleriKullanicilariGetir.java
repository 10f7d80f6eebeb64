/*
 * Request body carrying a clsTicket, a clsEnumsDiller and a single LDAPNesneleriRef string. The
 * key matches the LDAPNesneleriRef field of clsLdapNesneleriKullanicilari, so a value read from
 * one of those records can be passed here unchanged.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriKullanicilariGetir {
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    /**
     * A plain string that nothing in this class checks for null or empty.
     */
    @SerializedName("LDAPNesneleriRef")
    public String LDAPNesneleriRef;

    public parametreLdapNesneleriKullanicilariGetir() {
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getLDAPNesneleriRef() {
        return LDAPNesneleriRef;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setLDAPNesneleriRef(String LDAPNesneleriRef) {
        this.LDAPNesneleriRef = LDAPNesneleriRef;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
