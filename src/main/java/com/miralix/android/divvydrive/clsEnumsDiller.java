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

    /** The language of an upper-case code ("TR", "EN", "DE"); any other code gives the app's own, TR. */
    public static clsEnumsDiller getDil(String code) {
        for (clsEnumsDiller dil : values()) {
            if (dil.name().equals(code))
                return dil;
        }
        return TR;
    }
}
