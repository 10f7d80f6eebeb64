/*
 * Tests the sharing menu's two pages by seeding a shared file on the server, logging in, opening
 * the sharing entry from the drawer and tapping through to the page. Each test then acts on the
 * share (dropping it from the row's sheet, or calling the page's stop method directly) and waits
 * for the fragment's sharings list to change. It also asks the server directly, through
 * OtherUser.call, to confirm the change was stored and not only shown.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** The sharing menu's pages (shared with me, my shared files) against the stand-in. */
public class SharingMenuJobsTest extends StandInTestBase {

    /**
     * Credentials for the second user who shares with the logged-in user, or receives the
     * logged-in user's share; they are passed to OtherUser.call.
     */
    static final String AYSE = "ayse";
    static final String AYSE_PASSWORD = "Ayse.1234";

    /** Opens a drawer entry the way a tap on it does. */
    static void openDrawerItem(MainActivity main, int id) {
        // Goes through the activity's own selection handler with the real menu item, so the same
        // fragment switch runs as for a tap.
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(id));
        // The condition is constant true, so this step waits only for whatever idleUntil does
        // before its first check.
        idleUntil(() -> true, "drawer");
    }

    /**
     * The page currently shown is whatever fragment occupies content_frame; callers cast it to the
     * page class they expect.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The view with this id in the same list row as the given text. */
    static View inRow(View text, int id) {
        // Walks up from the text's parent and searches each ancestor's subtree, so the nearest
        // ancestor holding a view with this id wins; in a list that is normally the text's own
        // row.
        ViewParent p = text.getParent();
        while (p instanceof View) {
            View found = ((View) p).findViewById(id);
            if (found != null) {
                return found;
            }
            p = p.getParent();
        }
        // Reached when no View ancestor up to the root holds the id; callers then fail with a
        // NullPointerException on performClick.
        return null;
    }

    @Test
    public void fileSharedWithMeIsListedAndDroppingItRemovesIt() throws Exception {
        Store.User ayse = server.store().userByName(AYSE);
        Store.FileEntry f = server.store().putFile(ayse, ayse.rootFolderId, "teklif.pdf", "abc".getBytes());
        // The share is created as ayse before the logged-in user opens the page, so the first
        // listing already contains it; the text after the last separator comes back as the share's
        // message, as checked below.
        assertEquals("true", OtherUser.call(server, AYSE, AYSE_PASSWORD, "DosyaPaylas", f.id + "~[1001]~Bakar mısın"));

        MainActivity main = logIn();
        openDrawerItem(main, R.id.paylasim);
        idleUntil(() -> main.findViewById(R.id.bana_paylasinlar) != null, "the sharing menu");
        main.findViewById(R.id.bana_paylasinlar).performClick();
        idleUntil(() -> findText(main, "teklif.pdf") != null, "the shared file listed");
        Fragment_BanaPaylasilan page = (Fragment_BanaPaylasilan) shown(main);
        // The message and the sharer's user name are read from the fragment's model, not from the
        // row's views.
        assertEquals("Bakar mısın", page.sharings.get(0).getMesaj());
        assertEquals("ayse", page.sharings.get(0).getUser().getKullaniciAdi());

        inRow(findText(main, "teklif.pdf"), R.id.detail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();   // the sheet's "remove" row
        // Waiting on the model list rather than the row text means the removal only counts once
        // the page has reloaded or updated its data.
        idleUntil(() -> page.sharings.isEmpty(), "the share dropped from the list");
        // Asks the server as demo and requires a total of zero, proving the drop reached the
        // server and not only the list.
        String again = OtherUser.call(server, "demo", PASSWORD, "PaylasilanDosyalariGetir", "1~50~x");
        assertTrue(again, again.contains("\"ToplamKayitSayisi\":0"));
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    @Test
    public void mySharedFileIsListedAndStoppingItEndsTheShare() throws Exception {
        Fragment_BenimPaylastiklarim page = mySharedFileListed();
        assertEquals("ayse", page.sharings.get(0).getUser().getKullaniciAdi());

        // Called directly with the first share's PaylasimID and 0, skipping the row's menu.
        page.BenimPaylastigimDosyaPaylasimiPasiflestir(page.sharings.get(0).getPaylasimID(), 0);
        idleUntil(() -> page.sharings.isEmpty(), "the stopped share gone from the list");
        String ayses = OtherUser.call(server, AYSE, AYSE_PASSWORD, "PaylasilanDosyalariGetir", "1~50~x");
        // The share must also be gone from ayse's side, which is read with her own credentials.
        assertTrue(ayses, ayses.contains("\"ToplamKayitSayisi\":0"));
    }

    /** Stopping a share while the server cannot be reached closes the spinner and shows the error; the share stays. */
    @Test
    public void stoppingAShareWithoutAServerShowsTheError() throws Exception {
        Fragment_BenimPaylastiklarim page = mySharedFileListed();
        // The server is stopped only after the page has listed the share, so only the stop request
        // meets the unreachable server.
        server.stop();
        page.BenimPaylastigimDosyaPaylasimiPasiflestir(page.sharings.get(0).getPaylasimID(), 0);
        // Captured straight after the call, so this is the dialog the stop request opened,
        // assuming it opens synchronously.
        Dialog spinner = ShadowDialog.getLatestDialog();
        idleUntil(() -> findText(page.getActivity(), page.getString(R.string.error)) != null, "the error shown");
        assertFalse(spinner.isShowing());
        // One entry remains because the failed request must not remove the share locally.
        assertEquals(1, page.sharings.size());
    }

    /** plan.docx shared with ayse, listed on "my shared files". */
    Fragment_BenimPaylastiklarim mySharedFileListed() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.FileEntry f = server.store().putFile(demo, demo.rootFolderId, "plan.docx", "xyz".getBytes());
        // An empty message after the last separator; the share is made by the logged-in user, so
        // it appears on my shared files.
        assertEquals("true", OtherUser.call(server, USER, PASSWORD, "DosyaPaylas", f.id + "~[1004]~"));
        MainActivity main = logIn();
        openDrawerItem(main, R.id.paylasim);
        idleUntil(() -> main.findViewById(R.id.benim_paylastiklarim) != null, "the sharing menu");
        main.findViewById(R.id.benim_paylastiklarim).performClick();
        idleUntil(() -> findText(main, "plan.docx") != null, "my shared file listed");
        Fragment_BenimPaylastiklarim page = (Fragment_BenimPaylastiklarim) shown(main);
        return page;
    }
}
