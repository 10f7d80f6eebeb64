/*
 * Holds one saved-card record: an id, a registration string, a user name, a masked card string and
 * an active flag, each bound by Gson to the key named in its annotation.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class PobKartBilgileri {
    /**
     * aktifMi is a boxed Boolean, unlike the primitive flags in the other records here. It stays
     * null when the key is absent or null, so unboxing getAktifMi() into a boolean then throws
     * NullPointerException; check for null first.
     */
    @SerializedName("aktifMi")
    public Boolean aktifMi;
    /**
     * The JSON key is upper-case ID while the field is id, and the getter and setter keep the
     * upper-case spelling.
     */
    @SerializedName("ID")
    public String id;
    @SerializedName("kayitTarihi")
    public String kayitTarihi;
    @SerializedName("kullaniciAdi")
    public String kullaniciAdi;
    @SerializedName("maskedCreditCard")
    public String maskedCreditCard;

    public PobKartBilgileri() {
    }

    public Boolean getAktifMi() {
        return aktifMi;
    }

    public String getID() {
        return id;
    }

    public String getKayitTarihi() {
        return kayitTarihi;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getMaskedCreditCard() {
        return maskedCreditCard;
    }

    public void setAktifMi(Boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setKayitTarihi(String kayitTarihi) {
        this.kayitTarihi = kayitTarihi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setMaskedCreditCard(String maskedCreditCard) {
        this.maskedCreditCard = maskedCreditCard;
    }
}
