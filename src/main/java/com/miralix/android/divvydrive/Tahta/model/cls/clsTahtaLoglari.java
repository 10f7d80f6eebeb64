/*
 * Gson-mapped record of one entry. It pairs an action code from TahtaLoglariIslemleri with a plain
 * int module code, a user reference and name, an object ID and a date string, and its accessors
 * read and assign the public fields directly.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;

public class clsTahtaLoglari {

    //region Variables
    @SerializedName("Adi")
    public String Adi;
    @SerializedName("AdiSoyadi")
    public String AdiSoyadi;
    @SerializedName("ID")
    public String ID;
    @SerializedName("Islem")
    public TahtaLoglariIslemleri Islem;
    /**
     * Stored as a String here, while clsPanoProjeBilgileri holds its KullaniciRef as a long.
     */
    @SerializedName("KullaniciRef")
    public String KullaniciRef;
    /**
     * Kept as a raw int rather than as TahtaLoglariModulleri, so compare it with that enum's
     * getValue(), where 0, 1 and 2 match Pano, Liste and Kartlar. A missing key gives 0, which
     * reads as Pano.
     */
    @SerializedName("Modul")
    public int Modul;
    @SerializedName("TahtaNesneID")
    public String TahtaNesneID;
    @SerializedName("Tarih")
    public String Tarih;
    //endregion

    //region Get Methods
    public String getAdi() {
        return Adi;
    }

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public String getID() {
        return ID;
    }

    public TahtaLoglariIslemleri getIslem() {
        return Islem;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public int getModul() {
        return Modul;
    }

    public String getTahtaNesneID() {
        return TahtaNesneID;
    }

    public String getTarih() {
        return Tarih;
    }
    //endregion

    //region Set Methods
    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIslem(TahtaLoglariIslemleri islem) {
        Islem = islem;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setModul(int modul) {
        Modul = modul;
    }

    public void setTahtaNesneID(String tahtaNesneID) {
        TahtaNesneID = tahtaNesneID;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
    //endregion
}
