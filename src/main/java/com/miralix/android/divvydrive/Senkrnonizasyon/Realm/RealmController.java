/*
 * Wraps Realm reads and writes for the sync records: upserting and deleting one record, looking
 * one up by path, and listing, counting and purging records by sync state and media type. Every
 * write opens and commits its own transaction on the Realm the caller passes, so the caller must
 * not already be inside a transaction on it. Opening and closing the Realm is left to the caller.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Realm;

import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Realm queries of the media sync over LocalFile records (one per local path). file_mime_type holds
 * "image", "video" or "audio" (SynchronizationController.getFileMediaType). A synced file counts
 * while it is still on the device, i.e. until deleted_from_local is set.
 */
public class RealmController {
    public static RealmController instance;

    /**
     * Lazily creates one shared instance; the class holds no state of its own, so the instance
     * only routes calls.
     */
    public static RealmController getInstance() {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    /**
     * copyToRealmOrUpdate matches on the model's primary key, so an object whose key is already
     * stored replaces that record instead of adding a second one.
     */
    public void addOrUpdateRealmItem(final RealmModel realmobject, Realm realm) {
        realm.beginTransaction();

        realm.copyToRealmOrUpdate(realmobject);

        realm.commitTransaction();
    }

    /**
     * The object must be a managed record of this same Realm; its deletion happens inside the
     * transaction opened here.
     */
    public void deleteItemFromRealm(LocalFile realmobject, Realm realm) {
        realm.beginTransaction();

        realmobject.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * The model only picks the class to query. The lookup is an exact match on file_path and
     * returns the first hit, or null when nothing matches or the query is not valid.
     */
    public RealmModel findItem(RealmModel model, String filePath, Realm realm) {
        RealmModel itemFind = null;
        RealmQuery query = realm.where(model.getClass());

        if (query.isValid()) {
            itemFind = query.equalTo("file_path", filePath).findFirst();
        }

        return itemFind;
    }

    //kayitli tum dosyalar
    public RealmResults registeredFilesList(RealmModel model, Realm realm) {
        return realm.where(model.getClass()).findAll();
    }

    //yedeklenmis ve cihazda duran dosyalar
    public RealmResults syncFilesList(RealmModel model, Realm realm) {
        // A file counts as backed up only while both conditions hold: it is marked synchronized
        // and it is not yet marked as deleted from the device.
        return realm.where(model.getClass())
                .equalTo("file_synchronized", true)
                .equalTo("deleted_from_local", false)
                .findAll();
    }

    public RealmResults<LocalFile> syncImagesList(LocalFile model, Realm realm) {
        return syncMediaList("image", realm);
    }

    public RealmResults<LocalFile> syncVideosList(LocalFile model, Realm realm) {
        return syncMediaList("video", realm);
    }

    public RealmResults<LocalFile> syncAudiosList(LocalFile model, Realm realm) {
        return syncMediaList("audio", realm);
    }

    /**
     * Applies the same two filters as syncFilesList, narrowed to one media type by exact string
     * match, so the type must be spelled as stored, for example image.
     */
    public RealmResults<LocalFile> syncMediaList(String mediaType, Realm realm) {
        return realm.where(LocalFile.class)
                .equalTo("file_synchronized", true)
                .equalTo("deleted_from_local", false)
                .equalTo("file_mime_type", mediaType)
                .findAll();
    }

    /**
     * Counts by running the full list query for that type and taking its size.
     */
    public int numberOfImageSync(RealmModel model, Realm realm) {
        return syncMediaList("image", realm).size();
    }

    public int numberOfVideoSync(RealmModel model, Realm realm) {
        return syncMediaList("video", realm).size();
    }

    public int numberOfAudioSync(RealmModel model, Realm realm) {
        return syncMediaList("audio", realm).size();
    }

    //cihazdan silinmis dosyalarin kayitlari silinir
    public void removeDeletedItems(RealmModel model, Realm realm) {
        // Purges every record of the model's class that is flagged as deleted locally, whatever
        // its media type.
        removeResults(realm.where(model.getClass()).equalTo("deleted_from_local", true).findAll(), realm);
    }

    public void removeDeletedImageItems(LocalFile model, Realm realm) {
        removeDeletedMediaItems("image", realm);
    }

    public void removeDeletedVideoItems(LocalFile model, Realm realm) {
        removeDeletedMediaItems("video", realm);
    }

    public void removeDeletedAudioItems(LocalFile model, Realm realm) {
        removeDeletedMediaItems("audio", realm);
    }

    /**
     * Purges only the records of one media type that are flagged as deleted locally; other types
     * keep their deleted entries.
     */
    public void removeDeletedMediaItems(String mediaType, Realm realm) {
        removeResults(realm.where(LocalFile.class).equalTo("deleted_from_local", true).equalTo("file_mime_type", mediaType).findAll(), realm);
    }

    /**
     * Deletes every row of the results in one transaction. The results must come from this same
     * Realm; when they are empty, the transaction commits with nothing removed.
     */
    public void removeResults(RealmResults results, Realm realm) {
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }
}
