/*
 * Bundles one clsMailArsivTalepleri object with a ticket and a language value for Gson
 * serialization, each field also reachable through a getter/setter pair.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivTalepleriKaydet {
    @SerializedName("MailArsivTalepleri")
    public clsMailArsivTalepleri MailArsivTalepleri;
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;

    public clsMailArsivTalepleri getMailArsivTalepleri() {
        return MailArsivTalepleri;
    }

    public void setMailArsivTalepleri(clsMailArsivTalepleri mailArsivTalepleri) {
        MailArsivTalepleri = mailArsivTalepleri;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }
}
