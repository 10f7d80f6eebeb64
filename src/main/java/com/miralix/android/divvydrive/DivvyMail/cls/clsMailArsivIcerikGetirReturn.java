/*
 * Wraps one clsMailIcerik object with the result flag, error code and message that Gson reads from
 * the Sonuc, HataKodu and Mesaj keys.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public class clsMailArsivIcerikGetirReturn {
    @SerializedName("HataKodu")
    public int hataKodu;

    /**
     * Null when the key is missing or null, so callers should check it before use, above all when
     * Sonuc is false.
     */
    @SerializedName("MailIcerik")
    public clsMailIcerik mailIcerik;

    @SerializedName("Mesaj")
    public String mesaj;

    @SerializedName("Sonuc")
    public boolean sonuc;

    public int getHataKodu() {
        return hataKodu;
    }

    public void setHataKodu(int HataKodu) {
        this.hataKodu = HataKodu;
    }

    public clsMailIcerik getMailIcerik() {
        return mailIcerik;
    }

    public void setMailIcerik(clsMailIcerik mailIcerik) {
        this.mailIcerik = mailIcerik;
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
}
