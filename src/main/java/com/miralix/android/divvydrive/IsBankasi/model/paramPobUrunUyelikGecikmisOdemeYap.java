/*
 * Collects the values for one request (language, ticket and the KayitliKartMi flag) that Gson
 * writes under the keys named in the annotations. The accessors only read and assign the public
 * fields.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPobUrunUyelikGecikmisOdemeYap {
    @SerializedName("Dil")
    public clsEnumsDiller Dil;

    @SerializedName("Ticket")
    public clsTicket Ticket;

    /**
     * A primitive boolean cannot be null, so this key is always written and is false unless
     * setKayitliKartMi(true) is called.
     */
    @SerializedName("KayitliKartMi")
    public boolean KayitliKartMi;



    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public boolean isKayitliKartMi() {
        return KayitliKartMi;
    }

    public void setKayitliKartMi(boolean kayitliKartMi) {
        KayitliKartMi = kayitliKartMi;
    }
}
