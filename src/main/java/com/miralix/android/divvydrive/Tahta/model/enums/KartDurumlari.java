/*
 * Gson maps this enum through its @SerializedName strings, so a JSON 1 or "1" decodes to
 * Arsivlenmis; value repeats that number for code.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum KartDurumlari {

    @SerializedName("0")
    Aktif(0),

    @SerializedName("1")
    Arsivlenmis(1),

    @SerializedName("2")
    Silinmis(2);

    public int value;

    private KartDurumlari(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
