/*
 * Mutable holder for one entry of a list, where an entry can carry folder fields, file fields, or
 * only a name. The booleans folderItem, fileItem and subHeaderItem say which kind an instance is.
 * They are separate fields, all false on a new instance, and nothing here stops more than one from
 * being true, so whoever fills the object must set the one it means. Each field is public and also
 * has a plain getter and setter that store and return the value with no check or conversion.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model;

public class DasListItem {

    //**********klasor
    public long ustID;
    /**
     * Starts at 0 like every long field here, so a reader cannot tell an unset id from a real 0.
     * The ids come in two types: ustID, klasorID and klasorRef are long, while dosyaId is a
     * String.
     */
    public long klasorID;
    /**
     * Dates and times here stay as the strings they were given. Nothing in this class parses them
     * or checks their format, so comparing them as strings goes by characters, not by time.
     */
    public String olusturmaTarihi;
    public String ustKlasorAdi;
    public String klasorAdi;
    public String islemZamani;
    public boolean folderItem;


    //******Dosya
    public String dosyaAdi;
    public String dosyaId;
    public String serverAdi;
    public String dosyaHash;
    /**
     * Text size, kept apart from the numeric gercekBoyut. Each has its own setter, so nothing
     * keeps the two in step.
     */
    public String boyut;
    public String dosyaTuru;
    public String tarih;
    public String thumbnailYolu;
    public String thumbnailBuyukYolu;
    public long gercekBoyut;
    public boolean fileItem;
    public long klasorRef;
    public int versiyon;


    /**
     * Third kind flag beside folderItem and fileItem. itemName, declared next to it, is the one
     * String that sits outside both field groups.
     */
    public boolean subHeaderItem;
    public String itemName;

    public long getUstID() {
        return ustID;
    }

    public void setUstID(long ustID) {
        this.ustID = ustID;
    }

    public String getUstKlasorAdi() {
        return ustKlasorAdi;
    }

    public void setUstKlasorAdi(String ustKlasorAdi) {
        this.ustKlasorAdi = ustKlasorAdi;
    }

    public String getDosyaAdi() {
        return dosyaAdi;
    }

    public void setDosyaAdi(String dosyaAdi) {
        this.dosyaAdi = dosyaAdi;
    }

    public String getDosyaId() {
        return dosyaId;
    }

    public void setDosyaId(String dosyaId) {
        this.dosyaId = dosyaId;
    }

    public String getServerAdi() {
        return serverAdi;
    }

    public void setServerAdi(String serverAdi) {
        this.serverAdi = serverAdi;
    }

    public String getDosyaHash() {
        return dosyaHash;
    }

    public void setDosyaHash(String dosyaHash) {
        this.dosyaHash = dosyaHash;
    }

    public String getBoyut() {
        return boyut;
    }

    public void setBoyut(String boyut) {
        this.boyut = boyut;
    }

    public String getDosyaTuru() {
        return dosyaTuru;
    }

    public void setDosyaTuru(String dosyaTuru) {
        this.dosyaTuru = dosyaTuru;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public boolean isSubHeaderItem() {
        return subHeaderItem;
    }

    public void setSubHeaderItem(boolean subHeaderItem) {
        this.subHeaderItem = subHeaderItem;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getKlasorAdi() {
        return klasorAdi;
    }

    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    public long getKlasorID() {
        return klasorID;
    }

    public void setKlasorID(long klasorID) {
        this.klasorID = klasorID;
    }

    public boolean isFolderItem() {
        return folderItem;
    }

    public void setFolderItem(boolean folderItem) {
        this.folderItem = folderItem;
    }

    public String getThumbnailYolu() {
        return thumbnailYolu;
    }

    public void setThumbnailYolu(String thumbnailYolu) {
        this.thumbnailYolu = thumbnailYolu;
    }

    public long getGercekBoyut() {
        return gercekBoyut;
    }

    public void setGercekBoyut(long gercekBoyut) {
        this.gercekBoyut = gercekBoyut;
    }

    public boolean isFileItem() {
        return fileItem;
    }

    public void setFileItem(boolean fileItem) {
        this.fileItem = fileItem;
    }

    public long getKlasorRef() {
        return klasorRef;
    }

    public void setKlasorRef(long klasorRef) {
        this.klasorRef = klasorRef;
    }

    public int getVersiyon() {
        return versiyon;
    }

    public void setVersiyon(int versiyon) {
        this.versiyon = versiyon;
    }

    public String getThumbnailBuyukYolu() {
        return thumbnailBuyukYolu;
    }

    public void setThumbnailBuyukYolu(String thumbnailBuyukYolu) {
        this.thumbnailBuyukYolu = thumbnailBuyukYolu;
    }

    public String getOlusturmaTarihi() {
        return olusturmaTarihi;
    }

    public void setOlusturmaTarihi(String olusturmaTarihi) {
        this.olusturmaTarihi = olusturmaTarihi;
    }

    public String getIslemZamani() {
        return islemZamani;
    }

    public void setIslemZamani(String islemZamani) {
        this.islemZamani = islemZamani;
    }
}
