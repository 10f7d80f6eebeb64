/*
 * Gson parameter object. Its JSON keys come from the SerializedName annotations, not the field
 * names, so renaming a field leaves the wire format unchanged. The setters only assign: the lists
 * are stored by reference, and any field left unset is null.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil {


    @SerializedName("Dil")
    public clsEnumsDiller dil;
    @SerializedName("DosyaRef")
    public List<String> dosyaRef;
    @SerializedName("KaynakKlasorId")
    public List<Integer> kaynakKlasorId;
    @SerializedName("Param")
    public clsDivvyDriveKlasorSemaParametreleri param;
    @SerializedName("Ticket")
    public clsTicket ticket;

    /**
     * The no-argument constructor lets Gson create instances and lets callers fill them through
     * the setters.
     */
    public paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil() {
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }

    public void setDosyaRef(List<String> dosyaRef) {
        this.dosyaRef = dosyaRef;
    }

    public void setKaynakKlasorId(List<Integer> kaynakKlasorId) {
        this.kaynakKlasorId = kaynakKlasorId;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        this.param = param;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }



}
