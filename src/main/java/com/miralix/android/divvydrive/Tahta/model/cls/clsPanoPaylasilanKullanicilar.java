/*
 * Gson-mapped record that nests two clsKullanici objects and one clsPanoBilgileri beside string
 * references and three boolean flags. Gson builds the nested objects recursively from the JSON
 * objects under the annotated keys, and a missing or null key leaves that reference null. The
 * accessors read and assign the public fields directly with no validation, so any setter can store
 * null.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

public class clsPanoPaylasilanKullanicilar {

    //region Variables
    @SerializedName("Duzenleyebilir")
    public boolean Duzenleyebilir;
    @SerializedName("ID")
    public String ID;
    /**
     * Kullanici and PanoSahibi share the type clsKullanici but come from separate JSON keys. Gson
     * builds a distinct object for each, even if both describe the same user.
     */
    @SerializedName("Kullanici")
    public clsKullanici Kullanici;
    /**
     * Only the reference string is stored; no object is resolved from it here.
     */
    @SerializedName("LDAPNesneleriRef")
    public String LDAPNesneleriRef;
    /**
     * Filled from the nested JSON object under this key, or left null if the key is absent.
     */
    @SerializedName("PanoBilgileri")
    public clsPanoBilgileri PanoBilgileri;
    @SerializedName("PanoRef")
    public String PanoRef;
    @SerializedName("PanoSahibi")
    public clsKullanici PanoSahibi;
    @SerializedName("Paylasabilir")
    public boolean Paylasabilir;
    @SerializedName("Tarih")
    public String Tarih;
    @SerializedName("Yonetebilir")
    public boolean Yonetebilir;
    //endregion

    //region Get Methods
    public String getID() {
        return ID;
    }

    public clsKullanici getKullanici() {
        return Kullanici;
    }

    public String getLDAPNesneleriRef() {
        return LDAPNesneleriRef;
    }

    public clsPanoBilgileri getPanoBilgileri() {
        return PanoBilgileri;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public clsKullanici getPanoSahibi() {
        return PanoSahibi;
    }

    public String getTarih() {
        return Tarih;
    }

    public boolean isDuzenleyebilir() {
        return Duzenleyebilir;
    }

    public boolean isPaylasabilir() {
        return Paylasabilir;
    }

    public boolean isYonetebilir() {
        return Yonetebilir;
    }
    //endregion

    //region Set Methods
    public void setDuzenleyebilir(boolean duzenleyebilir) {
        Duzenleyebilir = duzenleyebilir;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullanici(clsKullanici kullanici) {
        Kullanici = kullanici;
    }

    public void setLDAPNesneleriRef(String LDAPNesneleriRef) {
        this.LDAPNesneleriRef = LDAPNesneleriRef;
    }

    public void setPanoBilgileri(clsPanoBilgileri panoBilgileri) {
        PanoBilgileri = panoBilgileri;
    }

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setPanoSahibi(clsKullanici panoSahibi) {
        PanoSahibi = panoSahibi;
    }

    public void setPaylasabilir(boolean paylasabilir) {
        Paylasabilir = paylasabilir;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setYonetebilir(boolean yonetebilir) {
        Yonetebilir = yonetebilir;
    }
    //endregion
}
