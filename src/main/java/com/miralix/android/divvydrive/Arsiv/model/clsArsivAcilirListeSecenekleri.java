/*
 * Gson model for one entry of the list that clsArsivEtiketleri holds under AcilirListeSecenekleri.
 * Its ID, ArsivTipRef and Deger are all kept as strings under their @SerializedName keys, and any
 * key missing from the JSON leaves its field null.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.google.gson.annotations.SerializedName;

public class clsArsivAcilirListeSecenekleri {
    @SerializedName("ID")
    public String id;
    @SerializedName("ArsivTipRef")
    public String arsivTipRef;
    @SerializedName("Deger")
    public String deger;

    public String getArsivTipRef() {
        return arsivTipRef;
    }

    public String getDeger() {
        return deger;
    }

    public String getID() {
        return id;
    }

    public void setArsivTipRef(String arsivTipRef) {
        this.arsivTipRef = arsivTipRef;
    }

    public void setDeger(String deger) {
        this.deger = deger;
    }

    public void setID(String id) {
        this.id = id;
    }
}
