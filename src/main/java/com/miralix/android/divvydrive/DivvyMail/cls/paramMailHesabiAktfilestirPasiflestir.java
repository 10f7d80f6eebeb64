/*
 * Gson request body that callers fill through the setters. It is serialized under the keys Ticket,
 * ID, MailHesabiAktifPasif and Dil, which come from the annotations. The on or off choice is a
 * clsEnumsMailHesabiAktifPasif value and the language a clsEnumsDiller value, so each is written
 * as Gson renders that enum. Fields never set stay null.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

/**
 * Request that turns mail account ID on or off (MailHesabiAktifPasif).
 */
public class paramMailHesabiAktfilestirPasiflestir {

    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("ID")
    public String ID;
    @SerializedName("MailHesabiAktifPasif")
    public clsEnumsMailHesabiAktifPasif MailHesabiAktifPasif;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif mailHesabiAktifPasif) {
        MailHesabiAktifPasif = mailHesabiAktifPasif;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }
}
