/*
 * Runs the public-folders pages of the app against the test server. Each test seeds the server's
 * store with another account's folders, publishes some of them with
 * FolderAccessEndpoints.publishFolder, logs in and walks from the drawer row to the page of users,
 * then to one user's folders, then into a folder. The static helpers read the fragment in the
 * content frame, pick a list entry by name and open the drawer. usersWithPublicFolders and
 * foldersOf chain those helpers with idleUntil waits, so each step starts only after the page
 * before it has its list. Effects on the server are checked through server.calls(), including the
 * host each request went to.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MediaGalleriesTest;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.PublicFoldersFragment;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.PublicFoldersOfUserFragment;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.SubPublicFoldersFragment;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.DasListItem;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.time.Duration;

import standin.Call;
import standin.FolderAccessEndpoints;
import standin.Store;

/** The public folders of another user, from the drawer down to the files. */
public class PublicFoldersJobsTest extends StandInTestBase {

    /**
     * May be null or any fragment type, so every caller tests it with instanceof before casting.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Returns the first non-header entry whose folder name equals name, or null when none matches.
     */
    static PublicFolder entry(java.util.List<PublicFolder> list, String name) {
        for (PublicFolder p : list) {
            // Sub-header rows, such as the letter header counted in the second test, are skipped
            // so a header never matches a name.
            if (!p.isSubHeaderItem() && name.equals(p.getFolder_name())) {
                return p;
            }
        }
        return null;
    }

    /** Opens the drawer; the row of the public folders item the user sees there, null when it is hidden. */
    /** Opens the page of users with public folders from the drawer and waits for its list. */
    static PublicFoldersFragment usersWithPublicFolders(MainActivity main) {
        // Waiting on publicFolders as well as on the fragment type keeps callers from reading the
        // list before it has been set.
        drawerRow(main).performClick();
        idleUntil(() -> shown(main) instanceof PublicFoldersFragment && ((PublicFoldersFragment) shown(main)).publicFolders != null,
                "the users with public folders");
        return (PublicFoldersFragment) shown(main);
    }

    /**
     * Opens the drawer without animation and returns the row holding the public-folders title, or
     * null when no view shows that title.
     */
    static View drawerRow(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The condition is true from the start, so this is a single pass of idleUntil before the
        // drawer's rows are searched.
        idleUntil(() -> true, "drawer");
        TextView title = findText(main, main.getString(R.string.nav_title_ortak_klasorler));
        // The title's parent view is returned as the row; callers click it or check that it is
        // null.
        return title == null ? null : (View) title.getParent();
    }

    @Test
    public void drawerItemIsHiddenWhenNoOtherUserHasAPublicFolder() {
        Store.User demo = server.store().userByName(USER);
        // Only the logged-in account's own folder is published, so no other user has a public
        // folder.
        FolderAccessEndpoints.publishFolder(server.store(), server.store().addFolder(demo, demo.rootFolderId, "Benim").id, true, true);
        MainActivity main = logIn();
        assertFalse(MainActivity.navigationView.getMenu().findItem(R.id.paylasilan_klasorler).isVisible());
        // The menu item and the drawer row must both be hidden.
        assertNull(drawerRow(main));
    }

