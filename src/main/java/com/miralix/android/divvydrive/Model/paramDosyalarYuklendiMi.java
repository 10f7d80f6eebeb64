/*
 * Parameter object pairing a clsTicket and a clsEnumsDiller value with a list of
 * clsDosyaVarMiSonuc entries, the single-key type defined alongside, so its instances can be
 * placed in this list directly. The list setter stores the given list reference as is, so later
 * changes to that list show through this object.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramDosyalarYuklendiMi
{
    @SerializedName("Ticket")
    public clsTicket Ticket;
    @SerializedName("DosyaKontrolListesi")
    public List<clsDosyaVarMiSonuc> DosyaKontrolListesi;
    @SerializedName("Dil")
    public clsEnumsDiller Dil;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public List<clsDosyaVarMiSonuc> getDosyaKontrolListesi() {
        return DosyaKontrolListesi;
    }

    public void setDosyaKontrolListesi(List<clsDosyaVarMiSonuc> DosyaKontrolListesi) {
        this.DosyaKontrolListesi = DosyaKontrolListesi;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }


}
