/*
 * Holds the request values alias, ID and two enums, which Gson writes under the keys in each
 * @SerializedName. The getters and setters only read and assign the public fields, so callers may
 * also set the fields directly.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramLogolarTekKayitGetirDisaridanV2 {

    @SerializedName("Alias")
    public String alias;

    @SerializedName("ID")
    public String ID;

    /**
     * tur and dil are enums, which Gson writes as strings from their constants.
     */
    @SerializedName("Tur")
    public DriveResimTuru tur;

    @SerializedName("Dil")
    public clsEnumsDiller dil;


    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public DriveResimTuru getTur() {
        return tur;
    }

    public void setTur(DriveResimTuru tur) {
        this.tur = tur;
    }

    public clsEnumsDiller getDil() {
        return dil;
    }

    public void setDil(clsEnumsDiller dil) {
        this.dil = dil;
    }
}
