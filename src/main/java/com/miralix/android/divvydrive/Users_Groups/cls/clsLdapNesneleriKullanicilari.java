/*
 * Data holder for one record that pairs an ID with two reference strings and a nested
 * clsKullaniciOzet. Gson's @SerializedName binds each field to the JSON key named in its
 * annotation. Renaming a Java field is therefore harmless, but changing an annotation value
 * changes the wire format.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;

public class clsLdapNesneleriKullanicilari {
    @SerializedName("ID")
    public String ID;
    @SerializedName("LDAPNesneleriRef")
    public String LDAPNesneleriRef;
    @SerializedName("KullaniciRef")
    public String KullaniciRef;
    /**
     * A nested object written and read as a JSON sub-object; it stays null when the key is absent
     * from the input.
     */
    @SerializedName("KullaniciOzet")
    public clsKullaniciOzet KullaniciOzet;

    public String getID() {
        return ID;
    }

    public clsKullaniciOzet getKullaniciOzet() {
        return KullaniciOzet;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public String getLDAPNesneleriRef() {
        return LDAPNesneleriRef;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullaniciOzet(clsKullaniciOzet kullaniciOzet) {
        KullaniciOzet = kullaniciOzet;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setLDAPNesneleriRef(String LDAPNesneleriRef) {
        this.LDAPNesneleriRef = LDAPNesneleriRef;
    }
}
