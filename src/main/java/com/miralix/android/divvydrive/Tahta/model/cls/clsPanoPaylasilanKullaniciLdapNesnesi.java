/*
 * Holds one record of a Gson-mapped JSON payload. Gson fills each public field from the key named
 * in its @SerializedName annotation, writing the fields directly rather than calling the setters.
 * The getters and setters read and assign those same fields with no checks, and the setters keep
 * whatever reference they are given. Renaming a field leaves parsing unchanged, but editing an
 * annotation string breaks the match with the JSON key.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;

public class clsPanoPaylasilanKullaniciLdapNesnesi {

    //region Variables
    @SerializedName("AdiSoyadi")
    public String AdiSoyadi;
    /**
     * A primitive boolean keeps Java's default false when its key is absent, so a missing flag
     * looks the same as an explicit false. Paylasabilir and Yonetebilir behave the same way, and
     * all three share their names with the TahtaYetki constants.
     */
    @SerializedName("Duzenleyebilir")
    public boolean Duzenleyebilir;
    @SerializedName("ID")
    public String ID;
    @SerializedName("KullaniciAdi")
    public String KullaniciAdi;
    @SerializedName("KullaniciID")
    public String KullaniciID;
    @SerializedName("LdapNesnesi")
    public String LdapNesnesi;
    @SerializedName("LdapNesnesiAdi")
    public String LdapNesnesiAdi;
    @SerializedName("LdapNesnesiTipi")
    public clsEnumsLDAPNesneTipleri LdapNesnesiTipi;
    @SerializedName("Paylasabilir")
    public boolean Paylasabilir;
    /**
     * Kept as the raw JSON string; nothing here parses it or checks its format.
     */
    @SerializedName("Tarih")
    public String Tarih;
    @SerializedName("Yonetebilir")
    public boolean Yonetebilir;
    //endregion

    //region Get Methods
    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public String getID() {
        return ID;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public String getKullaniciID() {
        return KullaniciID;
    }

    public String getLdapNesnesi() {
        return LdapNesnesi;
    }

    public String getLdapNesnesiAdi() {
        return LdapNesnesiAdi;
    }

    public clsEnumsLDAPNesneTipleri getLdapNesnesiTipi() {
        return LdapNesnesiTipi;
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
    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public void setDuzenleyebilir(boolean duzenleyebilir) {
        Duzenleyebilir = duzenleyebilir;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciID(String kullaniciID) {
        KullaniciID = kullaniciID;
    }

    public void setLdapNesnesi(String ldapNesnesi) {
        LdapNesnesi = ldapNesnesi;
    }

    public void setLdapNesnesiAdi(String ldapNesnesiAdi) {
        LdapNesnesiAdi = ldapNesnesiAdi;
    }

    public void setLdapNesnesiTipi(clsEnumsLDAPNesneTipleri ldapNesnesiTipi) {
        LdapNesnesiTipi = ldapNesnesiTipi;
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
