/*
 * Tests for file operations reached from the toolbar and the drawer: search and its filter,
 * archive groups and tags, archive search, folder shortcuts, and history. Each test seeds the
 * Store first and then calls open, because logging in loads the first listing. Items are reached
 * through the real menus: FileItemMenuTest.sheet opens an item's menu and tap chooses an entry.
 * Drawer pages are opened with MainActivity.onNavigationItemSelected. Fragment_Folders and
 * UserDeckFragment keep lists and dialogs in static fields that carry over between steps and
 * across tests, so the last test clears the shortcut lists.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Gecmis_Sayfasi.Fragment_GecmisListesi;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** File jobs reached from the toolbar and the drawer pages (search, archive, shortcuts, history), against the stand-in. */
public class FilePagesTest extends StandInTestBase {

    /**
     * Assigned by each test before open, which assigns them again from the same server.
     */
    Store store;
    Store.User u;
    /**
     * Set by open and used by tests that navigate the drawer or look up dialog fragments.
     */
    MainActivity main;

    /**
     * Clears the static dosyaVersiyonuSayfasiMi before logging in, because a value left by an
     * earlier test would carry over; then returns the loaded browser.
     */
    Fragment_Folders open() {
        store = server.store();
        u = store.userById(1001);
        Fragment_Folders.dosyaVersiyonuSayfasiMi = false;
        main = logIn();
        return FileJobsTest.browser();
    }

    /** A submitted query lists matching files and folders from the whole tree; the filter's files switch off leaves folders only. */
    @Test
    public void searchAndFilter() {
        store = server.store();
        u = store.userById(1001);
        Store.Folder sub = store.addFolder(u, u.rootFolderId, "Raporlar");
        // The query matches this file by name inside a sub folder and the Raporlar folder by its
        // own name; liste.txt in the root does not match.
        store.putFile(u, sub.id, "rapor-2024.txt", new byte[] {1});
        store.putFile(u, u.rootFolderId, "liste.txt", new byte[] {1});
        Fragment_Folders f = open();
        // Passing true submits the query, which starts the search, instead of only filling in the
        // field.
        MainActivity.toolbar_searchview.setQuery("rapor", true);
        idleUntil(() -> FileJobsTest.item("rapor-2024.txt") != null && FileJobsTest.item("Raporlar") != null, "both matches");
        // Exactly two entries, so the non-matching root file is not among the results.
        assertEquals(2, Fragment_Folders.Viewed.size());

        // The filter icon opens search_dialog; turning the files switch off and pressing OK runs
        // the search again with folders only.
        Fragment_Folders.filterIcon.performClick();
        ((android.widget.Switch) Fragment_Folders.search_dialog.findViewById(R.id.search_filter_file_sw)).setChecked(false);
        Fragment_Folders.search_dialog.findViewById(R.id.ok_id).performClick();
        idleUntil(() -> FileJobsTest.item("rapor-2024.txt") == null && FileJobsTest.item("Raporlar") != null, "folders only");
    }

