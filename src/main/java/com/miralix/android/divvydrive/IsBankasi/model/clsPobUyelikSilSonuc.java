/*
 * Holds a reply made of a correlation id, an id, a success flag and a long timestamp, under
 * lower-case JSON keys.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class clsPobUyelikSilSonuc {
    @SerializedName("correlationId")
    public String correlationId;
    @SerializedName("id")
    public String id;
    /**
     * success is primitive, so a missing key reads as false.
     */
    @SerializedName("success")
    public boolean success;
    /**
     * timestamp is a long, able to hold values past the int range such as millisecond counts. A
     * missing key gives 0, and this class fixes no unit.
     */
    @SerializedName("timestamp")
    public long timestamp;

    public clsPobUyelikSilSonuc() {
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
