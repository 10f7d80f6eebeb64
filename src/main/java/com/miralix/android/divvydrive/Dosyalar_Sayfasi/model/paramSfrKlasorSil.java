/*
 * Gson request body with six fields whose JSON keys come from the annotations: a language, a
 * boolean, a source folder id, schema parameters, the Sfr string and the ticket. It is built empty
 * and filled through the setters.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramSfrKlasorSil {


    @SerializedName("Dil")
    public clsEnumsDiller dil;
    /**
     * This field is a primitive, so Gson always writes it; it goes out as false if
     * setKaliciSilinsinMi is never called.
     */
    @SerializedName("KaliciSilinsinMi")
    public boolean kaliciSilinsinMi;
    /**
     * Also a primitive and always sent; an id that was never set goes out as 0.
     */
    @SerializedName("KaynakKlasorId")
    public int kaynakKlasorId;
    @SerializedName("Parametreler")
    public clsDivvyDriveKlasorSemaParametreleri parametreler;
    @SerializedName("Sfr")
    public String sfr;
    @SerializedName("Ticket")
    public clsTicket ticket;

    public paramSfrKlasorSil() {
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }

    public void setKaliciSilinsinMi(boolean kaliciSilinsinMi) {
        this.kaliciSilinsinMi = kaliciSilinsinMi;
    }

    public void setKaynakKlasorId(int kaynakKlasorId) {
        this.kaynakKlasorId = kaynakKlasorId;
    }

    public void setParametreler(clsDivvyDriveKlasorSemaParametreleri parametreler) {
        this.parametreler = parametreler;
    }

    public void setSfr(String sfr) {
        this.sfr = sfr;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }



}
