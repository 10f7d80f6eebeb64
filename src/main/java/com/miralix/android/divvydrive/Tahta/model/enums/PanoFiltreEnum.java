/*
 * Enum of three codes, 0 to 2, whose JSON form comes from @SerializedName rather than value. Keep
 * both in step when adding a constant.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum PanoFiltreEnum {

    @SerializedName("0")
    EtiketeGore(0),

    @SerializedName("1")
    AtanmisKullaniciyaGore(1),

    @SerializedName("2")
    BitisTarihineGore(2);

    public int value;

    private PanoFiltreEnum(int integer){
        this.value = integer;
    }

    public int getValue() {
        return this.value;
    }
}
