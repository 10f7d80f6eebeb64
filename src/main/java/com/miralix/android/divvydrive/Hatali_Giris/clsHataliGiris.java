/*
 * Holds one failed-login record mapped by Gson from the service JSON, each field bound to the key
 * in its SerializedName annotation, with plain getters and setters. All fields are strings except
 * the shown flag, so dates and types arrive unparsed.
 */
package com.miralix.android.divvydrive.Hatali_Giris;

import com.google.gson.annotations.SerializedName;

public class clsHataliGiris {

    @SerializedName("ID")
    public String ID;
    @SerializedName("ClientTuru")
    public String clientTuru;
    /**
     * The type code is kept as the raw string from the reply; nothing here converts it to
     * HataliGirisTip.
     */
    @SerializedName("Tip")
    public String tip;
    @SerializedName("Tarih")
    public String Tarih;
    /**
     * Boxed Boolean, so it stays null when the key is missing from the JSON rather than defaulting
     * to false.
     */
    @SerializedName("GosterildiMi")
    public Boolean GosterildiMi;

    public String getClientTuru() {
        return clientTuru;
    }

    public Boolean getGosterildiMi() {
        return GosterildiMi;
    }

    public String getID() {
        return ID;
    }

    public String getTarih() {
        return Tarih;
    }

    public String getTip() {
        return tip;
    }

    public void setClientTuru(String clientTuru) {
        this.clientTuru = clientTuru;
    }

    public void setGosterildiMi(Boolean gosterildiMi) {
        GosterildiMi = gosterildiMi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

}
