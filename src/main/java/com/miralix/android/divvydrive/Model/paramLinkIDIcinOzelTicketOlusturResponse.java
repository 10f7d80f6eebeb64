/*
 * Gson fills this response from the keys ExtensionData, ID, Mesaj and Sonuc. The setters and
 * getters only copy values. Every field is an object type, so any key missing from the JSON leaves
 * its field null.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsExtensionData;

public class paramLinkIDIcinOzelTicketOlusturResponse {

    @SerializedName("ExtensionData")
    public clsExtensionData extensionData;
    @SerializedName("ID")
    public String id;
    /**
     * Because Mesaj is typed as Object, Gson picks the runtime type from the JSON: a String,
     * number, list or map. Callers must check the type before casting.
     */
    @SerializedName("Mesaj")
    public Object mesaj;
    /**
     * Sonuc is a boxed Boolean, so it is null when the key is absent. Unboxing it directly in a
     * condition then throws a NullPointerException.
     */
    @SerializedName("Sonuc")
    public Boolean sonuc;

    public clsExtensionData getExtensionData() {
        return extensionData;
    }

    public void setExtensionData(clsExtensionData extensionData) {
        this.extensionData = extensionData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getMesaj() {
        return mesaj;
    }

    public void setMesaj(Object mesaj) {
        this.mesaj = mesaj;
    }

    public Boolean getSonuc() {
        return sonuc;
    }

    public void setSonuc(Boolean sonuc) {
        this.sonuc = sonuc;
    }

}
