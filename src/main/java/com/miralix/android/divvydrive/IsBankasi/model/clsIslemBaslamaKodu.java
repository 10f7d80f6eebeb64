/*
 * Records two id strings and a java.util.Date. Tarih is decoded straight into a Date, whereas the
 * other records keep dates as strings.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class clsIslemBaslamaKodu {
    @SerializedName("TalepID")
    public String TalepID;
    /**
     * Gson converts Tarih using the date format its instance is configured with. Text that does
     * not match makes deserialization throw, failing the whole object.
     */
    @SerializedName("Tarih")
    public Date Tarih;
    @SerializedName("YetkiID")
    public String YetkiID;

    public clsIslemBaslamaKodu() {
    }

    public String getTalepID() {
        return TalepID;
    }

    public Date getTarih() {
        return Tarih;
    }

    public String getYetkiID() {
        return YetkiID;
    }

    public void setTalepID(String TalepID) {
        this.TalepID = TalepID;
    }

    public void setTarih(Date Tarih) {
        this.Tarih = Tarih;
    }

    public void setYetkiID(String YetkiID) {
        this.YetkiID = YetkiID;
    }
}
