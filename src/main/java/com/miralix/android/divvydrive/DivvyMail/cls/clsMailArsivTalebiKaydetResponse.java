/*
 * Holds a result flag, a message and a clsExtensionData value read from JSON. Unlike the other
 * response classes here, it has no HataKodu field.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsExtensionData;

public class clsMailArsivTalebiKaydetResponse {
    @SerializedName("ExtensionData")
    public clsExtensionData extensionData;

    @SerializedName("Mesaj")
    public String mesaj;

    @SerializedName("Sonuc")
    public boolean sonuc;

    /**
     * The accessors use the name Data, while the field is extensionData and its JSON key is
     * ExtensionData.
     */
    public clsExtensionData getData() {
        return extensionData;
    }

    public void setData(clsExtensionData extensionData) {
        this.extensionData = extensionData;
    }

    public String getMesaj() {
        return mesaj;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public boolean isSonuc() {
        return sonuc;
    }

    public void setSonuc(boolean sonuc) {
        this.sonuc = sonuc;
    }
}
