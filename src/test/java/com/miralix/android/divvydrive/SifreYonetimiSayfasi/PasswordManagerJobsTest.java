package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Password manager: the drawer's keychain page (SfrlrFragment) and the entry dialog (SfrBlglrDialog), against the
 * stand-in. The entry's user name, password and URL travel and are listed encrypted as the app keeps them; only the
 * app's own decrypt (Functions.decryptToBase64, the dialog's fields) shows them.
 */
public class PasswordManagerJobsTest extends StandInTestBase {

    public static SfrlrFragment openKeychain(MainActivity main) {
        SfrlrFragment.instance = null;   // process-wide singletons; each test has a new activity
        SfrlrFragment.list = null;
        SfrlrFragment.lockPreferences = null;
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.divvy_key_chain));
        SfrlrFragment page = SfrlrFragment.getInstance();
        idleUntil(() -> page.adapter != null && SfrlrFragment.list != null, "the keychain list");
        return page;
    }

    public static SfrBlglrDialog entryDialog(MainActivity main) {
        idleUntil(() -> find(main) != null && find(main).confirmButton != null, "the entry dialog");
        return find(main);
    }

    static SfrBlglrDialog find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SfrBlglrDialog && f.isAdded() && !f.isRemoving()) {
                return (SfrBlglrDialog) f;
            }
        }
        return null;
    }


    /** Adds an entry through the FAB and the entry dialog, and waits until the page lists it. */
    public static void addEntry(MainActivity main, String name, String url, String user, String password) {
        int size = SfrlrFragment.list.size();
        MainActivity.fab.performClick();
        SfrBlglrDialog add = entryDialog(main);
        add.nameField.setText(name);
        add.urlField.setText(url);
        add.usernameField.setText(user);
        add.passwordField.setText(password);
        saveAndWaitForList(main, add, size + 1);
        dismissDialogs();
    }

    static String plain(MainActivity main, String stored) {
        return Functions.getInstance(main).decryptToBase64(stored).trim();
    }

    /** Presses the dialog's save button and waits for the list the page reloads afterwards. */
    public static void saveAndWaitForList(MainActivity main, SfrBlglrDialog d, int size) {
        List<SifreClass> before = SfrlrFragment.list;
        d.confirmButton.performClick();
        idleUntil(() -> SfrlrFragment.list != before && SfrlrFragment.list.size() == size && find(main) == null,
                "the list reloaded after saving");
    }

    @Test
    public void addViewEditGenerateDelete() {
        MainActivity main = logIn();
        SfrlrFragment page = openKeychain(main);
        assertTrue(SfrlrFragment.list.isEmpty());

        // add: FAB -> entry dialog; the generator fills the password field
        MainActivity.fab.performClick();
        SfrBlglrDialog add = entryDialog(main);
        add.nameField.setText("Örnek Site");
        add.urlField.setText("https://www.example.com/login");
        add.usernameField.setText("ali");
        add.getView().findViewById(R.id.sifreOlustur_button).performClick();
        Dialog generator = ShadowDialog.getLatestDialog();
        String generated = ((EditText) generator.findViewById(R.id.sifre_et)).getText().toString();
        assertEquals(12, generated.length());   // the layout's bar starts at 12
        generator.findViewById(R.id.onaylaButton).performClick();
        assertEquals(generated, add.passwordField.getText().toString());
        saveAndWaitForList(main, add, 1);

        // listed, with the fields as the app encrypted them; the row shows the decrypted user name
        SifreClass e = SfrlrFragment.list.get(0);
        assertEquals("Örnek Site", e.getSfrAdi());
        assertNotEquals(generated, e.getSfr());
        assertNotEquals("ali", e.getKullaniciAdi());
        assertEquals(generated, plain(main, e.getSfr()));
        assertEquals("ali", plain(main, e.getKullaniciAdi()));
        assertEquals("https://www.example.com/login", plain(main, e.getUrl()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(page.recyclerView, "ali"));

        // view: tapping the row opens the entry with its decrypted fields; edit the user name and save
        dismissDialogs();
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 1920);
        page.recyclerView.getChildAt(0).performClick();
        SfrBlglrDialog edit = entryDialog(main);
        assertEquals("ali", edit.usernameField.getText().toString());
        assertEquals(generated, edit.passwordField.getText().toString());
        assertEquals("https://www.example.com/login", edit.urlField.getText().toString());
        edit.usernameField.setText("veli");
        saveAndWaitForList(main, edit, 1);
        assertEquals(e.getId(), SfrlrFragment.list.get(0).getId());
        assertEquals("veli", plain(main, SfrlrFragment.list.get(0).getKullaniciAdi()));
        assertEquals(generated, plain(main, SfrlrFragment.list.get(0).getSfr()));

        // delete: the row's menu -> remove -> confirm; the list is empty again
        dismissDialogs();
        List<SifreClass> before = SfrlrFragment.list;
        page.initBottomSheetDialog(0, SfrlrFragment.list.get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        View ok = ask.findViewById(R.id.create_tv);
        (ok.isShown() ? ok : ask.findViewById(R.id.create_tv_vertical)).performClick();
        idleUntil(() -> SfrlrFragment.list != before && SfrlrFragment.list.isEmpty(), "the entry gone");
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    @Test
    public void deletingAnEntryTheServerNoLongerHoldsShowsTheFailure() {
        // the row's menu is opened twice on the same entry: the second delete finds nothing on the server
        MainActivity main = logIn();
        SfrlrFragment page = openKeychain(main);
        addEntry(main, "Örnek Site", "https://www.example.com/login", "ali", "Gizli.123");
        SifreClass e = SfrlrFragment.list.get(0);
        for (int i = 0; i < 2; i++) {
            dismissDialogs();
            List<SifreClass> before = SfrlrFragment.list;
            page.initBottomSheetDialog(0, e);
            ShadowDialog.getLatestDialog().findViewById(R.id.remove).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            View ok = ask.findViewById(R.id.create_tv);
            (ok.isShown() ? ok : ask.findViewById(R.id.create_tv_vertical)).performClick();
            idleUntil(() -> SfrlrFragment.list != before, "the list reloaded");
        }
        idleUntil(() -> findText(main, main.getString(R.string.not_success)) != null, "the failure shown");
    }

    @Test
    public void listIsSortedByNameAToZ() {
        // the page's default sort (code 0, "Ada göre (A-Z)"), under the Turkish collation: Ç before Z
        MainActivity main = logIn();
        openKeychain(main);
        addEntry(main, "Zeytin", "https://www.example.com", "ali", "Gizli.123");
        addEntry(main, "Çilek", "https://sample.org", "veli", "Baska.456");
        assertEquals("Çilek", SfrlrFragment.list.get(0).getSfrAdi());
        assertEquals("Zeytin", SfrlrFragment.list.get(1).getSfrAdi());
    }

    @Test
    public void requiredFieldsAreCheckedBeforeSending() {
        MainActivity main = logIn();
        openKeychain(main);
        MainActivity.fab.performClick();
        SfrBlglrDialog add = entryDialog(main);
        add.nameField.setText("Eksik");
        add.usernameField.setText("ali");   // no password
        add.confirmButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(main));
        // nothing was stored: a fresh list is still empty
        SfrlrFragment page = SfrlrFragment.getInstance();
        List<SifreClass> before = SfrlrFragment.list;
        page.getData(main);
        idleUntil(() -> SfrlrFragment.list != before, "the list");
        assertTrue(SfrlrFragment.list.isEmpty());
    }

    @Test
    public void lockedKeychainAsksForThePinFirst() {
        MainActivity main = logIn();
        SfrlrFragment page = openKeychain(main);
        page.setIsAppLockEnabled(true, main);
        SfrlrFragment.list = null;
        page.onPause();
        page.onResume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the list is not fetched; the lock screen stands in front of it
        assertTrue(com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment.getInstance().isAdded());
        assertTrue(SfrlrFragment.list == null || SfrlrFragment.list.isEmpty());
    }

    static void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedAddSavesAfterTheDialogRestarts() {
        // a save without a password is refused; the user leaves the app, comes back, types it and saves
        MainActivity main = logIn();
        openKeychain(main);
        MainActivity.fab.performClick();
        SfrBlglrDialog add = entryDialog(main);
        add.nameField.setText("Eksik");
        add.usernameField.setText("ali");
        add.confirmButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        add.onStop();
        add.onStart();
        add.passwordField.setText("Gizli.123");
        saveAndWaitForList(main, add, 1);
        assertEquals("Eksik", SfrlrFragment.list.get(0).getSfrAdi());
        assertEquals("Gizli.123", plain(main, SfrlrFragment.list.get(0).getSfr()));
    }
}
