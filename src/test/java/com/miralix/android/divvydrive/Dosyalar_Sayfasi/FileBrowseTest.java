/*
 * Seeds the user's root folder in the server store, logs in, and reads the browser's static Viewed
 * list once its loading flags clear. The first test checks the default order and the size sort.
 * The second test checks that an image row shows a decoded thumbnail fetched through Picasso, and
 * that the server received the matching thumbnail request.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** The file browser (Fragment_Folders under MainActivity's "Duvar") lists and sorts the user's own folder. */
public class FileBrowseTest extends StandInTestBase {

    static List<String> names() {
        List<String> out = new ArrayList<>();
        for (File_Folder f : new ArrayList<>(Fragment_Folders.Viewed)) {
            out.add(f.getAdi());
        }
        return out;
    }

    /**
     * Requires both load flags to be false as well as the size, so the list is not read while a
     * reload is half done.
     */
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
        // Folders come before files, and names sort without regard to case, so "alfa" comes before
        // "Beta".
        assertEquals(List.of("alfa", "Beta", "a.pdf", "b.txt"), names());

        Fragment_Folders f = Fragment_Folders.instance;
        f.sort_by = 3;                 // size, largest first
        // The sort must be reinitialised before the reload for the new sort_by to take effect in
        // the list below.
        f.initSort();
        f.getFilesFolders();
        waitForList(4);
        // By size, largest first: b.txt (10 bytes) now comes before a.pdf (3 bytes).
        assertEquals(List.of("Beta", "alfa", "b.txt", "a.pdf"), names());
    }

    /** A picture's row shows the picture's thumbnail, which Picasso fetches from the media host's address for that file. */
    @Test
    public void pictureRowShowsItsThumbnail() throws Exception {
        try {   // on a device Picasso's own provider hands it the context at start; Robolectric runs no providers
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
        Store.User u = server.store().userById(1001);
        // The stored bytes come from FileOpenTest.jpeg, a real image Picasso can decode.
        Store.FileEntry deniz = server.store().putFile(u, u.rootFolderId, "deniz.jpg", FileOpenTest.jpeg());

        logIn();
        waitForList(1);
        // recyclerView is static, and the one item is its first child.
        ImageView icon = Fragment_Folders.recyclerView.getChildAt(0).findViewById(R.id.s_image_iv);
        idleUntil(() -> {   // Picasso hands decoded images to the main thread in batches 200 ms apart: move the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The wait ends once the decoded bitmap, with a width of 8, has been set on the row.
            return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 8;
        }, "the picture's thumbnail in its row");
        // The server's call log must hold a ThumbnailGoster request whose query ends with this
        // file's id.
        assertTrue(server.calls().stream().anyMatch(c -> c.name.equals("ThumbnailGoster") && c.rawQuery.endsWith("tid=" + deniz.id)));
    }
}
