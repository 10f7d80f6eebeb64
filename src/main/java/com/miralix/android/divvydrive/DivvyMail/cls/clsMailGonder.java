/*
 * Outgoing mail filled through setters, with @SerializedName fixing the JSON keys. The recipient
 * lists are stored by reference, so editing a list after setting it changes this object until it
 * is serialised.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A mail to send: sender name, recipients (To, Cc, Bcc), subject and HTML body. Sent as JSON in
 * the MailGonder request.
 */
public class clsMailGonder {

    @SerializedName("GonderenAdi")
    public String GonderenAdi;
    /**
     * With Gson's default settings a null list is left out of the JSON, while an empty list is
     * written as [].
     */
    @SerializedName("GonderilenMail")
    public List<String> GonderilenMail;
    @SerializedName("GonderilenCC")
    public List<String> GonderilenCC;
    @SerializedName("GonderilenBCC")
    public List<String> GonderilenBCC;
    @SerializedName("Konu")
    public String Konu;
    @SerializedName("IcerikMetni")
    public String IcerikMetni;

    public void setGonderenAdi(String gonderenAdi) {
        GonderenAdi = gonderenAdi;
    }

    public void setGonderilenMail(List<String> gonderilenMail) {
        GonderilenMail = gonderilenMail;
    }

    public void setGonderilenCC(List<String> gonderilenCC) {
        GonderilenCC = gonderilenCC;
    }

    public void setGonderilenBCC(List<String> gonderilenBCC) {
        GonderilenBCC = gonderilenBCC;
    }

    public void setKonu(String konu) {
        Konu = konu;
    }

    public void setIcerikMetni(String icerikMetni) {
        IcerikMetni = icerikMetni;
    }
}
