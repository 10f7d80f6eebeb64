/*
 * Office file categories, numbered 0 to 5. Gson writes each constant as its digit string, such as
 * "3" for Slaytlar, and value holds the same number as an int.
 */
package com.miralix.android.divvydrive.Belgeler.cls;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsOfficeDosyaTurleri {
    @SerializedName("0")
    Tumu(0),
    @SerializedName("1")
    Dokumanlar(1),
    @SerializedName("2")
    ETablolar(2),
    @SerializedName("3")
    Slaytlar(3),
    @SerializedName("4")
    Formlar(4),
    @SerializedName("5")
    PDF(5);

    public int value;

    private clsEnumsOfficeDosyaTurleri(int value) {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
