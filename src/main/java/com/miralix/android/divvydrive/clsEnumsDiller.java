package com.miralix.android.divvydrive;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsDiller {
    /**
     * Gson reads and writes these constants as the strings "0", "1" and "2", matching value.
     */
    @SerializedName("0")
    TR(0),
    @SerializedName("1")
    EN(1),
    @SerializedName("2")
    DE(2);
    public int value;
    private clsEnumsDiller(int value)
    {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
