/*
 * Lists the three upload states. The @SerializedName strings make Gson read and write each
 * constant as "0", "1" or "2", which equals its value. That value is the int stored in
 * UploadLocalFilePiece.yuklemeDurumu.
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

import com.google.gson.annotations.SerializedName;

public enum UploadState {
    @SerializedName("0")
    BEKLEMEDE(0),
    @SerializedName("1")
    YUKLEMEDE(1),
    @SerializedName("2")
    YUKLENDI(2);

    public int value;

    UploadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
