/*
 * Drives the file browser (Fragment_Folders) and the trash page (Fragment_SilinenDosyalarListesi)
 * against an in-process server whose Store each test seeds directly, then checks both the app's
 * lists and the store. Each test calls seed, adds its data, logs in and waits for the browser with
 * browser. It then sets the browser's public fields (current item, selected folder id, password,
 * menu choice) before calling getFilesFolders or starting one of its AsyncTasks. Results are read
 * back through the static Fragment_Folders.Viewed list, via names and item, and through the store.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.Fragment_SilinenDosyalarListesi;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** File jobs run through Fragment_Folders and the trash page, against the stand-in. */
public class FileJobsTest extends StandInTestBase {

    /**
     * Set by seed; each test calls seed before logIn and before adding anything to the store.
     */
    Store store;
    Store.User u;

    /** On a device Picasso's own provider hands it the context at start; Robolectric runs no providers. */
    @Before
    public void picassoAsOnDevice() {
        // Picasso.setSingletonInstance throws IllegalStateException once a singleton exists, so
        // only the first test in the JVM installs one and later tests reuse it.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /**
     * Reads the running server's store and the user with id 1001, whose files the later assertions
     * expect the logged-in app to show.
     */
    void seed() {
        store = server.store();
        u = store.userById(1001);
    }

    /**
     * Names of the items the browser currently shows, in list order; the static Viewed list is
     * copied first so the loop walks a fixed snapshot.
     */
    static List<String> names() {
        List<String> out = new ArrayList<>();
        for (File_Folder f : new ArrayList<>(Fragment_Folders.Viewed)) {
            out.add(f.getAdi());
        }
        return out;
    }

    /**
     * Waits until the static browser instance exists and neither its folder load nor its file load
     * is running, then returns that instance.
     */
    static Fragment_Folders browser() {
        idleUntil(() -> Fragment_Folders.instance != null && !Fragment_Folders.instance.isLoadingFolders
                && !Fragment_Folders.instance.isLoadingFiles, "the file browser loaded");
        return Fragment_Folders.instance;
    }

    /**
     * First shown item with exactly this name, or null when none; like names, it reads a copy of
     * Viewed.
     */
    static File_Folder item(String name) {
        for (File_Folder f : new ArrayList<>(Fragment_Folders.Viewed)) {
            if (name.equals(f.getAdi())) {
                return f;
            }
        }
        return null;
    }

    /** A document-type page lists the user's files of that kind only. */
    @Test
    public void documentTypeListShowsThatKindOnly() {
        seed();
        // Four files of four kinds: rapor.pdf sits one level down in İş and the other three at the
        // root, so the single expected hit also requires the kind list to reach into sub folders.
        int sub = store.addFolder(u, u.rootFolderId, "İş").id;
        store.putFile(u, sub, "rapor.pdf", new byte[] {1, 2});
        store.putFile(u, u.rootFolderId, "tablo.xlsx", new byte[] {1});
        store.putFile(u, u.rootFolderId, "kilavuz.docx", new byte[] {1});
        store.putFile(u, u.rootFolderId, "foto.jpg", new byte[] {1});
        logIn();
        Fragment_Folders f = browser();
        // The static menu choice picks the list the next getFilesFolders loads; with "Pdfler" the
        // test expects exactly [rapor.pdf], so tablo.xlsx, kilavuz.docx and foto.jpg must be left
        // out.
        Fragment_Folders.menuSecim = "Pdfler";
        f.getFilesFolders();
        idleUntil(() -> names().contains("rapor.pdf"), "the PDF list");
        assertEquals(List.of("rapor.pdf"), names());
    }

    /** Create folder through the dialog; a name already in the folder is refused in the dialog and not sent. */
    @Test
    public void createFolderAndDuplicateRefused() {
        seed();
        store.addFolder(u, u.rootFolderId, "Arşiv");
        logIn();
        Fragment_Folders f = browser();
        // Opens the folder dialog, types the name into its edit text and presses its create
        // button, the same path a user takes.
        f.CreateFolderDialog();
        ((EditText) f.paylas_dialog.findViewById(R.id.t_edittext)).setText("Yeni Klasör");
        f.paylas_dialog.findViewById(R.id.t_olustur).performClick();
        idleUntil(() -> names().contains("Yeni Klasör"), "the new folder listed");
        // Exactly one folder of that name in the store, so a single create was sent.
        assertEquals(1, store.subFolders(u.rootFolderId).stream().filter(x -> x.name.equals("Yeni Klasör")).count());

        // Takes the browser again after the reload before opening the second dialog.
        f = browser();
        f.CreateFolderDialog();
        ((EditText) f.paylas_dialog.findViewById(R.id.t_edittext)).setText("Arşiv");
        f.paylas_dialog.findViewById(R.id.t_olustur).performClick();
        // No idleUntil here: nothing is expected to reach the server, so draining the main looper
        // once lets the dialog react.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the dialog stays open with the warning", f.paylas_dialog.isShowing());
        // Two sub folders, Arşiv and Yeni Klasör: the duplicate Arşiv was not created.
        assertEquals(2, store.subFolders(u.rootFolderId).size());
    }

    /** Delete to trash from the browser; the trash page lists it; restore puts the file back in its folder. */
    @Test
    public void deleteToTrashAndRestoreBackInPlace() {
        seed();
        Store.Folder sub = store.addFolder(u, u.rootFolderId, "Belgeler");
        Store.FileEntry file = store.putFile(u, sub.id, "not.txt", new byte[] {1, 2, 3});
        MainActivity main = logIn();
        Fragment_Folders f = browser();
        // Steps into Belgeler the way the browser holds it: the item as current folder, its id as
        // a string and its name on the static directory stack, then reloads.
        f.currentFolder = item("Belgeler");
        f.selectedFolderID = String.valueOf(sub.id);
        Fragment_Folders.current_dir_name_stack.push("Belgeler");
        f.getFilesFolders();
        idleUntil(() -> item("not.txt") != null, "the sub folder's file");
        // Making the file the current item is what initSil acts on.
        f.currentFolder = item("not.txt");
        f.initSil(false, false);
        // store.file gives null for a trashed file; the restore wait below relies on it turning
        // non-null again.
        idleUntil(() -> store.file(file.id) == null, "the file moved to the trash");
        assertTrue(store.filesIn(sub.id).isEmpty());

        // Opens the trash page through the drawer's handler, as tapping its menu item would.
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.silinendosyalar));
        idleUntil(() -> trash(main) != null && trash(main).deleted_files != null
                && !trash(main).deleted_files.isEmpty(), "the trash page listing");
        Fragment_SilinenDosyalarListesi t = trash(main);
        assertEquals("not.txt", t.deleted_files.get(0).getAdi());
        // Restores index 0, the only entry, checked just above.
        t.new RestoreFileTask(0).execute();
        // Waits for both effects: the file back in the store and the page's list emptied.
        idleUntil(() -> store.file(file.id) != null && t.deleted_files.isEmpty(), "the file restored and gone from the trash page");
        // Restored into Belgeler, not the root.
        assertEquals(sub.id, store.file(file.id).folderId);
    }

    /**
     * Returns the trash page only once its view exists, so idleUntil conditions can poll it before
     * the fragment is created.
     */
    static Fragment_SilinenDosyalarListesi trash(MainActivity main) {
        Fragment c = main.getSupportFragmentManager().findFragmentByTag("fragment10ForSilinen");
        return c instanceof Fragment_SilinenDosyalarListesi && c.getView() != null ? (Fragment_SilinenDosyalarListesi) c : null;
    }

    /** A common group created with a password shows as a password folder and opens only with that password. */
    @Test
    public void passwordGroupOpensOnlyWithItsPassword() {
        seed();
        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_ortakgruplar));
        Fragment_Folders f = browser();
        // folderName must be set before the task starts; the task itself takes only the password.
        f.folderName = "Gizli";
        f.new OrtakKlasorEkle("s3cret").execute();
        idleUntil(() -> item("Gizli") != null, "the new group listed");
        File_Folder group = item("Gizli");
        // A password folder carries its access password on the listed item.
        assertNotNull(group.getErisimSifresi());
        Store.Folder gf = store.folder(Integer.parseInt(group.getId()));
        // Put straight into the store, so the group has a file that only the right password should
        // reveal.
        store.putFile(u, gf.id, "plan.txt", new byte[] {1});

        f = browser();
        f.currentFolder = group;
        f.selectedFolderID = group.getId();
        // Wrong password first: after this reload plan.txt must not be listed.
        f.enteredPassword = "yanlis";
        f.getFilesFolders();
        f = browser();
        assertNull(item("plan.txt"));

        f.enteredPassword = "s3cret";
        f.getFilesFolders();
        idleUntil(() -> item("plan.txt") != null, "the group's files with the right password");
        // The group was created through an endpoint the server handles, not one it recorded as
        // unknown.
        assertFalse(server.unknownEndpoints().contains("GrupOlusturKullaniciyiEkle"));
    }

    /** A trashed folder that was restored elsewhere is not deleted for good, and the trash page keeps it. */
    @Test
    public void refusedPermanentFolderDeleteKeepsTheFolder() {
        seed();
        Store.Folder old = store.addFolder(u, u.rootFolderId, "Eski");
        // Marks the folder trashed directly in the store, holding the store's lock, so the trash
        // page lists it without any call from the app.
        synchronized (store) {
            old.deleted = true;
        }
        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.silinendosyalar));
        idleUntil(() -> trash(main) != null && trash(main).deleted_files != null
                && !trash(main).deleted_files.isEmpty(), "the trash page listing");
        Fragment_SilinenDosyalarListesi t = trash(main);
        assertEquals("Eski", t.deleted_files.get(0).getAdi());
        synchronized (store) {
            old.deleted = false;   // restored on another device meanwhile
        }
        // Permanent delete of the listed folder after the server already holds it as not deleted.
        Fragment_SilinenDosyalarListesi.FolderDeleteTask delete = t.new FolderDeleteTask(t.deleted_files.get(0));
        delete.execute();
        // Waits on the task's status rather than on the list, since the list is expected not to
        // change.
        idleUntil(() -> delete.getStatus() == AsyncTask.Status.FINISHED, "the permanent delete answered");
        assertEquals(1, t.deleted_files.size());
        assertNotNull(store.folder(old.id));
    }

    /**
     * Restores the server refuses (a folder of that name made since, a file restored elsewhere) keep the items on the
     * trash page and show the refusal, not success.
     */
    @Test
    public void refusedRestoresKeepTheItemsInTheTrash() {
        seed();
        Store.Folder old = store.addFolder(u, u.rootFolderId, "Eski");
        Store.FileEntry file = store.putFile(u, u.rootFolderId, "not.txt", new byte[] {1});
        synchronized (store) {
            old.deleted = true;
            file.deleted = true;
        }
        // A second live Eski at the root makes restoring the trashed Eski clash with an existing
        // name.
        store.addFolder(u, u.rootFolderId, "Eski");
        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.silinendosyalar));
        idleUntil(() -> trash(main) != null && trash(main).deleted_files != null
                && trash(main).deleted_files.size() == 2, "the trash page listing");
        Fragment_SilinenDosyalarListesi t = trash(main);
        assertEquals("Eski", t.deleted_files.get(0).getAdi());
        Fragment_SilinenDosyalarListesi.RestoreFolderTask folder = t.new RestoreFolderTask(0);
        folder.execute();
        idleUntil(() -> folder.getStatus() == AsyncTask.Status.FINISHED, "the folder restore answered");
        // Refused: both entries stay and the server's message is shown.
        assertEquals(2, t.deleted_files.size());
        assertNotNull(findText(main, "Bu isimde bir klasör zaten var"));

        synchronized (store) {
            file.deleted = false;   // restored on another device meanwhile
        }
        // Index 1 is the file, since index 0 is the folder.
        Fragment_SilinenDosyalarListesi.RestoreFileTask restore = t.new RestoreFileTask(1);
        restore.execute();
        idleUntil(() -> restore.getStatus() == AsyncTask.Status.FINISHED, "the file restore answered");
        assertEquals(2, t.deleted_files.size());
        assertNotNull(findText(main, "Dosya çöp kutusunda değil"));

        Fragment_Folders f = Fragment_Folders.instance;   // the browser's sheet for a deleted item restores the same way
        // The browser's restore acts on its current item, here the same trashed file.
        f.currentFolder = t.deleted_files.get(1);
        Fragment_Folders.RestoreDeletedFileTask fromBrowser = f.new RestoreDeletedFileTask();
        fromBrowser.execute();
        idleUntil(() -> fromBrowser.getStatus() == AsyncTask.Status.FINISHED, "the browser's file restore answered");
        // Refused again, so the success text must not appear.
        assertNull(findText(main, main.getString(R.string.file_restored)));
    }
}
