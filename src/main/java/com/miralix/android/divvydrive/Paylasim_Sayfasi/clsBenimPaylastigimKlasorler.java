/*
 * Holds one folder share as a plain mutable record: the share's identifiers and date strings,
 * twenty-three boolean flags and the list of users it is shared with. Every field is public and
 * also reachable through a getter/setter pair whose name differs from the field name, so getID
 * reads shareId and getKlasorAdi reads folderName. No method checks or links values, so callers
 * fill and read the record directly.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;

import java.util.List;

public class clsBenimPaylastigimKlasorler {
    /**
     * Exposed as getID/setID; it stays null until set, since there is no constructor that assigns
     * it.
     */
    public String shareId;
    public String folderSchemaRef;
    public String folderName;
    public String userRef;
    /**
     * sharedDate and lastAccessTime are raw strings; nothing here parses, compares or validates
     * them, so any format rules belong to the caller.
     */
    public String sharedDate;
    public String lastAccessTime;
    /**
     * Every boolean flag starts false, so a freshly built object has every flag off until a setter
     * or direct field write turns it on.
     */
    public boolean active;
    /**
     * The flags are independent: setting one never changes another, so combinations such as
     * fileOpen without fileNameListable are stored exactly as given.
     */
    public boolean subFoldersShared;
    public boolean fileNameListable;
    public boolean fileOpen;
    public boolean fileCopy;
    public boolean fileMove;
    public boolean fileDelete;
    public boolean fileMetadataViewable;
    public boolean fileMetadataUpdate;
    public boolean fileVersionsViewable;
    public boolean fileHistoryViewable;
    public boolean fileAdd;
    public boolean fileUpdate;
    public boolean folderAdd;
    public boolean folderMove;
    public boolean folderRenameAllowed;
    public boolean folderCopy;
    public boolean folderDelete;
    public boolean folderHistoryViewable;
    public boolean folderMetaViewable;
    public boolean folderViewerListable;
    public boolean folderSharedUserAddable;
    /**
     * Stored like the other flags; no code here reads it before the flags above are returned.
     */
    public boolean userPermissionsValid;

    /**
     * Starts null, not empty, so getPaylasanKullanici returns null until setPaylasanKullanici or a
     * direct write assigns a list.
     */
    public List<clsKullaniciOzet> sharingUsers;

    public String getID() {
        return shareId;
    }

    public void setID(String shareId) {
        this.shareId = shareId;
    }

    public String getKlasorSemaRef() {
        return folderSchemaRef;
    }

    public void setKlasorSemaRef(String folderSchemaRef) {
        this.folderSchemaRef = folderSchemaRef;
    }

    public String getKlasorAdi() {
        return folderName;
    }

    public void setKlasorAdi(String folderName) {
        this.folderName = folderName;
    }

    public String getKullaniciRef() {
        return userRef;
    }

    public void setKullaniciRef(String userRef) {
        this.userRef = userRef;
    }

    public String getPaylasimTarihi() {
        return sharedDate;
    }

    public void setPaylasimTarihi(String sharedDate) {
        this.sharedDate = sharedDate;
    }

    public String getSonErisimZamani() {
        return lastAccessTime;
    }

    public void setSonErisimZamani(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public boolean isAktifMi() {
        return active;
    }

    public void setAktifMi(boolean active) {
        this.active = active;
    }

    public boolean isAltKlasorlerdePaylasilsinMi() {
        return subFoldersShared;
    }

    public void setAltKlasorlerdePaylasilsinMi(boolean subFoldersShared ) {
        this.subFoldersShared = subFoldersShared;
    }

    public boolean isDosyaAdiniListeleyebilme() {
        return fileNameListable;
    }

    public void setDosyaAdiniListeleyebilme(boolean fileNameListable) {
        this.fileNameListable = fileNameListable;
    }

    public boolean isDosyaAcma() {
        return fileOpen;
    }

    public void setDosyaAcma(boolean fileOpen) {
        this.fileOpen = fileOpen;
    }

    public boolean isDosyaKopyalama() {
        return fileCopy;
    }

    public void setDosyaKopyalama(boolean fileCopy) {
        this.fileCopy = fileCopy;
    }

    public boolean isDosyaTasima() {
        return fileMove;
    }

    public void setDosyaTasima(boolean fileMove) {
        this.fileMove = fileMove;
    }

    public boolean isDosyaSilme() {
        return fileDelete;
    }

    public void setDosyaSilme(boolean fileDelete) {
        this.fileDelete = fileDelete;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return fileMetadataViewable;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean fileMetadataViewable) {
        this.fileMetadataViewable = fileMetadataViewable;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return fileMetadataUpdate;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean fileMetadataUpdate) {
        this.fileMetadataUpdate = fileMetadataUpdate;
    }

    public boolean isDosyaVersiyonlariniGorebilme() {
        return fileVersionsViewable;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean fileVersionsViewable) {
        this.fileVersionsViewable = fileVersionsViewable;
    }

    public boolean isDosyaGecmisiniGorebilme() {
        return fileHistoryViewable;
    }

    public void setDosyaGecmisiniGorebilme(boolean fileHistoryViewable) {
        this.fileHistoryViewable = fileHistoryViewable;
    }

    public boolean isDosyaEkleme() {
        return fileAdd;
    }

    public void setDosyaEkleme(boolean fileAdd) {
        this.fileAdd = fileAdd;
    }

    public boolean isDosyaGuncelleme() {
        return fileUpdate;
    }

    public void setDosyaGuncelleme(boolean fileUpdate) {
        this.fileUpdate = fileUpdate;
    }

    public boolean isKlasorEkleme() {
        return folderAdd;
    }

    public void setKlasorEkleme(boolean folderAdd) {
        this.folderAdd = folderAdd;
    }

    public boolean isKlasorTasima() {
        return folderMove;
    }

    public void setKlasorTasima(boolean folderMove) {
        this.folderMove = folderMove;
    }

    public boolean isKlasorAdiniDegistirme() {
        return folderRenameAllowed;
    }

    public void setKlasorAdiniDegistirme(boolean folderRenameAllowed) {
        this.folderRenameAllowed = folderRenameAllowed;
    }

    public boolean isKlasorKopyalama() {
        return folderCopy;
    }

    public void setKlasorKopyalama(boolean folderCopy) {
        this.folderCopy = folderCopy;
    }

    public boolean isKlasorSilme() {
        return folderDelete;
    }

    public void setKlasorSilme(boolean folderDelete) {
        this.folderDelete = folderDelete;
    }

    public boolean isKlasorGecmisiniGorebilme() {
        return folderHistoryViewable;
    }

    public void setKlasorGecmisiniGorebilme(boolean folderHistoryViewable) {
        this.folderHistoryViewable = folderHistoryViewable;
    }

    public boolean isKlasorMetaBilgileriniGorebilme() {
        return folderMetaViewable;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean folderMetaViewable) {
        this.folderMetaViewable = folderMetaViewable;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return folderViewerListable;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean folderViewerListable) {
        this.folderViewerListable = folderViewerListable;
    }

    public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi() {
        return folderSharedUserAddable;
    }

    public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean folderSharedUserAddable) {
        this.folderSharedUserAddable = folderSharedUserAddable;
    }

    public boolean isKullaniciYetkileriGecerliOlsunMu() {
        return userPermissionsValid;
    }

    public void setKullaniciYetkileriGecerliOlsunMu(boolean userPermissionsValid) {
        this.userPermissionsValid = userPermissionsValid;
    }

    /**
     * Returns the stored list itself, so adding or removing users through the result changes this
     * object.
     */
    public List<clsKullaniciOzet> getPaylasanKullanici() {
        return sharingUsers;
    }

    /**
     * Keeps the caller's list by reference without copying; later changes to that list show up
     * here, and null is accepted.
     */
    public void setPaylasanKullanici(List<clsKullaniciOzet> sharingUsers) {
        this.sharingUsers = sharingUsers;
    }
}
