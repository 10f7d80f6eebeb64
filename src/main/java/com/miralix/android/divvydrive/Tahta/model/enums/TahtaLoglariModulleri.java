/*
 * Enum of three module codes, 0 to 2, mapped by @SerializedName; clsTahtaLoglari.Modul holds the
 * same codes as a plain int.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum TahtaLoglariModulleri {

    @SerializedName("0")
    Pano(0),

    @SerializedName("1")
    Liste(1),

    @SerializedName("2")
    Kartlar(2);

    public int value;

    private TahtaLoglariModulleri(int integer){
        this.value = integer;
    }

    public int getValue() {
        return this.value;
    }
}
