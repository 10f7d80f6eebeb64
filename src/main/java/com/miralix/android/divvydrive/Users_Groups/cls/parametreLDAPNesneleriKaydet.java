/*
 * Request body that bundles a clsTicket and a clsEnumsDiller language value with one
 * clsLDAPNesneleri payload, each under its own @SerializedName key. The public fields and their
 * setters write the same state, so callers may use either.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLDAPNesneleriKaydet {
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    @SerializedName("LDAPNesneleri")
    public clsLDAPNesneleri LDAPNesneleri;

    /**
     * The no-arg constructor leaves all three fields null until they are set.
     */
    public parametreLDAPNesneleriKaydet() {
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsLDAPNesneleri getLDAPNesneleri() {
        return LDAPNesneleri;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setLDAPNesneleri(clsLDAPNesneleri LDAPNesneleri) {
        this.LDAPNesneleri = LDAPNesneleri;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
