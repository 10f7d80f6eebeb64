/*
 * Lists the three outcomes of a synchronization upload; Gson maps the JSON strings "0", "1" and
 * "2" to these constants, and value holds the same number.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Models;

import com.google.gson.annotations.SerializedName;

public enum EnumSynchronizationUploadResponse {
    @SerializedName("0")
    DosyaYuklendi(0),
    @SerializedName("1")
    DosyaYuklenemedi(1),
    @SerializedName("2")
    DosyaSilindigindenYuklenemedi(2);

    public int value;

    EnumSynchronizationUploadResponse(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
