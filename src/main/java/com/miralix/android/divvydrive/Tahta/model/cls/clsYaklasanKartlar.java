/*
 * Holds six Gson-filled lists of clsKartBilgileri, each read from its own JSON key. The getters
 * and setters pass the list references through unchanged. No grouping happens here: the JSON alone
 * decides which list holds each card, and nothing stops one card from appearing in several lists.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class clsYaklasanKartlar {

    //region Variables
    @SerializedName("BitisYok")
    public List<clsKartBilgileri> BitisYok;
    @SerializedName("BuHafta")
    public List<clsKartBilgileri> BuHafta;
    @SerializedName("Bugun")
    public List<clsKartBilgileri> Bugun;
    @SerializedName("Sonra")
    public List<clsKartBilgileri> Sonra;
    @SerializedName("TarihiGecenler")
    public List<clsKartBilgileri> TarihiGecenler;
    @SerializedName("Yarin")
    public List<clsKartBilgileri> Yarin;
    //endregion

    //region Get Methods
    public List<clsKartBilgileri> getBitisYok() {
        return BitisYok;
    }

    public List<clsKartBilgileri> getBuHafta() {
        return BuHafta;
    }

    public List<clsKartBilgileri> getBugun() {
        return Bugun;
    }

    public List<clsKartBilgileri> getSonra() {
        return Sonra;
    }

    public List<clsKartBilgileri> getTarihiGecenler() {
        return TarihiGecenler;
    }

    public List<clsKartBilgileri> getYarin() {
        return Yarin;
    }
    //endregion

    //region Set Methods
    public void setBitisYok(List<clsKartBilgileri> bitisYok) {
        BitisYok = bitisYok;
    }

    public void setBuHafta(List<clsKartBilgileri> buHafta) {
        BuHafta = buHafta;
    }

    public void setBugun(List<clsKartBilgileri> bugun) {
        Bugun = bugun;
    }

    public void setSonra(List<clsKartBilgileri> sonra) {
        Sonra = sonra;
    }

    public void setTarihiGecenler(List<clsKartBilgileri> tarihiGecenler) {
        TarihiGecenler = tarihiGecenler;
    }

    public void setYarin(List<clsKartBilgileri> yarin) {
        Yarin = yarin;
    }
    //endregion
}
