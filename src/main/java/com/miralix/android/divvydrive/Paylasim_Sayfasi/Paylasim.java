/*
 * Holds one share in mutable fields with matching getters and setters. The adapter reads the file
 * for each row's name, thumbnail and notification match, and MySharesListener reads the file and
 * the share ID.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.User;

public class Paylasim {
    /**
     * Passed, with the row position, to the fragment's BenimPaylastigimDosyaPaylasimiPasiflestir
     * on detailClick.
     */
    public String paylasimID;
    /**
     * Must be non-null for every entry shown, since binding calls getAdi and getId on it directly.
     */
    public File_Folder file;
    public User user;
    public String mesaj;
    public String gondermeTarihi;
    public String okunmaTarihi;

    public File_Folder getFile() {
        return file;
    }

    public String getGondermeTarihi() {
        return gondermeTarihi;
    }

    public String getMesaj() {
        return mesaj;
    }

    public String getOkunmaTarihi() {
        return okunmaTarihi;
    }

    public String getPaylasimID() {
        return paylasimID;
    }

    public User getUser() {
        return user;
    }

    public void setFile(File_Folder file) {
        this.file = file;
    }

    public void setGondermeTarihi(String gondermeTarihi) {
        this.gondermeTarihi = gondermeTarihi;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public void setOkunmaTarihi(String okunmaTarihi) {
        this.okunmaTarihi = okunmaTarihi;
    }

    public void setPaylasimID(String paylasimID) {
        this.paylasimID = paylasimID;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
