/*
 * A three-constant enum that Gson writes as the strings "0", "1" and "2"; value repeats each code
 * as an int, and the two must be changed together.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public enum clsMailEnumDosyaEkiAramaTipi {
    @SerializedName("0")
    Tumu(0),
    @SerializedName("1")
    DosyaEkiOlanlar(1),
    @SerializedName("2")
    DosyaEkiOlmayanlar(2);

    public int value;

    clsMailEnumDosyaEkiAramaTipi(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
