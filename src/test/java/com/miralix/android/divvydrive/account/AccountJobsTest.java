/*
 * Drives account features through the real activities and fragments under Robolectric, then checks
 * the effect in the test server's store. The features covered are password change, notifications,
 * the quota text, the forgotten-password mail, logout, and collapsing folders on the usage page.
 * Each test logs in or opens the login screen, works views found by id, and polls with idleUntil
 * until the store or the screen reaches the expected state. Some tests first clear Ticket's
 * statics or a fragment's static instance, because those outlive a single test in the shared JVM.
 * HelpContractsSignupTest reuses openDrawerItem.
 */
package com.miralix.android.divvydrive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.HesapBilgileri_Fragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.KullanimBilgileriFragment;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.BildirimlerFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.util.Map;

import standin.AccountEndpoints;
import standin.Store;

/** Account jobs through the screens that run them, against the stand-in. */
public class AccountJobsTest extends StandInTestBase {

    /**
     * Calls the activity's navigation listener with the menu item directly instead of swiping the
     * drawer open; the always-true idleUntil sets no wait condition and only gives queued work its
     * chance to run.
     */
    static void openDrawerItem(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idleUntil(() -> true, "drawer item");
    }

    static void click(MainActivity main, int viewId) {
        // Waits for the view to exist, since each click may swap in a new fragment whose views
        // appear later; the resource entry name makes a timeout message readable.
        idleUntil(() -> main.findViewById(viewId) != null, "view " + main.getResources().getResourceEntryName(viewId));
        main.findViewById(viewId).performClick();
        idleUntil(() -> true, "click");
    }

    /**
     * A wrong old password must leave the server password untouched, while the right old one with
     * a strong new password must replace it.
     */
    @Test
    public void changePasswordFromSettingsRefusesWrongOldAndSetsNewOnServer() {
        MainActivity main = logIn();
        openDrawerItem(main, R.id.ayarlar);
        click(main, R.id.profile_row);
        click(main, R.id.security_settings_row);
        click(main, R.id.sifre_degistir_row);
        // The test later reads password from this same object, so it depends on the store updating
        // the user in place rather than replacing it.
        Store.User demo = server.store().userByName(USER);

        fill(main, "Yanlis.1234", "Yeni.12345", "Yeni.12345");
        idleUntil(() -> findText(main, main.getString(R.string.wrong_password_alert)) != null, "wrong old password message");
        // Checked only after the alert shows, so the refused request has been answered before the
        // stored password is compared.
        assertEquals(PASSWORD, demo.password);

        // longer than 15 characters, with both cases, a digit and a symbol: strong enough
        fill(main, PASSWORD, "Uzun.Yeni.Sifre.2024", "Uzun.Yeni.Sifre.2024");
        idleUntil(() -> "Uzun.Yeni.Sifre.2024".equals(demo.password), "new password stored on the server");
    }

    /**
     * Fills the three fields and presses apply without waiting; each caller polls for the outcome
     * it expects.
     */
    static void fill(MainActivity main, String old, String neu, String repeat) {
        ((EditText) main.findViewById(R.id.available_password_id)).setText(old);
        ((EditText) main.findViewById(R.id.new_password_id)).setText(neu);
        ((EditText) main.findViewById(R.id.new_repeat_password_id)).setText(repeat);
        main.findViewById(R.id.apply_changes_id).performClick();
    }

    /**
     * The store's demo user starts with two unread notifications; the newest message is expected
     * first, and clear_all must mark every one read on the server.
     */
    @Test
    public void bellListsUnreadNotificationsAndMarkAllReadClearsThemOnServer() {
        MainActivity main = logIn();
        main.findViewById(R.id.notification_icon).performClick();
        // Each part is null-guarded because the fragment and its list are created asynchronously
        // after the bell is pressed.
        idleUntil(() -> bell(main) != null && bell(main).bildirimler_list != null
                && bell(main).bildirimler_list.size() == 2, "the two unread notifications listed");
        assertEquals("Sizinle bir dosya paylaşıldı", bell(main).bildirimler_list.get(0).getMesaj());
        Store.User demo = server.store().userByName(USER);

        bell(main).getView().findViewById(R.id.clear_all).performClick();
        idleUntil(() -> unread(demo) == 0, "all notifications read on the server");
    }

