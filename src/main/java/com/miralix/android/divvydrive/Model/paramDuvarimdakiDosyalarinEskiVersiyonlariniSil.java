/*
 * Parameter object with no logic: a list of Integer references, a nullable Integer, two boolean
 * switches, and clsDivvyDriveKlasorSemaParametreleri, clsEnumsDiller and clsTicket values, each
 * with a plain accessor pair.
 */
package com.miralix.android.divvydrive.Model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramDuvarimdakiDosyalarinEskiVersiyonlariniSil
{
    /**
     * Elements are boxed Integers; the setter keeps the given list object, so later changes to
     * that list show through this field.
     */
    public List<Integer> KlasorSemaRefListesi;
    /**
     * Boxed Integer, so it can be null when never set, while the two boolean fields default to
     * false; with Gson's default settings a null value is omitted from output instead of being
     * sent as 0.
     */
    public Integer KacVersiyonSonrasini;
    public boolean KaliciSilinsinMi;
    public boolean AltKlasorleredeBakilsinMi;
    public clsDivvyDriveKlasorSemaParametreleri Parametre;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;

    public List<Integer> getKlasorSemaRefListesi() {
        return KlasorSemaRefListesi;
    }

    public void setKlasorSemaRefListesi(List<Integer> KlasorSemaRefListesi) {
        this.KlasorSemaRefListesi = KlasorSemaRefListesi;
    }

    public Integer getKacVersiyonSonrasini() {
        return KacVersiyonSonrasini;
    }

    public void setKacVersiyonSonrasini(Integer KacVersiyonSonrasini) {
        this.KacVersiyonSonrasini = KacVersiyonSonrasini;
    }

    public boolean isKaliciSilinsinMi() {
        return KaliciSilinsinMi;
    }

    public void setKaliciSilinsinMi(boolean KaliciSilinsinMi) {
        this.KaliciSilinsinMi = KaliciSilinsinMi;
    }

    public boolean isAltKlasorleredeBakilsinMi() {
        return AltKlasorleredeBakilsinMi;
    }

    public void setAltKlasorleredeBakilsinMi(boolean AltKlasorleredeBakilsinMi) {
        this.AltKlasorleredeBakilsinMi = AltKlasorleredeBakilsinMi;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParametre() {
        return Parametre;
    }

    public void setParametre(clsDivvyDriveKlasorSemaParametreleri Parametre) {
        this.Parametre = Parametre;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }


}
