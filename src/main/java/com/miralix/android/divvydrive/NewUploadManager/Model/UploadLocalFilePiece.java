/*
 * A Realm object that records the upload status of one piece of an UploadLocalFile, linked to it
 * through localFileID. The full constructor builds the primary key from the file id and the piece
 * number. Building the same piece of the same file again therefore produces the same key and
 * points to the same row. yuklemeDurumu holds the int values returned by UploadState.getValue.
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UploadLocalFilePiece extends RealmObject {

    @PrimaryKey
    public String id;
    public int parcaNo;
    public int yuklemeDurumu; // 0- Beklemede, 1 -Yükleniyor, 2 -Yüklendi
    public String localFileID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getParcaNo() {
        return parcaNo;
    }

    public void setParcaNo(int parcaNo) {
        this.parcaNo = parcaNo;
    }

    public int getYuklemeDurumu() {
        return yuklemeDurumu;
    }

    public void setYuklemeDurumu(int yuklemeDurumu) {
        this.yuklemeDurumu = yuklemeDurumu;
    }

    public String getLocalFileID() {
        return localFileID;
    }

    public void setLocalFileID(String localFileID) {
        this.localFileID = localFileID;
    }

    /**
     * Realm needs this no-arg constructor. It leaves id and localFileID null and the int fields at
     * 0.
     */
    public UploadLocalFilePiece() {
    }

    public UploadLocalFilePiece(int parcaNo, int yuklemeDurumu, String localFileID) {
        // For example, piece 3 of the file with id X gets the id "X_3". The id is unique only
        // while parcaNo values are unique within a file.
        this.id = localFileID + "_" + String.valueOf(parcaNo);
        this.parcaNo = parcaNo;
        this.yuklemeDurumu = yuklemeDurumu;
        this.localFileID = localFileID;
    }

}
