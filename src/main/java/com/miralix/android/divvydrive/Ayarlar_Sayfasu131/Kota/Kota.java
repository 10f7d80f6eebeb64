/*
 * Holds quota amounts and their display texts as parsed by Gson, with each field bound to a
 * Turkish JSON key by @SerializedName. The Turkish-named getters and setters read and write the
 * English-named fields directly, and only getToplamKotaAciklama adds logic.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota;

import com.google.gson.annotations.SerializedName;

public class Kota {
    @SerializedName("BosKota")
    public float freeQuota;
    @SerializedName("KullanilanKota")
    public float usedQuota;
    @SerializedName("ToplamKota")
    public float totalQuota;
    @SerializedName("BosKotaAciklama")
    public String freeQuotaDescription;
    @SerializedName("KullanilanKotaAciklama")
    public String usedQuotaDescription;
    @SerializedName("ToplamKotaAciklama")
    public String totalQuotaDescription;
    /**
     * Unlike the float amounts, the percentage is kept as text, so callers must parse it before
     * computing with it.
     */
    @SerializedName("Yuzde")
    public String percentage;

    public float getBosKota() {
        return freeQuota;
    }

    public void setBosKota(float freeQuota) {
        this.freeQuota = freeQuota;
    }

    public float getKullanilanKota() {
        return usedQuota;
    }

    public void setKullanilanKota(float usedQuota) {
        this.usedQuota = usedQuota;
    }

    public float getToplamKota() {
        return totalQuota;
    }

    public void setToplamKota(float totalQuota) {
        this.totalQuota = totalQuota;
    }

    public String getBosKotaAciklama() {
        return freeQuotaDescription;
    }

    public void setBosKotaAciklama(String freeQuotaDescription) {
        this.freeQuotaDescription = freeQuotaDescription;
    }

    public String getKullanilanKotaAciklama() {
        return usedQuotaDescription;
    }

    public void setKullanilanKotaAciklama(String usedQuotaDescription) {
        this.usedQuotaDescription = usedQuotaDescription;
    }

    public String getToplamKotaAciklama() {
        // Any description containing "Limitsiz" is cut down to exactly that word and the field
        // itself is overwritten, so later reads return the short form too; for example "Limitsiz
        // kota" becomes "Limitsiz". A null description makes contains throw a
        // NullPointerException.
        if(totalQuotaDescription.contains("Limitsiz"))
            totalQuotaDescription = "Limitsiz";
        return totalQuotaDescription;
    }

    public void setToplamKotaAciklama(String totalQuotaDescription) {
        this.totalQuotaDescription = totalQuotaDescription;
    }

    public String getYuzde() {
        return percentage;
    }

    public void setYuzde(String percetage) {
        this.percentage = percetage;
    }
}
