/*
 * Holds three JSON values, Kodlama, Name and Size, as public fields with plain accessors.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public class clsDosyaEki {
    @SerializedName("Kodlama")
    public String Kodlama;

    @SerializedName("Name")
    public String Name;

    /**
     * A long, so values above Integer.MAX_VALUE fit. An absent key reads as 0.
     */
    @SerializedName("Size")
    public long Size;

    public String getKodlama() {
        return Kodlama;
    }

    public void setKodlama(String kodlama) {
        Kodlama = kodlama;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        Size = size;
    }
}
