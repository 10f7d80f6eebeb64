/*
 * Exercises link sharing end to end: making download links for a file and a folder from the
 * browser's item menus, then listing, paging, sharing, updating and deactivating them on the two
 * link pages of the sharing menu. Each test seeds the server's store or saves links through direct
 * calls, logs in, and drives the UI through the helpers at the bottom (tapInItemMenu, dialogView,
 * openSharingMenuRow, rowView, confirm). It then checks the app's state and what the server
 * received or now returns, via onlyLink and server.calls. Shared intents come from Robolectric's
 * started-activity queue, which drainStarted empties first so each chooser check sees only the
 * intent under test.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.CopyToClipboardActivity;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.QRCodeActivity;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.suke.widget.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Call;
import standin.Store;

/** Links to a file and to a folder made from the file browser, and the two link lists of the sharing menu. */
public class LinkJobsTest extends StandInTestBase {

    /** File menu -> link dialog -> the link is saved; one chooser shares its URL and offers QR and copy, which work. */
    @Test
    public void fileSharedByLinkOffersQrAndCopyInOneChooser() throws Exception {
        Store.User demo = server.store().userByName(USER);
        server.store().putFile(demo, demo.rootFolderId, "teklif.pdf", "pdf".getBytes());
        MainActivity main = logIn();
        // Opens teklif.pdf's file menu and taps the link entry, which shows the LinklePaylas
        // dialog.
        tapInItemMenu(main, "teklif.pdf", R.id.sendlink);
        View form = dialogView(main, "LinklePaylas");
        // The create button gets its listener only once the form is ready, so clicking earlier
        // would do nothing.
        idleUntil(() -> form.findViewById(R.id.create_link_tv).hasOnClickListeners(), "the link form");
        // Emptied here so the queue check after the click finds the chooser and nothing else.
        drainStarted(main);
        form.findViewById(R.id.create_link_tv).performClick();

        // The chooser start is the sign that the link was saved and its URL built.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, "the share chooser");
        // Reads the user's links back with a direct call; exactly one must exist.
        JSONObject link = onlyLink("DosyaIndirmeLinkleriGetir", "1~50~TR~x", "LinklePaylasimBilgileri");
        assertEquals("teklif.pdf", link.getJSONArray("Dosyalar").getJSONObject(0).getString("DosyaAdi"));
        // Expected URL: protocol, routing address, /app/, the app language, /Dosya/Paylas/, the
        // user's alias, a slash and the link id.
        String url = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getRouting_ip() + "/app/"
                + main.getString(R.string.language) + "/Dosya/Paylas/" + Ticket.getAlias(main) + "/" + link.getString("LinkId");
        assertEquals(url, link.getString("Link"));
        // Returns the QR and copy targets offered first in the chooser, each carrying this URL as
        // data.
        Intent[] targets = assertOneChooserSharing(main, url);

        // Starting QRCodeActivity with its chooser intent shows a dialog whose image must be the
        // same bitmap object LinklePaylasDialog keeps statically.
        Robolectric.buildActivity(QRCodeActivity.class, targets[0]).setup();
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.qrCode);
        assertNotNull(LinklePaylasDialog.qrBitmap);
        assertSame(LinklePaylasDialog.qrBitmap, ((BitmapDrawable) qr.getDrawable()).getBitmap());
        // Starting the copy target must put the URL on the clipboard as the first clip item.
        Robolectric.buildActivity(CopyToClipboardActivity.class, targets[1]).setup();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Every call the app made in this flow went to an endpoint the server handles.
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** File link with an SMS check: create pressed again after a warning saves the check once. */
    @Test
    public void fileLinkCreatedAgainAfterAWarningCarriesItsSmsCheckOnce() throws Exception {
        Store.User demo = server.store().userByName(USER);
        server.store().putFile(demo, demo.rootFolderId, "rapor.pdf", "pdf".getBytes());
        MainActivity main = logIn();
        // an institution that checks shared links by SMS (the stand-in's institution does not)
        DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().setPaylasimdaSMSKontroluOlsunMu(true);
        tapInItemMenu(main, "rapor.pdf", R.id.sendlink);
        View form = dialogView(main, "LinklePaylas");
        idleUntil(() -> form.findViewById(R.id.create_link_tv).hasOnClickListeners(), "the link form");
        ((SwitchButton) form.findViewById(R.id.ek_ayarlar)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the switch's animation
        ((TextView) form.findViewById(R.id.selectDate)).setText("01.01.2100");
        ((TextView) form.findViewById(R.id.selectTime)).setText("12:00");
        ((EditText) form.findViewById(R.id.etTelefon)).setText("5321234567");
        ((EditText) form.findViewById(R.id.indirebilmesayisi)).setText("0");
        form.findViewById(R.id.create_link_tv).performClick();   // a limit of 0: a warning, nothing saved
        shadowOf(Looper.getMainLooper()).idle();
        // A limit of 0 is refused before any save, so no DosyalarinIndirmeLinkiniKaydet call
        // exists yet.
        assertNull(savedLink());

        ((EditText) form.findViewById(R.id.indirebilmesayisi)).setText("5");
        // Second press, now with a valid limit of 5.
        form.findViewById(R.id.create_link_tv).performClick();
        idleUntil(() -> savedLink() != null, "the link saved");
        // The saved JSON parameter's extra-security list must hold the phone number once; a copy
        // left over from the first press would make its length 2.
        JSONArray checks = new JSONObject(savedLink()).getJSONArray("LinklerEkGuvenlik");
        assertEquals(checks.toString(), 1, checks.length());
        assertEquals("5321234567", checks.getJSONObject(0).getString("Deger"));
    }

    /**
     * Parameter of the first DosyalarinIndirmeLinkiniKaydet call the server received, or null if
     * none was made.
     */
    String savedLink() {
        for (Call c : server.calls()) {
            if (c.name.equals("DosyalarinIndirmeLinkiniKaydet")) {
                return c.param;
            }
        }
        return null;
    }

    /** Folder menu -> folder link dialog -> the link is saved; one chooser shares its URL and offers QR and copy. */
    @Test
    public void folderSharedByLinkIsSavedAndShared() throws Exception {
        Store.User demo = server.store().userByName(USER);
        server.store().addFolder(demo, demo.rootFolderId, "Projeler");
        MainActivity main = logIn();
        // Folder items open the folder sheet, whose link entry shows the KlasorLinklePaylas
        // dialog.
        tapInItemMenu(main, "Projeler", R.id.linkle_paylas_klasor);
        View form = dialogView(main, "KlasorLinklePaylas");
        idleUntil(() -> form.findViewById(R.id.create_link_tv).hasOnClickListeners(), "the folder link form");
        drainStarted(main);
        form.findViewById(R.id.create_link_tv).performClick();

        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, "the share chooser");
        // Folder links are read from their own endpoint, with their own list name.
        JSONObject link = onlyLink("KlasorIndirmeLinkleriGetir", "1~50~50~TR", "KlasorIndirmeLinkleri");
        assertEquals("Projeler", link.getJSONObject("KlasorSema").getString("KlasorAdi"));
        // Same shape as the file link URL, but with /Klasor/Paylas/ and the alias passed through
        // Functions.clearTurkishChars first.
        String url = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getRouting_ip() + "/app/"
                + main.getString(R.string.language) + "/Klasor/Paylas/" + Functions.clearTurkishChars(Ticket.getAlias(main))
                + "/" + link.getString("LinkId");
        assertEquals(url, link.getString("Link"));
        assertOneChooserSharing(main, url);
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** File links: both links listed; "share" opens one chooser; deactivating one drops it from the list and the server. */
    @Test
    public void fileLinksListedSharedAndDeactivated() throws Exception {
        Store.User demo = server.store().userByName(USER);
        // Two files with one saved link each, LA for a.pdf and LB for b.pdf, saved before login so
        // the list page shows both on its first load.
        saveFileLink(server.store().putFile(demo, demo.rootFolderId, "a.pdf", "1".getBytes()), "LA");
        saveFileLink(server.store().putFile(demo, demo.rootFolderId, "b.pdf", "2".getBytes()), "LB");
        MainActivity main = logIn();
        openSharingMenuRow(main, R.id.menu_link);
        idleUntil(() -> findText(main, "a.pdf") != null && findText(main, "b.pdf") != null, "both links listed");
        // The page in the content frame is the file link list.
        Fragment_LinkListesi page = (Fragment_LinkListesi) shown(main);

        addTextShareApp(main);   // the sheet also lists the device's text-sharing apps other than this one
        drainStarted(main);
        // The row's detail button opens the link's bottom sheet; its share entry starts the
        // chooser.
        rowView(main, "a.pdf", R.id.detay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.l_share_link_id).performClick();
        // Links shared from this list use an /App/Download/ URL with the app type and the link id,
        // not the /Dosya/Paylas/ URL the link dialog builds.
        assertOneChooserSharing(main, ServiceUrls.getInstance().getProtocol() + ServiceUrls.getRouting_ip() + "/app/"
                + main.getString(R.string.language) + "/App/Download/" + main.getString(R.string.app_type) + "/LA");

        // Reopens the sheet for a.pdf and deletes, confirming in the dialog.
        rowView(main, "a.pdf", R.id.detay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.l_delete_link_id).performClick();
        confirm(main);
        // Waits until the page's list holds one link and no a.pdf row is shown.
        idleUntil(() -> page.links != null && page.links.size() == 1 && findText(main, "a.pdf") == null, "a.pdf dropped from the list");
        assertEquals("LB", page.links.get(0).getLinkId());
        // The server keeps only LB as well.
        assertEquals("LB", onlyLink("DosyaIndirmeLinkleriGetir", "1~50~TR~x", "LinklePaylasimBilgileri").getString("LinkId"));
    }

    /** File links: 51 links come in two pages, the second appended when the list is scrolled to its end; a deactivation reloads page 1. */
    @Test
    public void fileLinksPageOnScrollAndReloadFromPageOneAfterADeactivation() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.FileEntry file = server.store().putFile(demo, demo.rootFolderId, "a.pdf", "1".getBytes());
        // 51 links on one file, saved in order L0 to L50, one more than the first page holds.
        for (int i = 0; i < 51; i++) {
            saveFileLink(file, "L" + i);
        }
        MainActivity main = logIn();
        openSharingMenuRow(main, R.id.menu_link);
        idleUntil(() -> shown(main) instanceof Fragment_LinkListesi && ((Fragment_LinkListesi) shown(main)).adapter != null, "the links listed");
        Fragment_LinkListesi page = (Fragment_LinkListesi) shown(main);
        shadowOf(Looper.getMainLooper()).idle();
        // First page: 50 links. Later assertions show the newest first, so L50 leads and L0 is
        // left for page 2.
        assertEquals(50, page.links.size());

        // Scrolling to the last row of the first page triggers the fetch of page 2.
        page.recyclerView.scrollToPosition(49);
        idleUntil(() -> page.links.size() == 51, "the second page appended");
        // Page 2 brings only L0, appended at index 50.
        assertEquals("L0", page.links.get(50).getLinkId());

        // Every row reads a.pdf, so rowView takes the first row found, and the link removed is the
        // top one, L50.
        rowView(main, "a.pdf", R.id.detay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.l_delete_link_id).performClick();
        confirm(main);
        idleUntil(() -> page.links.size() == 50, "the list reloaded from page 1");
        // Rebuilt from page 1: 50 links left with L49, the newest, first.
        assertEquals("L49", page.links.get(0).getLinkId());

        // two selected links deactivated at once (a task each, as the selection's delete runs them): each reload
        // of page 1 replaces the list, so the rest is listed once
        page.new DeleteLinkTask(main, "L49").execute();
        // Second deactivation started at once, without waiting for the first.
        page.new DeleteLinkTask(main, "L48").execute();
        // Five list fetches in all: page 1 and page 2 at start, the reload after the first
        // deactivation, then one reload for each of the two tasks; the spinners must also have
        // closed.
        idleUntil(() -> server.calls().stream().filter(c -> c.name.equals("DosyaIndirmeLinkleriGetir")).count() == 5
                && CircularProgress.acikOlanlar.isEmpty(), "both reloads done");
        // 51 − 1 − 2 = 48 links left, all on one page, each listed once.
        assertEquals(48, page.links.size());
    }

