/*
 * Holds one JSON result object read with Gson: two date strings kept unparsed, an ExtensionData
 * object, a boolean, two ints and two fields typed as Object. The accessors just read and write
 * the public fields.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsExtensionData;

public class clsScanFileSonuc
{
    /**
     * The dates are stored as the raw strings from the payload; no parsing or format check happens
     * here, so any conversion and its failures belong to the caller.
     */
    @SerializedName("BaslangicTarihi")
    public String BaslangicTarihi;
    @SerializedName("BitisTarihi")
    public String BitisTarihi;
    @SerializedName("ExtensionData")
    public clsExtensionData ExtensionData;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a String, a Double for
     * any number, a Boolean, a list for an array, a map for an object, or null.
     */
    @SerializedName("Message")
    public Object Message;
    @SerializedName("Sonuc")
    public boolean Sonuc;
    @SerializedName("Status")
    public int Status;
    @SerializedName("TaramayiYapanUygulamaAdiVeVersiyonu")
    public Object TaramayiYapanUygulamaAdiVeVersiyonu;
    @SerializedName("Tur")
    public int Tur;

    public String getBaslangicTarihi() {
        return BaslangicTarihi;
    }

    public void setBaslangicTarihi(String BaslangicTarihi) {
        this.BaslangicTarihi = BaslangicTarihi;
    }

    public String getBitisTarihi() {
        return BitisTarihi;
    }

    public void setBitisTarihi(String BitisTarihi) {
        this.BitisTarihi = BitisTarihi;
    }

    public clsExtensionData getExtensionData() {
        return ExtensionData;
    }

    public void setExtensionData(clsExtensionData data) {
        ExtensionData = data;
    }

    public Object getMessage() {
        return Message;
    }

    public void setMessage(Object Message) {
        this.Message = Message;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setSonuc(boolean Sonuc) {
        this.Sonuc = Sonuc;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public Object getTaramayiYapanUygulamaAdiVeVersiyonu()
    {
        return TaramayiYapanUygulamaAdiVeVersiyonu;
    }

    public void setTaramayiYapanUygulamaAdiVeVersiyonu(Object TaramayiYapanUygulamaAdiVeVersiyonu)
    {
        this.TaramayiYapanUygulamaAdiVeVersiyonu = TaramayiYapanUygulamaAdiVeVersiyonu;
    }

    public int getTur() {
        return Tur;
    }

    public void setTur(int Tur) {
        this.Tur = Tur;
    }


}
