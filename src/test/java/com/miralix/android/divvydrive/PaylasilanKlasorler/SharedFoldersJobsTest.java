/*
 * Tests the shared-folder pages against the test server: folders another account shares with the
 * logged-in user, folders the logged-in user shares in-house, and the dialogs around sharing. Each
 * share is made on the server by OtherUser.call with a KlasoruKurumIciPaylas request built by
 * shareFields, so a test fixes the exact rights before logIn. The tests then drive the fragments
 * through their members (itemClick, BackAction, dialog views) and wait with idleUntil on visible
 * text or on CircularProgress.acikOlanlar. The one test that replaces WebRequest.instance resets
 * it in a finally block so later tests use the default again.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasimBilgileriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasimDetayFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.FragmentPaylastigimKlasorler;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** Folders shared with me and my in-house shared folders against the stand-in. */
public class SharedFoldersJobsTest extends StandInTestBase {

    /** The in-house share request the share dialog sends: folder, sub folders, 20 rights, users. */
    static String shareFields(int folderId, int ownerId, boolean subFolders, boolean listFiles, String usersJson) {
        // With listFiles on, only index 11 (add folders) is denied; with it off, index 6 (list
        // file names) is denied too. For example, shareFields(7, 3, true, false, json) gives
        // 7~3~true~, two fixed time stamps, twenty flags with positions 6 and 11 false, then
        // json~true~TR.
        return shareFields(folderId, ownerId, subFolders, usersJson, listFiles ? List.of(11) : List.of(6, 11));
    }

    /** As above, with the rights at these indexes off (6: list file names, 11: add folders, 13: move, 14: delete). */
    static String shareFields(int folderId, int ownerId, boolean subFolders, String usersJson, List<Integer> denied) {
        StringBuilder b = new StringBuilder();
        // The field order is folder id, owner id, sub-folder flag and two fixed time stamps, each
        // field ended by a tilde.
        b.append(folderId).append('~').append(ownerId).append('~').append(subFolders)
                .append("~01.01.2100 00:00:00~2024-01-01 10:00:00~");
        for (int i = 0; i < 20; i++) {
            // Each of the 20 rights is true unless its index is in denied, so an empty list grants
            // every right.
            b.append(!denied.contains(i)).append('~');
        }
        // The users JSON goes after the rights, followed by two fixed trailing fields.
        return b.append(usersJson).append("~true~TR").toString();
    }

    /**
     * Folder and file names in list order, so comparing with a list string also checks the order.
     */
    static List<String> names(List<File_Folder> list) {
        List<String> out = new ArrayList<>();
        for (File_Folder f : list) {
            out.add(f.getAdi());
        }
        return out;
    }

