/*
 * Pairs a name string with a clsMemoryStream object, both read from JSON through @SerializedName.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public class clsDosyaEkiStream {

    @SerializedName("DosyaAdi")
    public String DosyaAdi;

    /**
     * The field and its JSON key share the name MemoryStream; how its contents are read is up to
     * clsMemoryStream.
     */
    @SerializedName("MemoryStream")
    public clsMemoryStream MemoryStream;

    public String getDosyaAdi() {
        return DosyaAdi;
    }

    public clsMemoryStream getMemoryStream() {
        return MemoryStream;
    }

    public void setDosyaAdi(String dosyaAdi) {
        DosyaAdi = dosyaAdi;
    }

    public void setMemoryStream(clsMemoryStream memoryStream) {
        MemoryStream = memoryStream;
    }
}
