/*
 * Maps one JSON object with lower-camel keys onto public fields through Gson, including a nested
 * clsKullaniciOzet under kullaniciOzet. grupRef, id and kullaniciRef are primitive ints, so an
 * absent key leaves them at 0, while the String, Boolean and nested fields stay null. The
 * Integer-typed accessors box and unbox around those int fields.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public class clsKendiGrupKullaniLdapNesneGetir {


    @SerializedName("grupRef")
    public int grupRef;
    @SerializedName("id")
    public int id;
    @SerializedName("kayitID")
    public String kayitID;
    @SerializedName("klasorEkleSilDuzletSurukle")
    public Boolean klasorEkleSilDuzletSurukle;
    @SerializedName("kullaniciOzet")
    public clsKullaniciOzet kullaniciOzet;
    @SerializedName("kullaniciRef")
    public int kullaniciRef;
    /**
     * The JSON key starts with a lower-case l, while the accessors are spelled getLDAPNesneleriRef
     * and setLDAPNesneleriRef; Gson matches only the annotated string.
     */
    @SerializedName("lDAPNesneleriRef")
    public String lDAPNesneleriRef;
    @SerializedName("ldapNesneAdi")
    public String ldapNesneAdi;

    public clsKendiGrupKullaniLdapNesneGetir() {
    }

    public int getGrupRef() {
        return grupRef;
    }

    /**
     * The int field is autoboxed, so the result is never null; it is 0 when the key was absent.
     */
    public Integer getId() {
        return id;
    }

    public String getKayitID() {
        return kayitID;
    }

    public Boolean getKlasorEkleSilDuzletSurukle() {
        return klasorEkleSilDuzletSurukle;
    }

    public clsKullaniciOzet getKullaniciOzet() {
        return kullaniciOzet;
    }

    public Integer getKullaniciRef() {
        return kullaniciRef;
    }

    public String getLDAPNesneleriRef() {
        return lDAPNesneleriRef;
    }

    public String getLdapNesneAdi() {
        return ldapNesneAdi;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException; setId
     * and setKullaniciRef behave the same way.
     */
    public void setGrupRef(Integer grupRef) {
        this.grupRef = grupRef;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKayitID(String kayitID) {
        this.kayitID = kayitID;
    }

    public void setKlasorEkleSilDuzletSurukle(Boolean klasorEkleSilDuzletSurukle) {
        this.klasorEkleSilDuzletSurukle = klasorEkleSilDuzletSurukle;
    }

    public void setKullaniciOzet(clsKullaniciOzet kullaniciOzet) {
        this.kullaniciOzet = kullaniciOzet;
    }

    public void setKullaniciRef(Integer kullaniciRef) {
        this.kullaniciRef = kullaniciRef;
    }

    public void setLDAPNesneleriRef(String LDAPNesneleriRef) {
        this.lDAPNesneleriRef = LDAPNesneleriRef;
    }

    public void setLdapNesneAdi(String ldapNesneAdi) {
        this.ldapNesneAdi = ldapNesneAdi;
    }
}
