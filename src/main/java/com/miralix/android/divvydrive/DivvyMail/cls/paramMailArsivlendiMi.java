/*
 * Holds a single-mail query: a ticket, an account ID, one mail ID string, a folder name, a Boolean
 * flag, a language value and a clsMailEnum value. Its field types match paramMailArsivle, with
 * three differences: it takes one MailID instead of a list, names its folder field
 * MailKlasorTamAdi rather than KlasorTamAdi, and has no Param field. As there, each accessor only
 * reads or writes its own field.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailArsivlendiMi {
    public clsTicket Ticket;
    public String MailHesapID;
    public String MailID;
    public String MailKlasorTamAdi;
    /**
     * Boxed Boolean defaulting to null, so getMailSunucusundanSilinsinMi returns that null rather
     * than false if the setter was never called.
     */
    public Boolean MailSunucusundanSilinsinMi;
    public clsEnumsDiller Dil;
    public clsMailEnum MailOrtakKlasorTipi;

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
    }

    public String getMailID() {
        return MailID;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public String getMailKlasorTamAdi() {
        return MailKlasorTamAdi;
    }

    public void setMailKlasorTamAdi(String mailKlasorTamAdi) {
        MailKlasorTamAdi = mailKlasorTamAdi;
    }

    public Boolean getMailSunucusundanSilinsinMi() {
        return MailSunucusundanSilinsinMi;
    }

    public void setMailSunucusundanSilinsinMi(Boolean mailSunucusundanSilinsinMi) {
        MailSunucusundanSilinsinMi = mailSunucusundanSilinsinMi;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsMailEnum getMailOrtakKlasorTipi() {
        return MailOrtakKlasorTipi;
    }

    public void setMailOrtakKlasorTipi(clsMailEnum mailOrtakKlasorTipi) {
        MailOrtakKlasorTipi = mailOrtakKlasorTipi;
    }
}
