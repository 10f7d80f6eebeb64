/*
 * Drives the media backup end to end on a Robolectric device. Each test logs in, writes a photo
 * into external storage and into the test media provider, turns on picture_sync in SYNC_SETTINGS,
 * then starts a pass through UploadMediaReceiver and waits for its worker thread to end. Before
 * each pass the server's call log is marked by its size, so callNames returns only the endpoint
 * names that pass used. cameraBackup walks the server's folder tree to find the uploaded copy,
 * which the tests then inspect or change. setUp must run first because the provider's image list
 * is static and shared with SyncJobsTest.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Call;
import standin.Store;

/**
 * The rules the media backup rests on: a photo already in the cloud is not sent again, and "delete after
 * backup" removes the photo from the device only once the server confirms it holds it.
 */
public class SyncRulesTest extends SyncTestBase {

    /**
     * The three endpoint names one photo upload is expected to produce. A pass counts as an upload
     * only if all three appear, and as no upload only if none of them does.
     */
    static final List<String> UPLOAD_CALLS = Arrays.asList("DosyaMetaDataKaydiOlusturHashsiz",
            "UploadFileParcaliHashsizbase64", "ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol");

    Application app;

    @Before
    public void deviceAsOnPhone() {
        app = RuntimeEnvironment.getApplication();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
        // The image list is static and every putOnDevice appends to it, so photos from earlier
        // tests are cleared before the provider is registered.
        SyncJobsTest.MediaStoreOnDevice.images.clear();
        Robolectric.setupContentProvider(SyncJobsTest.MediaStoreOnDevice.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(SyncJobsTest.ContactsOnDevice.class, ContactsContract.AUTHORITY);
        // Grants storage read and write as a user would have, so the pass runs as it would on a
        // phone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void secondBackupOfAnUnchangedPhotoUploadsNothing() throws Exception {
        logIn();
        File shot = putOnDevice("DCIM/Camera/IMG_0100.jpg", SyncJobsTest.randomBytes(200_000, 21));
        settings().edit().putBoolean("picture_sync", true).commit();

        // Marks where the call log stands now. For example, if the log holds 5 calls here,
        // callNames(5) later returns only calls 5 onward, which are this pass's calls.
        int first = server.calls().size();
        backUp();
        assertTrue("first pass uploads the photo", callNames(first).containsAll(UPLOAD_CALLS));
        // The server entry is captured now, so the second pass is checked against this same
        // object.
        Store.FileEntry copy = cameraBackup(shot.getName());

        int second = server.calls().size();
        backUp();
        List<String> asked = callNames(second);
        assertTrue("second pass asks whether the cloud holds it: " + asked, asked.contains("DosyaMevcutMu"));
        for (String upload : UPLOAD_CALLS) {
            assertFalse("second pass sent " + upload, asked.contains(upload));
        }
        // An empty olderVersions shows the second pass did not replace the stored file by some
        // other route.
        assertTrue(copy.olderVersions.isEmpty());
    }

    @Test
    public void deleteAfterBackupKeepsThePhotoUntilTheServerConfirmsIt() throws Exception {
        logIn();
        File shot = putOnDevice("DCIM/Camera/IMG_0200.jpg", SyncJobsTest.randomBytes(150_000, 22));
        settings().edit().putBoolean("picture_sync", true).commit();
        backUp();
        Store.FileEntry copy = cameraBackup(shot.getName());

        copy.deleted = true;   // the user has deleted the backed-up copy in the cloud
        // Marked before the setting flips, so the DosyaMevcutMu call awaited next comes from the
        // delete timer and not from the earlier pass.
        int before = server.calls().size();
        settings().edit().putBoolean("picture_del", true).commit();
        idleUntil(() -> callNames(before).contains("DosyaMevcutMu"), "the delete timer to ask the server", 30_000);
        // Gives the timer half a second after the server's answer to act on it; the photo must
        // still exist afterwards.
        Thread.sleep(500);
        assertTrue("kept: the server does not hold it", shot.exists());

        copy.deleted = false;   // restored from the trash
        backUp();               // the pass finds it in the cloud and restarts the delete timer
        idleUntil(() -> !shot.exists(), "the confirmed photo to be deleted from the device", 30_000);
        // Exactly one file in the camera folder shows the later pass found the restored copy and
        // did not upload a second one.
        assertEquals(1, server.store().filesIn(copy.folderId).size());
    }

    // ------------------------------------------------------------------ helpers


    android.content.SharedPreferences settings() {
        // The preferences file the sync code reads its switches from. The tests write it with
        // commit(), which saves synchronously, so each switch is in place before the next step.
        return app.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
    }

    /** One backup pass, as the daily alarm starts it through the receiver, waited for to its end. */
    void backUp() {
        // Calls onReceive directly, as the alarm would. The receiver keeps the thread it starts in
        // the static upload_media_thread, which is read right afterwards.
        new UploadMediaReceiver().onReceive(app, new Intent());
        Thread pass = UploadMediaReceiver.upload_media_thread;
        assertNotNull("the receiver started a pass", pass);
        // The pass is complete only once its thread has ended; the wait is limited to 60 seconds.
        idleUntil(() -> !pass.isAlive(), "the backup pass to finish", 60_000);
    }

    /**
     * Returns the endpoint names of the calls recorded from index from onward, in order. If from
     * equals the current size, the list is empty.
     */
    List<String> callNames(int from) {
        List<Call> calls = server.calls();
        List<String> names = new ArrayList<>();
        for (Call c : calls.subList(from, calls.size())) {
            names.add(c.name);
        }
        return names;
    }

    static File putOnDevice(String path, byte[] content) throws IOException {
        // The path is relative to Robolectric's external storage directory, and parent folders
        // such as DCIM/Camera are created first.
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        // Adds the file to the static image list served by the media provider registered in setUp.
        SyncJobsTest.MediaStoreOnDevice.images.add(f);
        return f;
    }

    /** The photo's copy in "Cihaz Yedekleri/<device>/Fotoğraf Yedekleri/Camera" of the private folder. */
    Store.FileEntry cameraBackup(String name) {
        // Starts at the private folder's id, as DivvyDriveApp holds it after login, and goes down
        // one path segment per loop.
        int folderId = Integer.parseInt(DivvyDriveApp.ozelKlasorBilgileri.getiD());
        // Splits into four segments: Cihaz Yedekleri, the device name, Fotoğraf Yedekleri and
        // Camera. Each segment is looked up among the children of the folder found for the
        // previous one.
        for (String part : ("Cihaz Yedekleri/" + CommonFeaturesController.getOnlyDeviceName() + "/Fotoğraf Yedekleri/Camera").split("/")) {
            int parent = folderId;
            // -1 means not found. If two subfolders share a name, the last one listed wins.
            folderId = -1;
            for (Store.Folder f : server.store().subFolders(parent)) {
                if (f.name.equals(part)) {
                    folderId = f.id;
                }
            }
            assertTrue("folder " + part, folderId != -1);
        }
        for (Store.FileEntry f : server.store().filesIn(folderId)) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        // Reaching here means the folder path exists but holds no file with that name.
        throw new AssertionError(name + " not backed up");
    }
}
