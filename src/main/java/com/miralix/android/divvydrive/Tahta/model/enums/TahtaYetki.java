/*
 * Enum of codes 0 to 2 whose constant names match the boolean flag fields of both shared-user
 * records; Gson maps them by @SerializedName.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum TahtaYetki {

    @SerializedName("0")
    Yonetebilir(0),

    @SerializedName("1")
    Duzenleyebilir(1),

    @SerializedName("2")
    Paylasabilir(2);

    public int value;

    private TahtaYetki(int value) {
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
}