    /** Folder links: 51 links come in two pages, the second appended when the list is scrolled to its end; deactivate removes one. */
    @Test
    public void folderLinksPageOnScrollAndDeactivate() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder folder = server.store().addFolder(demo, demo.rootFolderId, "Arşiv");
        // Saves 51 folder links, K0 to K50, with direct calls using the tilde-separated fields of
        // KlasorIndirmeLinkiKaydet; each call must answer true.
        for (int i = 0; i < 51; i++) {
            assertEquals("true", OtherUser.call(server, USER, PASSWORD, "KlasorIndirmeLinkiKaydet",
                    folder.id + "~false~01.01.2100 00:00:00~~0~K" + i + "~u~false~demo@x~TR~[]~~~false"));
        }
        MainActivity main = logIn();
        openSharingMenuRow(main, R.id.menu_link_klasor);
        idleUntil(() -> shown(main) instanceof Fragment_LinkListesi_Klasor
                && ((Fragment_LinkListesi_Klasor) shown(main)).linkAdapter != null, "the folder links listed");
        Fragment_LinkListesi_Klasor page = (Fragment_LinkListesi_Klasor) shown(main);
        // 50 rows loaded while total_record already reports all 51.
        assertEquals(50, page.links.size());
        assertEquals(51, page.total_record);

