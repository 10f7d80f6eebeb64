/*
 * Lists the upload target folder types. Gson reads and writes each constant as "0", "1" or "2",
 * which equals value. These are the same ints stored in UploadLocalFile.hedefKlasorTipi.
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

import com.google.gson.annotations.SerializedName;

public enum UploadTargetFolderType {
    @SerializedName("0")
    DUVAR(0),
    @SerializedName("1")
    PAYLASILAN_KLASOR(1),
    @SerializedName("2")
    TAHTA(2);

    public int value;

    UploadTargetFolderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
