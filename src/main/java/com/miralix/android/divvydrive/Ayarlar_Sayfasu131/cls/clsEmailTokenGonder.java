/*
 * Receives a server reply through Gson, mapping keys such as Guid, TempID, Hata, HataKodu and
 * KotaHataKodu to public fields with matching get/set pairs. Nothing here interprets the codes or
 * the Hata text.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public class clsEmailTokenGonder {

    @SerializedName("DosyaMetaDataID")
    public String dosyaMetaDataID;
    @SerializedName("ExtensionData")
    public clsExtensionData extensionData;
    @SerializedName("Guid")
    public String guid;
    @SerializedName("Hata")
    public String hata;
    /**
     * Both HataKodu and KotaHataKodu read as 0 when their keys are absent. A missing code and an
     * explicit 0 therefore look the same to getHataKodu and getKotaHataKodu.
     */
    @SerializedName("HataKodu")
    public int HataKodu;
    @SerializedName("KotaHataKodu")
    public int kotaHataKodu;
    @SerializedName("TempID")
    public String tempID;


    public String getDosyaMetaDataID() { return dosyaMetaDataID;}
    public clsExtensionData getExtensionData() {return extensionData;}
    public String getGuid() {return guid;}
    public String getHata() {return hata;}
    public int getHataKodu() {return HataKodu;}
    public int getKotaHataKodu() {return kotaHataKodu;}
    public String getTempID() {return tempID;}


    public void setDosyaMetaDataID(String dosyaMetaDataID) {this.dosyaMetaDataID = dosyaMetaDataID;}
    public void setExtensionData(clsExtensionData extensionData) {this.extensionData = extensionData;}
    public void setGuid(String guid) {this.guid = guid;}
    public void setHata(String hata) {this.hata = hata;}
    public void setHataKodu(int hataKodu) {this.HataKodu = hataKodu;}
    public void setKotaHataKodu(int kotaHataKodu) {this.kotaHataKodu = kotaHataKodu;}
    public void setTempID(String tempID) { this.tempID = tempID;}
}
