package com.miralix.android.divvydrive.Arsiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Arsiv.ArsivEtiketleri.ArsivEtiketleriFragment;
import com.miralix.android.divvydrive.Arsiv.ArsivGruplari.ArsivGruplariFragment;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivGruplari;
import com.miralix.android.divvydrive.Arsiv.model.clsKlasorSema;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Store;

/**
 * Archive admin: the drawer's archive groups page (ArsivGruplariFragment) with its types, the archive tags screen
 * (ArsivEtiketleriFragment, from the toolbar item), and the file pages (Fragment_Folders) seeing what was set up there.
 */
public class ArchiveAdminJobsTest extends StandInTestBase {

    /**
     * Selects the drawer's archive item, then waits until an added groups page has loaded its
     * groupList, so callers can read the list straight away.
     */
    static ArsivGruplariFragment openGroups(MainActivity main) {
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.arsiv));
        idleUntil(() -> groups(main) != null && groups(main).groupList != null, "the archive groups");
        return groups(main);
    }

    /**
     * Returns the first ArsivGruplariFragment that is still added, or null; the isAdded check
     * keeps a page that is no longer added from being returned while it lingers in the manager.
     */
    static ArsivGruplariFragment groups(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArsivGruplariFragment && f.isAdded()) {
                return (ArsivGruplariFragment) f;
            }
        }
        return null;
    }

    /**
     * Keeps groupList order, so indexOf on the result is also the position in groupList and the
     * position itemDetailClick takes.
     */
    static List<String> names(ArsivGruplariFragment page) {
        List<String> out = new ArrayList<>();
        for (clsArsivGruplari g : page.groupList) {
            out.add(g.getArsivGrupAdi());
        }
        return out;
    }

    /**
     * Exact, case-sensitive title match that returns the first hit or null. A missing title makes
     * chained calls such as getTipi throw NullPointerException.
     */
    static clsArsivEtiketleri byTitle(List<clsArsivEtiketleri> tags, String title) {
        for (clsArsivEtiketleri t : tags) {
            if (title.equals(t.getBaslik())) {
                return t;
            }
        }
        return null;
    }

    /**
     * Runs the tasks already queued on the shadowed main looper, so posted UI work such as spinner
     * listeners or dismissals has taken effect before the next step.
     */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickSave(Dialog d) {
        d.findViewById(R.id.archive_save).performClick();
    }

    @Test
    public void groupsTypesTagsAndTheFilePages() throws Exception {
        // Seeds a folder with one file under user 1001's root before login; both ids are later
        // sent as strings.
        Store store = server.store();
        Store.User u = store.userById(1001);
        int folderId = store.addFolder(u, u.rootFolderId, "Kira Evrakı").id;
        int fileId = store.putFile(u, folderId, "kira.pdf", new byte[] {1, 2}).id;
        MainActivity main = logIn();
        ArsivGruplariFragment page = openGroups(main);
        assertEquals(List.of("Faturalar"), names(page));

        // create a group: FAB -> name -> save; the list shows it
        MainActivity.fab.performClick();
        page.archiveNameInput.setText("Sözleşmeler");
        clickSave(ShadowDialog.getLatestDialog());
        idleUntil(() -> names(page).contains("Sözleşmeler"), "the new group listed");

        // rename it from its menu
        page.itemDetailClick(page.rootView, names(page).indexOf("Sözleşmeler"));
        page.file_dialog.findViewById(R.id.rename).performClick();
        page.archiveNameInput.setText("Kira Sözleşmeleri");
        clickSave(ShadowDialog.getLatestDialog());
        idleUntil(() -> names(page).contains("Kira Sözleşmeleri") && !names(page).contains("Sözleşmeler"), "the renamed group");
        // The group id is read after the rename and reused when the file page puts the folder into
        // the group.
        String groupId = page.groupList.get(names(page).indexOf("Kira Sözleşmeleri")).getArsivGrupID();

        // the tags screen from the toolbar item: add a text type, rename it; the drop-down type "Tür" is there
        Menu menu = new PopupMenu(main, page.rootView).getMenu();
        page.onCreateOptionsMenu(menu, main.getMenuInflater());
        menu.performIdentifierAction(R.id.archive_tag, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        ArsivEtiketleriFragment tags = ArsivEtiketleriFragment.getInstance();
        idleUntil(() -> tags.isAdded() && tags.response != null && tags.adapter != null, "the archive tags");
        // Type code "8" marks the drop-down tag "Tür", checked before anything is added.
        assertEquals("8", byTitle(tags.response, "Tür").getTipi());
        tags.addTag.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Position 1 of the type spinner yields type code "2" for the new tag, as asserted below;
        // idle lets the selection listener run before the name is typed.
        tags.spinner1.setSelection(1);   // "Tam Sayı"
        idle();
        tags.etiket_adi.setText("Sözleşme No");
        clickSave(add);
        idleUntil(() -> byTitle(tags.response, "Sözleşme No") != null, "the new tag listed");
        assertEquals("2", byTitle(tags.response, "Sözleşme No").getTipi());
        tags.itemDetailClick(tags.rootView, tags.response.indexOf(byTitle(tags.response, "Sözleşme No")));
        tags.file_dialog.findViewById(R.id.rename).performClick();
        tags.etiket_adi.setText("Sözleşme Numarası");
        clickSave(ShadowDialog.getLatestDialog());
        idleUntil(() -> byTitle(tags.response, "Sözleşme Numarası") != null, "the renamed tag");
        tags.dismiss();
        idle();

        // attach the new type to the group as mandatory; the group's tag list shows it
        page.itemDetailClick(page.rootView, names(page).indexOf("Kira Sözleşmeleri"));
        page.file_dialog.findViewById(R.id.attach_archive_tag).performClick();
        Dialog attach = ShadowDialog.getLatestDialog();
        // The spinner is set by position in tagNames; idle lets its listener store selectedTagId,
        // which must equal the chosen tag's ID.
        page.tagSpinner.setSelection(page.tagNames.indexOf("Sözleşme Numarası"));
        idle();
        assertEquals(byTitle(tags.response, "Sözleşme Numarası").getID(), page.selectedTagId);
        page.orderNoInput.setText("1");
        ((Switch) attach.findViewById(R.id.zorunluMu)).setChecked(true);
        clickSave(attach);
        // The attach is done once the progress indicator hides; the group's tags are then fetched
        // again to read the saved link back.
        idleUntil(() -> !page.progressIndicator.isShowing(), "the type attached");
        page.ArsivGrubuEtiketleriniGetirDialog();
        idleUntil(() -> page.tagItems != null, "the group's tags");
        clsArsivEtiketleri linked = byTitle(page.tagItems, "Sözleşme Numarası");
        assertNotNull(linked);
        assertTrue(linked.isZorunluMu());
        assertEquals("2", linked.getTipi());
        dismissDialogs();

        // the file pages see the same group: put the folder in it there, and the file gets the group's tag
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_duvarim));
        idleUntil(() -> Fragment_Folders.instance != null && Fragment_Folders.instance.isAdded()
                && !Fragment_Folders.instance.isLoadingFolders, "the file page");
        Fragment_Folders files = Fragment_Folders.instance;
        Dialog done = new Dialog(main);
        done.show();
        // Runs the file page's inner task directly; the wait below ends once the task dismisses
        // done.
        files.new KlasorArsivGrubuGuncelle(main, String.valueOf(folderId), groupId, done).execute();
        idleUntil(() -> !done.isShowing(), "the folder put in the group");
        // get() blocks until the task has fetched the file's archive group tags, which include the
        // tag attached to the folder's group.
        List<clsArsivEtiketleri> fileTags = files.new DosyaninArsivGrubuElemanlariniGetir(main, String.valueOf(fileId))
                .execute().get();
        assertNotNull(byTitle(fileTags, "Sözleşme Numarası"));

        // ... and the archive page lists the folder under the group; deleting the group takes it off the list
        ArsivGruplariFragment again = openGroups(main);
        // The page is looked up again after navigating away, and selectedGroup is set directly
        // because the folder fetch reads it instead of a click.
        again.selectedGroup = again.groupList.get(names(again).indexOf("Kira Sözleşmeleri"));
        again.ArsivGrubuKlasorleriGetirDialog();
        idleUntil(() -> again.folderItems != null, "the group's folders");
        List<String> folders = new ArrayList<>();
        for (clsKlasorSema k : again.folderItems) {
            folders.add(k.getKlasorAdi());
        }
        assertEquals(List.of("Kira Evrakı"), folders);
        dismissDialogs();
        again.itemDetailClick(again.rootView, names(again).indexOf("Kira Sözleşmeleri"));
        again.file_dialog.findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation has a horizontal and a vertical button layout; whichever create button
        // is shown gets the click.
        View ok = ask.findViewById(R.id.create_tv);
        (ok.isShown() ? ok : ask.findViewById(R.id.create_tv_vertical)).performClick();
        idleUntil(() -> !names(again).contains("Kira Sözleşmeleri"), "the group gone");
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /**
     * A group's tags and folders asked of a slow server, as the lists open and after a tag is removed or changed: the
     * UI thread does not wait, the lists fill when it answers.
     */
    @Test
    public void groupTagsAndFoldersDoNotHoldTheUiThreadForASlowServer() throws Exception {
        MainActivity main = logIn();
        ArsivGruplariFragment page = openGroups(main);
        page.selectedGroup = page.groupList.get(0);
        AtomicBoolean busy = new AtomicBoolean();
        // busy is asserted right after the fetch call returns and before the latch releases the
        // answer, so the call must have come back while the server was still held.
        CountDownLatch answer = slowServer(busy);
        page.ArsivGrubuEtiketleriniGetirDialog();
        assertTrue("the UI thread came back while the server was still busy", busy.get());
        answer.countDown();
        idleUntil(() -> page.tagItems != null, "the group's tags shown");

        // Removes the first tag, then edits the order number of the new first one to 3; each
        // answer's refetch is checked by answerWhileTheServerIsSlow, and one removal leaves two
        // tags.
        page.itemDetailClickArsivGrubuEtiketleri(0);
        page.file_dialog.findViewById(R.id.delete).performClick();
        answerWhileTheServerIsSlow(page);
        page.itemDetailClickArsivGrubuEtiketleri(0);
        page.file_dialog.findViewById(R.id.duzenle).performClick();
        page.orderNoInput.setText("3");
        clickSave(ShadowDialog.getLatestDialog());
        answerWhileTheServerIsSlow(page);
        assertEquals(2, page.tagItems.size());
        dismissDialogs();

        // A new latch for the folder fetch, since the first one was already counted down.
        answer = slowServer(busy);
        page.ArsivGrubuKlasorleriGetirDialog();
        assertTrue("the UI thread came back while the server was still busy", busy.get());
        answer.countDown();
        idleUntil(() -> page.folderItems != null, "the group's folders shown");
    }

    /** The answer to a tag's removal or change, taken while the server is slow: its new fetch of the group's tags does not hold the UI thread. */
    void answerWhileTheServerIsSlow(ArsivGruplariFragment page) throws InterruptedException {
        // AsyncTask's serial executor runs tasks one at a time in order, so this marker runs only
        // after the queued removal or change request has finished.
        CountDownLatch sent = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);   // runs once the request is answered
        sent.await();
        AtomicBoolean busy = new AtomicBoolean();
        CountDownLatch answer = slowServer(busy);
        // The wait below compares references, so the refetch is seen even if the new list's
        // contents equal the old one's.
        List<clsArsivEtiketleri> before = page.tagItems;
        // Running the answer's UI work starts the new tags fetch against the now held server.
        idle();
        assertTrue("the UI thread came back while the server was still busy", busy.get());
        answer.countDown();
        idleUntil(() -> page.tagItems != before, "the group's tags fetched again");
    }

    /**
     * Dismisses each registered dialog still showing, then idles so dismiss callbacks run before
     * the next step.
     */
    static void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        idle();
    }

    @Test
    public void renamingADropDownTagKeepsItsType() {
        // a new process start: the tags screen's shared instance is built again
        ArsivEtiketleriFragment.instance = null;
        try {
            MainActivity main = logIn();
            ArsivGruplariFragment page = openGroups(main);
            Menu menu = new PopupMenu(main, page.rootView).getMenu();
            page.onCreateOptionsMenu(menu, main.getMenuInflater());
            menu.performIdentifierAction(R.id.archive_tag, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
            ArsivEtiketleriFragment tags = ArsivEtiketleriFragment.getInstance();
            idleUntil(() -> tags.isAdded() && tags.response != null && tags.adapter != null, "the archive tags");

            // rename the drop-down tag "Tür" without touching its type
            tags.itemDetailClick(tags.rootView, tags.response.indexOf(byTitle(tags.response, "Tür")));
            tags.file_dialog.findViewById(R.id.rename).performClick();
            Dialog rename = ShadowDialog.getLatestDialog();
            // Idle lets the rename dialog fill in the tag's current values before the name is
            // replaced; the type must still be "8" after saving.
            idle();
            tags.etiket_adi.setText("Belge Türü");
            clickSave(rename);
            idleUntil(() -> byTitle(tags.response, "Belge Türü") != null, "the renamed tag");
            assertEquals("8", byTitle(tags.response, "Belge Türü").getTipi());
            tags.dismiss();
            idle();
        } finally {
            ArsivEtiketleriFragment.instance = null;
        }
    }
}
