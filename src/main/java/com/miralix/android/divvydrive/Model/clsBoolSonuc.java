/*
 * Three-field JSON object: Sonuc is a primitive boolean, so a missing key reads as false, while
 * Data and Mesaj are strings that stay null when absent.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public class clsBoolSonuc
{
    @SerializedName("Data")
    public String Data;
    @SerializedName("Mesaj")
    public String Mesaj;
    @SerializedName("Sonuc")
    public boolean Sonuc;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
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
