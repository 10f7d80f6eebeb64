/*
 * Maps a user profile record of five strings and two booleans from JSON through Gson annotations
 * whose keys are identical to the field names.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class IsBankasiKullaniciBilgileri {
    /**
     * Each key here equals its field name. The annotations change nothing today, but they keep the
     * JSON keys fixed if a field is ever renamed.
     */
    @SerializedName("adiSoyadi")
    public String adiSoyadi;
    @SerializedName("adres")
    public String adres;
    @SerializedName("email")
    public String email;
    /**
     * kayitliMi and mensupMu are primitives. Gson skips setting a primitive when the key is absent
     * or null, so both stay false, and an explicit false cannot be told apart from a missing
     * value.
     */
    @SerializedName("kayitliMi")
    public boolean kayitliMi;
    @SerializedName("mensupMu")
    public boolean mensupMu;
    /**
     * tckn is held as text, so any leading zeros survive deserialization.
     */
    @SerializedName("tckn")
    public String tckn;
    @SerializedName("telefon")
    public String telefon;

    public IsBankasiKullaniciBilgileri() {
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public String getAdres() {
        return adres;
    }

    public String getEmail() {
        return email;
    }

    public String getTckn() {
        return tckn;
    }

    public String getTelefon() {
        return telefon;
    }

    public boolean isKayitliMi() {
        return kayitliMi;
    }

    public boolean isMensupMu() {
        return mensupMu;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKayitliMi(boolean kayitliMi) {
        this.kayitliMi = kayitliMi;
    }

    public void setMensupMu(boolean mensupMu) {
        this.mensupMu = mensupMu;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }
}
