/*
 * Drives the boards screens end to end under Robolectric, acting through real views, dialogs and
 * popup menus. Every test enters through openBoardsController, which calls logIn, picks the drawer
 * item and starts the activity from the recorded Intent. The helpers build on each other: boardTab
 * waits for a tab's list, createBoard and openBoard use row and latestDialog, and fabMenu and
 * nameAndSave act on an open board. Answers arrive asynchronously, so helpers keep the current
 * panoList or panoDetails reference, act, and idle until that reference changes. HeldAnswers parks
 * the Retrofit callback executor, so a test can stop the server, close screens while requests are
 * pending, and then check that the failing callbacks threw nothing.
 */
package com.miralix.android.divvydrive.Tahta;

import static com.miralix.android.divvydrive.Tahta.BoardsMoreTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Etiketler.PanoEtiketleriDialog;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAramaFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAyrintilariDialogFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoPaylasimFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoSilinenlerFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullaniciGruplariFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullanicilarFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoFragment;
import com.miralix.android.divvydrive.Tahta.Pano.YaklasanKartlarFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanolarFragment;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoListesi;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import standin.BoardEndpoints;
import standin.Store;


/**
 * Boards, from the drawer item through TahtaMainActivity and its fragments and dialogs, against the stand-in.
 */
public class BoardsTest extends StandInTestBase {

    /** Logs in, picks "Tahta" in the drawer and opens the activity it starts. */
    static TahtaMainActivity openBoards() {
        // get() returns the activity the controller has already driven through setup; callers that
        // must re-create it use the controller instead.
        return openBoardsController().get();
    }

