/*
 * Maps the two module constants to the JSON codes "0" and "1" through Gson; value holds the same
 * number as an int.
 */
package com.miralix.android.divvydrive;

import com.google.gson.annotations.SerializedName;

public enum DivvyDriveModuller {
    @SerializedName("0")
    Tahta(0), @SerializedName("1")
    MedyaShow(1);

    public int value;

     private DivvyDriveModuller(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
