/*
 * Pairs a hash string with a piece sequence number through Gson. The key "dosyaParcaSiraNo" starts
 * in lowercase while "Hash" does not, and the keys must be kept exactly as written.
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

import com.google.gson.annotations.SerializedName;

public class UploadFileParcaliHashsizStream {

    @SerializedName("Hash")
    public String hash;
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("dosyaParcaSiraNo")
    public int dosyaParcaSiraNo;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getDosyaParcaSiraNo() {
        return dosyaParcaSiraNo;
    }

    public void setDosyaParcaSiraNo(int dosyaParcaSiraNo) {
        this.dosyaParcaSiraNo = dosyaParcaSiraNo;
    }

}
