/*
 * Holder for a KlasorID and the AltKlasorlereBakilacakMi flag; if never set, they stay 0 and
 * false. paramTumOfficeGetir carries a list of these in OfficeFiltreKriteri.
 */
package com.miralix.android.divvydrive.Belgeler.cls;

public class clsMultimedyaFiltreKriteri {
    public int KlasorID;
    public boolean AltKlasorlereBakilacakMi;

    public int getKlasorID() {
        return KlasorID;
    }

    public boolean isAltKlasorlereBakilacakMi() {
        return AltKlasorlereBakilacakMi;
    }

    public void setAltKlasorlereBakilacakMi(boolean altKlasorlereBakilacakMi) {
        AltKlasorlereBakilacakMi = altKlasorlereBakilacakMi;
    }

    public void setKlasorID(int klasorID) {
        KlasorID = klasorID;
    }
}
