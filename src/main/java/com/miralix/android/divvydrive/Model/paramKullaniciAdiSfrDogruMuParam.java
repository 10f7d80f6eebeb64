/*
 * Gson maps this request object to JSON using the keys in its @SerializedName annotations, so the
 * JSON keys stay fixed even if a Java field is renamed, and editing an annotation string changes
 * the key sent. The getters and setters only read and write the public fields, with no checks,
 * copies or defaults, and callers may also write the fields directly. Any field left unset stays
 * null. Gson serializes the enum and object fields (IslemKanalTipi, ClientTipi, clsEnumsDiller,
 * clsDivvyDriveKlasorSemaParametreleri) according to their own mappings.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKullaniciAdiSfrDogruMuParam {
    /**
     * Gson matches these keys case-sensitively, so "ClientID" and "clientID" count as different
     * keys.
     */
    @SerializedName("ClientID")
    public String clientID;
    @SerializedName("IslemKanalTipi")
    public IslemKanalTipi islemKanalTipi;
    @SerializedName("ClientTipi")
    public ClientTipi clientTipi;
    @SerializedName("UygulamaVersiyonu")
    public String uygulamaVersiyonu;
    @SerializedName("DogrulamaKodu")
    public String dogrulamaKodu;
    /**
     * The field name Sfr and its JSON key match only by spelling. The annotation fixes the key, so
     * renaming the field does not change the JSON, but changing the annotation does.
     */
    @SerializedName("Sfr")
    public String Sfr;
    @SerializedName("KullaniciAdi")
    public String KullaniciAdi;
    /**
     * Dil is serialized however clsEnumsDiller is mapped, so the value sent depends on that type
     * and not on this class.
     */
    @SerializedName("Dil")
    public clsEnumsDiller Dil;
    @SerializedName("DivvyDriveKlasorSemaParametreleri")
    public clsDivvyDriveKlasorSemaParametreleri divvyDriveKlasorSemaParametreleri;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public IslemKanalTipi getIslemKanalTipi() {
        return islemKanalTipi;
    }

    public void setIslemKanalTipi(IslemKanalTipi islemKanalTipi) {
        this.islemKanalTipi = islemKanalTipi;
    }

    public ClientTipi getClientTipi() {
        return clientTipi;
    }

    public void setClientTipi(ClientTipi clientTipi) {
        this.clientTipi = clientTipi;
    }

    public String getUygulamaVersiyonu() {
        return uygulamaVersiyonu;
    }

    public void setUygulamaVersiyonu(String uygulamaVersiyonu) {
        this.uygulamaVersiyonu = uygulamaVersiyonu;
    }

    public String getDogrulamaKodu() {
        return dogrulamaKodu;
    }

    public void setDogrulamaKodu(String dogrulamaKodu) {
        this.dogrulamaKodu = dogrulamaKodu;
    }

    public String getSfr() {
        return Sfr;
    }

    public void setSfr(String sfr) {
        this.Sfr = sfr;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.KullaniciAdi = kullaniciAdi;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    public clsDivvyDriveKlasorSemaParametreleri getDivvyDriveKlasorSemaParametreleri() {
        return divvyDriveKlasorSemaParametreleri;
    }

    public void setDivvyDriveKlasorSemaParametreleri(clsDivvyDriveKlasorSemaParametreleri divvyDriveKlasorSemaParametreleri) {
        this.divvyDriveKlasorSemaParametreleri = divvyDriveKlasorSemaParametreleri;
    }
}