    /**
     * Returns the first BildirimlerFragment the manager holds, or null; it is called inside
     * polling conditions, so it looks again on each call instead of caching.
     */
    static BildirimlerFragment bell(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BildirimlerFragment) {
                return (BildirimlerFragment) f;
            }
        }
        return null;
    }

    /**
     * Counts a notification as unread unless OkunduMu reads "true" in any case; a missing key
     * becomes "null" and counts as unread, e.g. values true, "TRUE", false and absent give 2.
     */
    int unread(Store.User u) {
        int n = 0;
        for (Map<String, Object> m : server.store().notificationsFor(u)) {
            n += "true".equalsIgnoreCase(String.valueOf(m.get("OkunduMu"))) ? 0 : 1;
        }
        return n;
    }

    /** The package information screen gives the free space (300 of 1000 bytes used), not the whole quota. */
    @Test
    public void packageInformationShowsTheFreeSpace() {
        // Quota 1000 with one 300-byte file should give 1000 − 300 = 700 free, shown as "700 B".
        Store.User demo = server.store().userByName(USER);
        demo.quotaBytes = 1000;
        server.store().putFile(demo, demo.rootFolderId, "not.txt", new byte[300]);
        MainActivity main = logIn();
        // MainActivity.kota is a static filled after login; waiting for it before building the
        // page lets the page read the loaded value.
        idleUntil(() -> MainActivity.kota != null && "700 B".equals(MainActivity.kota.getBosKotaAciklama()), "the quota");
        HesapBilgileri_Fragment page = new HesapBilgileri_Fragment();
        // commitNow runs the transaction synchronously, so the fragment's views exist before
        // remainingText is read.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, page).commitNow();
        assertEquals("700 B " + main.getString(R.string.quota_empty_info), page.remainingText.getText().toString());
    }

    @Test
    public void forgotPasswordMailsTheResetLink() {
        // a fresh process has no cached login (earlier tests in this JVM left one in Ticket's statics)
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        Giris_Sayfasi login = openLoginScreen().get();
        login.findViewById(R.id.forgotPassword).performClick();
        idleUntil(() -> login.findViewById(R.id.sifre_sifirla_buton) != null, "forgot password form");
        ((EditText) login.findViewById(R.id.KullaniciAdi)).setText(USER);
        ((EditText) login.findViewById(R.id.epostaAdresi)).setText("demo@example.com");
        login.findViewById(R.id.sifre_sifirla_buton).performClick();
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        // st is fetched once, so this poll relies on the outbox list of that same State growing as
        // mail is sent.
        idleUntil(() -> !st.outbox.isEmpty(), "reset link mailed");
        assertEquals("demo@example.com", st.outbox.get(0).get("To"));
        // the link itself opens only in the DK build (DeepLinkActivity): dk.DkScreensTest
        assertTrue(String.valueOf(st.outbox.get(0).get("Text")).contains("/app/sifreyenileme/"));
    }

    @Test
    public void logoutFromDrawerDeletesTheServerTicket() {
        Ticket.lockKey = null;   // a process starts without it (static state of an earlier test in this JVM)
        MainActivity main = logIn();
        Store.User demo = server.store().userByName(USER);
        assertTrue(server.store().hasSession(demo.id));
        openDrawerItem(main, R.id.nav_cikis);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View ok = findText(dialog.getWindow().getDecorView(), main.getString(R.string.logout));
        // System.exit is made to throw so the JVM running the tests survives; the previous manager
        // is restored in finally even when the click fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            ok.performClick();
        } catch (SecurityException expected) {
            // the logout ends the process after starting the login screen
        } finally {
            System.setSecurityManager(before);
        }
        // The session disappears only after the logout's server call, so this waits rather than
        // asserting at once.
        idleUntil(() -> !server.store().hasSession(demo.id), "the ticket deleted on the server");
    }

    /** Turns the logout's System.exit into an exception the test can catch. */
    static final class NoExit extends SecurityManager {
        /**
         * Every exit status is refused, turning the app's System.exit into a SecurityException at
         * the call site.
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        /**
         * Left empty so every other permission check passes, including the setSecurityManager call
         * that restores the previous manager.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }

    /**
     * Refreshing must replace the two listed notifications, so the list stays at 2 rather than
     * growing to 4.
     */
    @Test
    public void bellPullToRefreshReplacesTheListWithoutDuplicates() throws Exception {
        // a fresh process has no cached login (earlier tests in this JVM left one in Ticket's statics)
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        MainActivity main = logIn();
        main.findViewById(R.id.notification_icon).performClick();
        idleUntil(() -> bell(main) != null && bell(main).isLoaded && bell(main).bildirimler_list != null
                && bell(main).bildirimler_list.size() == 2, "the two unread notifications listed");
        BildirimlerFragment page = bell(main);

        // the pull gesture's end: the layout calls its refresh listener
        pullToRefresh(page.swipeRefreshLayout);
        // Advances the main looper's clock by two seconds so delayed posts from the refresh run
        // before polling.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        idleUntil(() -> page.isLoaded, "the first page loaded again");
        assertEquals(2, page.bildirimler_list.size());
    }

    @Test
    public void quickDeleteCollapsingAFolderAlsoHidesItsOpenedSubfolders() {
        // a fresh process has no cached login (earlier tests in this JVM left one in Ticket's statics)
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        // Cleared so the poll at the usage page sees the fragment this test opens, not one an
        // earlier test left.
        KullanimBilgileriFragment.instance = null;
        MainActivity main = logIn();
        Store.User demo = server.store().userByName(USER);
        Store.Folder reports = server.store().addFolder(demo, demo.rootFolderId, "Raporlar");
        Store.Folder year = server.store().addFolder(demo, reports.id, "2024");
        // Builds a three-level chain, top folder › child › grandchild, so collapsing can be
        // checked two levels deep.
        server.store().addFolder(demo, year.id, "Ocak");

        openDrawerItem(main, R.id.ayarlar);
        click(main, R.id.kullanim_bilgileri);
        idleUntil(() -> KullanimBilgileriFragment.instance != null && KullanimBilgileriFragment.instance.detailImage != null, "the usage page");
        KullanimBilgileriFragment usage = KullanimBilgileriFragment.instance;
        usage.detailImage.performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the popup's click listener with its first item directly, since Robolectric draws
        // no popup to tap.
        org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // Only the top-level folder is listed at first, so the list holds one row.
        idleUntil(() -> usage.adapter != null && usage.selectionList.size() == 1, "the quick delete folder list");

        // open the folder, then its subfolder, then close the folder
        File_Folder_Selectable top = usage.selectionList.get(0);
        usage.adapter.listener.onArrowClick(top);
        idleUntil(() -> usage.selectionList.size() == 2, "the subfolder listed");
        usage.adapter.listener.onArrowClick(usage.selectionList.get(1));
        idleUntil(() -> usage.selectionList.size() == 3, "the subfolder's own subfolder listed");
        // Collapsing the top folder must drop both the child and the grandchild, 3 rows → 1, with
        // no wait, so the collapse is expected to happen synchronously.
        usage.adapter.listener.onArrowClick(top);
        assertEquals(1, usage.selectionList.size());
        assertEquals("Raporlar", usage.selectionList.get(0).getFolder().getAdi());
    }
}
