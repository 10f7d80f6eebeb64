/*
 * Carries the values for one request, serialized by Gson under the keys in the @SerializedName
 * annotations, with the caller's ticket nested under "Ticket". The getters and setters only read
 * and assign the public fields.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.clsEnumsDiller;

import org.json.JSONObject;

public class paramHesapKapat {
    @SerializedName("YetkiID")
    public String yetkiID;
    @SerializedName("Ticket")
    public clsTicket ticket;
    @SerializedName("Param")
    public JSONObject param;
    @SerializedName("Dil")
    public clsEnumsDiller dil;

    /**
     * Unlike the other fields, Param is filled at construction from
     * CommonFeaturesController.getSchema_param(), so a new instance already carries it until
     * setParam replaces it.
     */
    public paramHesapKapat() {
        this.param = CommonFeaturesController.getSchema_param();
    }

    public String getYetkiID() {
        return yetkiID;
    }

    public void setYetkiID(String yetkiID) {
        this.yetkiID = yetkiID;
    }

    public clsTicket getTicket() {
        return ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.ticket = ticket;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public clsEnumsDiller getDil() {
        return dil;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }
}
