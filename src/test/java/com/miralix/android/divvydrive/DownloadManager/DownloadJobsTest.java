package com.miralix.android.divvydrive.DownloadManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.ProgressDialog;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.Store;

/**
 * F5 download: DownloadManager asks for the file's parts and fetches them one by one into the downloads folder;
 * the local file must equal what the server holds, byte for byte, also across several 1 MiB parts.
 */
public class DownloadJobsTest extends StandInTestBase {

    @Test
    public void fileOfSeveralPartsIsDownloadedByteForByte() throws Exception {
        MainActivity main = logIn();
        byte[] content = new byte[2 * 1024 * 1024 + 12_345];
        new Random(3).nextBytes(content);
        Store.User demo = server.store().userByName(USER);
        Store.FileEntry stored = server.store().putFile(demo, demo.rootFolderId, "sunum.pdf", content);

        File_Folder file = new File_Folder();
        file.setId(String.valueOf(stored.id));
        file.setAdi(stored.name);
        file.setDosyaTuru("pdf");
        file.setGercekBoyut(content.length);
        File[] done = new File[1];
        new DownloadManager(main, file, new ProgressDialog(main), null, new DownloadManager.DownloadListener() {
            @Override
            public void finish(File f) {
                done[0] = f;
            }

            @Override
            public void cancel() {
            }
        });

        idleUntil(() -> done[0] != null, "the download to finish", 30_000);
        assertEquals("sunum.pdf", done[0].getName());
        assertArrayEquals(content, Files.readAllBytes(done[0].toPath()));
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** F5 error path: a file deleted on the server after the app listed it ends with the app's error, asked for once. */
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
        OtherUser.call(server, USER, PASSWORD, "DosyaSil", "[" + stored.id + "]~TR~false~false~null");

        File[] done = new File[1];
        new DownloadManager(main, file, new ProgressDialog(main), null, new DownloadManager.DownloadListener() {
            @Override
            public void finish(File f) {
                done[0] = f;
            }

            @Override
            public void cancel() {
            }
        });
        idleUntil(() -> findText(main, main.getString(R.string.not_success)) != null, "the app's error shown");
        assertNull(done[0]);
        assertEquals(1, server.calls().stream().filter(c -> c.name.equalsIgnoreCase("DosyaBilgileriGetir")).count());
    }
}
