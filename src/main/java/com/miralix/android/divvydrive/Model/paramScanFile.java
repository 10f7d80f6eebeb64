/*
 * Bundles a clsDivvyDriveKlasorSemaParametreleri, a file metadata reference string, a clsTicket
 * and a clsEnumsDiller. The accessors only read and write these public fields. No @SerializedName
 * annotations are present, so a Gson mapping uses the field names as written (Parametre,
 * DosyaMetaDataRef, Ticket, Dil) as keys.
 */
package com.miralix.android.divvydrive.Model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramScanFile {

    public clsDivvyDriveKlasorSemaParametreleri getParametre() {
        return Parametre;
    }

    public void setParametre(clsDivvyDriveKlasorSemaParametreleri parametre) {
        Parametre = parametre;
    }

    public clsDivvyDriveKlasorSemaParametreleri Parametre;

    public String getDosyaMetaDataRef() {
        return DosyaMetaDataRef;
    }

    public void setDosyaMetaDataRef(String dosyaMetaDataRef) {
        DosyaMetaDataRef = dosyaMetaDataRef;
    }

    /**
     * A plain String with no format check; whatever the caller sets is passed on unchanged.
     */
    public String DosyaMetaDataRef;

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsEnumsDiller Dil;

}
