package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import static org.junit.Assert.assertEquals;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** F1: the file browser (Fragment_Folders under MainActivity's "Duvar") lists and sorts the user's own folder. */
public class FileBrowseTest extends StandInTestBase {

    static List<String> names() {
        List<String> out = new ArrayList<>();
        for (File_Folder f : new ArrayList<>(Fragment_Folders.Viewed)) {
            out.add(f.getAdi());
        }
        return out;
    }

    static void waitForList(int size) {
        idleUntil(() -> Fragment_Folders.instance != null && !Fragment_Folders.instance.isLoadingFolders
                && !Fragment_Folders.instance.isLoadingFiles && Fragment_Folders.Viewed != null
                && Fragment_Folders.Viewed.size() == size, size + " items in the browser");
    }

    @Test
    public void browsesOwnFolderAndSorts() {
        Store store = server.store();
        Store.User u = store.userById(1001);
        store.addFolder(u, u.rootFolderId, "Beta");
        store.addFolder(u, u.rootFolderId, "alfa");
        store.putFile(u, u.rootFolderId, "b.txt", "0123456789".getBytes(StandardCharsets.UTF_8));
        store.putFile(u, u.rootFolderId, "a.pdf", "012".getBytes(StandardCharsets.UTF_8));

        logIn();
        waitForList(4);
        assertEquals(List.of("alfa", "Beta", "a.pdf", "b.txt"), names());

        Fragment_Folders f = Fragment_Folders.instance;
        f.sort_by = 3;                 // size, largest first
        f.initSort();
        f.getFilesFolders();
        waitForList(4);
        assertEquals(List.of("Beta", "alfa", "b.txt", "a.pdf"), names());
    }
}
