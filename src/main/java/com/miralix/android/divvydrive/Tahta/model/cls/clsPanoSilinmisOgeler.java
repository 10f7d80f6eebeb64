/*
 * Groups two Gson-filled lists, one of clsKartBilgileri and one of clsListeler, each read from its
 * own JSON key.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class clsPanoSilinmisOgeler {

    //region Variables
    @SerializedName("SilinmisKartlar")
    public List<clsKartBilgileri> SilinmisKartlar;
    /**
     * A list is null rather than empty when its key is missing. The getters return the stored list
     * itself, so changes made through them show up in this object.
     */
    @SerializedName("SilinmisListeler")
    public List<clsListeler> SilinmisListeler;
    //endregion

    //region Get Methods
    public List<clsKartBilgileri> getSilinmisKartlar() {
        return SilinmisKartlar;
    }

    public List<clsListeler> getSilinmisListeler() {
        return SilinmisListeler;
    }
    //endregion

    //region Set Methods
    public void setSilinmisKartlar(List<clsKartBilgileri> silinmisKartlar) {
        SilinmisKartlar = silinmisKartlar;
    }

    public void setSilinmisListeler(List<clsListeler> silinmisListeler) {
        SilinmisListeler = silinmisListeler;
    }
    //endregion
}
