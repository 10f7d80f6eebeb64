/*
 * Enumerates three constants that Gson maps to the JSON strings "0", "1" and "2", each also
 * carrying that number in value; for example, Uygulama is 1.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsEkGunvelikLogTipi {
    @SerializedName("0")
    Sifre(0),
    @SerializedName("1")
    Uygulama(1),
    @SerializedName("2")
    Belirlenmedi(2);

    public int value;

    clsEnumsEkGunvelikLogTipi(int value)
    {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
