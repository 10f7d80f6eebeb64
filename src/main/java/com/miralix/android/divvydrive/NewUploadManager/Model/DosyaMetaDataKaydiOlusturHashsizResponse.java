/*
 * Gson fills this response from the keys DosyaMetaDataID, Guid, Hata, KotaHataKodu and TempID, and
 * the accessors only copy the values. The String fields stay null when their keys are missing. Its
 * fields and keys are the same as those of
 * ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse, but the two classes are separate, so a
 * change to one does not reach the other.
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

import com.google.gson.annotations.SerializedName;

public class DosyaMetaDataKaydiOlusturHashsizResponse {

    @SerializedName("DosyaMetaDataID")
    public String dosyaMetaDataID;
    @SerializedName("Guid")
    public String guid;
    @SerializedName("Hata")
    public String hata;
    /**
     * A primitive int, so a missing KotaHataKodu key reads as 0, the same value as an explicit 0
     * from the server.
     */
    @SerializedName("KotaHataKodu")
    public int kotaHataKodu;
    @SerializedName("TempID")
    public String tempID;

    public String getDosyaMetaDataID() {
        return dosyaMetaDataID;
    }

    public void setDosyaMetaDataID(String dosyaMetaDataID) {
        this.dosyaMetaDataID = dosyaMetaDataID;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getHata() {
        return hata;
    }

    public void setHata(String hata) {
        this.hata = hata;
    }

    public int getKotaHataKodu() {
        return kotaHataKodu;
    }

    public void setKotaHataKodu(int kotaHataKodu) {
        this.kotaHataKodu = kotaHataKodu;
    }

    public String getTempID() {
        return tempID;
    }

    public void setTempID(String tempID) {
        this.tempID = tempID;
    }

}
