/*
 * Lists the four notification kinds, each with the int code it stands for and a Gson
 * @SerializedName equal to that code as text, so Gson writes a constant as "0" to "3" and reads
 * those strings back to the matching constant.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsBildirimTurleri {

    @SerializedName("0")
    KurumIciDosyaPaylas(0),
    @SerializedName("1")
    YuklemeIstedindenDosyaYuklendi(1),
    @SerializedName("2")
    DosyaIndirmeLinkiKullanimBildir(2),
    @SerializedName("3")
    KlasorIndirmeLinkiKullanimBildir(3);

    public int value;

    clsEnumsBildirimTurleri(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
