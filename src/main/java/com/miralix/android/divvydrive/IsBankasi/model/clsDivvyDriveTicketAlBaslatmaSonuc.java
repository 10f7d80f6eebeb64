/*
 * Holds a reply made of four strings and a boolean: a user name, a service address, a message, a
 * ticket value and Sonuc. Gson binds each to its capitalised key. Nothing links the fields, so a
 * true Sonuc does not by itself guarantee the ticket or address is present.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class clsDivvyDriveTicketAlBaslatmaSonuc {
    @SerializedName("KullaniciAdi")
    public String kullaniciAdi;
    /**
     * The address arrives as plain text and is not validated here; it stays null when its key is
     * absent.
     */
    @SerializedName("KullanicininHizmetAlacagiServisAdresi")
    public String kullanicininHizmetAlacagiServisAdresi;
    @SerializedName("Mesaj")
    public String mesaj;
    @SerializedName("OzelTicket")
    public String ozelTicket;
    /**
     * A missing Sonuc key leaves false, so an empty JSON object reads as a false result with null
     * ticket, user name, address and message.
     */
    @SerializedName("Sonuc")
    public boolean sonuc;

    public clsDivvyDriveTicketAlBaslatmaSonuc() {
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getKullanicininHizmetAlacagiServisAdresi() {
        return kullanicininHizmetAlacagiServisAdresi;
    }

    public String getMesaj() {
        return mesaj;
    }

    public String getOzelTicket() {
        return ozelTicket;
    }

    public boolean isSonuc() {
        return sonuc;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setKullanicininHizmetAlacagiServisAdresi(String kullanicininHizmetAlacagiServisAdresi) {
        this.kullanicininHizmetAlacagiServisAdresi = kullanicininHizmetAlacagiServisAdresi;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public void setOzelTicket(String ozelTicket) {
        this.ozelTicket = ozelTicket;
    }

    public void setSonuc(boolean sonuc) {
        this.sonuc = sonuc;
    }
}
