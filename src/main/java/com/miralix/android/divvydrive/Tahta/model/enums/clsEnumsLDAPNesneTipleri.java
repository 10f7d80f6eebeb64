/*
 * Enum of four codes, 0 to 3, used as the type of
 * clsPanoPaylasilanKullaniciLdapNesnesi.LdapNesnesiTipi. Gson maps JSON through each
 * @SerializedName string and gives null for any other code.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsLDAPNesneTipleri {

    @SerializedName("0")
    Organizational(0),

    @SerializedName("1")
    SecurityGroup(1),

    @SerializedName("2")
    GenelGrup(2),

    @SerializedName("3")
    KullaniciyaAitGrup(3);

    public int value;

    private clsEnumsLDAPNesneTipleri(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
