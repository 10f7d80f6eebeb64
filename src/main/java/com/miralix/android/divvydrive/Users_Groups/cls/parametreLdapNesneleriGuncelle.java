/*
 * Same shape as parametreLDAPNesneleriKaydet: a clsTicket, a clsEnumsDiller and a clsLDAPNesneleri
 * payload, exposed as public fields with getters and setters.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriGuncelle {
    public clsTicket Ticket;
    public clsEnumsDiller Dil;
    public clsLDAPNesneleri LDAPNesneleri;

    public parametreLdapNesneleriGuncelle() {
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
