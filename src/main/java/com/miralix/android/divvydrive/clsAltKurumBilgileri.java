/*
 * Gson model whose public fields are filled from JSON keys spelled exactly like the field names.
 * Each field has a getter and setter that read or replace it directly. Boolean flags use the
 * wrapper type, so they stay null when their key is missing from the JSON. The three int folder
 * ids are primitives and stay 0 in that case. The text fields come in an unsuffixed form plus EN,
 * DE and AR forms.
 */
package com.miralix.android.divvydrive;

import com.google.gson.annotations.SerializedName;

public class clsAltKurumBilgileri {


    /**
     * Alias's getter and setter follow Adi's, not the field order.
     */
    @SerializedName("Alias")
    public String Alias;

    @SerializedName("Adi")
    public String Adi;

    /**
     * Can be null; callers that unbox it to boolean get a NullPointerException when the key was
     * absent.
     */
    @SerializedName("OrtakKlasorlerKotayaDahilOlsunMu")
    public Boolean OrtakKlasorlerKotayaDahilOlsunMu;

    /**
     * With the two ids below, 0 is left both when the key is missing and when the JSON value is
     * null, so 0 cannot be told apart from an absent id.
     */
    @SerializedName("MedyaShowFotografKlasorId")
    public int MedyaShowFotografKlasorId;

    @SerializedName("MedyaShowVideoKlasorId")
    public int MedyaShowVideoKlasorId;

    @SerializedName("MedyaShowSesKlasorId")
    public int MedyaShowSesKlasorId;

    /**
     * Nullable like the other Boolean flags; check for null before using it as a condition.
     */
    @SerializedName("MedyaShowGorunsunMu")
    public Boolean MedyaShowGorunsunMu;

    @SerializedName("MedyaShowLoginGerekliMi")
    public Boolean MedyaShowLoginGerekliMi;

    /**
     * Four separate strings, unsuffixed, EN, DE and AR; no code here picks between them, so the
     * caller chooses the variant.
     */
    @SerializedName("MedyaShowTelifHakkiMetni")
    public String MedyaShowTelifHakkiMetni;

    @SerializedName("MedyaShowTelifHakkiMetniEN")
    public String MedyaShowTelifHakkiMetniEN;

    @SerializedName("MedyaShowTelifHakkiMetniDE")
    public String MedyaShowTelifHakkiMetniDE;

    @SerializedName("MedyaShowTelifHakkiMetniAR")
    public String MedyaShowTelifHakkiMetniAR;

    /**
     * Same four-variant layout as the group above, each filled independently; one variant may be
     * set while another is null.
     */
    @SerializedName("MedyaShowYasalUyariMetni")
    public String MedyaShowYasalUyariMetni;

    @SerializedName("MedyaShowYasalUyariMetniEN")
    public String MedyaShowYasalUyariMetniEN;

    @SerializedName("MedyaShowYasalUyariMetniDE")
    public String MedyaShowYasalUyariMetniDE;

    @SerializedName("MedyaShowYasalUyariMetniAR")
    public String MedyaShowYasalUyariMetniAR;

    /**
     * The last Boolean flag, nullable like the rest.
     */
    @SerializedName("TahtaGorunsunMu")
    public Boolean TahtaGorunsunMu;

