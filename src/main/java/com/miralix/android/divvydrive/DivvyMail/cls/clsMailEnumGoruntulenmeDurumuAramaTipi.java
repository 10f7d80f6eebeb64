/*
 * Gson exchanges the constants as the strings "0", "1" and "2", while value and getValue give the
 * same code as an int; keep both in step.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public enum clsMailEnumGoruntulenmeDurumuAramaTipi {

    @SerializedName("0")
    Tumu(0),
    @SerializedName("1")
    Goruntulenenler(1),
    @SerializedName("2")
    Goruntulenmeyenler(2);

    public int value;

    clsMailEnumGoruntulenmeDurumuAramaTipi(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