    /** As openBoards, keeping the activity's controller, e.g. to re-create the activity as a rotation does. */
    static ActivityController<TahtaMainActivity> openBoardsController() {
        MainActivity main = logIn();
        // Calls the selection listener directly with the item found by id, instead of tapping the
        // drawer; it reads MainActivity's static navigationView, so logIn must have created that
        // activity first.
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.divvy_tahta));
        // Under Robolectric, startActivity only records the Intent, so the test takes it and
        // launches the activity itself.
        Intent intent = waitForStarted(main, TahtaMainActivity.class);
        // setup() moves the activity through create, start, resume and visible, so its fragments
        // are attached when this returns.
        return Robolectric.buildActivity(TahtaMainActivity.class, intent).setup();
    }

    static Fragment shown(TahtaMainActivity tahta) {
        // Returns whichever fragment occupies the main container right now, or null if there is
        // none.
        return tahta.getSupportFragmentManager().findFragmentById(R.id.tahta_main_container);
    }

    /** Picks a bottom tab and waits until its board list has arrived. */
    static PanolarFragment boardTab(TahtaMainActivity tahta, int tab) {
        tahta.bottomNavigationView.setSelectedItemId(tab);
        // Waits on both the fragment type and a non-null panoList; checking the type alone could
        // return before the tab's request has been answered.
        idleUntil(() -> shown(tahta) instanceof PanolarFragment && ((PanolarFragment) shown(tahta)).panoList != null,
                "the board list");
        return (PanolarFragment) shown(tahta);
    }

    /** Lays the list out and returns the row shown at that position. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only when it is measured and laid out; exact specs
        // of 1080 by 1920 make that happen without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position that does not fit in the laid-out height has no holder, and the call then
        // fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog latestDialog() {
        // The helpers rely on the dialog they need being the most recent one shown in this test.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        View v = d.findViewById(id);
        // performClick alone would call the listener of a hidden view, so visibility is asserted
        // first; an id missing from the dialog fails here with a NullPointerException.
        assertTrue("visible " + v, v.getVisibility() == View.VISIBLE);
        v.performClick();
    }

    /** Presses the confirming button of Functions.alertDialog. */
    static void confirm() {
        Dialog d = latestDialog();
        // The alert has a horizontal and a vertical button row and shows only one of them; isShown
        // also checks every ancestor, so the visible button is the one that gets the click.
        View b = d.findViewById(R.id.create_tv);
        (b.isShown() ? b : d.findViewById(R.id.create_tv_vertical)).performClick();
    }

    /** Waits for the next answer of the board list (init replaces panoList) and returns it. */
    static clsPanoListesi reloaded(PanolarFragment f, clsPanoListesi before) {
        // Compares references, not contents: each answer installs a new list object, so a reload
        // counts even when the names are unchanged. The caller must keep before from ahead of the
        // action, or this waits for a further reload and times out.
        idleUntil(() -> f.panoList != before, "the reloaded board list");
        return f.panoList;
    }

    static List<String> names(clsPanoListesi l) {
        List<String> out = new java.util.ArrayList<>();
        // Only the user's own boards are collected; boards shared with the user are left out,
        // which is why the shared-board test sees an empty name list.
        l.getKullanicininKendiPanolari().forEach(b -> out.add(b.getAdi()));
        return out;
    }


    /** Creates a board through the list's FAB dialog and waits until the list shows it. */
    static void createBoard(PanolarFragment all, String name) {
        // Captured before the click so that reloaded can tell the answer to this creation from the
        // list already shown.
        clsPanoListesi before = all.panoList;
        all.fab.performClick();
        Dialog create = latestDialog();
        ((EditText) create.findViewById(R.id.panoAdi)).setText(name);
        // In this dialog, change_folder_name_tv is the button that saves the new name.
        click(create, R.id.change_folder_name_tv);
        reloaded(all, before);
    }

    /** Taps the board's row and waits until the board screen has its details. */
    static PanoFragment openBoard(TahtaMainActivity tahta, PanolarFragment all, int position) {
        row(all.recyclerView, position).performClick();
        // The board fragment appears before its details do, so both are awaited.
        idleUntil(() -> board(tahta) != null && board(tahta).panoDetails != null, "the board's details");
        return board(tahta);
    }

    static PanoFragment board(TahtaMainActivity tahta) {
        // Scans every fragment of the manager, not only the main container, and returns the first
        // PanoFragment, or null.
        for (Fragment f : tahta.getSupportFragmentManager().getFragments()) {
            if (f instanceof PanoFragment) {
                return (PanoFragment) f;
            }
        }
        return null;
    }

    /** Picks an item of the board's speed-dial FAB menu. */
    static void fabMenu(PanoFragment pano, int item) {
        // The speed dial's first child is the button that opens its popup menu.
        pano.fabSpeedDial.getChildAt(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener with the item found by id, as a tap on that entry
        // would; an id not in the menu hands the listener null.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Fills the name dialog the list/card add opened and saves; waits for the board to reload. */
    static void nameAndSave(PanoFragment pano, String name) {
        // The reference is kept before saving, so the wait ends only on the board's reload after
        // this save.
        clsPanoDetaylari before = pano.panoDetails;
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.kartAdi)).setText(name);
        click(d, R.id.kaydet);
        idleUntil(() -> pano.panoDetails != before, "the board reloaded");
    }

    static KartDialogFragment cardDialog(TahtaMainActivity tahta) {
        // Uses the same scan as board: the first KartDialogFragment among all fragments, or null.
        for (Fragment f : tahta.getSupportFragmentManager().getFragments()) {
            if (f instanceof KartDialogFragment) {
                return (KartDialogFragment) f;
            }
        }
        return null;
    }

    static Store.User otherUser(Store store) {
        // Builds a second, active user with empty phone and title; the test reads the id of this
        // same object after addUser.
        Store.User u = new Store.User();
        u.userName = "ayse";
        u.password = "Ayse.1234";
        u.fullName = "Ayşe Yılmaz";
        u.email = "ayse@example.com";
        u.phone = "";
        u.title = "";
        u.active = true;
        store.addUser(u);
        return u;
    }

    @Test
    public void boardsListCreateRenameArchiveRestoreDelete() {
        TahtaMainActivity tahta = openBoards();
        PanolarFragment all = boardTab(tahta, R.id.tumPanolar);
        // A fresh login starts with no boards of its own.
        assertTrue(names(all.panoList).isEmpty());

        // create: FAB -> name -> save; the list reloads with it and the four default labels are added
        clsPanoListesi before = all.panoList;
        all.fab.performClick();
        Dialog create = latestDialog();
        ((EditText) create.findViewById(R.id.panoAdi)).setText("Sprint");
        click(create, R.id.change_folder_name_tv);
        assertEquals(List.of("Sprint"), names(reloaded(all, before)));

        // rename from the board's menu
        before = all.panoList;
        // The row's detail icon opens the board's menu dialog, and duzenle opens the name dialog
        // already used for creation.
        row(all.recyclerView, 0).findViewById(R.id.detail).performClick();
        click(latestDialog(), R.id.duzenle);
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.panoAdi)).setText("Sprint 2");
        click(edit, R.id.change_folder_name_tv);
        assertEquals(List.of("Sprint 2"), names(reloaded(all, before)));

        // archive: gone from the active list, shown under archived boards
        before = all.panoList;
        row(all.recyclerView, 0).findViewById(R.id.detail).performClick();
        // Archiving reloads the active list, which must then no longer contain the board.
        click(latestDialog(), R.id.arsivle);
        assertTrue(names(reloaded(all, before)).isEmpty());
        // The archived tab brings its own PanolarFragment, with a list loaded separately.
        PanolarFragment archived = boardTab(tahta, R.id.arsivlenmisPanolar);
        assertEquals(List.of("Sprint 2"), names(archived.panoList));

        // restore from the archive
        before = archived.panoList;
        row(archived.recyclerView, 0).findViewById(R.id.detail).performClick();
        click(latestDialog(), R.id.geriYukle);
        assertTrue(names(reloaded(archived, before)).isEmpty());
        // all is reassigned to the fragment that boardTab returns for the tab now shown.
        all = boardTab(tahta, R.id.tumPanolar);
        assertEquals(List.of("Sprint 2"), names(all.panoList));

        // delete after confirming
        before = all.panoList;
        row(all.recyclerView, 0).findViewById(R.id.detail).performClick();
        click(latestDialog(), R.id.sil);
        // Deletion goes through the confirming alert, so nothing reloads until confirm presses its
        // button.
        confirm();
        assertTrue(names(reloaded(all, before)).isEmpty());
        // On failure the message lists the endpoints the server did not recognise.
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    @Test
    public void boardViewListsCardsAndCardDetail() {
        TahtaMainActivity tahta = openBoards();
        PanolarFragment all = boardTab(tahta, R.id.tumPanolar);
        createBoard(all, "Proje");
        PanoFragment pano = openBoard(tahta, all, 0);
        assertEquals(4, pano.panoDetails.getPanoEtiketleri().size());   // the default labels of a new board
        // The creator of the board gets the manage permission.
        assertTrue(pano.permissions.get(TahtaYetki.Yonetebilir));

        // a list, then a card on the column shown
        fabMenu(pano, R.id.listeEkle);
        nameAndSave(pano, "Yapılacak");
        // With a single list on the board, the card added next goes to that column, index 0.
        assertEquals(1, pano.lists.size());
        fabMenu(pano, R.id.kartEkle);
        nameAndSave(pano, "Taslak yaz");
        clsListeler list = pano.lists.get(0);
        assertEquals("Taslak yaz", list.getKartBilgileri().get(0).getAdi());

        // the card's detail: description edit and a comment, read back from the server
        pano.kartListener.kartOnClick(list, 0, list.getKartBilgileri().get(0));
        // A non-null comments list marks the card's detail as fully loaded.
        idleUntil(() -> cardDialog(tahta) != null && cardDialog(tahta).comments != null, "the card's detail");
        KartDialogFragment kart = cardDialog(tahta);
        assertEquals("Proje, Yapılacak listesinde", kart.boardListText.getText().toString());
        // Tapping the description opens an editing sheet; the wait then checks the text that comes
        // back after saving.
        kart.descriptionText.performClick();
        Dialog sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.aciklama)).setText("İlk taslak cuma");
        click(sheet, R.id.kaydet);
        idleUntil(() -> "İlk taslak cuma".equals(kart.descriptionText.getText().toString()), "the new description");

        kart.newCommentButton.performClick();
        sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.yeniYorumEt)).setText("Başladım");
        // The comment is saved, and the card reloads both its comments and its log entries.
        click(sheet, R.id.yorumYazButton);
        // the timeline shows the comment's log entry with the comment's text
        idleUntil(() -> kart.comments.size() == 1
                && kart.boardLogs.stream().anyMatch(l -> l.getIslem() == TahtaLoglariIslemleri.KartYorumEkleme), "the comment");
        assertEquals("Başladım", kart.comments.get(0).getAciklama());
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** TahtaYetkiKontrol: on a board shared with them read-only, the user may neither add cards nor manage lists. */
    @Test
    public void viewerOfASharedBoardMayNotAddCardsOrManageLists() {
        Store.User ayse = otherUser(server.store());
        BoardEndpoints boards = BoardEndpoints.of(server.store());
        // Creates a board owned by the other user, with one list holding one card, and shares it
        // with all three flags false; the asserts below show these as neither edit nor manage
        // rights.
        String id = boards.addBoard(ayse.id, "Ayşe'nin panosu", "Gelen");
        boards.addCard(id, "Gelen", "Fatura");
        boards.share(id, 1001, false, false, false);

        TahtaMainActivity tahta = openBoards();
        PanolarFragment all = boardTab(tahta, R.id.tumPanolar);
        assertTrue(names(all.panoList).isEmpty());
        // The own-board names are empty, but the shared section holds the board, so row 0 below
        // opens this shared board.
        assertEquals("Ayşe'nin panosu", all.panoList.getKullaniciyaPaylasilanPanolar().get(0).getPanoBilgileri().getAdi());
        PanoFragment pano = openBoard(tahta, all, 0);
        assertFalse(pano.permissions.get(TahtaYetki.Duzenleyebilir));
        assertFalse(pano.permissions.get(TahtaYetki.Yonetebilir));

        // the card shows, but its list has no menu and the FAB refuses both additions
        assertEquals("Fatura", pano.lists.get(0).getKartBilgileri().get(0).getAdi());
        View column = row(pano.boardView.getRecyclerView(), 0);
        // The column's menu icon is GONE for a user without manage rights.
        assertEquals(View.GONE, column.findViewById(R.id.detail).getVisibility());
        // Kept so that any dialog opened by either FAB item would replace it as the latest dialog.
        Dialog before = latestDialog();
        fabMenu(pano, R.id.kartEkle);
        fabMenu(pano, R.id.listeEkle);
        // A condition that is true at once just lets pending main-looper work run before the
        // check.
        idleUntil(() -> true, "nothing");
        assertTrue("no add dialog opened", latestDialog() == before);
        // Neither the list count nor the card count has changed.
        assertEquals(1, pano.lists.size());
        assertEquals(1, pano.lists.get(0).getKartBilgileri().size());
    }

    /** The drag board: a card long-pressed in one column and released over the next lands in that column's adapter. */
    @Test
    public void cardDraggedToTheNextColumnLandsInItsAdapter() {
        BoardEndpoints boards = BoardEndpoints.of(server.store());
        // Two lists, with the only card in the first one, so the drag has a visible source and
        // target.
        String id = boards.addBoard(1001, "Akış", "Yapılacak", "Bitti");
        boards.addCard(id, "Yapılacak", "Rapor");
        TahtaMainActivity tahta = openBoards();
        PanolarFragment all = boardTab(tahta, R.id.tumPanolar);
        PanoFragment pano = openBoard(tahta, all, 0);

        RecyclerView columns = pano.boardView.getRecyclerView();
        // Layout creates the column holders, and each column's inner RecyclerView, found by
        // R.id.rv, holds that column's cards.
        layOut(pano.boardView);
        RecyclerView todo = columns.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv);
        RecyclerView done = columns.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv);
        assertEquals(1, todo.getAdapter().getItemCount());
        assertEquals(0, done.getAdapter().getItemCount());

        View card = todo.findViewHolderForAdapterPosition(0).itemView;
        // The down event gives the board a touch position before the long press starts the drag.
        touch(pano.boardView, MotionEvent.ACTION_DOWN, 40, 120);
        card.performLongClick();
        assertTrue(pano.boardView.getDragHelper().isDragging());
        // Laid out again once dragging has begun, so the column positions read next are current.
        layOut(pano.boardView);
        View doneColumn = columns.findViewHolderForAdapterPosition(1).itemView;
        // Aims at the middle of the second column: for a column laid out at 540 with width 540, x
        // is 540 + 270 = 810.
        float overDone = doneColumn.getLeft() + doneColumn.getWidth() / 2f;
        touch(pano.boardView, MotionEvent.ACTION_MOVE, overDone, 120);
        // Layouts between the events let the RecyclerViews apply the adapter changes the move and
        // drop make.
        layOut(pano.boardView);
        touch(pano.boardView, MotionEvent.ACTION_UP, overDone, 120);
        layOut(pano.boardView);

        assertEquals(0, todo.getAdapter().getItemCount());
        assertEquals(1, done.getAdapter().getItemCount());
        // The card has moved in the model lists as well as in the adapters.
        assertEquals("Rapor", pano.lists.get(1).getKartBilgileri().get(0).getAdi());
    }

    /** Upcoming cards sort a card by its due date; the search button finds cards by name across the user's boards. */
    @Test
    public void upcomingCardsAndSearch() {
        BoardEndpoints boards = BoardEndpoints.of(server.store());
        String id = boards.addBoard(1001, "Ev", "Alınacaklar");
        boards.addCard(id, "Alınacaklar", "Süt al");
        boards.addCard(id, "Alınacaklar", "Ekmek al");
        TahtaMainActivity tahta = openBoards();

        // first tab: no card has a due date yet, so both stand in the "Bitiş Yok" column
        idleUntil(() -> shown(tahta) instanceof YaklasanKartlarFragment
                && ((YaklasanKartlarFragment) shown(tahta)).listeler.size() == 6, "the upcoming cards");
        YaklasanKartlarFragment upcoming = (YaklasanKartlarFragment) shown(tahta);
        // The last column, index 5, holds the cards that have no due date, so both cards are there
        // and the first column is empty.
        assertEquals("Bitiş Yok", upcoming.listeler.get(5).getAdi());
        assertEquals(2, upcoming.listeler.get(5).getKartBilgileri().size());
        assertTrue(upcoming.listeler.get(0).getKartBilgileri().isEmpty());

        tahta.searchButton.performClick();
        idleUntil(() -> search(tahta) != null && search(tahta).searchView != null, "the search screen");
        PanoAramaFragment search = search(tahta);
        // true submits the query; the lower-case query still finds the card whose name starts with
        // a capital.
        search.searchView.setQuery("süt", true);
        idleUntil(() -> search.cards != null, "the search result");
        assertEquals(1, search.cards.size());
        assertEquals("Süt al", search.cards.get(0).getAdi());
        // Each result carries the name of the board it belongs to.
        assertEquals("Ev", search.cards.get(0).getPanoAdi());
    }

    /** PanoAramaFragment: the search screen is closed while its search is under way, and the search then fails. */
    @Test
    public void searchClosedBeforeItsRequestFails() throws Exception {
        TahtaMainActivity tahta = openBoards();
        tahta.searchButton.performClick();
        idleUntil(() -> search(tahta) != null && search(tahta).searchView != null, "the search screen");
        PanoAramaFragment search = search(tahta);
        // Created before the request, so the callback thread is already blocked when the failure
        // arrives and the fragment can be closed first.
        HeldAnswers answers = new HeldAnswers();
        server.stop();
        search.searchView.setQuery("süt", true);
        search.getDialog().dismiss();
        // The wait ends only once the dialog has really been removed from the fragment manager.
        idleUntil(() -> !search.isAdded(), "the search screen closed");
        // Null means the failure callback ran after the screen closed without throwing.
        assertNull(answers.release());
    }

    /** YaklasanKartlarFragment: the user leaves the upcoming cards while they reload, and the reload then fails. */
    @Test
    public void upcomingCardsLeftBeforeTheirReloadFails() throws Exception {
        TahtaMainActivity tahta = openBoards();
        idleUntil(() -> shown(tahta) instanceof YaklasanKartlarFragment
                && ((YaklasanKartlarFragment) shown(tahta)).listeler.size() == 6, "the upcoming cards");
        YaklasanKartlarFragment upcoming = (YaklasanKartlarFragment) shown(tahta);
        HeldAnswers answers = new HeldAnswers();
        server.stop();
        upcoming.kartDialogListener.onClosed();   // a card dialog closed: the columns reload
        // Switching tabs replaces the upcoming fragment while its reload is still held.
        tahta.bottomNavigationView.setSelectedItemId(R.id.tumPanolar);
        idleUntil(() -> !upcoming.isAdded(), "the upcoming cards left");
        assertNull(answers.release());
    }

    /**
     * PanoAyrintilariDialogFragment, PanoSilinenlerFragment, PanoKullaniciGruplariFragment, PanoKullanicilarFragment,
     * PanoPaylasimFragment, PanoEtiketleriDialog, PanolarFragment: the board's details, deleted items, groups, users,
     * sharing and labels are closed and the archived boards left while their loads are under way, and the loads then
     * fail.
     */
    @Test
    public void boardScreensClosedBeforeTheirRequestsFail() throws Exception {
        BoardEndpoints.of(server.store()).addBoard(1001, "Proje", "Yapılacak");
        TahtaMainActivity tahta = openBoards();
        PanolarFragment all = boardTab(tahta, R.id.tumPanolar);
        HeldAnswers answers = new HeldAnswers();
        server.stop();
        // The board row's menu opens the details dialog while the server is already stopped.
        row(all.recyclerView, 0).findViewById(R.id.detail).performClick();
        click(latestDialog(), R.id.ayrintilar);
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoAyrintilariDialogFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoAyrintilariDialogFragment.class).deletedCard != null, "the details");
        PanoAyrintilariDialogFragment details = find(tahta.getSupportFragmentManager(), PanoAyrintilariDialogFragment.class);
        details.deletedCard.performClick();
        details.sharingCard.performClick();
        details.labelsCard.performClick();
        // The group and user screens are created directly with the board's info and a no-op
        // callback, then shown.
        PanoKullaniciGruplariFragment groups = new PanoKullaniciGruplariFragment(details.panoInfo, () -> { });
        groups.show(tahta.getSupportFragmentManager(), "");
        PanoKullanicilarFragment users = new PanoKullanicilarFragment(details.panoInfo, () -> { });
        users.show(tahta.getSupportFragmentManager(), "");
        // rootView being set shows each directly shown screen has built its view and started its
        // load.
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoSilinenlerFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoPaylasimFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoEtiketleriDialog.class) != null
                && groups.rootView != null && users.rootView != null, "the deleted items, sharing, labels, groups and users");
        PanoSilinenlerFragment deleted = find(tahta.getSupportFragmentManager(), PanoSilinenlerFragment.class);
        PanoPaylasimFragment sharing = find(tahta.getSupportFragmentManager(), PanoPaylasimFragment.class);
        PanoEtiketleriDialog labels = find(tahta.getSupportFragmentManager(), PanoEtiketleriDialog.class);
        // Every screen is dismissed while the failed answers are still held behind the blocked
        // callback thread.
        groups.dismiss();
        users.dismiss();
        sharing.dismiss();
        labels.dismiss();
        deleted.dismiss();
        details.dismiss();
        tahta.bottomNavigationView.setSelectedItemId(R.id.arsivlenmisPanolar);
        // The archived tab must show a PanolarFragment other than all before it can be left.
        idleUntil(() -> shown(tahta) instanceof PanolarFragment && shown(tahta) != all, "the archived boards");
        Fragment archived = shown(tahta);
        // Leaving for the upcoming tab removes the archived list while its load is still held.
        tahta.bottomNavigationView.setSelectedItemId(R.id.yaklasanKartlar);
        idleUntil(() -> !details.isAdded() && !deleted.isAdded() && !groups.isAdded() && !archived.isAdded()
                && !sharing.isAdded() && !labels.isAdded() && !users.isAdded(), "all closed");
        // Null means none of the held failure callbacks threw after its screen was gone.
        assertNull(answers.release());
    }

    /**
     * Holds the app's Retrofit answers, which run one at a time on its callback thread, until release(); release()
     * returns what one of them threw there, where on a device it would end the app.
     */
    static final class HeldAnswers {
        /**
         * Per the class comment, this executor runs the answers one at a time, so blocking it
         * holds back every later callback.
         */
        final Executor callbacks = DASMobileServiceClient.getClient().callbackExecutor();
        final CountDownLatch held = new CountDownLatch(1);
        /**
         * Holds the last exception recorded on the callback thread, or null if none was.
         */
        final AtomicReference<Throwable> thrown = new AtomicReference<>();

        HeldAnswers() {
            callbacks.execute(() -> {
                // Set on the callback thread itself, so a throw from any later callback on that
                // thread is recorded instead of ending the run.
                Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.set(e));
                try {
                    held.await();
                } catch (InterruptedException e) {
                    // An interrupt would free the thread early, so it is turned into a test
                    // failure.
                    throw new AssertionError(e);
                }
            });
        }

        Throwable release() throws InterruptedException {
            OkHttpClient http = (OkHttpClient) DASMobileServiceClient.getClient().callFactory();
            // Once OkHttp's dispatcher has no running calls, every request has failed and its
            // callback is queued behind the blocking task.
            idleUntil(() -> http.dispatcher().runningCallsCount() == 0, "the requests answered");
            held.countDown();
            // The executor runs tasks in order, so this latch counts down only after every queued
            // callback has run.
            CountDownLatch done = new CountDownLatch(1);
            callbacks.execute(() -> {
                // Clears the handler so exceptions on this thread in later tests are not recorded
                // here.
                Thread.currentThread().setUncaughtExceptionHandler(null);
                done.countDown();
            });
            // TIMEOUT_MS bounds the wait; an expired wait fails the test rather than returning a
            // result.
            assertTrue("the held answers ran", done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS));
            return thrown.get();
        }
    }

    /** A card's due time, which the app writes in Turkish time (GMT+3), comes back and shows as entered. */
    @Test
    public void cardDueTimeIsShownAsEntered() throws Exception {
        BoardEndpoints boards = BoardEndpoints.of(server.store());
        String id = boards.addBoard(1001, "Ev", "Alınacaklar");
        boards.addCard(id, "Alınacaklar", "Süt al");
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        clsListeler list = pano.lists.get(0);
        pano.kartListener.kartOnClick(list, 0, list.getKartBilgileri().get(0));
        idleUntil(() -> cardDialog(tahta) != null && cardDialog(tahta).comments != null, "the card's detail");
        KartDialogFragment kart = cardDialog(tahta);

        // what the date and time pickers leave for 10.05.2030 15:30 in Turkey; closing the time picker saves it
        java.text.SimpleDateFormat turkish = new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm");
        // The formatter reads the entered wall-clock time as GMT+3, three hours ahead of UTC, so
        // 15:30 becomes the millis of 12:30 UTC that day.
        turkish.setTimeZone(java.util.TimeZone.getTimeZone("GMT+3"));
        kart.dueMillis = turkish.parse("10.05.2030 15:30").getTime();
        // Saving sends the due time; the text shown afterwards comes from the card as read back.
        kart.kartGuncelle();
        // Waits for the date part first, then asserts the whole text, so a shifted hour shows up
        // as a failed assertion.
        idleUntil(() -> kart.dueDateText.getText().toString().startsWith("10.05.2030"), "the saved due date shown");
        assertEquals("10.05.2030 15:30", kart.dueDateText.getText().toString());
    }

    static PanoAramaFragment search(TahtaMainActivity tahta) {
        // The same scan as board: the first PanoAramaFragment, or null.
        for (Fragment f : tahta.getSupportFragmentManager().getFragments()) {
            if (f instanceof PanoAramaFragment) {
                return (PanoAramaFragment) f;
            }
        }
        return null;
    }

    static void layOut(View v) {
        // Uses the same exact 1080 by 1920 size as row, so positions stay consistent between
        // layouts.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; the event goes to the board
        // so its drag handling sees it.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the pool after dispatch and must not be used again.
        e.recycle();
    }
}
