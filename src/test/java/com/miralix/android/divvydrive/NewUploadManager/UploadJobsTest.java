package com.miralix.android.divvydrive.NewUploadManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Store;

/**
 * Upload and scan -> upload: the scanner's result goes through UploadStartController, is queued by
 * UploadController, and the upload service sends it in pieces; the stand-in then lists the file with the same bytes.
 */
public class UploadJobsTest extends StandInTestBase {

    static final int ROOT = 2001;

    /** On a device Picasso's own provider hands it the context at start; Robolectric runs no providers. */
    @Before
    public void picassoAsOnDevice() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    @Test
    public void scannedPageIsUploadedInPiecesAndListedByteForByte() throws Exception {
        server.store().institution.chunkMaxBytes = 1024 * 1024;   // 2.5 MiB below -> 3 pieces
        MainActivity main = logIn();
        byte[] content = randomBytes(2_621_440, 7);
        File scan = writeFile("tarama_1.jpg", content);

        ArrayList<String> pages = new ArrayList<>();
        pages.add(scan.getAbsolutePath());
        Intent result = new Intent().putStringArrayListExtra("imagePaths", pages);
        UploadStartController.OnActivityResult(main, main.getSupportFragmentManager(), UploadStartController.SCAN_REQUEST,
                Activity.RESULT_OK, result, String.valueOf(ROOT), UploadTargetFolderType.DUVAR, main.sneaker);

        runStartedUploadService();
        Store.FileEntry uploaded = waitForFile(ROOT, "tarama_1.jpg");
        assertArrayEquals(content, uploaded.content);
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** A resumed upload finds its pieces by localFileID and does not insert them again (the piece ids are "<file>_<n>"). */
    @Test
    public void resumedUploadFindsItsPiecesAndDoesNotInsertThemAgain() throws Exception {
        server.store().institution.chunkMaxBytes = 1024 * 1024;
        logIn();
        File big = writeFile("yedek.bin", randomBytes(2_621_440, 11));
        assertTrue(UploadController.addFile(big.getAbsolutePath(), String.valueOf(ROOT), UploadTargetFolderType.DUVAR));
        UploadLocalFile local = UploadService.uploadLocalFileList.peek();
        assertEquals(3, local.getToplamParcaSayisi());

        UploadController.addFilePieces(local);
        assertTrue(UploadController.parcalarOlusturulmusMu(local));
        UploadController.addFilePieces(local);   // resume: must keep the three records
        Realm realm = Realm.getInstance(UploadController.config);
        assertEquals(3, UploadController.uploadRealmController.getAllFilePiece(local, realm).size());
        realm.close();
        assertFalse(UploadController.tumParcalarYuklenmisMi(local));
    }

    /** Over quota: the server's quota code stops the upload, every queued file is cancelled, nothing is published. */
    @Test
    public void uploadOverQuotaIsCancelledAndNothingIsPublished() throws Exception {
        server.store().userByName(USER).quotaBytes = 1000;
        MainActivity main = logIn();
        ArrayList<String> pages = new ArrayList<>();
        pages.add(writeFile("buyuk.jpg", randomBytes(5000, 5)).getAbsolutePath());
        UploadStartController.OnActivityResult(main, main.getSupportFragmentManager(), UploadStartController.SCAN_REQUEST,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", pages), String.valueOf(ROOT),
                UploadTargetFolderType.DUVAR, main.sneaker);
        runStartedUploadService();

        idleUntil(() -> UploadController.getAllLocalFiles().isEmpty(), "the queued upload to be cancelled");
        assertTrue(server.store().filesIn(ROOT).isEmpty());
    }

    /**
     * Several files are added while an upload runs and the app now sees its ticket as expired (its stored validity
     * has passed): the ticket is taken again while the files are queued, and every file is published.
     */
    @Test
    public void filesAddedAfterTheTicketExpiredMidUploadAreAllPublished() throws Exception {
        UploadController.context = RuntimeEnvironment.getApplication();   // this test's, not an earlier test's application
        MainActivity main = logIn();
        scanAndUpload(main, writeFile("sayfa_1.jpg", randomBytes(3000, 1)), writeFile("sayfa_2.jpg", randomBytes(4000, 2)));
        waitForFile(ROOT, "sayfa_1.jpg");

        RuntimeEnvironment.getApplication().getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit()
                .putLong("GecerlilikZamani", System.currentTimeMillis() - 1).commit();
        byte[] third = randomBytes(5000, 3);
        scanAndUpload(main, writeFile("sayfa_3.jpg", third), writeFile("sayfa_4.jpg", randomBytes(6000, 4)));

        waitForFile(ROOT, "sayfa_2.jpg");
        assertArrayEquals(third, waitForFile(ROOT, "sayfa_3.jpg").content);
        waitForFile(ROOT, "sayfa_4.jpg");
        assertTrue(Ticket.ticketGecerliMi(main, false));
        Ticket.userName = null;   // kept in memory by the refresh; the next test's login screen starts without them
        Ticket.password = null;
    }

    /**
     * The scheduler is entered from several threads at once (the notification task, a piece's answer, the service):
     * two callers that both find the first channel free must not both start a file on it, so no more than three files
     * are sent at once. The helper holds the first caller while it starts a file until a second one reaches the same
     * step (or 2 s pass).
     */
    @Test
    public void schedulerEnteredFromTwoThreadsStartsThreeFilesAtMost() throws Exception {
        logIn();
        UploadController.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.buildService(UploadService.class).create();   // the running service: every channel free
        for (int i = 0; i < 6; i++) {
            assertTrue(UploadController.addFile(writeFile("kanal_" + i + ".jpg", randomBytes(3000 + i, i)).getAbsolutePath(),
                    String.valueOf(ROOT), UploadTargetFolderType.DUVAR));
        }
        CyclicBarrier together = new CyclicBarrier(2);
        AtomicInteger starts = new AtomicInteger();
        UploadHelper helper = UploadHelper.getInstance();
        UploadHelper.instance = new UploadHelper() {
            @Override
            public boolean iptalEdilecekMi(List<String> iptalEdilecekKayitlar, UploadLocalFile uploadLocalFile) {
                if (starts.incrementAndGet() <= 2) {
                    try {
                        together.await(2, TimeUnit.SECONDS);
                    } catch (Exception timedOutOrBroken) {
                        // one caller at a time: it goes on alone
                    }
                }
                return super.iptalEdilecekMi(iptalEdilecekKayitlar, uploadLocalFile);
            }
        };
        UploadHelper.instance.uploadService = helper.uploadService;
        try {
            Thread other = new Thread(UploadController::startUpload);
            other.start();
            UploadController.startUpload();
            other.join();
            for (int i = 0; i < 6; i++) {
                waitForFile(ROOT, "kanal_" + i + ".jpg");
            }
        } finally {
            UploadHelper.instance = helper;
        }
        int started = 0;
        for (standin.Call call : server.calls()) {
            if (call.name.startsWith("ParcaliDosyalariYayinla")) {
                break;
            }
            if (call.name.startsWith("DosyaMetaDataKaydiOlustur")) {
                started++;
            }
        }
        assertEquals("files started before the first was published", 3, started);
        assertEquals(6, server.store().filesIn(ROOT).size());
    }

    static void scanAndUpload(MainActivity main, File... scans) {
        ArrayList<String> pages = new ArrayList<>();
        for (File scan : scans) {
            pages.add(scan.getAbsolutePath());
        }
        UploadStartController.OnActivityResult(main, main.getSupportFragmentManager(), UploadStartController.SCAN_REQUEST,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", pages), String.valueOf(ROOT),
                UploadTargetFolderType.DUVAR, main.sneaker);
        runStartedUploadService();
    }

    /** Waits until the app asked Android to start the upload service, then runs that service as Android would. */
    static void runStartedUploadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (UploadService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, "the upload service start");
        Robolectric.buildService(UploadService.class, started[0]).create().startCommand(0, 1);
    }

    Store.FileEntry waitForFile(int folderId, String name) {
        Store.FileEntry[] found = new Store.FileEntry[1];
        idleUntil(() -> {
            for (Store.FileEntry f : server.store().filesIn(folderId)) {
                if (f.name.equals(name)) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, name + " published in folder " + folderId, 30_000);
        assertNotNull(found[0]);
        return found[0];
    }

    static File writeFile(String name, byte[] content) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return f;
    }

    static byte[] randomBytes(int n, long seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }
}
