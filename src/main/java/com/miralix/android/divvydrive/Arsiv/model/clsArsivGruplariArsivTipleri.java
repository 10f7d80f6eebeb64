/*
 * Plain holder that pairs an arsivGruplariRef with an arsivTipleriRef, along with siraNo,
 * zorunluMu and kullaniciId. It is the only model here without @SerializedName annotations, so any
 * Gson mapping of it would use the field names themselves as JSON keys.
 */
package com.miralix.android.divvydrive.Arsiv.model;

public class clsArsivGruplariArsivTipleri {
    public String id;
    public String arsivGruplariRef;
    public String arsivTipleriRef;
    /**
     * Stays 0 until it is set, just as zorunluMu stays false and the String fields stay null.
     */
    public int siraNo;
    public boolean zorunluMu;
    public int kullaniciId;

    public String getArsivGruplariRef() {
        return arsivGruplariRef;
    }

    public String getArsivTipleriRef() {
        return arsivTipleriRef;
    }

    public String getID() {
        return id;
    }

    public int getKullaniciId() {
        return kullaniciId;
    }

    public int getSiraNo() {
        return siraNo;
    }

    public boolean isZorunluMu() {
        return zorunluMu;
    }

    public void setArsivGruplariRef(String arsivGruplariRef) {
        this.arsivGruplariRef = arsivGruplariRef;
    }

    public void setArsivTipleriRef(String arsivTipleriRef) {
        this.arsivTipleriRef = arsivTipleriRef;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setKullaniciId(int kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public void setSiraNo(int siraNo) {
        this.siraNo = siraNo;
    }

    public void setZorunluMu(boolean zorunluMu) {
        this.zorunluMu = zorunluMu;
    }
}
