/*
 * Binds one clsPanoEtiketleri JSON object with Gson and can also build a new one in code with a
 * random ID.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class clsPanoEtiketleri {

    /**
     * Gson uses this no-arg constructor, so parsed objects keep the ID from the JSON instead of
     * getting a random one.
     */
    public clsPanoEtiketleri(){

    }

    /**
     * Takes renk first and adi second, the reverse of the field order, so swapped arguments go
     * into the wrong fields without any error. ID becomes a random 36-character UUID string, while
     * PanoBilgileriRef and Tarih stay null.
     */
    public clsPanoEtiketleri(String renk, String adi){
        this.ID = UUID.randomUUID().toString();
        this.Adi = adi;
        this.Renk = renk;
    }

    @SerializedName("Adi")
    public String Adi;

    @SerializedName("ID")
    public String ID;

    @SerializedName("PanoBilgileriRef")
    public String PanoBilgileriRef;


    @SerializedName("Renk")
    public String Renk;

    @SerializedName("Tarih")
    public String Tarih;

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public void setPanoBilgileriRef(String panoBilgileriRef) {
        PanoBilgileriRef = panoBilgileriRef;
    }

    public String getRenk() {
        return Renk;
    }

    public void setRenk(String renk) {
        Renk = renk;
    }


    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
