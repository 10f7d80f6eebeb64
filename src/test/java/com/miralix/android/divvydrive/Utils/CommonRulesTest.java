/*
 * Exercises shared helpers through the app code that uses them, checking both what reaches the
 * test server and what the screens show. lastCall reads the server's request log, and find and
 * propertiesSheet locate fragments. shareRowVisibility opens one link row's sheet and reports
 * whether the share row shows. saveLink seeds a link over HTTPS before the app logs in. Tests that
 * change the default Locale or TimeZone restore it in finally, because both are JVM-wide and would
 * leak into later tests.
 */
package com.miralix.android.divvydrive.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.adapter.DivvyNoteAdapter;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri.KlasorOzellikleriFragment;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import standin.Call;
import standin.ProtocolCipher;
import standin.Store;

/**
 * Rules of the common helpers, each through the app code that uses it: the protocol cipher (Functions/CryptLib)
 * against the server's side of it, the list filter (StringMatcher), the "~" request prefix and language
 * (TicketParamBuilder, LocaleParamBuilder) under the request spinner (CircularProgress), and the link sheet's date rule
 * (DateStringFormat).
 */
public class CommonRulesTest extends StandInTestBase {

    /** The last request the stand-in received for this endpoint, or null. */
    Call lastCall(String name) {
        // Scans every recorded call and overwrites found on each match, so when several calls
        // share a name the latest one wins. Names match ignoring case, and null means the endpoint
        // was never called.
        Call found = null;
        for (Call c : server.calls()) {
            if (c.name.equalsIgnoreCase(name)) {
                found = c;
            }
        }
        return found;
    }

    @Test
    public void cipheredTextRoundTrips() throws Exception {
        Functions functions = Functions.getInstance(openLoginScreen().get());
        // Mixes Turkish letters, the "~" separator and JSON punctuation, so the round trip covers
        // non-ASCII text and the characters that requests are built from.
        String text = "Şifre: Çağrı İş ğüşıöç ~{\"a\":1}";

        String sent = functions.encryptToBase64(text);
        // The ciphertext must differ from the input and also decrypt back exactly; the round trip
        // alone would pass for a cipher that did nothing.
        assertNotEquals(text, sent);
        assertEquals(text, functions.decryptToBase64(sent));
    }