    @Test
    public void folderSharedWithMeOpensWithItsSubFoldersAndFiles() throws Exception {
        Store.User ayse = server.store().userByName("ayse");
        Store.Folder shared = server.store().addFolder(ayse, ayse.rootFolderId, "Ortak Proje");
        server.store().addFolder(ayse, shared.id, "Çizimler");
        server.store().putFile(ayse, shared.id, "butce.xlsx", "1".getBytes());
        // The folder is shared with ID 1001, the account the test then logs in as, with sub
        // folders and file listing on.
        OtherUser.call(server, "ayse", "Ayse.1234", "KlasoruKurumIciPaylas",
                shareFields(shared.id, ayse.id, true, true, "[{\"ID\":\"1001\"}]"));

        MainActivity main = logIn();
        // Selects the shared-folders menu item directly instead of clicking through the drawer.
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler));
        idleUntil(() -> findText(main, "Ortak Proje") != null, "the shared folder listed");
        PaylasilanKlasorlerFragment page = (PaylasilanKlasorlerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // Row 0 is the only shared folder.
        page.itemClick(0);
        idleUntil(() -> findText(main, "butce.xlsx") != null, "the shared folder's file listed");
        // The sub folder comes before the file in the page's Viewed list.
        assertEquals("[Çizimler, butce.xlsx]", names(page.Viewed).toString());
        // With only add folders denied, the listed file keeps its open right.
        assertTrue(page.Viewed.get(1).getDosyaYetkileri().isDosyaAcma());
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    @Test
    public void shareWithoutFileListRightShowsOnlySubFolders() throws Exception {
        Store.User ayse = server.store().userByName("ayse");
        Store.Folder shared = server.store().addFolder(ayse, ayse.rootFolderId, "Gizli");
        server.store().addFolder(ayse, shared.id, "Alt");
        server.store().putFile(ayse, shared.id, "maas.pdf", "1".getBytes());
        // File listing off, so index 6 is denied as well.
        OtherUser.call(server, "ayse", "Ayse.1234", "KlasoruKurumIciPaylas",
                shareFields(shared.id, ayse.id, true, false, "[{\"ID\":\"1001\"}]"));

        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler));
        idleUntil(() -> findText(main, "Gizli") != null, "the shared folder listed");
        PaylasilanKlasorlerFragment page = (PaylasilanKlasorlerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        page.itemClick(0);
        idleUntil(() -> findText(main, "Alt") != null, "the sub folder listed");
        // The file inside is hidden; only the sub folder is listed.
        assertEquals("[Alt]", names(page.Viewed).toString());
    }

    @Test
    public void backFromSubFolderThenNewFolderLandsInTheFolderShown() throws Exception {
        Store.User ayse = server.store().userByName("ayse");
        Store.Folder shared = server.store().addFolder(ayse, ayse.rootFolderId, "Proje");
        Store.Folder sub = server.store().addFolder(ayse, shared.id, "Alt");
        Store.Folder deep = server.store().addFolder(ayse, sub.id, "Derin");
        server.store().putFile(ayse, deep.id, "plan.txt", "1".getBytes());
        OtherUser.call(server, "ayse", "Ayse.1234", "KlasoruKurumIciPaylas",
                shareFields(shared.id, ayse.id, true, "[{\"ID\":\"1001\"}]", List.of()));

        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler));
        idleUntil(() -> findText(main, "Proje") != null, "the shared folder listed");
        PaylasilanKlasorlerFragment page = (PaylasilanKlasorlerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        page.itemClick(0);
        idleUntil(() -> findText(main, "Alt") != null, "the sub folder listed");
        // At each level row 0 is the only sub folder, so three clicks reach the folder holding the
        // file.
        page.itemClick(0);
        idleUntil(() -> findText(main, "Derin") != null, "the sub folder opened");
        page.itemClick(0);
        idleUntil(() -> findText(main, "plan.txt") != null, "the third level opened");
        page.BackAction();
        // Each wait checks that the deeper level's item is gone and the parent level's item is
        // shown, so the page really went back one level.
        idleUntil(() -> findText(main, "plan.txt") == null && findText(main, "Derin") != null, "back in the sub folder");
        page.BackAction();
        idleUntil(() -> findText(main, "Derin") == null && findText(main, "Alt") != null, "back in the shared folder");

        // The new folder is made while the shared folder's first level is shown again.
        page.CreateFolderDialog();
        ((EditText) page.paylas_dialog.findViewById(R.id.t_edittext)).setText("Yeni");
        page.paylas_dialog.findViewById(R.id.t_olustur).performClick();
        idleUntil(() -> findText(main, "Yeni") != null, "the new folder listed");
        // It must be created in the folder shown, next to the existing sub folder, and not in the
        // deeper folder visited last.
        assertEquals("[Alt, Yeni]", folderNames(server.store().subFolders(shared.id)));
        assertEquals("[Derin]", folderNames(server.store().subFolders(sub.id)));
    }

    @Test
    public void itemMenuOfFolderWithoutDeleteOrMoveRightOpensWithThoseRowsOff() throws Exception {
        Store.User ayse = server.store().userByName("ayse");
        Store.Folder shared = server.store().addFolder(ayse, ayse.rootFolderId, "Salt Okunur");
        OtherUser.call(server, "ayse", "Ayse.1234", "KlasoruKurumIciPaylas",
                shareFields(shared.id, ayse.id, true, "[{\"ID\":\"1001\"}]", List.of(13, 14)));

        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler));
        idleUntil(() -> findText(main, "Salt Okunur") != null, "the shared folder listed");
        PaylasilanKlasorlerFragment page = (PaylasilanKlasorlerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A plain view is enough as the anchor; row 0 is the shared folder.
        page.itemDetailClick(new View(main), 0);
        assertTrue(page.folder_dialog.isShowing());
        assertFalse(page.folder_dialog.findViewById(R.id.delete).isEnabled());
        assertFalse(page.folder_dialog.findViewById(R.id.move).isEnabled());
        // Copy has no denied right, so its row must stay enabled while the two denied rows are
        // off.
        assertTrue(page.folder_dialog.findViewById(R.id.copy).isEnabled());
    }

    /**
     * The store's folder names in order, as a list string for comparison.
     */
    static String folderNames(List<Store.Folder> folders) {
        List<String> out = new ArrayList<>();
        for (Store.Folder f : folders) {
            out.add(f.name);
        }
        return out.toString();
    }

    @Test
    public void myInHouseSharedFolderIsListedAndUnsharingRemovesIt() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder shared = server.store().addFolder(demo, demo.rootFolderId, "Ekip");
        // The logged-in account shares its own folder with account 1004, without sub folders.
        OtherUser.call(server, USER, PASSWORD, "KlasoruKurumIciPaylas",
                shareFields(shared.id, demo.id, false, true, "[{\"ID\":\"1004\"}]"));

        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.paylasim));
        idleUntil(() -> main.findViewById(R.id.paylastigim_klasorler) != null, "the sharing menu");
        // The sharing menu's view exists only after the page is shown, hence the wait before the
        // click.
        main.findViewById(R.id.paylastigim_klasorler).performClick();
        idleUntil(() -> findText(main, "Ekip") != null, "my shared folder listed");
        FragmentPaylastigimKlasorler page = (FragmentPaylastigimKlasorler)
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The first sharing's first user is the account it was shared with.
        assertEquals("ayse", page.sharings.get(0).getPaylasanKullanici().get(0).getKullaniciAdi());

        // Runs the page's own remove task for the sharing's ID; the page's list must become empty.
        page.new RemoveSharedFolderTask(page.sharings.get(0).getID()).execute();
        idleUntil(() -> page.sharings.isEmpty(), "the unshared folder gone from the list");
        String ayses = OtherUser.call(server, "ayse", "Ayse.1234", "KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir", "1004~TR");
        // The other account's list of folders shared with it is now empty on the server too.
        assertEquals("[]", ayses);
    }

    /** In my files, a folder I shared has the sharing-info row in its menu (an unshared one has not); it lists the share. */
    @Test
    public void sharedFolderMenuShowsItsSharingInfo() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder shared = server.store().addFolder(demo, demo.rootFolderId, "Ekip");
        // An unshared folder sits beside the shared one so both menu states can be compared.
        server.store().addFolder(demo, demo.rootFolderId, "Taslaklar");
        OtherUser.call(server, USER, PASSWORD, "KlasoruKurumIciPaylas",
                shareFields(shared.id, demo.id, false, true, "[{\"ID\":\"1004\"}]"));

        MainActivity main = logIn();
        // Waits until the folders page exists, has finished loading and lists the shared folder.
        idleUntil(() -> Fragment_Folders.instance != null && !Fragment_Folders.instance.isLoadingFolders
                && names(Fragment_Folders.Viewed).contains("Ekip"), "my folders listed");
        Fragment_Folders f = Fragment_Folders.instance;
        // Rows are found by name because the test does not rely on the order of the list.
        f.itemDetailClick(new View(main), names(Fragment_Folders.Viewed).indexOf("Taslaklar"));
        // An unshared folder's menu has no sharing-info row.
        assertEquals(View.GONE, f.folder_dialog.findViewById(R.id.folder_share_information).getVisibility());
        f.folder_dialog.dismiss();
        f.itemDetailClick(new View(main), names(Fragment_Folders.Viewed).indexOf("Ekip"));
        View info = f.folder_dialog.findViewById(R.id.folder_share_information);
        assertEquals(View.VISIBLE, info.getVisibility());

        // Opens the sharing info; the fragment is found by its tag and waited on until its list is
        // filled.
        info.performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorPaylasimBilgisi") instanceof KlasorPaylasimBilgileriFragment
                && !((KlasorPaylasimBilgileriFragment) main.getSupportFragmentManager().findFragmentByTag("KlasorPaylasimBilgisi")).paylasimList.isEmpty(),
                "the folder's shares listed");
        KlasorPaylasimBilgileriFragment page = (KlasorPaylasimBilgileriFragment) main.getSupportFragmentManager().findFragmentByTag("KlasorPaylasimBilgisi");
        assertEquals("Ekip", page.paylasimList.get(0).getKlasorAdi());
        // The share has one user, the single account it was made with.
        assertEquals(1, page.paylasimList.get(0).getPaylasilanKullaniciListesi().length);
    }

    /** After a file in a shared sub folder is tapped, the upload button still targets the folder shown, not the file. */
    @Test
    public void fileTappedThenUploadTargetsTheFolderShown() throws Exception {
        Store.User ayse = server.store().userByName("ayse");
        Store.Folder shared = server.store().addFolder(ayse, ayse.rootFolderId, "Proje");
        Store.Folder sub = server.store().addFolder(ayse, shared.id, "Alt");
        server.store().putFile(ayse, sub.id, "plan.txt", "1".getBytes());
        // All rights on, including creating folders, so the upload button stays available.
        OtherUser.call(server, "ayse", "Ayse.1234", "KlasoruKurumIciPaylas",
                shareFields(shared.id, ayse.id, true, "[{\"ID\":\"1001\"}]", List.of()));

        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler));
        idleUntil(() -> findText(main, "Proje") != null, "the shared folder listed");
        PaylasilanKlasorlerFragment page = (PaylasilanKlasorlerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        page.itemClick(0);
        idleUntil(() -> findText(main, "Alt") != null, "the sub folder listed");
        page.itemClick(0);
        idleUntil(() -> findText(main, "plan.txt") != null, "the sub folder opened");

        // Taps the file inside the sub folder, then the shared upload button.
        page.itemClick(names(page.Viewed).indexOf("plan.txt"));
        MainActivity.fab.performClick();
        // The upload target must be the sub folder's id, not the tapped file's.
        assertEquals(String.valueOf(sub.id), MainActivity.uploadSelectedFolderID);
    }

    /** With nothing shared yet, pulling to refresh lists a folder shared afterwards. */
    @Test
    public void emptyListThenPullToRefreshShowsAFolderSharedLater() throws Exception {
        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PaylasilanKlasorlerFragment,
                "the shared folders page open");
        PaylasilanKlasorlerFragment page = (PaylasilanKlasorlerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Waits until the list request has been made and the page's progress is closed, so the
        // empty answer has been handled before a share is added; equalsIgnoreCase lets the
        // endpoint name match in any case.
        idleUntil(() -> server.calls().stream().anyMatch(c -> c.name.equalsIgnoreCase("KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir"))
                && page.progress != null && !page.progress.isShowing(), "the empty list answered");

        Store.User ayse = server.store().userByName("ayse");
        Store.Folder shared = server.store().addFolder(ayse, ayse.rootFolderId, "Sonradan");
        OtherUser.call(server, "ayse", "Ayse.1234", "KlasoruKurumIciPaylas",
                shareFields(shared.id, ayse.id, true, true, "[{\"ID\":\"1001\"}]"));
        // Pulls again on every poll until the folder shared afterwards appears, so one refresh
        // that lands before the share is not enough to fail the test.
        idleUntil(() -> {
            pullToRefresh(page.swipeRefreshLayout);
            return findText(main, "Sonradan") != null;
        }, "the folder shared later listed");
    }

    /** A folder's sharing details open when the screen is re-created (a rotation) close, the share still loading; the app goes on. */
    @Test
    public void sharingDetailsCloseWhenTheScreenIsRecreated() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder shared = server.store().addFolder(demo, demo.rootFolderId, "Ekip");
        OtherUser.call(server, USER, PASSWORD, "KlasoruKurumIciPaylas",
                shareFields(shared.id, demo.id, false, true, "[{\"ID\":\"1004\"}]"));
        MainActivity main = logIn();
        // The details page is opened directly for the shared folder, and its loading indicator is
        // taken as the newest open one.
        KlasorPaylasimDetayFragment details = new KlasorPaylasimDetayFragment(String.valueOf(shared.id));
        details.show(main.getSupportFragmentManager(), "PaylasimDetay");
        main.getSupportFragmentManager().executePendingTransactions();
        CircularProgress loading = CircularProgress.acikOlanlar.get(CircularProgress.acikOlanlar.size() - 1);
        // Re-creates the activity while the share is still loading.
        main.recreate();
        // Done once the indicator is closed, a new MainActivity instance exists and no fragment
        // with the details tag is left in it.
        idleUntil(() -> !CircularProgress.acikOlanlar.contains(loading) && MainActivity.instance != main
                && MainActivity.instance.getSupportFragmentManager().findFragmentByTag("PaylasimDetay") == null, "the details closed");
    }

    /** A shared folder's add-users dialog open when the screen is re-created (a rotation) closes, its users still being added; the app goes on. */
    @Test
    public void addUsersDialogClosesWhenTheScreenIsRecreated() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder shared = server.store().addFolder(demo, demo.rootFolderId, "Ekip");
        String made = OtherUser.call(server, USER, PASSWORD, "KlasoruKurumIciPaylas",
                shareFields(shared.id, demo.id, false, true, "[{\"ID\":\"1004\"}]"));
        MainActivity main = logIn();
        File_Folder folder = new File_Folder();
        // Takes the Data value out of the share call's JSON answer and uses it as the folder id
        // for the dialog.
        folder.setId(made.replaceAll(".*\"Data\":\"([^\"]+)\".*", "$1"));
        PaylasilanKlasorKullaniciEkle d = new PaylasilanKlasorKullaniciEkle(folder);
        d.show(main.getSupportFragmentManager(), "KullaniciEkle");
        main.getSupportFragmentManager().executePendingTransactions();
        clsKullanici ayse = new clsKullanici();
        ayse.setID("1004");
        ayse.setAdiSoyadi("Ayşe Yılmaz");
        // One user is selected and the share button pressed, so the add request is running when
        // the screen is re-created.
        d.addSecilenKullanici(ayse);
        d.paylasTextView.performClick();
        CircularProgress adding = CircularProgress.acikOlanlar.get(CircularProgress.acikOlanlar.size() - 1);
        main.recreate();
        idleUntil(() -> !CircularProgress.acikOlanlar.contains(adding) && MainActivity.instance != main
                && MainActivity.instance.getSupportFragmentManager().findFragmentByTag("KullaniciEkle") == null, "the users added, the dialog closed");
    }

    /** A user search typed in a shared folder's add-users dialog, the dialog closed before the answer: the answer comes, the app goes on. */
    @Test
    public void addUsersDialogClosedBeforeItsSearchIsAnswered() {
        MainActivity main = logIn();
        PaylasilanKlasorKullaniciEkle d = new PaylasilanKlasorKullaniciEkle(new File_Folder());
        d.show(main.getSupportFragmentManager(), "KullaniciEkle");
        main.getSupportFragmentManager().executePendingTransactions();
        // Typing the query without submitting starts the user search, whose indicator is taken
        // next.
        d.searchView.setQuery("ays", false);
        CircularProgress searching = CircularProgress.acikOlanlar.get(CircularProgress.acikOlanlar.size() - 1);
        // The dialog is closed before the answer; the wait only needs the search's indicator to
        // close.
        d.dismiss();
        idleUntil(() -> !CircularProgress.acikOlanlar.contains(searching), "the search answered");
    }

    /** Sharing details answered with an error page instead of the share show no share and do not crash. */
    @Test
    public void sharingDetailsAnsweredWithAnErrorPageShowNoShare() {
        MainActivity main = logIn();
        WebRequest.instance = new WebRequest() {
            @Override
            public String makeWebServiceCall(String url, String param) {
                // Only the sharing-details endpoint gets an HTML error page; every other URL goes
                // to the real request code.
                return url.endsWith("/KlasorKurumIciPaylasimGetir") ? "<html><body>Service Unavailable</body></html>" : super.makeWebServiceCall(url, param);
            }
        };
        try {
            KlasorPaylasimDetayFragment details = new KlasorPaylasimDetayFragment("2001");
            details.show(main.getSupportFragmentManager(), "PaylasimDetay");
            main.getSupportFragmentManager().executePendingTransactions();
            CircularProgress loading = CircularProgress.acikOlanlar.get(CircularProgress.acikOlanlar.size() - 1);
            idleUntil(() -> !CircularProgress.acikOlanlar.contains(loading), "the details answered");
            // An unparsable answer leaves the details with no sharing set.
            assertNull(details.sharing);
        } finally {
            // Cleared in finally so later tests do not keep the overriding request.
            WebRequest.instance = null;
        }
    }
}
