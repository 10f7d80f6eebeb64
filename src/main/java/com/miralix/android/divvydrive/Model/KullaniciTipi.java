/*
 * Codes Gson exchanges as "0", "1", "2" and "1000". getValue returns that number, while Tumu's
 * ordinal() is 3.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public enum KullaniciTipi {
    @SerializedName("0")  Standart(0),
    @SerializedName("1")  Yonetici(1),
    @SerializedName("2")  EPosta(2),
    @SerializedName("1000")  Tumu(1000);

    public int value;

    KullaniciTipi(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
