/*
 * Wraps a single string read from the DosyaAnahtari key; it stays null when the key is absent.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public class clsDosyaVarMiSonuc
{
    @SerializedName("DosyaAnahtari")
    public String DosyaAnahtari;

    public String getDosyaAnahtari() {
        return DosyaAnahtari;
    }

    public void setDosyaAnahtari(String DosyaAnahtari) {
        this.DosyaAnahtari = DosyaAnahtari;
    }

}
