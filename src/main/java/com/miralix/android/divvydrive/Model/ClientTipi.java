/*
 * Codes Gson maps to and from "0" through "5" and "1000". Each constant's value always equals its
 * serialized name, while Tumu's ordinal() is 6, not 1000.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public enum ClientTipi {
    @SerializedName("0")  Bilinmiyor(0),
    @SerializedName("1")  Web(1),
    @SerializedName("2")  IOS(2),
    @SerializedName("3")  Android(3),
    @SerializedName("4")  Huawei(4),
    @SerializedName("5")  Desktop(5),
    @SerializedName("1000")  Tumu(1000);

    public int value;

    ClientTipi(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
