/*
 * Holds the values sent as a request body, which Gson writes under the JSON keys named in each
 * @SerializedName (for example the field ipAdresi becomes "IpAdresi"). The fields are public, and
 * the getters and setters only read and assign them with no checks, so null or empty values pass
 * through unchanged.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramDivvyDriveTicketAlBaslatma {
    @SerializedName("YetkiID")
    public String yetkiID;

    @SerializedName("IpAdresi")
    public String ipAdresi;

    @SerializedName("MacAdresi")
    public String macAdresi;

    @SerializedName("BilgisayarAdi")
    public String bilgisayarAdi;

    @SerializedName("Sfr")
    public String sfr;

    /**
     * dil is an enum, so Gson writes it as a string taken from the constant rather than as a
     * nested object.
     */
    @SerializedName("Dil")
    public clsEnumsDiller dil;

    public String getYetkiID() {
        return yetkiID;
    }

    public void setYetkiID(String yetkiID) {
        this.yetkiID = yetkiID;
    }

    public String getIpAdresi() {
        return ipAdresi;
    }

    public void setIpAdresi(String ipAdresi) {
        this.ipAdresi = ipAdresi;
    }

    public String getMacAdresi() {
        return macAdresi;
    }

    public void setMacAdresi(String macAdresi) {
        this.macAdresi = macAdresi;
    }

    public String getBilgisayarAdi() {
        return bilgisayarAdi;
    }

    public void setBilgisayarAdi(String bilgisayarAdi) {
        this.bilgisayarAdi = bilgisayarAdi;
    }


    public clsEnumsDiller getDil() {
        return dil;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }

    public String getSfr() {
        return sfr;
    }

    public void setSfr(String sfr) {
        this.sfr = sfr;
    }

}