    /**
     * The accessors return the stored objects; nothing is copied or defaulted.
     */
    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        this.Adi = adi;
    }

    /**
     * Returns the wrapper, so null passes straight through to the caller.
     */
    public Boolean getOrtakKlasorlerKotayaDahilOlsunMu() {
        return OrtakKlasorlerKotayaDahilOlsunMu;
    }

    public void setOrtakKlasorlerKotayaDahilOlsunMu(Boolean ortakKlasorlerKotayaDahilOlsunMu) {
        OrtakKlasorlerKotayaDahilOlsunMu = ortakKlasorlerKotayaDahilOlsunMu;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        this.Alias = alias;
    }

    /**
     * Returns 0 when the id was never sent.
     */
    public int getMedyaShowFotografKlasorId() {
        return MedyaShowFotografKlasorId;
    }

    public void setMedyaShowFotografKlasorId(int medyaShowFotografKlasorId) {
        MedyaShowFotografKlasorId = medyaShowFotografKlasorId;
    }

    public int getMedyaShowVideoKlasorId() {
        return MedyaShowVideoKlasorId;
    }

    public void setMedyaShowVideoKlasorId(int medyaShowVideoKlasorId) {
        MedyaShowVideoKlasorId = medyaShowVideoKlasorId;
    }

    public int getMedyaShowSesKlasorId() {
        return MedyaShowSesKlasorId;
    }

    public void setMedyaShowSesKlasorId(int medyaShowSesKlasorId) {
        MedyaShowSesKlasorId = medyaShowSesKlasorId;
    }

    /**
     * Null when the key was absent.
     */
    public Boolean getMedyaShowGorunsunMu() {
        return MedyaShowGorunsunMu;
    }

    public void setMedyaShowGorunsunMu(Boolean medyaShowGorunsunMu) {
        MedyaShowGorunsunMu = medyaShowGorunsunMu;
    }

    public Boolean getMedyaShowLoginGerekliMi() {
        return MedyaShowLoginGerekliMi;
    }

    public void setMedyaShowLoginGerekliMi(Boolean medyaShowLoginGerekliMi) {
        MedyaShowLoginGerekliMi = medyaShowLoginGerekliMi;
    }

    /**
     * Returns the unsuffixed variant only; the EN, DE and AR forms have their own accessors below.
     */
    public String getMedyaShowTelifHakkiMetni() {
        return MedyaShowTelifHakkiMetni;
    }

    public void setMedyaShowTelifHakkiMetni(String medyaShowTelifHakkiMetni) {
        MedyaShowTelifHakkiMetni = medyaShowTelifHakkiMetni;
    }

    public String getMedyaShowTelifHakkiMetniEN() {
        return MedyaShowTelifHakkiMetniEN;
    }

    public void setMedyaShowTelifHakkiMetniEN(String medyaShowTelifHakkiMetniEN) {
        MedyaShowTelifHakkiMetniEN = medyaShowTelifHakkiMetniEN;
    }

    public String getMedyaShowTelifHakkiMetniDE() {
        return MedyaShowTelifHakkiMetniDE;
    }

    public void setMedyaShowTelifHakkiMetniDE(String medyaShowTelifHakkiMetniDE) {
        MedyaShowTelifHakkiMetniDE = medyaShowTelifHakkiMetniDE;
    }

    public String getMedyaShowTelifHakkiMetniAR() {
        return MedyaShowTelifHakkiMetniAR;
    }

    public void setMedyaShowTelifHakkiMetniAR(String medyaShowTelifHakkiMetniAR) {
        MedyaShowTelifHakkiMetniAR = medyaShowTelifHakkiMetniAR;
    }

    public String getMedyaShowYasalUyariMetni() {
        return MedyaShowYasalUyariMetni;
    }

    public void setMedyaShowYasalUyariMetni(String medyaShowYasalUyariMetni) {
        MedyaShowYasalUyariMetni = medyaShowYasalUyariMetni;
    }

    public String getMedyaShowYasalUyariMetniEN() {
        return MedyaShowYasalUyariMetniEN;
    }

    public void setMedyaShowYasalUyariMetniEN(String medyaShowYasalUyariMetniEN) {
        MedyaShowYasalUyariMetniEN = medyaShowYasalUyariMetniEN;
    }

    public String getMedyaShowYasalUyariMetniDE() {
        return MedyaShowYasalUyariMetniDE;
    }

    public void setMedyaShowYasalUyariMetniDE(String medyaShowYasalUyariMetniDE) {
        MedyaShowYasalUyariMetniDE = medyaShowYasalUyariMetniDE;
    }

    public String getMedyaShowYasalUyariMetniAR() {
        return MedyaShowYasalUyariMetniAR;
    }

    public void setMedyaShowYasalUyariMetniAR(String medyaShowYasalUyariMetniAR) {
        MedyaShowYasalUyariMetniAR = medyaShowYasalUyariMetniAR;
    }

    /**
     * Returns null when the key was missing, like every Boolean getter in this class.
     */
    public Boolean getTahtaGorunsunMu() {
        return TahtaGorunsunMu;
    }

    /**
     * Accepts null, which puts the flag back into the same state as when its key was absent.
     */
    public void setTahtaGorunsunMu(Boolean tahtaGorunsunMu) {
        TahtaGorunsunMu = tahtaGorunsunMu;
    }
}
