/*
 * Gathers the caller's Das user fields and device details into one Gson-mapped parameter object.
 * The Context constructor takes the name fields and id from Ticket and takes the device name,
 * client OS info, MAC and IP from CommonFeaturesController. The empty constructor leaves every
 * field null, for Gson or for callers to fill through the setters.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Ticket;

public class clsDivvyDriveKlasorSemaParametreleri {
    @SerializedName("BilgisayarAdi")
    public String bilgisayarAdi;
    @SerializedName("ClientTuru")
    public String clientTuru;
    @SerializedName("DasKullaniciAdi")
    public String dasKullaniciAdi;
    @SerializedName("DasKullaniciAdiSoyadi")
    public String dasKullaniciAdiSoyadi;
    @SerializedName("DasKullaniciId")
    public String dasKullaniciId;
    @SerializedName("ExtensionData")
    public clsExtensionData extensionData;
    @SerializedName("IpAdresi")
    public String ipAdresi;
    @SerializedName("MacAdresi")
    public String macAdresi;

    /**
     * Declaring the Context constructor removes Java's implicit no-argument constructor, so this
     * one is needed for plain creation and is the one Gson uses when building instances from JSON.
     */
    public clsDivvyDriveKlasorSemaParametreleri() {}

    public String getBilgisayarAdi() { return bilgisayarAdi;}
    public String getClientTuru() {return clientTuru;}
    public String getDasKullaniciAdi() { return dasKullaniciAdi;}
    public String getDasKullaniciAdiSoyadi() {return dasKullaniciAdiSoyadi;}
    public String getDasKullaniciId() { return dasKullaniciId;}
    public clsExtensionData getExtensionData() {return extensionData;}
    public String getIpAdresi() {return ipAdresi;}
    public String getMacAdresi() {return macAdresi;}

    public void setBilgisayarAdi(String bilgisayarAdi) {this.bilgisayarAdi = bilgisayarAdi;}
    public void setClientTuru(String clientTuru) { this.clientTuru = clientTuru; }
    public void setDasKullaniciAdi(String dasKullaniciAdi) {this.dasKullaniciAdi = dasKullaniciAdi;}
    public void setDasKullaniciAdiSoyadi(String dasKullaniciAdiSoyadi) {this.dasKullaniciAdiSoyadi = dasKullaniciAdiSoyadi;}
    public void setDasKullaniciId(String dasKullaniciId) {this.dasKullaniciId = dasKullaniciId;}
    public void setExtensionData(clsExtensionData extensionData) {this.extensionData = extensionData;}
    public void setIpAdresi(String ipAdresi) {this.ipAdresi = ipAdresi;}
    public void setMacAdresi(String macAdresi) {this.macAdresi = macAdresi;}

    // Fills the parameters from the stored ticket and the device information.
    public clsDivvyDriveKlasorSemaParametreleri(Context mContext)
    {
        // Each value is copied once at construction, so later changes in Ticket or on the device
        // do not appear until a new instance is made. ExtensionData is not assigned here and stays
        // null unless setExtensionData is called.
        setDasKullaniciAdiSoyadi(Ticket.getAdiSoyadi(mContext));
        setDasKullaniciAdi(Ticket.getKlncAd(mContext));
        setBilgisayarAdi(CommonFeaturesController.getDeviceName());
        setClientTuru(CommonFeaturesController.getClient_OS_Info());
        setDasKullaniciId(Ticket.getKlncId(mContext));
        setMacAdresi(CommonFeaturesController.getMacAddress(mContext));
        setIpAdresi(CommonFeaturesController.getPhoneIP(mContext));
    }
}
