/*
 * Enum of six codes, 0 to 5, that Gson maps through each @SerializedName string. SecimYok holds 0,
 * and value mirrors the annotation number for comparisons in code.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum TahtaFiltreBitisTarihiEnum {

    @SerializedName("0")
    SecimYok(0),

    @SerializedName("1")
    ZamaniGecmisler(1),

    @SerializedName("2")
    Gelecek24Saat(2),

    @SerializedName("3")
    Gelecek7Gun(3),

    @SerializedName("4")
    Gelecek30Gun(4),

    @SerializedName("5")
    BitisYok(5);

    public int value;

    private TahtaFiltreBitisTarihiEnum(int integer) {
        this.value = integer;
    }

    public int getValue() {
        return this.value;
    }
}
