/*
 * Carries a list of clsMailOzetBilgileriDetay items with a result flag, an error code, a message
 * and a separate total count, all filled by Gson through @SerializedName.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class clsArsivMailOzetGetirReturn {
    @SerializedName("HataKodu")
    public int hataKodu;

    /**
     * Null when the key is absent. toplamMailSayisi is a separate field, so the list size and that
     * total need not match.
     */
    @SerializedName("MailOzetBilgileriList")
    public List<clsMailOzetBilgileriDetay> mailOzetBilgileriList;

    @SerializedName("Mesaj")
    public String mesaj;

    /**
     * Reads false when the key is missing, the same as an explicit false.
     */
    @SerializedName("Sonuc")
    public boolean sonuc;

    @SerializedName("ToplamMailSayisi")
    public int toplamMailSayisi;

    public int getHataKodu() {
        return hataKodu;
    }

    public void setHataKodu(int hataKodu) {
        this.hataKodu = hataKodu;
    }

    public List<clsMailOzetBilgileriDetay> getMailOzetBilgileriList() {
        return mailOzetBilgileriList;
    }

    public void setMailOzetBilgileriList(List<clsMailOzetBilgileriDetay> mailOzetBilgileriList) {
        this.mailOzetBilgileriList = mailOzetBilgileriList;
    }

    public String getMesaj() {
        return mesaj;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public boolean isSonuc() {
        return sonuc;
    }

    public void setSonuc(boolean sonuc) {
        this.sonuc = sonuc;
    }

    public int getToplamMailSayisi() {
        return toplamMailSayisi;
    }

    public void setToplamMailSayisi(int toplamMailSayisi) {
        this.toplamMailSayisi = toplamMailSayisi;
    }
}
