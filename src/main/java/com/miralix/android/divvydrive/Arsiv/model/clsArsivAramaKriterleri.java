/*
 * Gson model for one search criterion. paramArsivAlanlariUzerindenDosyaAra sends a list of these,
 * each written under the keys set by @SerializedName.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.google.gson.annotations.SerializedName;

public class clsArsivAramaKriterleri {
    @SerializedName("arsivTipi")
    public ArsivTipleriEnum arsivTipi;
    @SerializedName("arsivTipiRef")
    public String arsivTipiRef;
    @SerializedName("deger")
    public String deger;
    @SerializedName("kullaniciRef")
    public String kullaniciRef;

    public ArsivTipleriEnum getArsivTipi() {
        return arsivTipi;
    }

    public String getArsivTipiRef() {
        return arsivTipiRef;
    }

    public String getDeger() {
        return deger;
    }

    public String getKullaniciRef() {
        return kullaniciRef;
    }

    public void setArsivTipi(ArsivTipleriEnum arsivTipi) {
        this.arsivTipi = arsivTipi;
    }

    public void setArsivTipiRef(String arsivTipiRef) {
        this.arsivTipiRef = arsivTipiRef;
    }

    public void setDeger(String deger) {
        this.deger = deger;
    }

    public void setKullaniciRef(String kullaniciRef) {
        this.kullaniciRef = kullaniciRef;
    }
}