    /** Give a folder an archive group; a file in it gets its tags (a required one left empty is refused); archive search finds it. */
    @Test
    public void archiveGroupTagsAndSearch() {
        // Two files share the folder but only f1.pdf gets a tag value, so the archive search can
        // show that it filters.
        store = server.store();
        u = store.userById(1001);
        Store.Folder sub = store.addFolder(u, u.rootFolderId, "Faturalar");
        store.putFile(u, sub.id, "f1.pdf", new byte[] {1});
        store.putFile(u, sub.id, "f2.pdf", new byte[] {2});
        Fragment_Folders f = open();
        // Opens Faturalar's item menu and chooses archive groups.
        FileItemMenuTest.tap(FileItemMenuTest.sheet(f, "Faturalar"), R.id.archive_groups);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.archive_save) != null, "the archive group dialog");
        // Saves with the dialog's default choices, unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.archive_save).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), "the group saved");

        // Enters the folder so its files can be tagged, setting the same state as in FileJobsTest.
        f.currentFolder = FileJobsTest.item("Faturalar");
        f.selectedFolderID = String.valueOf(sub.id);
        Fragment_Folders.current_dir_name_stack.push("Faturalar");
        f.getFilesFolders();
        idleUntil(() -> FileJobsTest.item("f1.pdf") != null, "the folder's files");
        // The reload may replace the browser instance, so f is fetched again.
        f = FileJobsTest.browser();
        FileItemMenuTest.tap(FileItemMenuTest.sheet(f, "f1.pdf"), R.id.archive_tags);
        // f is reassigned, so the lambdas below capture this fixed copy.
        Fragment_Folders ff = f;
        idleUntil(() -> ff.arsiv_eleman_kaydet_dialog != null && ff.arsiv_eleman_kaydet_dialog.isShowing(), "the tag dialog");
        Dialog tags = f.arsiv_eleman_kaydet_dialog;
        // The tag fields are created at run time with ids 0, 1, 2 and so on, inside the content
        // layout; id 2 is the list tag's drop-down.
        LinearLayout content = tags.findViewById(R.id.content);
        assertTrue("a drop-down for the list tag", content.findViewById(2) instanceof Spinner);
        // Saving with field 0 empty must be refused on the device, so one looper idle is enough
        // before the check.
        tags.findViewById(R.id.change_folder_name_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // findText scans the dialog's whole view tree for the required-tag error text.
        assertNotNull("required tag refused", findText(tags.getWindow().getDecorView(), f.getString(R.string.keychain_required_error)));
        assertTrue(tags.isShowing());

        ((EditText) content.findViewById(0)).setText("FT-778");
        // With the required field filled, saving closes the dialog once the server has answered.
        tags.findViewById(R.id.change_folder_name_tv).performClick();
        idleUntil(() -> !tags.isShowing(), "the tags saved");

        Fragment_Folders.archiveSearchIcon.performClick();
        idleUntil(() -> ff.archive_search_dialog != null && ff.archive_search_dialog.isShowing(), "the archive search dialog");
        Dialog search = f.archive_search_dialog;
        // The search fields are added after the dialog is shown, so the test waits until id 0
        // exists and is an EditText.
        idleUntil(() -> search.findViewById(0) instanceof EditText, "the group's search fields");
        ((EditText) search.findViewById(0)).setText("778");
        // Only part of the tag value is entered, so a match on part of the value must find f1.pdf,
        // while untagged f2.pdf must stay out.
        search.findViewById(R.id.search).performClick();
        idleUntil(() -> FileJobsTest.item("f1.pdf") != null && FileJobsTest.item("f2.pdf") == null, "the tagged file found");
    }

    /** Create a shortcut to a folder; the shortcuts page lists it, opens that folder, and removes it. */
    @Test
    public void shortcutCreateOpenDelete() {
        store = server.store();
        u = store.userById(1001);
        Store.Folder sub = store.addFolder(u, u.rootFolderId, "Projeler");
        store.putFile(u, sub.id, "gantt.xlsx", new byte[] {1});
        Fragment_Folders f = open();
        // Opens Projeler's item menu and chooses create shortcut, which shows a DialogFragment
        // tagged KlasorKisayolOlustur.
        FileItemMenuTest.tap(FileItemMenuTest.sheet(f, "Projeler"), R.id.kisayol_olustur);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorKisayolOlustur") != null, "the shortcut dialog");
        // The dialog's fields are reached through its window's decor view.
        View d = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("KlasorKisayolOlustur")).getDialog().getWindow().getDecorView();
        ((EditText) d.findViewById(R.id.shortcut_name)).setText("proje");
        d.findViewById(R.id.create_tv).performClick();
        // The dialog fragment is gone once the shortcut was created.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorKisayolOlustur") == null, "the shortcut created");

        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_kisayollar));
        // folder_list is static and filled when the shortcuts page loads.
        idleUntil(() -> UserDeckFragment.folder_list != null && UserDeckFragment.folder_list.size() == 1, "the shortcut listed");
        // The name is compared ignoring case.
        assertTrue(UserDeckFragment.folder_list.get(0).getKisaYolAdi().equalsIgnoreCase("proje"));
        UserDeckFragment deck = (UserDeckFragment) main.getSupportFragmentManager().findFragmentByTag("kisayollar");
        // gantt.xlsx exists only in Projeler, so seeing it listed proves the shortcut opened the
        // right folder.
        deck.itemClickListener.itemClickListener(0);
        idleUntil(() -> FileJobsTest.item("gantt.xlsx") != null, "the shortcut's folder opened");

        // Opening the shortcut left the page, so it is opened again, and the test waits until the
        // fragment is back under its tag.
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_kisayollar));
        idleUntil(() -> UserDeckFragment.folder_list != null && UserDeckFragment.folder_list.size() == 1
                && main.getSupportFragmentManager().findFragmentByTag("kisayollar") != null, "the shortcuts page again");
        UserDeckFragment deck2 = (UserDeckFragment) main.getSupportFragmentManager().findFragmentByTag("kisayollar");
        // The detail action on entry 0 removes the shortcut.
        deck2.itemClickListener.detailClickListener(0);
        idleUntil(() -> UserDeckFragment.folder_list.isEmpty(), "the shortcut removed");
        // No request during create, open or remove used an endpoint the server does not handle.
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /** The history page (drawer) lists what the user did to files. */
    @Test
    public void historyPage() {
        store = server.store();
        u = store.userById(1001);
        // The file is seeded in the Store, and the test expects it on the history page as an added
        // file.
        store.putFile(u, u.rootFolderId, "yuklenen.txt", new byte[] {1});
        open();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.gecmis));
        // The fragment and its adapter appear after the drawer choice, so the wait checks the tag,
        // the type, and that the adapter has items.
        idleUntil(() -> {
            Fragment g = main.getSupportFragmentManager().findFragmentByTag("fragment8ForGecmis");
            return g instanceof Fragment_GecmisListesi && ((Fragment_GecmisListesi) g).adapter != null
                    && ((Fragment_GecmisListesi) g).adapter.getItemCount() > 0;
        }, "the history page listing");
        Fragment_GecmisListesi g = (Fragment_GecmisListesi) main.getSupportFragmentManager().findFragmentByTag("fragment8ForGecmis");
        assertEquals("yuklenen.txt", g.old_files.get(0).getAdi());
        // The action type is the app's own label text for adding, read from the same string
        // resource.
        assertEquals(main.getString(R.string.gecmis_Ekleme), g.old_files.get(0).getIslemTipi());
    }

    /** With a search shown, removing the listed shortcut removes that one, not the first of the full list. */
    @Test
    public void shortcutRemoveFromSearch() {
        store = server.store();
        u = store.userById(1001);
        store.addFolder(u, u.rootFolderId, "Arsiv");
        store.addFolder(u, u.rootFolderId, "Projeler");
        Fragment_Folders f = open();
        // Each pair is a folder name and the shortcut name given to it; arsiv is created first, so
        // it comes first in the full list.
        for (String[] s : new String[][] {{"Arsiv", "arsiv"}, {"Projeler", "proje"}}) {
            FileItemMenuTest.tap(FileItemMenuTest.sheet(f, s[0]), R.id.kisayol_olustur);
            idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorKisayolOlustur") != null, "the shortcut dialog");
            View d = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("KlasorKisayolOlustur")).getDialog().getWindow().getDecorView();
            ((EditText) d.findViewById(R.id.shortcut_name)).setText(s[1]);
            d.findViewById(R.id.create_tv).performClick();
            idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorKisayolOlustur") == null, "the shortcut created");
        }

        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_kisayollar));
        idleUntil(() -> UserDeckFragment.folder_list != null && UserDeckFragment.folder_list.size() == 2, "both shortcuts listed");
        // The query narrows the page to the proje shortcut, so position 0 in what is shown differs
        // from position 0 in folder_list.
        MainActivity.toolbar_searchview.setQuery("proje", true);
        idleUntil(() -> UserDeckFragment.udla_adapter.getItemCount() == 1, "the search result");
        UserDeckFragment deck = (UserDeckFragment) main.getSupportFragmentManager().findFragmentByTag("kisayollar");
        // Position 0 here is position 0 of the filtered list.
        deck.itemClickListener.detailClickListener(0);
        idleUntil(() -> UserDeckFragment.folder_list.size() == 1, "the shortcut removed");
        // The shortcut left over is arsiv, so the filtered position was mapped to the right entry.
        assertTrue(UserDeckFragment.folder_list.get(0).getKisaYolAdi().equalsIgnoreCase("arsiv"));
        // The page keeps its lists in statics: the next test starts from none.
        UserDeckFragment.folder_list = null;
        // Clears the search list too, so a later test does not start from this filtered view.
        UserDeckFragment.search_list = null;
    }
}
