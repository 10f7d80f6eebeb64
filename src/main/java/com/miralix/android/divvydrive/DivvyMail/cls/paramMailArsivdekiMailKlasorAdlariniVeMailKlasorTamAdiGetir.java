/*
 * Pairs a single string reference with a ticket and a language value, exposed as public fields and
 * accessors and serialized by Gson under the names given in @SerializedName.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir {
    @SerializedName("MailHesaplariRef")
    public String MailHesaplariRef;
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;

    /**
     * Returns the stored string as set, or null until setMailHesaplariRef is called; no trimming
     * or format check happens here.
     */
    public String getMailHesaplariRef() {
        return MailHesaplariRef;
    }

    public void setMailHesaplariRef(String mailHesaplariRef) {
        MailHesaplariRef = mailHesaplariRef;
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
