/*
 * Keeps a process-wide list that pairs a file metadata id with a local path. The list is static
 * and created lazily by set or getSize, and getInstance lazily creates one shared instance. set
 * always appends and get returns the first entry with a matching id, so duplicate ids are allowed
 * but only the oldest is ever returned.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import java.util.ArrayList;
import java.util.List;

public class UploadThumbnailTemp {


   /**
    * Static, so every instance shares it; it is null until set or getSize first runs.
    */
   public static List<UploadThumbnailTempClass> thumbnails;

   public static UploadThumbnailTemp instance;

    public static UploadThumbnailTemp getInstance() {
        if(instance == null) {
            instance = new UploadThumbnailTemp();
        }
        return instance;
    }

    public class UploadThumbnailTempClass{
      public String dosyaMetaDataId;
      public String path;

        public String getDosyaMetaDataID() {
            return dosyaMetaDataId;
        }

        public void setDosyaMetaDataID(String dosyaMetaDataId) {
            this.dosyaMetaDataId = dosyaMetaDataId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Scans the list linearly and returns the first entry with an equal id, or null. The argument
     * must be non-null because equals is called on it.
     */
    public UploadThumbnailTempClass get(String dosyaMetaDataId) {
        if(thumbnails != null) {
            for (UploadThumbnailTempClass uttc : thumbnails) {
                if(dosyaMetaDataId.equals(uttc.getDosyaMetaDataID())){
                    return uttc;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing while the list has never been created; any exception raised during the scan is
     * ignored.
     */
    public void remove(String dosyaMetaDataId){
        if(thumbnails != null) {
            try {
                for (UploadThumbnailTempClass uttc : thumbnails) {
                    if (dosyaMetaDataId.equals(uttc.getDosyaMetaDataID())) {
                        thumbnails.remove(uttc);
                    }
                }
            }catch (Exception ex){}
        }
    }

    /**
     * Appends without checking for an existing id, so calling it twice with one id leaves two
     * entries, and get returns the first.
     */
    public void set(String path,String dosyaMetaDataId) {
        if(thumbnails==null){
            thumbnails = new ArrayList<>();
        }
        UploadThumbnailTempClass uttc = new UploadThumbnailTempClass();
        uttc.setPath(path);
        uttc.setDosyaMetaDataID(dosyaMetaDataId);
        thumbnails.add(uttc);
    }

    /**
     * Also creates the empty list when it is missing, so it returns 0 rather than failing.
     */
    public int getSize() {
        if(thumbnails==null){
            thumbnails = new ArrayList<>();
        }
        return thumbnails.size();
    }

}
