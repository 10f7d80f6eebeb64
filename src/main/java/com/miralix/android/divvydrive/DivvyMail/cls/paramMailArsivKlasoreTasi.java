/*
 * Carries a source and a target folder name, an account ID, a list of mail IDs, a clsMailEnum
 * value, a language value and a ticket for one call. Every field is public and has a getter/setter
 * that touches only that field. The class does no validation, so a source equal to the target, an
 * empty list or nulls all pass through unchanged.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramMailArsivKlasoreTasi {
    public String MailHesapID;
    public String KaynakMailKlasorTamAdi;
    public String HedefMailKlasorTamAdi;
    /**
     * Unlike the other fields here, this one starts with a lowercase letter, and anything that
     * reads fields by name sees exactly mailIDList.
     */
    public List<String> mailIDList;
    public clsMailEnum MailOrtakKlasorTipi;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;

    public String getMailHesapID() {
        return MailHesapID;
    }

    public void setMailHesapID(String mailHesapID) {
        this.MailHesapID = mailHesapID;
    }

    public String getKaynakMailKlasorTamAdi() {
        return KaynakMailKlasorTamAdi;
    }

    public void setKaynakMailKlasorTamAdi(String kaynakMailKlasorTamAdi) {
        this.KaynakMailKlasorTamAdi = kaynakMailKlasorTamAdi;
    }

    public String getHedefMailKlasorTamAdi() {
        return HedefMailKlasorTamAdi;
    }

    public void setHedefMailKlasorTamAdi(String hedefMailKlasorTamAdi) {
        this.HedefMailKlasorTamAdi = hedefMailKlasorTamAdi;
    }

    public List<String> getMailIDList() {
        return mailIDList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getMailIDList.
     */
    public void setMailIDList(List<String> mailIDList) {
        this.mailIDList = mailIDList;
    }

    public clsMailEnum getMailOrtakKlasorTipi() {
        return MailOrtakKlasorTipi;
    }

    public void setMailOrtakKlasorTipi(clsMailEnum mailOrtakKlasorTipi) {
        MailOrtakKlasorTipi = mailOrtakKlasorTipi;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