    @Test
    public void loginSendsUserNameCipheredAndPassiveUserIsStopped() {
        // Marking the account inactive in the server store makes the passive check refuse it.
        server.store().userByName(USER).active = false;
        Giris_Sayfasi login = openLoginScreen().get();
        typeAndPressLogin(login, USER, PASSWORD);
        String passive = login.getString(R.string.user_is_passive);
        idleUntil(() -> findText(login, passive) != null, "the passive user message");

        Call check = lastCall("KullaniciPasifMi");
        assertNotNull(check);
        // The first field must not carry the name in plain form, yet the server's own cipher must
        // recover it exactly, so both sides agree on the scheme.
        assertFalse(check.field(0).contains(USER));
        assertEquals(USER, ProtocolCipher.readEncryptedBase64(check.field(0)));
        // Neither the password check nor any next activity follows, so the login stops at the
        // passive answer.
        assertNull(lastCall("KullaniciAdiSfrDogruMuParam"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noteFilterKeepsMatchingTitleOrContentIgnoringCaseAndEmptyQueryRestoresAll() {
        List<Notlar> notes = new ArrayList<>();
        // Of these four notes, only the second (by its content) and the third (by its title)
        // contain "proje" ignoring case. The fourth has a null title and the third a null content,
        // so the filter must get past nulls.
        notes.add(note("Alışveriş", "süt, ekmek"));
        notes.add(note("Toplantı", "PROJE takvimi"));
        notes.add(note("Proje fikirleri", null));
        notes.add(note(null, "fatura"));
        DivvyNoteAdapter adapter = new DivvyNoteAdapter(openLoginScreen().get(), notes, new ArrayList<>(), null);

        adapter.getFilter().filter("pRoJe");
        // The test waits for the count rather than reading it at once; the matches must keep their
        // original order.
        idleUntil(() -> adapter.getItemCount() == 2, "two notes left by the filter");
        assertEquals("Toplantı", adapter.displayedNotes.get(0).getBaslik());
        assertEquals("Proje fikirleri", adapter.displayedNotes.get(1).getBaslik());

        adapter.getFilter().filter("FATURA");
        idleUntil(() -> adapter.getItemCount() == 1, "the untitled note found by its content");
        assertNull(adapter.displayedNotes.get(0).getBaslik());

        // An empty query brings back all four notes, not an empty list.
        adapter.getFilter().filter("");
        idleUntil(() -> adapter.getItemCount() == 4, "every note back");
    }

    static Notlar note(String title, String content) {
        Notlar n = new Notlar();
        n.setBaslik(title);
        n.setNotIcerik(content);
        return n;
    }

    @Test
    public void folderPropertiesAskWithTicketAndTurkishLanguageUnderSpinner() {
        Store.User demo = server.store().userByName(USER);
        // "Projeler" gets one sub folder and two files, so the expected contents line is
        // folder_info_folder_count + ":1, " + folder_info_file_count + ":2".
        Store.Folder folder = server.store().addFolder(demo, demo.rootFolderId, "Projeler");
        server.store().addFolder(demo, folder.id, "Eski");
        server.store().putFile(demo, folder.id, "a.txt", "abc".getBytes());
        server.store().putFile(demo, folder.id, "b.txt", "de".getBytes());
        Locale before = Locale.getDefault();
        // The Turkish default locale is what makes the request carry "TR" as its last argument.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            MainActivity main = logIn();
            idleUntil(() -> findText(main, "Projeler") != null, "the folder listed");
            Fragment_Folders page = find(main.getSupportFragmentManager(), Fragment_Folders.class);
            int row = -1;
            // Finds the row of "Projeler" among the folders on screen; with no match, row stays
            // -1.
            for (int i = 0; i < Fragment_Folders.Viewed.size(); i++) {
                if ("Projeler".equals(Fragment_Folders.Viewed.get(i).getAdi())) {
                    row = i;
                }
            }
            page.itemDetailClick(new View(main), row);
            page.folder_dialog.findViewById(R.id.ozellikler_linear).performClick();
            String contents = main.getString(R.string.folder_info_folder_count) + ":1, "
                    + main.getString(R.string.folder_info_file_count) + ":2";
            idleUntil(() -> propertiesSheet(main) != null && propertiesSheet(main).contentsView != null
                    && contents.contentEquals(propertiesSheet(main).contentsView.getText()), "the folder's counts shown");

            CircularProgress spinner = propertiesSheet(main).progressIndicator;
            // The spinner's dialog must have been shown at some point, yet be closed once the
            // counts arrive.
            assertTrue(ShadowDialog.getShownDialogs().contains(spinner.dialog));
            assertFalse(spinner.isShowing());
            Call asked = lastCall("KlasorDosyaSayilariniGetir");
            assertEquals(demo.id, asked.user().id);
            // The request is made with the demo user's ticket and carries the user id, the folder
            // id and the language, in that order.
            assertEquals(List.of(String.valueOf(demo.id), String.valueOf(folder.id), "TR"), asked.args());
        } catch (Exception e) {
            // Turns any checked failure into an AssertionError that keeps its cause, while finally
            // still restores the locale.
            throw new AssertionError(e);
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * The link sheet offers "share" only while the link's last download time (sent as /Date(ms)/, shown by the app in
     * GMT+3) is ahead: a link that ran out an hour ago must not look valid on a device in another zone.
     */
    @Test
    public void linkSheetOffersShareOnlyBeforeLastDownloadTime() throws Exception {
        Store.User demo = server.store().userByName(USER);
        long now = System.currentTimeMillis();
        // One link ends an hour (3,600,000 ms) before now and the other an hour after, so only the
        // second is still valid.
        saveLink(demo, server.store().putFile(demo, demo.rootFolderId, "eski.pdf", "1".getBytes()), now - 3_600_000L);
        saveLink(demo, server.store().putFile(demo, demo.rootFolderId, "yeni.pdf", "2".getBytes()), now + 3_600_000L);
        TimeZone before = TimeZone.getDefault();
        // UTC is three hours off the GMT+3 the app shows, which is more than either link's
        // one-hour margin. A comparison that mixed the two zones would therefore misjudge at least
        // one link.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            MainActivity main = logIn();
            main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.paylasim));
            idleUntil(() -> main.findViewById(R.id.menu_link) != null, "the sharing menu");
            main.findViewById(R.id.menu_link).performClick();
            idleUntil(() -> findText(main, "eski.pdf") != null && findText(main, "yeni.pdf") != null, "both links listed");

            // The share row is GONE for the expired link and VISIBLE for the live one.
            assertEquals(View.GONE, shareRowVisibility(main, "eski.pdf"));
            assertEquals(View.VISIBLE, shareRowVisibility(main, "yeni.pdf"));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    int shareRowVisibility(MainActivity main, String fileName) {
        // Climbs from the text view to its enclosing fileLinerow, so the file name must lie inside
        // such a row.
        View row = findText(main, fileName);
        while (row.getId() != R.id.fileLinerow) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.detay).performClick();
        // Idling lets the detail sheet show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        int visibility = sheet.findViewById(R.id.l_share_link_id_linear).getVisibility();
        // Dismissing the sheet keeps the next call's getLatestDialog from returning this one.
        sheet.dismiss();
        return visibility;
    }

    /** Setup: the user saves a download link to the file (as the app's link dialog does), valid until the given time. */
    void saveLink(Store.User user, Store.FileEntry file, long until) throws Exception {
        // Gets a ticket straight from the server store, so the link exists before the app logs in.
        String ticket = server.store().login(user, PASSWORD);
        // For file id 12 and until 1000, the param holds "DosyaListesi":[12], "LinkId":"L12" and
        // "SonIndirmeZamani":"/Date(1000)/". Deriving LinkId from the file id keeps each file's
        // link distinct.
        String param = "{\"Ticket\":\"" + ticket + "\",\"DosyaListesi\":[" + file.id + "],\"LinkId\":\"L" + file.id
                + "\",\"Link\":\"\",\"IndirebilmeSayisi\":5,\"SonIndirmeZamani\":\"/Date(" + until + ")/\"}";
        URL url = new URL("https://127.0.0.1:" + server.port() + "/DasMobileServices/Service.svc/DosyalarinIndirmeLinkiniKaydet?param="
                + URLEncoder.encode(param, "UTF-8"));
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Opening and closing the empty output stream sends the POST with no body; the param
        // travels in the query string.
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            // The response must contain "true" for the link to count as saved.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("true"));
        }
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Searches depth-first, checking each fragment and then its child fragments, and returns
        // the first instance of the type it meets. It returns null when there is none at any
        // depth.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static KlasorOzellikleriFragment propertiesSheet(MainActivity main) {
        // Looked up by the "KlasorOzellikleri" tag, so this returns null until that sheet is
        // added.
        return (KlasorOzellikleriFragment) main.getSupportFragmentManager().findFragmentByTag("KlasorOzellikleri");
    }
}
