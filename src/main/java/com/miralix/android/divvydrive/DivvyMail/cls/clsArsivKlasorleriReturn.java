/*
 * Holds one folder entry read from JSON: two name strings, a clsMailEnum value and two int counts,
 * each bound to its key by @SerializedName, with accessors that only read or replace the fields.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;

public class clsArsivKlasorleriReturn {
    /**
     * Only the annotation string decides the JSON key. Renaming a field keeps the mapping, but
     * changing an annotation string breaks it.
     */
    @SerializedName("GoruntulenmemisMailSayisi")
    public int goruntulenmemisMailSayisi;

    @SerializedName("MailKlasorTamAdi")
    public String mailKlasorTamAdi;

    @SerializedName("MailKlasorTamAdiEtiket")
    public String mailKlasorTamAdiEtiket;

    /**
     * Read through clsMailEnum's own mapping. Under Gson's default enum handling, a value that
     * mapping does not recognise leaves this null.
     */
    @SerializedName("MailOrtakKlasorTipi")
    public clsMailEnum mailOrtakKlasorTipi;

    /**
     * Nothing ties the two counts together: no check keeps goruntulenmemisMailSayisi at or below
     * this value, and an absent key reads as 0.
     */
    @SerializedName("ToplamMailSayisi")
    public int toplamMailSayisi;

    public int getGoruntulenmemisMailSayisi() {
        return goruntulenmemisMailSayisi;
    }

    public void setGoruntulenmemisMailSayisi(int goruntulenmemisMailSayisi) {
        this.goruntulenmemisMailSayisi = goruntulenmemisMailSayisi;
    }

    public String getMailKlasorTamAdi() {
        return mailKlasorTamAdi;
    }

    public void setMailKlasorTamAdi(String mailKlasorTamAdi) {
        this.mailKlasorTamAdi = mailKlasorTamAdi;
    }

    public String getMailKlasorTamAdiEtiket() {
        return mailKlasorTamAdiEtiket;
    }

    public void setMailKlasorTamAdiEtiket(String mailKlasorTamAdiEtiket) {
        this.mailKlasorTamAdiEtiket = mailKlasorTamAdiEtiket;
    }

    public clsMailEnum getMailOrtakKlasorTipi() {
        return mailOrtakKlasorTipi;
    }

    public void setMailOrtakKlasorTipi(clsMailEnum mailOrtakKlasorTipi) {
        this.mailOrtakKlasorTipi = mailOrtakKlasorTipi;
    }

    public int getToplamMailSayisi() {
        return toplamMailSayisi;
    }

    public void setToplamMailSayisi(int toplamMailSayisi) {
        this.toplamMailSayisi = toplamMailSayisi;
    }
}
