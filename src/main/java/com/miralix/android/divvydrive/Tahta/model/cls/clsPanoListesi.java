/*
 * Binds one clsPanoListesi JSON object with Gson: two lists of different element types, plus a
 * Mesaj string and a Sonuc flag.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class clsPanoListesi {

    /**
     * Elements are clsPanoBilgileri, while KullaniciyaPaylasilanPanolar below holds
     * clsPanoPaylasilanKullanicilar, so the two lists cannot be merged into one typed list without
     * a conversion.
     */
    @SerializedName("KullanicininKendiPanolari")
    public List<clsPanoBilgileri> KullanicininKendiPanolari;

    @SerializedName("KullaniciyaPaylasilanPanolar")
    public List<clsPanoPaylasilanKullanicilar> KullaniciyaPaylasilanPanolar;

    @SerializedName("Mesaj")
    public String Mesaj;

    /**
     * A primitive boolean, so a missing key reads as false, the same as an explicit false.
     */
    @SerializedName("Sonuc")
    public boolean Sonuc;

    public List<clsPanoBilgileri> getKullanicininKendiPanolari() {
        return KullanicininKendiPanolari;
    }

    public void setKullanicininKendiPanolari(List<clsPanoBilgileri> kullanicininKendiPanolari) {
        KullanicininKendiPanolari = kullanicininKendiPanolari;
    }

    public List<clsPanoPaylasilanKullanicilar> getKullaniciyaPaylasilanPanolar() {
        return KullaniciyaPaylasilanPanolar;
    }

    public void setKullaniciyaPaylasilanPanolar(List<clsPanoPaylasilanKullanicilar> kullaniciyaPaylasilanPanolar) {
        KullaniciyaPaylasilanPanolar = kullaniciyaPaylasilanPanolar;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }
}
