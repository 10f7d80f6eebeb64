/*
 * Holds one file queued for upload: its display name, filesystem path, target folder ID and
 * whether it has been uploaded.
 */
package com.miralix.android.divvydrive.UploadManager.Model;

import java.io.File;

public class UploadingFileModel {
    public String name;
    public String path;
    public boolean uploaded=false;
    public String folderID;



    /**
     * Builds a new File from path on every call, so a null path makes the File constructor throw
     * NullPointerException.
     */
    public File getFile() {
        return new File(path);
    }

    public String getFolderID() {
        return folderID;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }

    public void setFile(File file) {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
