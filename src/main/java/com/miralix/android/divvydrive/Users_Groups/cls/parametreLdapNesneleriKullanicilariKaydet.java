/*
 * Request body that wraps one clsLdapNesneleriKullanicilari record together with a clsTicket and a
 * clsEnumsDiller. The whole record, including its nested clsKullaniciOzet, is written under the
 * LDAPNesneleriKullanicilari key.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriKullanicilariKaydet {
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    /**
     * Holds the caller's object by reference. Changes made to that record after
     * setLDAPNesneleriKullanicilari is called still appear when this request is serialized.
     */
    @SerializedName("LDAPNesneleriKullanicilari")
    public clsLdapNesneleriKullanicilari LDAPNesneleriKullanicilari;

    public parametreLdapNesneleriKullanicilariKaydet() {
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsLdapNesneleriKullanicilari getLDAPNesneleriKullanicilari() {
        return LDAPNesneleriKullanicilari;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setLDAPNesneleriKullanicilari(clsLdapNesneleriKullanicilari LDAPNesneleriKullanicilari) {
        this.LDAPNesneleriKullanicilari = LDAPNesneleriKullanicilari;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
