/*
 * Pairs a boolean with a nested clsPobUyelikSilSonuc that has its own success flag; the two flags
 * are independent.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class clsPobUrunUyelikSilSonuc {
    /**
     * Without annotations, default Gson would use the keys PobSonuc and sonuc. PobSonuc stays null
     * when absent, so check it before calling its getters.
     */
    public clsPobUyelikSilSonuc PobSonuc;
    public boolean sonuc;

    public clsPobUrunUyelikSilSonuc() {
    }

    public clsPobUyelikSilSonuc getPobSonuc() {
        return PobSonuc;
    }

    public boolean isSonuc() {
        return sonuc;
    }

    public void setPobSonuc(clsPobUyelikSilSonuc pobSonuc) {
        this.PobSonuc = pobSonuc;
    }

    public void setSonuc(boolean sonuc) {
        this.sonuc = sonuc;
    }
}
