/*
 * Holds one folder's flags, names, counts and tree depth as public fields, each with one getter
 * and one setter. There are no annotations and no derived values.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

public class clsMailKlasorBilgileri {
    /**
     * The Boolean wrappers start as null, not false. Unboxing a getter result such as
     * getAltKasorVar() into a boolean throws NullPointerException until a value has been set.
     */
    public Boolean AltKasorVar;
    public int GoruntulenmemisMailSayisi;
    public String KlasorAdi;
    public String KlasorTamAdi;
    public Boolean MailOrtakDosyasi;
    /**
     * A plain int rather than the clsMailEnum used for fields of this name in other classes, so it
     * holds whatever number is stored, with no range check.
     */
    public int MailOrtakKlasorTipi;
    public int ToplamMailSayisi;
    /**
     * Stored only: nothing here computes treeLevel from UstKlasorTamAdi or checks it against
     * UstKlasorVar.
     */
    public int treeLevel;
    public String UstKlasorAdi;
    public String UstKlasorTamAdi;
    public Boolean UstKlasorVar;

    public Boolean getAltKasorVar(){
        return this.AltKasorVar;
    }
    public int getGoruntulenmemisMailSayisi(){
        return this.GoruntulenmemisMailSayisi;
    }
    public String getKlasorAdi(){
        return this.KlasorAdi;
    }
    public String getKlasorTamAdi(){
        return this.KlasorTamAdi;
    }
    public Boolean getMailOrtakDosyasi(){
        return this.MailOrtakDosyasi;
    }
    public int getMailOrtakKlasorTipi(){
        return this.MailOrtakKlasorTipi;
    }
    public int getToplamMailSayisi(){
        return this.ToplamMailSayisi;
    }
    public int getTreeLevel(){
        return this.treeLevel;
    }
    public String getUstKlasorAdi(){
        return this.UstKlasorAdi;
    }
    public String getUstKlasorTamAdi(){
        return this.UstKlasorTamAdi;
    }
    public Boolean getUstKlasorVar(){
        return this.UstKlasorVar;
    }
    public void setAltKasorVar(Boolean value){
        this.AltKasorVar = value;
    }
    public void setGoruntulenmemisMailSayisi(int value){
        this.GoruntulenmemisMailSayisi = value;
    }
    public void setKlasorAdi(String value){
        this.KlasorAdi = value;
    }
    public void setKlasorTamAdi(String value){
        this.KlasorTamAdi = value;
    }
    public void setMailOrtakDosyasi(Boolean value){
        this.MailOrtakDosyasi = value;
    }
    public void setMailOrtakKlasorTipi(int value){
        this.MailOrtakKlasorTipi = value;
    }
    public void setToplamMailSayisi(int value){
        this.ToplamMailSayisi = value;
    }
    public void setTreeLevel(int value){
        this.treeLevel = value;
    }
    public void setUstKlasorAdi(String value){
        this.UstKlasorAdi = value;
    }
    public void setUstKlasorTamAdi(String value){
        this.UstKlasorTamAdi = value;
    }
    public void setUstKlasorVar(Boolean value){
        this.UstKlasorVar = value;
    }
}
