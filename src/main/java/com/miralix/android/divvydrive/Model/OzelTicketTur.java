/*
 * Two constants that Gson reads and writes as "0" and "1"; getValue returns the matching int.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public enum OzelTicketTur
{
    @SerializedName("0")
    SifreSifirlama(0),
    @SerializedName("1")
    SifreBelirleme(1);

    public int value;

    OzelTicketTur(int value){
        this.value = value;
    }
    public int getValue() {
        return value;
    }

}
