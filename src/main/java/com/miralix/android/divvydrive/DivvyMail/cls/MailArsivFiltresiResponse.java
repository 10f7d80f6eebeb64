/*
 * Holds a reply that Gson fills from JSON, with each public field bound to its key by
 * @SerializedName; the accessors only read or replace those fields.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsExtensionData;

import java.util.List;

public class MailArsivFiltresiResponse {
    @SerializedName("ExtensionData") public clsExtensionData ExtensionData;

    /**
     * This is a primitive int, so if the key is absent Gson leaves it at 0, and 0 alone cannot
     * tell a missing code from a sent one.
     */
    @SerializedName("HataKodu") public int HataKodu;

    /**
     * Holds the strings as sent. It is null, not an empty list, when the key is missing or null.
     */
    @SerializedName("MailArsivFiltresi") public List<String> MailArsivFiltresi;

    @SerializedName("Mesaj") public String Mesaj;

    /**
     * Reads false both when the key says false and when it is absent.
     */
    @SerializedName("Sonuc") public boolean Sonuc;

    public clsExtensionData getExtensionData() {
        return ExtensionData;
    }

    public void setExtensionData(clsExtensionData ExtensionData) {
        this.ExtensionData = ExtensionData;
    }

    public int getHataKodu() {
        return HataKodu;
    }

    public void setHataKodu(int HataKodu) {
        this.HataKodu = HataKodu;
    }

    public List<String> getMailArsivFiltresi() {
        return MailArsivFiltresi;
    }

    public void setMailArsivFiltresi(List<String> MailArsivFiltresi) {
        this.MailArsivFiltresi = MailArsivFiltresi;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public void setMesaj(String Mesaj) {
        this.Mesaj = Mesaj;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setSonuc(boolean Sonuc) {
        this.Sonuc = Sonuc;
    }
}