    @Test
    public void anotherUsersPublicFolderIsListedAndBrowsed() {
        Store.User ayse = server.store().userByName("ayse");
        // Two top-level folders are added but only this one is published; it also gets a sub
        // folder and a file, which must show once it is browsed.
        Store.Folder open = server.store().addFolder(ayse, ayse.rootFolderId, "Duyurular");
        server.store().addFolder(ayse, ayse.rootFolderId, "Gizli");
        server.store().addFolder(ayse, open.id, "2024");
        server.store().putFile(ayse, open.id, "takvim.pdf", "pdf".getBytes());
        FolderAccessEndpoints.publishFolder(server.store(), open.id, true, true);

        MainActivity main = logIn();
        assertTrue(MainActivity.navigationView.getMenu().findItem(R.id.paylasilan_klasorler).isVisible());
        PublicFoldersFragment users = usersWithPublicFolders(main);
        PublicFolder ayses = entry(users.publicFolders, "Ayşe Yılmaz");
        // The entry must carry the other account's user id, not the logged-in user's.
        assertEquals(1004L, ayses.getUser_id());

        users.openPublicFoldersOfUserFragment(ayses);
        idleUntil(() -> shown(main) instanceof PublicFoldersOfUserFragment
                && ((PublicFoldersOfUserFragment) shown(main)).publicFolders != null, "ayse's public folders");
        PublicFoldersOfUserFragment folders = (PublicFoldersOfUserFragment) shown(main);
        assertEquals(2, folders.publicFolders.size());   // "D" sub-header and the folder; "Gizli" is not public
        PublicFolder duyurular = entry(folders.publicFolders, "Duyurular");
        // publishFolder's two flags map to these two rights; the test that passes true, false
        // expects reading on and sending off.
        assertTrue(duyurular.isDosyaOkuma() && duyurular.isDosyaGonderme());

        folders.openSharedSubFolderFragment(duyurular);
        idleUntil(() -> shown(main) instanceof SubPublicFoldersFragment && findText(main, "takvim.pdf") != null,
                "the public folder's files and sub folders");
        SubPublicFoldersFragment inside = (SubPublicFoldersFragment) shown(main);
        boolean sub = false;
        // ORs over every item, so the test passes if any folder row is named 2024, wherever it
        // sits in the list.
        for (DasListItem i : inside.items) {
            sub |= i.isFolderItem() && "2024".equals(i.getKlasorAdi());
        }
        assertTrue("the sub folder listed", sub);
        // Every call the app made must be an endpoint the test server knows.
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** A user's public folders: each folder's rights are asked for without the UI thread, which stays free meanwhile. */
    @Test
    public void publicFoldersRightsAreFetchedOffTheUiThread() throws Exception {
        Store.User ayse = server.store().userByName("ayse");
        // Reading is on and sending is off, which the last assertion checks.
        FolderAccessEndpoints.publishFolder(server.store(), server.store().addFolder(ayse, ayse.rootFolderId, "Duyurular").id, true, false);
        MainActivity main = logIn();
        PublicFoldersFragment users = usersWithPublicFolders(main);
        // The store's lock is held until the user's page has a view, so the page is up before the
        // lock is released.
        synchronized (server.store()) {   // the server answers only once the page is up
            users.openPublicFoldersOfUserFragment(entry(users.publicFolders, "Ayşe Yılmaz"));
            idleUntil(() -> shown(main) instanceof PublicFoldersOfUserFragment && shown(main).getView() != null, "ayse's page");
        }
        // The UI thread runs nothing now, and the rights are still asked for.
        long end = System.currentTimeMillis() + 5_000;
        // Plain sleeps do not run the main looper's queued tasks, so the request can only come
        // from another thread; the loop gives up after 5 s and the assertion below then fails.
        while (!asked("TekKlasorSemasiniYetkilereGoreGetir") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("the folder's rights asked for without the UI thread", asked("TekKlasorSemasiniYetkilereGoreGetir"));
        // Only now is the looper run again, so the page can take the answer and build its list.
        idleUntil(() -> ((PublicFoldersOfUserFragment) shown(main)).publicFolders != null, "ayse's public folders");
        PublicFolder duyurular = entry(((PublicFoldersOfUserFragment) shown(main)).publicFolders, "Duyurular");
        assertTrue(duyurular.isDosyaOkuma() && !duyurular.isDosyaGonderme());
    }

    /** A user's public folders on two servers: the one tapped opens from its own server, not from the last one listed. */
    @Test
    public void publicFolderOpensFromItsOwnServer() {
        Store.User ayse = server.store().userByName("ayse");
        Store.Folder here = server.store().addFolder(ayse, ayse.rootFolderId, "Duyurular");
        server.store().putFile(ayse, here.id, "takvim.pdf", "pdf".getBytes());
        FolderAccessEndpoints.publishFolder(server.store(), here.id, true, true);
        // The second folder is published with an explicit address on the same port, so both
        // folders are reachable but each carries its own host string.
        FolderAccessEndpoints.publishFolder(server.store(), server.store().addFolder(ayse, ayse.rootFolderId, "Arşiv").id,
                true, true, "localhost:" + server.port());
        MainActivity main = logIn();
        PublicFoldersFragment users = usersWithPublicFolders(main);
        users.openPublicFoldersOfUserFragment(entry(users.publicFolders, "Ayşe Yılmaz"));
        idleUntil(() -> shown(main) instanceof PublicFoldersOfUserFragment
                && ((PublicFoldersOfUserFragment) shown(main)).publicFolders != null, "ayse's public folders");
        PublicFolder duyurular = entry(((PublicFoldersOfUserFragment) shown(main)).publicFolders, "Duyurular");
        // Only the calls made from here on, when the first folder is opened, are checked.
        int before = server.calls().size();

        ((PublicFoldersOfUserFragment) shown(main)).openSharedSubFolderFragment(duyurular);
        idleUntil(() -> findText(main, "takvim.pdf") != null, "the public folder's files");
        for (Call c : server.calls().subList(before, server.calls().size())) {
            // Each such call must have gone to the tapped folder's own server address, with the
            // endpoint name as the failure message.
            assertEquals(c.name, duyurular.getServer_address(), c.host);
        }
    }

    /** A user's public folders left (back) before they are listed: the list comes, the app goes on. */
    @Test
    public void publicFoldersOfAUserLeftBeforeTheyAreListed() {
        Store.User ayse = server.store().userByName("ayse");
        FolderAccessEndpoints.publishFolder(server.store(), server.store().addFolder(ayse, ayse.rootFolderId, "Duyurular").id, true, true);
        MainActivity main = logIn();
        PublicFoldersFragment users = usersWithPublicFolders(main);
        users.openPublicFoldersOfUserFragment(entry(users.publicFolders, "Ayşe Yılmaz"));
        // Runs the transaction now so the page's loading indicator is already the newest entry in
        // CircularProgress.acikOlanlar.
        main.getSupportFragmentManager().executePendingTransactions();
        CircularProgress loading = CircularProgress.acikOlanlar.get(CircularProgress.acikOlanlar.size() - 1);
        // The page is left while its list is still loading.
        main.getSupportFragmentManager().popBackStackImmediate();
        // The answer still arrives and closes its indicator; the users page must then be the one
        // shown.
        idleUntil(() -> !CircularProgress.acikOlanlar.contains(loading), "the list answered");
        assertTrue(shown(main) instanceof PublicFoldersFragment);
    }

    /** A user's public folders left within the two seconds after a pull to refresh: the delayed reload leaves the gone page alone. */
    @Test
    public void publicFoldersOfAUserLeftDuringTheirRefresh() {
        Store.User ayse = server.store().userByName("ayse");
        FolderAccessEndpoints.publishFolder(server.store(), server.store().addFolder(ayse, ayse.rootFolderId, "Duyurular").id, true, true);
        MainActivity main = logIn();
        PublicFoldersFragment users = usersWithPublicFolders(main);
        users.openPublicFoldersOfUserFragment(entry(users.publicFolders, "Ayşe Yılmaz"));
        idleUntil(() -> shown(main) instanceof PublicFoldersOfUserFragment && ((PublicFoldersOfUserFragment) shown(main)).publicFolders != null,
                "the user's public folders");
        // Pull-to-refresh schedules a reload, and the page is popped right after it.
        pullToRefresh(shown(main).getView().findViewById(R.id.swiperefresh));
        main.getSupportFragmentManager().popBackStackImmediate();
        // Moves the main looper's clock forward by two seconds so the delayed reload runs after
        // the page is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shown(main) instanceof PublicFoldersFragment);
    }

    /**
     * A user's public folders, then a public folder, open when the system re-creates the screen in a new process (no
     * user or folder kept): back at the users with public folders; the app goes on.
     */
    @Test
    public void publicFoldersRecreatedInANewProcess() {
        Store.User ayse = server.store().userByName("ayse");
        FolderAccessEndpoints.publishFolder(server.store(), server.store().addFolder(ayse, ayse.rootFolderId, "Duyurular").id, true, true);
        // The user's page is opened in the first process; after re-creation the users page is
        // expected, and a folder is then opened and re-created again.
        MainActivity first = logIn();
        foldersOf(first);
        MainActivity main = backAtTheUsersInANewProcess(first);

        PublicFoldersOfUserFragment folders = foldersOf(main);
        folders.openSharedSubFolderFragment(entry(folders.publicFolders, "Duyurular"));
        idleUntil(() -> shown(main) instanceof SubPublicFoldersFragment && CircularProgress.acikOlanlar.isEmpty(), "the public folder");
        backAtTheUsersInANewProcess(main);
    }

    /** Opens the user's public folders from the users with public folders and waits for them. */
    PublicFoldersOfUserFragment foldersOf(MainActivity main) {
        PublicFoldersFragment users = usersWithPublicFolders(main);
        users.openPublicFoldersOfUserFragment(entry(users.publicFolders, "Ayşe Yılmaz"));
        idleUntil(() -> shown(main) instanceof PublicFoldersOfUserFragment && ((PublicFoldersOfUserFragment) shown(main)).publicFolders != null,
                "the user's public folders");
        return (PublicFoldersOfUserFragment) shown(main);
    }

    MainActivity backAtTheUsersInANewProcess(MainActivity main) {
        // The runnable clears the static PublicFoldersFragment.instance, which a new process would
        // start without.
        MainActivity again = MediaGalleriesTest.inANewProcess(main, () -> PublicFoldersFragment.instance = null);
        idleUntil(() -> shown(again) instanceof PublicFoldersFragment && ((PublicFoldersFragment) shown(again)).publicFolders != null,
                "the users with public folders");
        // An empty back stack means the re-created screen is the users page itself, not one
        // stacked on another page.
        assertEquals(0, again.getSupportFragmentManager().getBackStackEntryCount());
        return again;
    }

    /**
     * True when any recorded call has exactly this endpoint name.
     */
    boolean asked(String endpoint) {
        for (Call c : server.calls()) {
            if (c.name.equals(endpoint)) {
                return true;
            }
        }
        return false;
    }
}
