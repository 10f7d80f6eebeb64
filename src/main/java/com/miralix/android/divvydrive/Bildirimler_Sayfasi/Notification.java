/*
 * Holds one notification record as a plain data object whose public fields can be read and written
 * directly or through the matching getters and setters. Nothing here checks or converts values, so
 * every field keeps exactly what was assigned, including null. The type code stays a raw int even
 * though clsEnumsBildirimTurleri carries the same four numeric values, so callers compare it
 * against those values themselves.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import com.miralix.android.divvydrive.User;

public class Notification {
    public String id;
    public String dosyaMetaDataID;
    public String klasorID;
    public String mesaj;
    /**
     * Kept as an int rather than the enum, so a value outside 0–3 is stored as given and it is up
     * to the reader to handle it.
     */
    public int bildirimTuru; // 0: KurumIciDosyaPaylas, 1: YuklemeIstedindenDosyaYuklendi, 2: DosyaIndirmeLinkiKullanimBildir, 3 : KlasorIndirmeLinkiKullanimBildir
    public String gondermeTarihi;
    /**
     * Stored as a String rather than a boolean, so readers must compare the text themselves; no
     * parsing happens here.
     */
    public String okunduMu;
    public String klasorYadaDosyaAdi;
    public String linkRef;
    public String yuklemeIstegiRef;
    /**
     * Also a String, so any ordering by it is textual unless the caller converts it; for example
     * "10" sorts before "9" as text.
     */
    public String siraNo;
    /**
     * Holds a reference to a User object, not a copy; changes made through getUser() are seen by
     * every holder of the same object.
     */
    public User user;

    public String getId() {
        return id;
    }

    public String getDosyaMetaDataID() {
        return dosyaMetaDataID;
    }

    public String getMesaj() {
        return mesaj;
    }

    public int getBildirimTuru() {
        return bildirimTuru;
    }

    public String getGondermeTarihi() {
        return gondermeTarihi;
    }

    public String getOkunduMu() {
        return okunduMu;
    }

    public String getKlasorID() {
        return klasorID;
    }

    public String getKlasorYadaDosyaAdi() {
        return klasorYadaDosyaAdi;
    }

    public User getUser() {
        return user;
    }

    public String getLinkRef() {
        return linkRef;
    }

    public String getYuklemeIstegiRef() {
        return yuklemeIstegiRef;
    }

    public String getSiraNo() {
        return siraNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDosyaMetaDataID(String dosyaMetaDataID) {
        this.dosyaMetaDataID = dosyaMetaDataID;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public void setBildirimTuru(int bildirimTuru) {
        this.bildirimTuru = bildirimTuru;
    }

    public void setGondermeTarihi(String gondermeTarihi) {
        this.gondermeTarihi = gondermeTarihi;
    }

    public void setOkunduMu(String okunduMu) {
        this.okunduMu = okunduMu;
    }

    public void setKlasorID(String klasorID) {
        this.klasorID = klasorID;
    }

    public void setKlasorYadaDosyaAdi(String klasorYadaDosyaAdi) {
        this.klasorYadaDosyaAdi = klasorYadaDosyaAdi;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setLinkRef(String linkRef) {
        this.linkRef = linkRef;
    }

    public void setYuklemeIstegiRef(String yuklemeIstegiRef) {
        this.yuklemeIstegiRef = yuklemeIstegiRef;
    }

    public void setSiraNo(String siraNo) {
        this.siraNo = siraNo;
    }
}
