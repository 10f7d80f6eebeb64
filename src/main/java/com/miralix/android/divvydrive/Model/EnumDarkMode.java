/*
 * Three states exchanged with Gson as "0", "1" and "2". Here each value also equals its ordinal().
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public enum EnumDarkMode {
    @SerializedName("0")  Ayarlanmadi(0),
    @SerializedName("1")  Aktif(1),
    @SerializedName("2")  Pasif(2);
    public int value;
    EnumDarkMode(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
