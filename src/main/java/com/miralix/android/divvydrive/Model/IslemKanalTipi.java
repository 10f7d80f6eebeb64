/*
 * Codes Gson maps to "0", "1", "2" and "1000". Use getValue rather than ordinal(), because Tumu's
 * ordinal is 3 but its value is 1000.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public enum IslemKanalTipi {
    @SerializedName("0")  Bilinmiyor(0),
    @SerializedName("1")  Uygulama(1),
    @SerializedName("2")  YonetimAraci(2),
    @SerializedName("1000")  Tumu(1000);

    public int value;
    IslemKanalTipi(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
