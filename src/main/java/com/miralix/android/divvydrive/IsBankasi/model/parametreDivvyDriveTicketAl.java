/*
 * Holds three request values that Gson writes under "ozelTicketID", "KullaniciAdiSfr" and "Dil".
 * The accessors only read and assign the public fields.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreDivvyDriveTicketAl {
    /**
     * This key starts with a lowercase letter, unlike the others. JSON keys are case-sensitive, so
     * the spelling must stay exactly as annotated.
     */
    @SerializedName("ozelTicketID")
    public String ozelTicketID;

    @SerializedName("KullaniciAdiSfr")
    public String kullaniciAdiSfr;

    @SerializedName("Dil")
    public clsEnumsDiller dil;

    public String getOzelTicketID() {
        return ozelTicketID;
    }

    public void setOzelTicketID(String ozelTicketID) {
        this.ozelTicketID = ozelTicketID;
    }

    public String getKullaniciAdiSfr() {
        return kullaniciAdiSfr;
    }

    public void setKullaniciAdiSfr(String kullaniciAdiSfr) {
        this.kullaniciAdiSfr = kullaniciAdiSfr;
    }

    public clsEnumsDiller getDil() {
        return dil;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }
}
