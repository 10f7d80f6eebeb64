/*
 * Enum whose three constants Gson writes and reads as the strings "0", "1" and "2", each holding
 * that same number in value.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsLinklerEkGuvenlikTur {

    @SerializedName("0")
    SMSDogrulama(0),
    @SerializedName("1")
    IpKisitlama(1),
    @SerializedName("2")
    IpKisitlamaKaraListe(2);

    public int value;
    private clsEnumsLinklerEkGuvenlikTur(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
