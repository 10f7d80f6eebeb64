/*
 * Collects the inputs one call needs: a ticket, an account ID, a folder name, a list of mail IDs,
 * a Boolean flag, a clsMailEnum value, a language value and a clsDivvyDriveKlasorSemaParametreleri
 * object. All eight fields are public, and each has a getter and setter that only read or write
 * that field. Callers may use either form interchangeably, and nothing ties the values together or
 * checks them.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramMailArsivle {
    public clsTicket Ticket;
    public String MailHesapID;
    public String KlasorTamAdi;
    public List<String> MailIDList;
    /**
     * Boxed Boolean, so null is a legal third state distinct from false, and unboxing it without a
     * null check throws NullPointerException.
     */
    public Boolean MailSunucusundanSilinsinMi;
    public clsMailEnum MailOrtakKlasorTipi;
    public clsEnumsDiller Dil;
    public clsDivvyDriveKlasorSemaParametreleri Param;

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

    public String getKlasorTamAdi() {
        return KlasorTamAdi;
    }

    public void setKlasorTamAdi(String klasorTamAdi) {
        KlasorTamAdi = klasorTamAdi;
    }

    public List<String> getMailIDList() {
        return MailIDList;
    }

    /**
     * Keeps the passed list by reference, so edits the caller makes afterwards are visible through
     * this object.
     */
    public void setMailIDList(List<String> mailIDList) {
        MailIDList = mailIDList;
    }

    public Boolean getMailSunucusundanSilinsinMi() {
        return MailSunucusundanSilinsinMi;
    }

    public void setMailSunucusundanSilinsinMi(Boolean mailSunucusundanSilinsinMi) {
        MailSunucusundanSilinsinMi = mailSunucusundanSilinsinMi;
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

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }
}
