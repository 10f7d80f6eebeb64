/*
 * Realm model for one local file tracked by synchronization, keyed by its path. The deletion
 * controller reads a record, copies its fields into a new instance and sets deleted_from_local to
 * record that the file was removed from the device.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LocalFile extends RealmObject {
    /**
     * Because file_path is the primary key, two records with the same path cannot coexist, and a
     * write with an existing path addresses that record.
     */
    @PrimaryKey
    public String file_path;
    public String file_name;
    public long absolute_file_size;
    public String file_md5;
    public boolean file_synchronized;
    public boolean deleted_from_local;
    public int folder_id;
    public String file_mime_type;
    public String file_uri;

    /**
     * Realm requires a public no-argument constructor to build instances of the model.
     */
    public LocalFile() {
    }

    /**
     * The String getters call toString, which returns the same string but throws
     * NullPointerException when the field is null. So the path, name, md5, mime type and uri must
     * be set before they are read.
     */
    public String getFile_path() {
        return file_path.toString();
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setAbsolute_file_size(long absolute_file_size) {
        this.absolute_file_size = absolute_file_size;
    }

    public void setFile_synchronized(boolean file_synchronized) {
        this.file_synchronized = file_synchronized;
    }

    public void setDeleted_from_local(boolean deleted_from_local) {
        this.deleted_from_local = deleted_from_local;
    }

    public boolean isDeleted_from_local() {
        return deleted_from_local;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFolder_id(int folder_id) {
        this.folder_id = folder_id;
    }

    public void setFile_mime_type(String file_mime_type) {
        this.file_mime_type = file_mime_type;
    }

    public boolean isFile_synchronized() {
        return file_synchronized;
    }

    public String getFile_md5() {
        return file_md5.toString();
    }

    public int getFolder_id() {
        return folder_id;
    }

    public String getFile_mime_type() {
        return file_mime_type.toString();
    }

    public String getFile_name() {
        return file_name.toString();
    }

    public long getAbsolute_file_size() {
        return absolute_file_size;
    }

    public String getFile_uri() {
        return file_uri.toString();
    }

    public void setFile_uri(String file_uri) {
        this.file_uri = file_uri;
    }
}
