/*
 * Plain holder for a UUID reference, four int values and an org.json JSONObject, which are set and
 * read through getters and setters; unlike the other models it carries no Gson annotations. After
 * the no-arg constructor the four ints are 0 and the UUID and JSONObject are null.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import java.util.UUID;

import org.json.JSONObject;

public class clsMedyaShowBilgileri {

    public UUID DosyaMetaDataRefField;
    public int GenislikField;
    public int HitField;
    public int TiklamaField;
    public int YukseklikField;
    /**
     * Holds the JSONObject reference as given, so changes made to it elsewhere show through
     * getExtensionDataField.
     */
    public JSONObject extensionDataField;

    public clsMedyaShowBilgileri() {
    }

    public UUID getDosyaMetaDataRefField() {
        return DosyaMetaDataRefField;
    }

    public JSONObject getExtensionDataField() {
        return extensionDataField;
    }

    public int getGenislikField() {
        return GenislikField;
    }

    public int getHitField() {
        return HitField;
    }

    public int getTiklamaField() {
        return TiklamaField;
    }

    public int getYukseklikField() {
        return YukseklikField;
    }

    public void setDosyaMetaDataRefField(UUID dosyaMetaDataRefField) {
        DosyaMetaDataRefField = dosyaMetaDataRefField;
    }

    public void setExtensionDataField(JSONObject extensionDataField) {
        this.extensionDataField = extensionDataField;
    }

    public void setGenislikField(int genislikField) {
        GenislikField = genislikField;
    }

    public void setHitField(int hitField) {
        HitField = hitField;
    }

    public void setTiklamaField(int tiklamaField) {
        TiklamaField = tiklamaField;
    }

    public void setYukseklikField(int yukseklikField) {
        YukseklikField = yukseklikField;
    }



}
