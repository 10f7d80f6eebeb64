/*
 * Gathers everything in one clsPanoDetaylari JSON object: a single clsPanoBilgileri plus several
 * lists, all filled by Gson in one parse. Listeler and SilinmisListeler both hold clsListeler, and
 * SilinmisKartlar holds the same clsKartBilgileri type found inside each clsListeler, so the
 * element type alone does not tell which list an item came from. Each list is null, not empty,
 * when its key is missing.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class clsPanoDetaylari {

    /**
     * Each element brings its own nested KartBilgileri list, so this field is the top of a
     * two-level tree.
     */
    @SerializedName("Listeler")
    public List<clsListeler> Listeler;

    /**
     * A single object, not a list; null when the key is missing.
     */
    @SerializedName("PanoBilgileri")
    public clsPanoBilgileri PanoBilgileri;


    @SerializedName("PanoEtiketleri")
    public List<clsPanoEtiketleri> PanoEtiketleri;


    /**
     * Holds clsPanoPaylasilanKullaniciLdapNesnesi elements, a different type from the
     * clsPanoPaylasilanKullanicilar list below; the two are filled from different keys.
     */
    @SerializedName("PanoPaylasilanKullaniciLdapNesnesi")
    public List<clsPanoPaylasilanKullaniciLdapNesnesi> PanoPaylasilanKullaniciLdapNesnesi;


    @SerializedName("PanoPaylasilanKullanicilar")
    public List<clsPanoPaylasilanKullanicilar> PanoPaylasilanKullanicilar;


    @SerializedName("PanoProjeBilgileri")
    public List<clsPanoProjeBilgileri> PanoProjeBilgileri;


    @SerializedName("SilinmisKartlar")
    public List<clsKartBilgileri> SilinmisKartlar;


    @SerializedName("SilinmisListeler")
    public List<clsListeler> SilinmisListeler;



    /**
     * These getters return the stored lists themselves, so a caller that modifies a result
     * modifies this object, and null checks are needed for any key the JSON omitted.
     */
    public List<clsListeler> getListeler() {
        return Listeler;
    }

    public void setListeler(List<clsListeler> listeler) {
        Listeler = listeler;
    }

    public clsPanoBilgileri getPanoBilgileri() {
        return PanoBilgileri;
    }

    public void setPanoBilgileri(clsPanoBilgileri panoBilgileri) {
        PanoBilgileri = panoBilgileri;
    }

    public List<clsPanoEtiketleri> getPanoEtiketleri() {
        return PanoEtiketleri;
    }

    public void setPanoEtiketleri(List<clsPanoEtiketleri> panoEtiketleri) {
        PanoEtiketleri = panoEtiketleri;
    }

    public List<clsPanoPaylasilanKullaniciLdapNesnesi> getPanoPaylasilanKullaniciLdapNesnesi() {
        return PanoPaylasilanKullaniciLdapNesnesi;
    }

    public void setPanoPaylasilanKullaniciLdapNesnesi(List<clsPanoPaylasilanKullaniciLdapNesnesi> panoPaylasilanKullaniciLdapNesnesi) {
        PanoPaylasilanKullaniciLdapNesnesi = panoPaylasilanKullaniciLdapNesnesi;
    }

    public List<clsPanoPaylasilanKullanicilar> getPanoPaylasilanKullanicilar() {
        return PanoPaylasilanKullanicilar;
    }

    public void setPanoPaylasilanKullanicilar(List<clsPanoPaylasilanKullanicilar> panoPaylasilanKullanicilar) {
        PanoPaylasilanKullanicilar = panoPaylasilanKullanicilar;
    }

    public List<clsPanoProjeBilgileri> getPanoProjeBilgileri() {
        return PanoProjeBilgileri;
    }

    public void setPanoProjeBilgileri(List<clsPanoProjeBilgileri> panoProjeBilgileri) {
        PanoProjeBilgileri = panoProjeBilgileri;
    }

    public List<clsKartBilgileri> getSilinmisKartlar() {
        return SilinmisKartlar;
    }

    public void setSilinmisKartlar(List<clsKartBilgileri> silinmisKartlar) {
        SilinmisKartlar = silinmisKartlar;
    }

    public List<clsListeler> getSilinmisListeler() {
        return SilinmisListeler;
    }

    public void setSilinmisListeler(List<clsListeler> silinmisListeler) {
        SilinmisListeler = silinmisListeler;
    }
}
