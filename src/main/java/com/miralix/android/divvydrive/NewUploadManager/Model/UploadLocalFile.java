/*
 * A Realm object that stores one local file queued for upload. The full constructor gives it a
 * random UUID primary key. It also works out how many pieces the file splits into, using the file
 * size and the maximum piece size read from DivvyDriveApp.klncBilgileri. UploadLocalFilePiece rows
 * point back to this record through its id. hedefKlasorTipi holds the int values of
 * UploadTargetFolderType. copy transfers only a few fields from another record.
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Arrays;
import java.util.UUID;

public class UploadLocalFile extends RealmObject {


    /**
     * The full constructor fills this with a random UUID string. An object built with the no-arg
     * constructor keeps it null until setId is called.
     */
    @PrimaryKey
    public String id;
    public String dosyaYolu;
    public String dosyaAdi;
    public long dosyaBoyutu;
    public boolean yuklendiMi;
    public String klasorRef;
    public String dosyaMetaDataID;
    /**
     * Worked out once in the constructor. Changing dosyaBoyutu later through its setter does not
     * update this count.
     */
    public int toplamParcaSayisi;
    public int hedefKlasorTipi; // 0- Duvar, 1 - Paylaşılan Klasor, 2 - Tahta

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDosyaYolu() {
        return dosyaYolu;
    }

    public void setDosyaYolu(String dosyaYolu) {
        this.dosyaYolu = dosyaYolu;
    }

    public String getDosyaAdi() {
        return dosyaAdi;
    }

    public void setDosyaAdi(String dosyaAdi) {
        this.dosyaAdi = dosyaAdi;
    }

    public long getDosyaBoyutu() {
        return dosyaBoyutu;
    }

    public void setDosyaBoyutu(long dosyaBoyutu) {
        this.dosyaBoyutu = dosyaBoyutu;
    }

    public boolean isYuklendiMi() {
        return yuklendiMi;
    }

    public void setYuklendiMi(boolean yuklendiMi) {
        this.yuklendiMi = yuklendiMi;
    }

    public String getKlasorRef() {
        return klasorRef;
    }

    public void setKlasorRef(String klasorRef) {
        this.klasorRef = klasorRef;
    }

    public String getDosyaMetaDataID() {
        return dosyaMetaDataID;
    }

    public void setDosyaMetaDataID(String dosyaMetaDataID) {
        this.dosyaMetaDataID = dosyaMetaDataID;
    }

    public int getToplamParcaSayisi() {
        return toplamParcaSayisi;
    }

    public void setToplamParcaSayisi(int toplamParcaSayisi) {
        this.toplamParcaSayisi = toplamParcaSayisi;
    }

    public int getHedefKlasorTipi() {
        return hedefKlasorTipi;
    }

    public void setHedefKlasorTipi(int hedefKlasorTipi) {
        this.hedefKlasorTipi = hedefKlasorTipi;
    }

    /**
     * Realm needs a public no-arg constructor to create instances. This one leaves every field at
     * its default: null, 0 or false.
     */
    public UploadLocalFile(){}

    public UploadLocalFile(String dosyaYolu, String dosyaAdi, long dosyaBoyutu, boolean yuklendiMi, String klasorRef, String dosyaMDId, int hedefKlasorTipi) {
        // Generate a unique ID for this file
        this.id = UUID.randomUUID().toString();
        this.dosyaYolu = dosyaYolu;
        this.dosyaAdi = dosyaAdi;
        this.dosyaBoyutu = dosyaBoyutu;
        this.yuklendiMi = yuklendiMi;
        this.klasorRef = klasorRef;
        this.dosyaMetaDataID = dosyaMDId;
        // Reads the maximum piece size in bytes from the account settings held in
        // DivvyDriveApp.klncBilgileri. The constructor therefore requires those settings to be
        // loaded.
        double dosyaParcaBoyutu = DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getDosyaTekParcaMaksimumBoyutuByte();
        // A configured size below 1, such as 0, falls back to 1024 * 1024 = 1,048,576 bytes. This
        // keeps the next division from using a zero piece size.
        if (dosyaParcaBoyutu < 1) dosyaParcaBoyutu = 1024 * 1024;
        // A file smaller than one piece is divided by its own size and gives 1 piece. A
        // 2,500,000-byte file with 1,048,576-byte pieces gives 2.38, which rounds up to 3. A
        // 0-byte file gives 0/0 = NaN, and casting NaN to int gives 0 pieces.
        this.toplamParcaSayisi = (int) Math.ceil((double) dosyaBoyutu / (dosyaBoyutu < dosyaParcaBoyutu ? dosyaBoyutu : dosyaParcaBoyutu));
        boolean[] tamamlananParcalar = new boolean[toplamParcaSayisi];
        Arrays.fill(tamamlananParcalar, false);
        this.hedefKlasorTipi = hedefKlasorTipi;
    }

    /**
     * Overwrites only dosyaMetaDataID, yuklendiMi, id and hedefKlasorTipi with the values from
     * item. The path, name, size, klasorRef and piece count keep their current values. It returns
     * this so the call can be chained.
     */
    public UploadLocalFile copy(UploadLocalFile item) {
        this.setDosyaMetaDataID(item.getDosyaMetaDataID());
        this.setYuklendiMi(item.isYuklendiMi());
        this.setId(item.getId());
        this.setHedefKlasorTipi(item.getHedefKlasorTipi());
        return this;
    }
}