        ListView list = page.getListView();
        // Selecting row 49, the last loaded, triggers loading page 2.
        list.setSelection(49);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> page.links.size() == 51, "the second page appended");
        // Newest first: K50 at the top and K0 appended as the 51st row.
        assertEquals("K50", page.links.get(0).getLinkId());
        assertEquals("K0", page.links.get(50).getLinkId());

        // "share": the link goes to the text-sharing apps of the device other than this one, through one chooser.
        ComponentName mail = addTextShareApp(main);
        drainStarted(main);
        // Opens the bottom sheet for the top link, K50, at position 0.
        page.initBottomSheet(page.links.get(0), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.l_share_link_id).performClick();
        // Unlike assertOneChooserSharing, this check reads the send intent's component, which must
        // target the added mail app.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNull("only one chooser", shadowOf(main).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(mail, send.getComponent());
        // Folder links on this page are shared as a /Klasor/Paylas/ URL with the app type and the
        // id, here K50.
        assertEquals(ServiceUrls.getInstance().getProtocol() + ServiceUrls.getRouting_ip() + "/app/" + main.getString(R.string.language)
                + "/Klasor/Paylas/" + main.getString(R.string.app_type) + "/K50", send.getStringExtra(Intent.EXTRA_TEXT));

        // Deletes K50 through its sheet and the confirm dialog.
        page.initBottomSheet(page.links.get(0), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.l_delete_link_id).performClick();
        confirm(main);
        // Waits for the reload: 50 rows, and K50 no longer first.
        idleUntil(() -> page.links.size() == 50 && !"K50".equals(page.links.get(0).getLinkId()), "K50 dropped from the list");
        // Reads with a larger page size so all remaining links come back in one answer: 50 left
        // and K50 absent.
        String left = OtherUser.call(server, USER, PASSWORD, "KlasorIndirmeLinkleriGetir", "1~100~100~TR");
        assertEquals(50, new JSONObject(left).getInt("ToplamKayitSayisi"));
        assertFalse(left.contains("\"K50\""));

        // Updating a link after paging reloads the list from its first page (not page 2 into an emptied list).
        page.initBottomSheet(page.links.get(0), 0);
        // The sheet's update entry opens the same folder link dialog for this link.
        ShadowDialog.getLatestDialog().findViewById(R.id.guncelle).performClick();
        View form = dialogView(main, "KlasorLinklePaylas");
        idleUntil(() -> form.findViewById(R.id.create_link_tv).hasOnClickListeners(), "the link update form");
        ((android.widget.EditText) form.findViewById(R.id.indirebilmesayisi)).setText("7");
        form.findViewById(R.id.create_link_tv).performClick();
        // Waits for a list of 50 whose top link now has a download limit of 7.
        idleUntil(() -> page.links.size() == 50 && page.links.get(0).getIndirebilmeSayisi() == 7, "the list reloaded from page 1");
        // K49, the newest remaining link, is first, so the list was rebuilt from page 1.
        assertEquals("K49", page.links.get(0).getLinkId());
    }

    /** Folder links pulled to refresh: the reload waits for a slow server off the UI thread, then ends the refresh. */
    @Test
    public void folderLinksRefreshWaitsForTheServerOffTheUiThread() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder folder = server.store().addFolder(demo, demo.rootFolderId, "Raporlar");
        // Fields of a folder link save, with %s for the link id; the folder id is put in front at
        // each use.
        String saved = "~false~01.01.2100 00:00:00~~0~%s~u~false~demo@x~TR~[]~~~false";
        assertEquals("true", OtherUser.call(server, USER, PASSWORD, "KlasorIndirmeLinkiKaydet", folder.id + String.format(saved, "R1")));
        MainActivity main = logIn();
        openSharingMenuRow(main, R.id.menu_link_klasor);
        idleUntil(() -> shown(main) instanceof Fragment_LinkListesi_Klasor
                && ((Fragment_LinkListesi_Klasor) shown(main)).linkAdapter != null, "the folder link listed");
        Fragment_LinkListesi_Klasor page = (Fragment_LinkListesi_Klasor) shown(main);
        // R2 is saved after the page loaded, so only a reload can show it.
        assertEquals("true", OtherUser.call(server, USER, PASSWORD, "KlasorIndirmeLinkiKaydet", folder.id + String.format(saved, "R2")));

        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swiperefresh);
        // Shows the refresh indicator, as a real pull would, before calling the pull handler.
        swipe.setRefreshing(true);
        pullToRefresh(swipe);
        AtomicBoolean busy = new AtomicBoolean();
        // The request is held until the returned latch is counted down; busy becoming true marks
        // that it reached the server while the main looper kept running.
        CountDownLatch answer = slowServer(busy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the reload starts 2 s after the pull
        assertTrue("the UI thread came back while the server was still busy", busy.get());
        // Lets the held request answer.
        answer.countDown();
        // The refresh ends and both R1 and R2 are listed, newest first.
        idleUntil(() -> !swipe.isRefreshing() && page.links.size() == 2, "the list reloaded");
        assertEquals("R2", page.links.get(0).getLinkId());
        // After the reload the list keeps no header view and is enabled again.
        assertEquals(0, page.getListView().getHeaderViewsCount());
        assertTrue(page.getListView().isEnabled());
    }

    /** Folder link saved and updated with a "~" in its password and description: the fields after them arrive whole. */
    @Test
    public void folderLinkWithATildeInItsPasswordAndDescriptionKeepsItsFields() throws Exception {
        Store.User demo = server.store().userByName(USER);
        server.store().addFolder(demo, demo.rootFolderId, "Teklifler");
        MainActivity main = logIn();
        tapInItemMenu(main, "Teklifler", R.id.linkle_paylas_klasor);
        View form = dialogView(main, "KlasorLinklePaylas");
        idleUntil(() -> form.findViewById(R.id.create_link_tv).hasOnClickListeners(), "the folder link form");
        ((SwitchButton) form.findViewById(R.id.ek_ayarlar)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the switch's animation
        ((EditText) form.findViewById(R.id.selectDate)).setText("01.01.2100 00:00");
        ((EditText) form.findViewById(R.id.sfrpw)).setText("gizli~1");
        ((EditText) form.findViewById(R.id.indirebilmesayisi)).setText("5");
        ((EditText) form.findViewById(R.id.aciklama_et)).setText("Q1~Q2 teklifleri");
        // Password gizli~1 and description Q1~Q2 teklifleri both contain the field separator.
        form.findViewById(R.id.create_link_tv).performClick();

        // The dialog is gone from the fragment manager once the save has answered.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorLinklePaylas") == null, "the link saved");
        JSONObject link = onlyLink("KlasorIndirmeLinkleriGetir", "1~50~50~TR", "KlasorIndirmeLinkleri");
        assertEquals(5, link.getInt("IndirebilmeSayisi"));
        assertTrue(link.getString("Link"), link.getString("Link").endsWith("/" + link.getString("LinkId")));
        // The first save call's fields, as Call.args gives them.
        List<String> fields = server.calls().stream().filter(c -> c.name.equals("KlasorIndirmeLinkiKaydet")).findFirst().get().args();
        // 14 fields means no tilde from the input added a field.
        assertEquals(14, fields.size());
        // Tildes are dropped from the input: the password gizli~1 arrives at index 3 as gizli1,
        // and the description at index 11 as Q1Q2 teklifleri.
        assertEquals("gizli1", fields.get(3));
        assertEquals("Q1Q2 teklifleri", fields.get(11));

        // updated with a "~" in the new password: the sub-folder switch after it arrives whole
        openSharingMenuRow(main, R.id.menu_link_klasor);
        idleUntil(() -> shown(main) instanceof Fragment_LinkListesi_Klasor
                && ((Fragment_LinkListesi_Klasor) shown(main)).linkAdapter != null, "the folder link listed");
        Fragment_LinkListesi_Klasor page = (Fragment_LinkListesi_Klasor) shown(main);
        page.initBottomSheet(page.links.get(0), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.guncelle).performClick();
        View update = dialogView(main, "KlasorLinklePaylas");
        idleUntil(() -> update.findViewById(R.id.create_link_tv).hasOnClickListeners(), "the link update form");
        ((SwitchButton) update.findViewById(R.id.alt_klasor_paylasilsinMi)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the switch's animation
        ((EditText) update.findViewById(R.id.sfrpw)).setText("yeni~sifre");
        // The new password yeni~sifre holds the separator too.
        update.findViewById(R.id.create_link_tv).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorLinklePaylas") == null, "the update done");
        // The switch turned on in the form is stored on the link as true.
        assertTrue(onlyLink("KlasorIndirmeLinkleriGetir", "1~50~50~TR", "KlasorIndirmeLinkleri").getBoolean("AltKlasorlerdePaylastirilsinMi"));
    }

    /** The file and folder link dialogs closed before the server's settings arrive: their spinners close and nothing crashes. */
    @Test
    public void linkDialogsClosedBeforeTheirSettingsArrive() {
        Store.User demo = server.store().userByName(USER);
        server.store().putFile(demo, demo.rootFolderId, "teklif.pdf", "pdf".getBytes());
        server.store().addFolder(demo, demo.rootFolderId, "Projeler");
        MainActivity main = logIn();
        // Runs once for the file dialog and once for the folder dialog, in the same session.
        closeBeforeTheSettingsArrive(main, "teklif.pdf", R.id.sendlink, "LinklePaylas");
        closeBeforeTheSettingsArrive(main, "Projeler", R.id.linkle_paylas_klasor, "KlasorLinklePaylas");
    }

    /**
     * Holds background work, opens the dialog through the item menu, dismisses it at once and only
     * then lets the settings request go on, so its answer arrives for a dialog that is no longer
     * added.
     */
    static void closeBeforeTheSettingsArrive(MainActivity main, String name, int entry, String tag) {
        idleUntil(() -> Fragment_Folders.instance != null && !Fragment_Folders.instance.isLoadingFolders
                && !Fragment_Folders.instance.isLoadingFiles && item(name) != null, name + " in the browser");
        CountDownLatch closed = holdBackgroundWork();   // holds the dialog's settings request until it is closed
        tapInItemMenu(main, name, entry);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.dismiss();
        // Runs the dismiss now, so the dialog is gone before the held request is released.
        main.getSupportFragmentManager().executePendingTransactions();
        closed.countDown();
        // An empty CircularProgress.acikOlanlar means the dialog's spinner was closed even though
        // the dialog was gone.
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the spinner closed");
        assertFalse(dialog.isAdded());
    }

    /** The folder links page left while its reload, its reload after an update and a deactivation run: nothing crashes. */
    @Test
    public void folderLinksPageLeftWhileItsRequestsRun() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder folder = server.store().addFolder(demo, demo.rootFolderId, "Raporlar");
        assertEquals("true", OtherUser.call(server, USER, PASSWORD, "KlasorIndirmeLinkiKaydet",
                folder.id + "~false~01.01.2100 00:00:00~~0~R1~u~false~demo@x~TR~[]~~~false"));
        MainActivity main = logIn();
        // Three runs, each on a freshly opened page: a pull-to-refresh reload, the reload after an
        // update success, and a deactivation.
        leaveWhileRunning(main, page -> {
            pullToRefresh(page.getView().findViewById(R.id.swiperefresh));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the reload starts 2 s after the pull
        });
        // Calls the page's update listener directly, as a finished update would.
        leaveWhileRunning(main, page -> page.updateListener.onSuccess());
        leaveWhileRunning(main, page -> {
            page.initBottomSheet(page.links.get(0), 0);
            // The sheet is opened first, then R1 at position 0 is deactivated.
            page.new DeleteLinkTask("R1", 0).execute();
        });
    }

    /**
     * Opens the folder link page, holds background work, starts a request through start, pops the
     * page off the back stack, then releases the request so it answers after the page is gone.
     */
    static void leaveWhileRunning(MainActivity main, java.util.function.Consumer<Fragment_LinkListesi_Klasor> start) {
        openSharingMenuRow(main, R.id.menu_link_klasor);
        idleUntil(() -> shown(main) instanceof Fragment_LinkListesi_Klasor
                && ((Fragment_LinkListesi_Klasor) shown(main)).linkAdapter != null, "the folder link listed");
        Fragment_LinkListesi_Klasor page = (Fragment_LinkListesi_Klasor) shown(main);
        CountDownLatch left = holdBackgroundWork();   // holds the request until the page is left
        start.accept(page);
        // Leaves the page synchronously, before the held request runs.
        main.getSupportFragmentManager().popBackStackImmediate();
        left.countDown();
        // Waits for the spinners to close and the page's refresh state to clear.
        idleUntil(() -> CircularProgress.acikOlanlar.isEmpty() && !page.onRefreshState, "the request answered");
        assertFalse(page.isAdded());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the row's item menu in the file browser as its detail button does, and taps an entry of it. */
    static void tapInItemMenu(MainActivity main, String name, int entry) {
        idleUntil(() -> Fragment_Folders.instance != null && !Fragment_Folders.instance.isLoadingFolders
                && !Fragment_Folders.instance.isLoadingFiles && item(name) != null, name + " in the browser");
        Fragment_Folders f = Fragment_Folders.instance;
        File_Folder it = item(name);
        // itemDetailClick takes a view and the item's index in the static Viewed list; a fresh
        // view is enough here.
        f.itemDetailClick(new View(main), Fragment_Folders.Viewed.indexOf(it));
        shadowOf(Looper.getMainLooper()).idle();
        // Items without a file type are folders; they open the instance folder_dialog, while files
        // open the static file_dialog.
        boolean folder = it.getDosyaTuru() == null || it.getDosyaTuru().isEmpty();
        Dialog sheet = folder ? f.folder_dialog : Fragment_Folders.file_dialog;
        sheet.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * First item in a copy of Viewed with exactly this name, or null.
     */
    static File_Folder item(String name) {
        for (File_Folder f : new ArrayList<>(Fragment_Folders.Viewed)) {
            if (name.equals(f.getAdi())) {
                return f;
            }
        }
        return null;
    }

    static View dialogView(MainActivity main, String tag) {
        // Waits until the tagged fragment is a DialogFragment with a created view, so its form
        // fields can be looked up.
        idleUntil(() -> {
            Fragment d = main.getSupportFragmentManager().findFragmentByTag(tag);
            return d instanceof DialogFragment && ((DialogFragment) d).getView() != null;
        }, tag + " shown");
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static void openSharingMenuRow(MainActivity main, int row) {
        // Opens the sharing page from the drawer, waits for the requested row to exist and taps
        // it.
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.paylasim));
        idleUntil(() -> main.findViewById(row) != null, "the sharing menu");
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity main) {
        // The fragment in the main content frame, or null when none.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * From the view showing this text, walks up the parents until one contains the given id and
     * returns that child; the text must be on screen, since a null from findText would fail the
     * walk.
     */
    static View rowView(Activity main, String text, int id) {
        View row = findText(main, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Presses the positive ("remove") button of the confirmation the delete row asks. */
    static void confirm(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is the latest dialog; its remove button is found by its text inside the
        // dialog's window.
        Dialog d = ShadowDialog.getLatestDialog();
        findText(d.getWindow().getDecorView(), main.getString(R.string.shortcut_remove)).performClick();
    }

    static void drainStarted(Activity a) {
        // Pops started intents until the queue is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop what the start and login screens opened
        }
    }

    /** Another app on the device that takes shared text. */
    static ComponentName addTextShareApp(Activity a) throws Exception {
        // Registers a mail activity with the package manager and gives it an ACTION_SEND
        // text/plain filter with the default category, so a query for text-sharing activities
        // finds it.
        ComponentName mail = new ComponentName("com.other.mail", "com.other.mail.Compose");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(mail, text);
        return mail;
    }

    /**
     * Exactly one activity was started: a chooser of a text share that carries the URL, with the QR and copy targets
     * (each given the URL as data) offered first. Returns those two targets.
     */
    static Intent[] assertOneChooserSharing(Activity a, String url) {
        // Idles first, so a chooser started from a posted task is already in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull("a chooser", chooser);
        assertNull("only one chooser", shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
        // The QR and copy intents are the chooser's initial intents, in that order.
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, initial.length);
        Intent qr = (Intent) initial[0];
        Intent copy = (Intent) initial[1];
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(CopyToClipboardActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals(url, qr.getDataString());
        assertEquals(url, copy.getDataString());
        return new Intent[] {qr, copy};
    }

    /** The one active link of the user, read back from the server. */
    JSONObject onlyLink(String endpoint, String fields, String listName) throws Exception {
        // Calls the endpoint with the test user's name and password and requires exactly one link
        // in the named list, printing the list on failure.
        JSONArray links = new JSONObject(OtherUser.call(server, USER, PASSWORD, endpoint, fields)).getJSONArray(listName);
        assertEquals(links.toString(), 1, links.length());
        return links.getJSONObject(0);
    }

    /** Setup: a link to the file saved as the app's link dialog saves it (the JSON ?param=), without end date. */
    void saveFileLink(Store.FileEntry file, String linkId) throws Exception {
        // Logs in on the store to get a ticket for the request built below.
        String ticket = server.store().login(server.store().userByName(USER), PASSWORD);
        // JSON parameter with the ticket, the file id, the given link id, an empty link, a limit
        // of 5 and a last download time.
        String param = "{\"Ticket\":\"" + ticket + "\",\"DosyaListesi\":[" + file.id + "],\"LinkId\":\"" + linkId
                + "\",\"Link\":\"\",\"IndirebilmeSayisi\":5,\"SonIndirmeZamani\":\"2100-01-01 00:00\"}";
        // The JSON goes URL-encoded as the param query value of a request to the server's local
        // port.
        java.net.URL url = new java.net.URL("https://127.0.0.1:" + server.port()
                + "/DasMobileServices/Service.svc/DosyalarinIndirmeLinkiniKaydet?param=" + java.net.URLEncoder.encode(param, "UTF-8"));
        javax.net.ssl.HttpsURLConnection c = (javax.net.ssl.HttpsURLConnection) url.openConnection();
        // A POST with an empty body: opening and closing the output stream sends it.
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (java.io.InputStream in = c.getInputStream()) {
            // The response body must contain true.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("true"));
        }
    }

    /** Folder link update: a link saved with an SMS phone number, updated unchanged, keeps that number. */
    @Test
    public void folderLinkUpdatedUnchangedKeepsItsPhoneNumber() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder folder = server.store().addFolder(demo, demo.rootFolderId, "Sözleşmeler");
        // Saves a folder link KT whose extra-security list holds one entry carrying the phone
        // number.
        assertEquals("true", OtherUser.call(server, USER, PASSWORD, "KlasorIndirmeLinkiKaydet",
                folder.id + "~false~01.01.2100 00:00:00~~0~KT~u~false~demo@x~TR~[{\"Tur\":0,\"Deger\":\"05321234567\"}]~~~false"));
        MainActivity main = logIn();
        openSharingMenuRow(main, R.id.menu_link_klasor);
        idleUntil(() -> shown(main) instanceof Fragment_LinkListesi_Klasor
                && ((Fragment_LinkListesi_Klasor) shown(main)).linkAdapter != null, "the folder link listed");
        Fragment_LinkListesi_Klasor page = (Fragment_LinkListesi_Klasor) shown(main);

        page.initBottomSheet(page.links.get(0), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.guncelle).performClick();
        View form = dialogView(main, "KlasorLinklePaylas");
        idleUntil(() -> form.findViewById(R.id.create_link_tv).hasOnClickListeners(), "the link update form");
        // Presses create without changing any field.
        form.findViewById(R.id.create_link_tv).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KlasorLinklePaylas") == null, "the update done");

        JSONObject link = onlyLink("KlasorIndirmeLinkleriGetir", "1~50~50~TR", "KlasorIndirmeLinkleri");
        // The updated link still lists that phone number.
        assertEquals("05321234567", link.getJSONArray("LinklerEkGuvenlikListesi").getJSONObject(0).getString("Deger"));
    }
}
