/*
 * Each constant's @SerializedName string and its int value carry the same code, 0, 1 or 2; Gson
 * uses the string and getValue returns the int.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public enum  clsMailEnumYildizIsaretiAramaTipi {
    @SerializedName("0")
    Tumu(0),
    @SerializedName("1")
    Yildizli(1),
    @SerializedName("2")
    Yildizsiz(2);

    public int value;

    clsMailEnumYildizIsaretiAramaTipi(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
