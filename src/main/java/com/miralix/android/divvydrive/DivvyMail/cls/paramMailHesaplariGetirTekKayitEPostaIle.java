/*
 * Wraps one string, a ticket and a language value for Gson, each under the JSON key given in its
 * @SerializedName, with getters and setters over the public fields.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailHesaplariGetirTekKayitEPostaIle {

    @SerializedName("MailAdresiSfr")
    public String MailAdresiSfr;
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;

    public String getMailAdresiSfr() {
        return MailAdresiSfr;
    }

    /**
     * Stores the string exactly as passed, with no encoding or transformation applied here.
     */
    public void setMailAdresiSfr(String mailAdresiSfr) {
        MailAdresiSfr = mailAdresiSfr;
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
