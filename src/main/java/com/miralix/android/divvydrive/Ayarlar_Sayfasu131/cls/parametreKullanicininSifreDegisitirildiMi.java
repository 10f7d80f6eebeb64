/*
 * Bundles Dil and KullaniciAdiSfr under those JSON keys for Gson. The string is sent exactly as
 * set, with no encoding or checks here, and a null value is omitted by default.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreKullanicininSifreDegisitirildiMi {

    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    @SerializedName("KullaniciAdiSfr")
    public String kullaniciAdiSfr;


    public clsEnumsDiller getDil() { return Dil; }
    public String getKullaniciAdiSfr() {return kullaniciAdiSfr; }

    public void setDil(clsEnumsDiller Dil) {this.Dil = Dil;}
    public void setKullaniciAdiSfr(String kullaniciAdiSfr) {this.kullaniciAdiSfr = kullaniciAdiSfr; }
}
