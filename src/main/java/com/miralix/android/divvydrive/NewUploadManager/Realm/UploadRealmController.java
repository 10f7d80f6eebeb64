/*
 * Stores and queries the upload queue in Realm. It keeps two kinds of records. UploadLocalFile
 * records are flagged done by yuklendiMi and ordered by dosyaBoyutu. UploadLocalFilePiece records
 * point to their file through localFileID and carry a yuklemeDurumu compared with UploadState
 * values. Every method runs on the Realm the caller passes in, so the caller owns that instance's
 * thread and lifetime. Writers open and commit their own transaction, so they must not be called
 * while one is already open. Several writers call UploadController.UpdateNotification after
 * committing. Readers return either live RealmResults bound to that Realm or detached copies.
 */
package com.miralix.android.divvydrive.NewUploadManager.Realm;

import android.util.Log;

import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFilePiece;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadState;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class UploadRealmController {
    /**
     * Created on the first getInstance call; it holds no fields, so every instance behaves the
     * same.
     */
    public static UploadRealmController instance;

    public static UploadRealmController getInstance() {
        if (instance == null) {
            instance = new UploadRealmController();
        }
        return instance;
    }

    /**
     * Only the runtime class of myrealmclass matters. Results sort not-uploaded (false) rows
     * before uploaded ones, smallest first within each group. For example, false/5MB, false/1MB
     * and true/3MB come back as 1, 5, 3. Returns null when the query is invalid.
     */
    public <E extends RealmModel> RealmResults<E> getAllItems(E myrealmclass, Realm realm) {
        RealmResults<E> results = null;

        RealmQuery<E> query = realm.where((Class<E>) myrealmclass.getClass());

        if (query.isValid()) {
            results = query.findAll().sort("yuklendiMi", Sort.ASCENDING, "dosyaBoyutu", Sort.ASCENDING);
        }

        return results;
    }

    /**
     * Returns not-uploaded rows of the sample's class, smallest dosyaBoyutu first, or null when
     * the query is invalid.
     */
    public RealmResults getAllNotUploadedItems(RealmModel myrealmclass, Realm realm) {
        RealmResults results = null;

        RealmQuery query = realm.where(myrealmclass.getClass()).equalTo("yuklendiMi",false);

        if (query.isValid()) {
            results = query.findAll().sort("dosyaBoyutu", Sort.ASCENDING);

        }

        return results;
    }
    public List<UploadLocalFile> getAllNotUploadedFile(Realm realm) {


        RealmResults<UploadLocalFile> realmResults = realm.where(UploadLocalFile.class).equalTo("yuklendiMi",false).findAll().sort("dosyaBoyutu",Sort.ASCENDING);
    // The copies are detached, so the list stays usable after the Realm closes. Edits to them
    // persist only when written back, for example through updateRealmItem.
    return realm.copyFromRealm(realmResults);

    }

    public int numberOfUploadedFiles(RealmModel myrealmclass, Realm realm) {
        RealmResults results = null;

        RealmQuery query = realm.where(myrealmclass.getClass());

        if (query.isValid()) {
            results = query.equalTo("yuklendiMi", true).findAll();
        }


        return results.size();
    }


    /**
     * copyToRealmOrUpdate inserts the object or overwrites the stored row with the same primary
     * key. The notification refresh runs only after the commit, so it sees the new data.
     */
    public void updateRealmItem(final RealmModel realmobject, Realm realm) {
        realm.beginTransaction();

        realm.copyToRealmOrUpdate(realmobject);

        realm.commitTransaction();
        UploadController.UpdateNotification();
    }


    /**
     * Same upsert as updateRealmItem but without refreshing the notification.
     */
    public void addOrUpdateRealmItem(final RealmModel realmobject, Realm realm) {
        realm.beginTransaction();

        realm.copyToRealmOrUpdate(realmobject);

        realm.commitTransaction();
    }


    public void addRealmItem(final RealmModel realmobject, Realm realm) {
        realm.beginTransaction();
        try {
            // An insert failure is swallowed, so the transaction is still committed with nothing
            // written for this object.
            realm.insert(realmobject);
        }
        catch (Exception e) {
        }

        realm.commitTransaction();
    }
    public void addFileRealmItem(final RealmModel realmobject, Realm realm) {
        realm.executeTransaction(new Realm.Transaction(){
            @Override
            public void execute(Realm realm) {
                try {
                    // The catch sits inside the transaction, so executeTransaction never sees the
                    // error. A copyToRealm failure, such as a duplicate primary key, commits an
                    // empty transaction instead of cancelling.
                    realm.copyToRealm(realmobject);
                }
                catch (Exception e) {
                }
            }
        });
    }


    public int getAllCount(RealmModel myrealmclass, Realm realm) {
        long constagecount = 0;
        constagecount = realm.where(myrealmclass.getClass()).count();
        return (int) constagecount;
    }
    /**
     * Counts this file's pieces whose yuklemeDurumu equals UploadState.YUKLENDI.
     */
    public int getPendingFilePiecesCountForFile(UploadLocalFile uploadLocalFile, Realm myrealm) {
        long fileCount = 0;
        fileCount = myrealm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID", uploadLocalFile.getId())
                .equalTo("yuklemeDurumu",  UploadState.YUKLENDI.getValue())
                .count();

        return (int) fileCount;
    }


    public int getYuklenmeyenlerCount( Realm realm) {
        long constagecount = 0;
        constagecount = realm.where(UploadLocalFile.class).equalTo("yuklendiMi",false).count();
        return (int) constagecount;
    }
    public int getUploadedCount(RealmModel myrealmclass, Realm realm) {
        long constagecount = 0;
        constagecount = realm.where(myrealmclass.getClass()).equalTo("yuklendiMi", true).count();
        return (int) constagecount;
    }
    /**
     * Counts rows of the sample's class in state YUKLENDI; the class must have a yuklemeDurumu
     * field.
     */
    public int getUploadedFilePiecesCount(RealmModel myrealmclass, Realm realm) {
        long constagecount = 0;
        constagecount = realm.where(myrealmclass.getClass()).equalTo("yuklemeDurumu",  UploadState.YUKLENDI.getValue()).count();
        return (int) constagecount;
    }

    public UploadLocalFilePiece getLastPendingFilePiece(UploadLocalFile uploadLocalFile, Realm myrealm) {

        // Returns the first BEKLEMEDE piece of the file as a live object, or null when none is
        // left.
        final UploadLocalFilePiece filePiece = myrealm.where(UploadLocalFilePiece.class).equalTo("localFileID",uploadLocalFile.getId()).equalTo("yuklemeDurumu",  UploadState.BEKLEMEDE.getValue()).findFirst();

        return filePiece;
    }

    public int getPendingFilePiecesCount(String objectId, Realm myrealm) {
        long fileCount = 0;
        // Any query failure is reported as 0, the same as a file with no uploaded pieces.
        try {
            fileCount = myrealm.where(UploadLocalFilePiece.class).equalTo("localFileID", objectId)
                    .equalTo("yuklemeDurumu",  UploadState.YUKLENDI.getValue())
                    .count();
        }
        catch (Exception e) {
            fileCount = 0;
        }
        return (int) fileCount;
    }



    public RealmResults<RealmModel> getRealmItems(RealmModel view, String orderby, Realm myrealm) {
        RealmResults<?> realmModelsresults = myrealm.where(view.getClass()).findAll();

        // An empty orderby leaves the results unsorted, and any other value sorts descending by
        // that field. orderby must not be null.
        if (!orderby.equals("")) {
            realmModelsresults = realmModelsresults.sort(orderby, Sort.DESCENDING);
        }

        return (RealmResults<RealmModel>) realmModelsresults;
    }

    //---------------------------------------------------------------UploadLocalFile işlemleri.....................
    public void removeUploadLocalFile(String filekey, Realm realm) {
        // Matches zero or more rows; with none, the transaction commits with no change.
        final RealmResults<UploadLocalFile> realmResults = realm.where(UploadLocalFile.class).equalTo("id",filekey).findAll();

        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        realm.commitTransaction();
        Log.i("removeUploadLocalFile",filekey);
        UploadController.UpdateNotification();
    }
    public void removeAllUploadedUploadLocalFile(RealmModel view, Realm realm) {
        RealmResults results = null;

        // An invalid query leaves results null. The transaction is still opened and committed, and
        // the notification is still refreshed.
        RealmQuery query = realm.where(view.getClass());
        if (query.isValid()) {
            results = query.equalTo("yuklendiMi", true).findAll();
        }

        realm.beginTransaction();
        if (results != null) {
            results.deleteAllFromRealm();
        }
        realm.commitTransaction();
        UploadController.UpdateNotification();
    }
    public void removeAllUploadLocalFiles( Realm realm) {
        // Removes file records only; pieces stay until removeAllUploadLocalFilePieces or
        // removeUploadLocalFilePieces runs.
        final RealmResults<UploadLocalFile> realmResults = realm.where(UploadLocalFile.class).findAll();

        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        realm.commitTransaction();
        Log.i("divvydriveupload","removeAllUploadLocalFiles");
        UploadController.UpdateNotification();
    }

    //---------------------------------------------------------------UploadLocalFilePiece işlemleri.....................
    public List<UploadLocalFilePiece> getAllFilePiece(UploadLocalFile uploadLocalFile, Realm myrealm) {

        // Despite the name, only BEKLEMEDE pieces are returned, detached from Realm.
        RealmResults<UploadLocalFilePiece> filePieceRealmResults = myrealm.where(UploadLocalFilePiece.class).equalTo("localFileID",uploadLocalFile.getId()).equalTo("yuklemeDurumu",  UploadState.BEKLEMEDE.getValue()).findAll();
        return myrealm.copyFromRealm(filePieceRealmResults);

    }
    public List<UploadLocalFilePiece> getAllUploadingFilePiece(UploadLocalFile uploadLocalFile, Realm myrealm) {

        // Detached copies of this file's pieces in state YUKLEMEDE.
        RealmResults<UploadLocalFilePiece> filePieceRealmResults = myrealm.where(UploadLocalFilePiece.class).equalTo("localFileID",uploadLocalFile.getId()).equalTo("yuklemeDurumu",  UploadState.YUKLEMEDE.getValue()).findAll();
        return myrealm.copyFromRealm(filePieceRealmResults);

    }
    public void removeUploadLocalFilePieces(UploadLocalFile uploadLocalFile, Realm realm) {
        // Deletes every piece of the file whatever its state. No notification refresh follows.
        final RealmResults<UploadLocalFilePiece> realmResults = realm.where(UploadLocalFilePiece.class).equalTo("localFileID",uploadLocalFile.getId()).findAll();
        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        realm.commitTransaction();
        Log.i("ploadLocalFilePieces",uploadLocalFile.getDosyaAdi());
    }
    public void removeAllUploadedUploadLocalFilePieces(RealmModel view, Realm realm) {
        RealmResults results = null;

        RealmQuery query = realm.where(view.getClass());
        if (query.isValid()) {
            // Deletes rows whose yuklemeDurumu is 2.
            results = query.equalTo("yuklemeDurumu", 2).findAll();
        }
        realm.beginTransaction();
        if (results != null) {
            results.deleteAllFromRealm();
        }
        realm.commitTransaction();
        UploadController.UpdateNotification();
    }
    public void removeAllUploadLocalFilePieces(Realm realm) {
        RealmResults results = null;

        RealmQuery query = realm.where(UploadLocalFilePiece.class);
        if (query.isValid()) {
            results = query.findAll();
        }
        realm.beginTransaction();
        if (results != null) {
            results.deleteAllFromRealm();
        }
        realm.commitTransaction();
    }

    public RealmModel findItem(RealmModel model , String filePath,String klasorRef, Realm realm) {
        RealmModel itemFind = null;
        RealmQuery query = realm.where(model.getClass());

        if (query.isValid()) {
            // First row matching both dosyaYolu and klasorRef, or null when none matches or the
            // query is invalid.
            itemFind = query.equalTo("dosyaYolu", filePath).equalTo("klasorRef",klasorRef).findFirst();

        }

        return itemFind;
    }
    public RealmModel findItem(RealmModel model , String id, Realm realm) {
        RealmModel itemFind = null;
        RealmQuery query = realm.where(model.getClass());

        if (query.isValid()) {
            // The id argument is compared against the dosyaYolu field, not an id field.
            itemFind = query.equalTo("dosyaYolu", id).findFirst();

        }

        return itemFind;
    }
    public void deleteItemFromRealm(LocalFile realmobject, Realm realm) {
        realm.beginTransaction();

        // realmobject must be a managed object of this Realm, and deleteFromRealm requires the
        // open transaction.
        realmobject.deleteFromRealm();
        realm.commitTransaction();
    }
    public int parcaYuklenmisMi(Realm myrealm, String uploadLocalFileId,int parcano) {
        long parcaCount = 0;
        // Matches the piece's own id field against uploadLocalFileId, together with parcaNo and
        // state YUKLENDI, and returns how many rows match.
        parcaCount = myrealm.where(UploadLocalFilePiece.class)
                .equalTo("id", uploadLocalFileId)
                .equalTo("yuklemeDurumu",  UploadState.YUKLENDI.getValue())
                .equalTo("parcaNo",parcano)
                .count();

        return (int) parcaCount;
    }


    public int parcalarOlusturulmusMu(Realm myrealm,  UploadLocalFile uploadLocalFile) {
        long parcaCount = 0;
        // Counts all pieces of the file in any state; 0 means none have been created yet.
        parcaCount = myrealm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID",uploadLocalFile.getId())
                .count();
        return (int) parcaCount;
    }


    public int yuklenenParcaSayisi(Realm myrealm, UploadLocalFile uploadLocalFile) {
        long parcaCount = 0;
        parcaCount = myrealm.where(UploadLocalFilePiece.class)
                .equalTo("yuklemeDurumu",UploadState.YUKLENDI.getValue())
                .equalTo("localFileID",uploadLocalFile.getId())
                .count();
        return (int) parcaCount;
    }


    public int dosyaYuklenmisMi(Realm myrealm, UploadLocalFile uploadLocalFile) {
        long yuklenmeSonucu = 0;
        // Returns the number of uploaded records with this file's id, so a single record gives 1
        // or 0.
        yuklenmeSonucu = myrealm.where(UploadLocalFile.class)
                .equalTo("yuklendiMi",true)
                .equalTo("id",uploadLocalFile.getId())
                .count();
        return (int) yuklenmeSonucu;
    }

    public int dosyaMetaDataAlinmisMi(Realm myrealm, String uploadLocalFileId) {
        long yuklenmeSonucu = 0;
        // Counts not-yet-uploaded records with this id that already hold a non-empty
        // dosyaMetaDataID.
        yuklenmeSonucu = myrealm.where(UploadLocalFile.class)
                .equalTo("id",uploadLocalFileId)
                .equalTo("yuklendiMi",false)
                .notEqualTo("dosyaMetaDataID","")
                .count();
        return (int) yuklenmeSonucu;
    }

}
