/*
 * Gson reads and writes these constants by their @SerializedName strings "0" to "2", ignoring
 * value, which mirrors those numbers for comparisons.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum PanoDurumlari {

    @SerializedName("0")
    Aktif(0),

    @SerializedName("1")
    Arsivlenmis(1),

    @SerializedName("2")
    Silinmis(2);

    public int value;

    private PanoDurumlari(int integer){
        this.value = integer;
    }

    public int getValue() {
        return this.value;
    }
}
