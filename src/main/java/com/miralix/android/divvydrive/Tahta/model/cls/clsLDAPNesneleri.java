/*
 * Maps one clsLDAPNesneleri JSON object onto public fields through Gson, with plain accessors and
 * no logic of its own.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;

public class clsLDAPNesneleri {

    @SerializedName("Adi")
    public String Adi;


    @SerializedName("ID")
    public String ID;


    @SerializedName("KullaniciRef")
    public String KullaniciRef;


    /**
     * An int, while KullaniciRef above is a String, so a missing key leaves 0 here but null there.
     */
    @SerializedName("KurumRef")
    public int KurumRef;


    /**
     * Gson matches the JSON string against the clsEnumsLDAPNesneTipleri constants. A value that
     * matches none leaves this field null rather than failing, so callers should check for null.
     */
    @SerializedName("LDAPNesneTip")
    public clsEnumsLDAPNesneTipleri LDAPNesneTip;


    /**
     * False both when the key says false and when the key is missing.
     */
    @SerializedName("OtomatikSenkronizeOlacakMi")
    public boolean OtomatikSenkronizeOlacakMi;


    /**
     * A String, so whatever format the JSON carries passes through unparsed.
     */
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

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public int getKurumRef() {
        return KurumRef;
    }

    public void setKurumRef(int kurumRef) {
        KurumRef = kurumRef;
    }

    public clsEnumsLDAPNesneTipleri getLDAPNesneTip() {
        return LDAPNesneTip;
    }

    public void setLDAPNesneTip(clsEnumsLDAPNesneTipleri LDAPNesneTip) {
        this.LDAPNesneTip = LDAPNesneTip;
    }

    public boolean isOtomatikSenkronizeOlacakMi() {
        return OtomatikSenkronizeOlacakMi;
    }

    public void setOtomatikSenkronizeOlacakMi(boolean otomatikSenkronizeOlacakMi) {
        OtomatikSenkronizeOlacakMi = otomatikSenkronizeOlacakMi;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
