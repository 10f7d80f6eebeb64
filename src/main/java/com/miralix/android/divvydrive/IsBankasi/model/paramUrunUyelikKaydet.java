/*
 * Gathers the values for one request, which Gson writes under the keys in the @SerializedName
 * annotations, nesting the ticket, a UrunUyelikGetirPostData and an IsBankMusteriHesabiData as
 * JSON objects. The getters and setters only read and assign the public fields with no validation,
 * so unset object fields stay null and Default stays false.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramUrunUyelikKaydet {

    @SerializedName("YetkiID")
    public String YetkiID;

    @SerializedName("KullaniciAdi")
    public String KullaniciAdi;

    @SerializedName("Ticket")
    public clsTicket Ticket;

    @SerializedName("Data")
    public UrunUyelikGetirPostData Data;

    /**
     * Default is a legal field name because only the lowercase word is a Java keyword. As a
     * primitive it cannot be null, and it is sent as false unless setDefault(true) is called.
     */
    @SerializedName("Default")
    public boolean Default;

    @SerializedName("IsBankMusteriHesabiData")
    public IsBankMusteriHesabiData IsBankMusteriHesabiData;

    @SerializedName("Dil")
    public clsEnumsDiller dil;

    public String getYetkiID() {
        return YetkiID;
    }

    public void setYetkiID(String yetkiID) {
        YetkiID = yetkiID;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public UrunUyelikGetirPostData getData() {
        return Data;
    }

    public void setData(UrunUyelikGetirPostData data) {
        Data = data;
    }

    public boolean isDefault() {
        return Default;
    }

    public void setDefault(boolean aDefault) {
        Default = aDefault;
    }

    public com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData getIsBankMusteriHesabiData() {
        return IsBankMusteriHesabiData;
    }

    public void setIsBankMusteriHesabiData(com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData isBankMusteriHesabiData) {
        IsBankMusteriHesabiData = isBankMusteriHesabiData;
    }

    public clsEnumsDiller getDil() {
        return dil;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }
}
