/*
 * Groups the values for one request, written by Gson under the keys "YetkiID", "Code" and
 * "DebugMu". The field YetkiId still maps to "YetkiID" because the annotation, not the field name,
 * sets the key.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class paramIsBankasiTicketAl {
    @SerializedName("YetkiID")
    public String YetkiId;

    @SerializedName("Code")
    public String Code;

    @SerializedName("DebugMu")
    public boolean DebugMu;

    public String getYetkiId() {
        return YetkiId;
    }

    public void setYetkiId(String yetkiId) {
        YetkiId = yetkiId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public boolean isDebugMu() {
        return DebugMu;
    }

    public void setDebugMu(boolean debugMu) {
        DebugMu = debugMu;
    }
}
