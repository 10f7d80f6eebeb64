/*
 * Lists file operation type codes 0 to 17. Gson serializes each constant as the string of its own
 * value, so JSON "7" reads back as ditTasimaM and getValue gives 7. The annotation and the
 * constructor argument must stay equal and unique, or the JSON and int forms would disagree.
 */
package com.miralix.android.divvydrive;

import com.google.gson.annotations.SerializedName;

public enum DosyaIslemTipleri {
    @SerializedName("0") ditEklemeI(0),
    @SerializedName("1") ditDuzeltmeU(1),
    @SerializedName("2") ditSilmeD(2),
    @SerializedName("3") ditOkumaR(3),
    @SerializedName("4") ditKurtarmaK(4),
    @SerializedName("5") ditDosyaGondermeG(5),
    @SerializedName("6") ditKopyalamaC(6),
    @SerializedName("7") ditTasimaM(7),
    @SerializedName("8") ditKopyalamaEklemeP(8),
    @SerializedName("9") ditTasimaEklemeX(9),
    @SerializedName("10") ditEmailGondermeE(10),
    @SerializedName("11") ditDosyaLinkiOlusturmaL(11),
    @SerializedName("12") ditDosyaYuklemeLinkiOlusturmaY(12),
    @SerializedName("13") ditKriptoIptalN(13),
    @SerializedName("14") ditAdiniDegistirmeA(14),
    @SerializedName("15") ditDosyaVersiyonuDegistiV(15),
    @SerializedName("16") ditDosyaKaliciSilV(16),
    @SerializedName("17") ditOkumaO(17);

    public int value;

    private DosyaIslemTipleri(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
