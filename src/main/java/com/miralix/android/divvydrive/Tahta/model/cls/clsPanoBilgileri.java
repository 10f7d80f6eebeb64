/*
 * Binds one clsPanoBilgileri JSON object with Gson. Besides its flat String fields it embeds a
 * whole clsKullanici object, so parsing it also parses that nested record.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;

public class clsPanoBilgileri {

    @SerializedName("Adi")
    public String Adi;

    /**
     * Read into the PanoDurumlari enum; an unmatched JSON value leaves null.
     */
    @SerializedName("Durumu")
    public PanoDurumlari Durumu;

    @SerializedName("ID")
    public String ID;

    /**
     * Filled from its own key, separately from PanoSahibi; nothing here checks that the two agree.
     */
    @SerializedName("KullaniciRef")
    public String KullaniciRef;


    /**
     * Null when the key is absent; otherwise every rule of clsKullanici, such as the primitive
     * defaults, applies inside it.
     */
    @SerializedName("PanoSahibi")
    public clsKullanici PanoSahibi;

    @SerializedName("Renk")
    public String Renk;

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public PanoDurumlari getDurumu() {
        return Durumu;
    }

    public void setDurumu(PanoDurumlari durumu) {
        Durumu = durumu;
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

    public clsKullanici getPanoSahibi() {
        return PanoSahibi;
    }

    public void setPanoSahibi(clsKullanici panoSahibi) {
        PanoSahibi = panoSahibi;
    }

    public String getRenk() {
        return Renk;
    }

    public void setRenk(String renk) {
        Renk = renk;
    }
}
