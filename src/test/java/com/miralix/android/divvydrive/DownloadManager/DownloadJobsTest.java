/*
 * Download tests. Each seeds a file in USER's root on the server and builds a File_Folder with the
 * id, name, type and real size the client would have listed. The download is then started either
 * through DownloadManager directly or through DosyaIndirFragment.setParameter, as the file menu
 * does. Listener callbacks write into one-element arrays that the idleUntil lambdas can read. The
 * results are checked against the file in CommonFeaturesController.GetDownloadPath, and against
 * the server's call log and its list of unknown endpoints.
 */
package com.miralix.android.divvydrive.DownloadManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.ProgressDialog;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadFragment;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import standin.Store;

/**
 * Download: DownloadManager asks for the file's parts and fetches them one by one into the downloads folder;
 * the local file must equal what the server holds, byte for byte, also across several 1 MiB parts.
 */
public class DownloadJobsTest extends StandInTestBase {

    @Test
    public void fileOfSeveralPartsIsDownloadedByteForByte() throws Exception {
        MainActivity main = logIn();
        // 2,097,152 + 12,345 = 2,109,497 bytes, which with 1 MiB parts gives two full parts and a
        // short third part.
        byte[] content = new byte[2 * 1024 * 1024 + 12_345];
        // A fixed seed gives the same content on every run.
        new Random(3).nextBytes(content);
        Store.User demo = server.store().userByName(USER);
        Store.FileEntry stored = server.store().putFile(demo, demo.rootFolderId, "sunum.pdf", content);

        File_Folder file = new File_Folder();
        file.setId(String.valueOf(stored.id));
        file.setAdi(stored.name);
        file.setDosyaTuru("pdf");
        // The real size is set to the exact byte count, which the download is expected to end on.
        file.setGercekBoyut(content.length);
        // An anonymous class cannot assign a local variable, so the finished file is passed out
        // through an array slot.
        File[] done = new File[1];
        // No start call follows; constructing the manager alone is expected to lead to finish.
        new DownloadManager(main, file, new ProgressDialog(main), null, new DownloadManager.DownloadListener() {
            @Override
            public void finish(File f) {
                done[0] = f;
            }

            @Override
            public void cancel() {
            }
        });

        // The longer timeout allows for three part requests.
        idleUntil(() -> done[0] != null, "the download to finish", 30_000);
        assertEquals("sunum.pdf", done[0].getName());
        assertArrayEquals(content, Files.readAllBytes(done[0].toPath()));
        // An empty list prints as [], so no request used an endpoint the server does not handle.
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** The file menu's download, twice: the second time the saved file is found and not fetched onto its end again. */
    @Test
    public void sameFileDownloadedTwiceKeepsItsSize() throws Exception {
        MainActivity main = logIn();
        // The text has non-ASCII letters, so the byte length differs from the character count and
        // a short or doubled file would show.
        byte[] content = "toplantı notları: bütçe, takvim, görev dağılımı ve sonraki adım".getBytes(StandardCharsets.UTF_8);
        File_Folder file = storedFile("notlar.txt", content);

        downloadFromFileMenu(main, file);
        // The second run must find the saved file; if it fetched again onto its end, the local
        // file would hold the content twice and fail the check below.
        downloadFromFileMenu(main, file);

        File local = new File(CommonFeaturesController.GetDownloadPath(), "notlar.txt");
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));
    }

    /** Downloads page (İndirilenler) in the same session: the file just downloaded is listed under its own name. */
    @Test
    public void downloadsPageListsTheFileJustDownloaded() throws Exception {
        MainActivity main = logIn();
        downloadFromFileMenu(main, storedFile("rapor-2024.pdf", "%PDF-1.4 rapor".getBytes(StandardCharsets.UTF_8)));

        // Storage permissions are granted before the Downloads page opens, so the page can read
        // the downloads folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.indirilenler));
        idleUntil(() -> findText(main, "rapor-2024.pdf") != null, "the downloaded file on the Downloads page");
    }

    /**
     * Seeds the file on the server and returns what the client would list for it.
     */
    File_Folder storedFile(String name, byte[] content) {
        Store.User demo = server.store().userByName(USER);
        Store.FileEntry stored = server.store().putFile(demo, demo.rootFolderId, name, content);
        File_Folder file = new File_Folder();
        file.setId(String.valueOf(stored.id));
        file.setAdi(stored.name);
        // The type is the text after the last dot; for a name without a dot, lastIndexOf gives -1,
        // so the whole name is used.
        file.setDosyaTuru(name.substring(name.lastIndexOf('.') + 1));
        file.setGercekBoyut(content.length);
        return file;
    }

    /** What the file menu's "download" does (Fragment_Folders.initDosyaIndir) once storage access is granted. */
    static void downloadFromFileMenu(MainActivity main, File_Folder file) {
        // Only onSuccess sets the flag; an error or a cancel leaves the wait to time out.
        boolean[] done = new boolean[1];
        // setParameter on the shared instance is what starts the download.
        DosyaIndirFragment.getInstance().setParameter(main, file, new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
            }

            @Override
            public void isCanceled(boolean cancel) {
            }
        });
        idleUntil(() -> done[0], "the download of " + file.getAdi(), 30_000);
    }

    /**
     * Error path: a file deleted on the server after the app listed it, downloaded from the item menu, ends with the
     * app's error, asked for once; the batch ends, so a file downloaded afterwards arrives.
     */
    @Test
    public void fileDeletedOnTheServerEndsWithTheErrorWithoutAskingAgain() throws Exception {
        MainActivity main = logIn();
        Store.User demo = server.store().userByName(USER);
        Store.FileEntry stored = server.store().putFile(demo, demo.rootFolderId, "eski.pdf", new byte[] {1, 2, 3});
        File_Folder file = new File_Folder();
        file.setId(String.valueOf(stored.id));
        file.setAdi(stored.name);
        file.setDosyaTuru("pdf");
        file.setGercekBoyut(3);
        // The file is deleted through a separate client session, so the File_Folder built above
        // now points at a file the server no longer has.
        OtherUser.call(server, USER, PASSWORD, "DosyaSil", "[" + stored.id + "]~TR~false~false~null");

        boolean[] done = new boolean[1];
        DosyaIndirFragment.getInstance().setParameter(main, file, new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
            }

            @Override
            public void isCanceled(boolean cancel) {
            }
        });
        // The test waits for the app's failure text to appear on screen.
        idleUntil(() -> findText(main, main.getString(R.string.not_success)) != null, "the app's error shown");
        assertFalse(done[0]);
        // The file-info request was made exactly once, so the failure did not lead to a second
        // ask.
        assertEquals(1, server.calls().stream().filter(c -> c.name.equalsIgnoreCase("DosyaBilgileriGetir")).count());

        byte[] content = "yeni dosya".getBytes(StandardCharsets.UTF_8);
        // A later download must still complete, which shows that the failed one ended its batch
        // and did not hold up the next.
        downloadFromFileMenu(main, storedFile("yeni.txt", content));
        assertArrayEquals(content, Files.readAllBytes(new File(CommonFeaturesController.GetDownloadPath(), "yeni.txt").toPath()));
    }

    /** Cancel: the progress dialog's cancel button on a download of several parts takes it off the queue and the downloads list. */
    @Test
    public void cancelledDownloadLeavesTheQueue() throws Exception {
        MainActivity main = logIn();
        // More than 2 MiB, so the download spans several parts and is still running when cancel is
        // pressed.
        byte[] content = new byte[2 * 1024 * 1024 + 100];
        new Random(5).nextBytes(content);
        File_Folder file = storedFile("yedek.zip", content);
        // The downloads list's size before this download, to check that nothing is left behind
        // afterwards.
        int listed = DownloadFragment.downloading_files.size();
        boolean[] cancelled = new boolean[1];
        ProgressDialog progress = new ProgressDialog(main);
        new DownloadManager(main, file, progress, null, new DownloadManager.DownloadListener() {
            @Override
            public void finish(File f) {
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        });
        progress.show();
        // The positive button of this progress dialog is the one the test presses as cancel.
        progress.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // The file must leave the static queue; the listener's cancel flag is checked after that.
        idleUntil(() -> !DownloadManager.queuedFilesList.contains(file), "the cancelled download off the queue", 30_000);
        assertEquals(true, cancelled[0]);
        // The downloads list is back to its size before the download started.
        assertEquals(listed, DownloadFragment.downloading_files.size());
    }
}
