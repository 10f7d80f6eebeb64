/*
 * Eight constants, each tied to a number that Gson writes and reads as a string. For example,
 * atTarih becomes "4" in JSON and getValue returns 4, while its ordinal is 3.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.google.gson.annotations.SerializedName;

public enum ArsivTipleriEnum {
    @SerializedName("1")
    atMetin(1),
    @SerializedName("2")
    atTamsayi(2),
    @SerializedName("3")
    atUzunMetin(3),
    @SerializedName("4")
    atTarih(4),
    @SerializedName("5")
    atOnayKutusu(5),
    @SerializedName("6")
    atTamsayiSayac(6),
    @SerializedName("7")
    atParasalDeger(7),
    @SerializedName("8")
    atAcilirListe(8);

    public int value;

    ArsivTipleriEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
