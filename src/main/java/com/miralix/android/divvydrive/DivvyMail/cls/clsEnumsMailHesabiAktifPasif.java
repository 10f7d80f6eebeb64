/*
 * A two-state enum that Gson writes as the string "0" or "1"; value keeps the same number as an
 * int, so the two must stay in step.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public enum  clsEnumsMailHesabiAktifPasif {
    @SerializedName("0")Pasif(0), @SerializedName("1")Aktif(1);

    public int value;

    clsEnumsMailHesabiAktifPasif(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
