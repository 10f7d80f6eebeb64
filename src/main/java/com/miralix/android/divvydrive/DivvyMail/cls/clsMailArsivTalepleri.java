/*
 * Describes one request record: two status booleans, an error string, three identifier strings, a
 * folder name, a clsMailEnum value, a delete flag and a date string, all mapped by Gson through
 * @SerializedName. The accessors read or replace single fields and keep no relation between them.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;

public class clsMailArsivTalepleri {
    /**
     * arsivlendiMi and islendiMi are independent primitives. Both read false when their keys are
     * absent, and nothing here rules out any of the four combinations of the two.
     */
    @SerializedName("ArsivlendiMi")
    public boolean arsivlendiMi;

    @SerializedName("Hata")
    public String hata;

    /**
     * The talepId field is exposed under the key ID and through getID and setID. mailId below uses
     * the separate key MailID, so the two identifiers are not interchangeable.
     */
    @SerializedName("ID")
    public String talepId;

    @SerializedName("IslendiMi")
    public boolean islendiMi;

    @SerializedName("MailHesaplariRef")
    public String mailHesaplariRef;

    @SerializedName("MailID")
    public String mailId;

    @SerializedName("MailKlasorTamAdi")
    public String mailKlasorTamAdi;

    @SerializedName("MailOrtakKlasorTipi")
    public clsMailEnum mailOrtakKlasorTipi;

    @SerializedName("MailSunucusundanSilinsinMi")
    public boolean mailSunucusundanSilinsinMi;

    /**
     * Kept as an unparsed string, so any ordering or comparison of these dates must parse them
     * first.
     */
    @SerializedName("TalepTarihi")
    public String talepTarihi;

    public String getHata() {
        return hata;
    }

    public String getID() {
        return talepId;
    }

    public String getMailHesaplariRef() {
        return mailHesaplariRef;
    }

    public String getMailID() {
        return mailId;
    }

    public String getMailKlasorTamAdi() {
        return mailKlasorTamAdi;
    }

    public clsMailEnum getMailOrtakKlasorTipi() {
        return mailOrtakKlasorTipi;
    }

    public String getTalepTarihi() {
        return talepTarihi;
    }

    public boolean isArsivlendiMi() {
        return arsivlendiMi;
    }

    public boolean isIslendiMi() {
        return islendiMi;
    }

    public boolean isMailSunucusundanSilinsinMi() {
        return mailSunucusundanSilinsinMi;
    }

    public void setArsivlendiMi(boolean arsivlendiMi) {
        this.arsivlendiMi = arsivlendiMi;
    }

    public void setHata(String hata) {
        this.hata = hata;
    }

    public void setID(String id) {
        this.talepId = id;
    }

    public void setIslendiMi(boolean islendiMi) {
        this.islendiMi = islendiMi;
    }

    public void setMailHesaplariRef(String mailHesaplariRef) {
        this.mailHesaplariRef = mailHesaplariRef;
    }

    public void setMailID(String mailId) {
        this.mailId = mailId;
    }

    public void setMailKlasorTamAdi(String mailKlasorTamAdi) {
        this.mailKlasorTamAdi = mailKlasorTamAdi;
    }

    public void setMailOrtakKlasorTipi(clsMailEnum mailOrtakKlasorTipi) {
        this.mailOrtakKlasorTipi = mailOrtakKlasorTipi;
    }

    public void setMailSunucusundanSilinsinMi(boolean mailSunucusundanSilinsinMi) {
        this.mailSunucusundanSilinsinMi = mailSunucusundanSilinsinMi;
    }

    public void setTalepTarihi(String talepTarihi) {
        this.talepTarihi = talepTarihi;
    }
}
