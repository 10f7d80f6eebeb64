/*
 * Gson model for the entries shown by ArsivGruplariEtiketleriAdapter, which reads Baslik, SiraNo
 * and ZorunluMu. It nests a clsArsivGruplari object and a list of clsArsivAcilirListeSecenekleri.
 * Gson builds the object through the implicit no-argument constructor, so a key absent from the
 * JSON leaves its field at the Java default: null, false or 0.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class clsArsivEtiketleri {
    @SerializedName("ID")
    public String id;
    @SerializedName("ArsivGrubu")
    public clsArsivGruplari arsivGrubu;
    @SerializedName("ArsivTipleriRef")
    public String arsivTipleriRef;
    /**
     * False when the key is absent, and the adapter then shows the no string.
     */
    @SerializedName("ZorunluMu")
    public boolean zorunluMu;
    @SerializedName("Baslik")
    public String baslik;
    /**
     * Kept as a raw String, unlike the ArsivTipleriEnum that clsArsivAramaKriterleri uses for its
     * type.
     */
    @SerializedName("Tipi")
    public String tipi;
    /**
     * Null when the key is absent, so callers that iterate it must check for null first.
     */
    @SerializedName("AcilirListeSecenekleri")
    public List<clsArsivAcilirListeSecenekleri> acilirListeSecenekleri;
    @SerializedName("Degeri")
    public String degeri;
    @SerializedName("AktifMi")
    public boolean aktifMi;
    /**
     * A String here, while clsArsivGruplari maps the same KullaniciId key to an int.
     */
    @SerializedName("KullaniciId")
    public String kullaniciId;
    /**
     * Shown in the row as the sira_no label plus this number, and 0 when the key is absent.
     */
    @SerializedName("SiraNo")
    public int siraNo;

    public List<clsArsivAcilirListeSecenekleri> getAcilirListeSecenekleri() {
        return acilirListeSecenekleri;
    }

    public clsArsivGruplari getArsivGrubu() {
        return arsivGrubu;
    }

    public String getArsivTipleriRef() {
        return arsivTipleriRef;
    }

    public String getBaslik() {
        return baslik;
    }

    public String getDegeri() {
        return degeri;
    }

    public String getID() {
        return id;
    }

    public String getKullaniciId() {
        return kullaniciId;
    }

    public int getSiraNo() {
        return siraNo;
    }

    public String getTipi() {
        return tipi;
    }

    public boolean isAktifMi() {
        return aktifMi;
    }

    public boolean isZorunluMu() {
        return zorunluMu;
    }

    public void setAcilirListeSecenekleri(List<clsArsivAcilirListeSecenekleri> acilirListeSecenekleri) {
        this.acilirListeSecenekleri = acilirListeSecenekleri;
    }

    public void setAktifMi(boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

    public void setArsivGrubu(clsArsivGruplari arsivGrubu) {
        this.arsivGrubu = arsivGrubu;
    }

    public void setArsivTipleriRef(String arsivTipleriRef) {
        this.arsivTipleriRef = arsivTipleriRef;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public void setDegeri(String degeri) {
        this.degeri = degeri;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setKullaniciId(String kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public void setSiraNo(int siraNo) {
        this.siraNo = siraNo;
    }

    public void setTipi(String tipi) {
        this.tipi = tipi;
    }

    public void setZorunluMu(boolean zorunluMu) {
        this.zorunluMu = zorunluMu;
    }
}
