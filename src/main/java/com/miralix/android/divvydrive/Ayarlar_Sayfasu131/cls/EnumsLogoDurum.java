/*
 * Defines four constants that Gson maps to and from the JSON strings "0" to "3" through
 * SerializedName, each carrying the same number, which getValue returns.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public enum EnumsLogoDurum {

    @SerializedName("0")
    Bekliyor(0),
    @SerializedName("1")
    OnayaGonderildi(1),

    @SerializedName("2")
    RedEdildi(2),

    @SerializedName("3")
    Onaylandi(3);


    public int value;

    EnumsLogoDurum(int value)
    {
        this.value=value;
    }

    public int getValue() {return this.value;}
}
