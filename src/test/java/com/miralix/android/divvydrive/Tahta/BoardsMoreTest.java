/*
 * Robolectric tests that drive the boards screen (TahtaMainActivity) end to end against the
 * in-process test server, covering card labels, board labels and log, sharing, card uploads,
 * deleted items, the card menu and the filter sheet. Each test seeds data through the `boards`
 * helper, opens the activity with the BoardsTest helpers, taps views or calls listeners directly,
 * then waits with idleUntil until a fragment field or model shows the server's answer before
 * asserting. The static helpers here find a fragment by class in a FragmentManager and block until
 * the fields that mark it as loaded are set. Several tests end by asserting that
 * server.unknownEndpoints() is empty, so a request the server has no handler for fails them.
 */
package com.miralix.android.divvydrive.Tahta;

import static com.miralix.android.divvydrive.Tahta.BoardsTest.boardTab;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.click;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.confirm;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.latestDialog;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.openBoard;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.openBoards;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Kart.KartDetayMenuDialog;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Kart.KartEtiketlerDialog;
import com.miralix.android.divvydrive.Tahta.Pano.Etiketler.PanoEtiketleriDialog;
import com.miralix.android.divvydrive.Tahta.Pano.Filtre.PanoFiltreFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAyrintilariDialogFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoPaylasimFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoSilinenlerFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanolarFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullanicilarFragment;
import com.miralix.android.divvydrive.Tahta.model.cls.TahtaFiltreParametreleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenDosyalar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import standin.BoardEndpoints;
import standin.Store;
import standin.UploadEndpoints;

/**
 * Boards, the parts BoardsTest leaves: card labels, board labels and log, board sharing, card attachments
 * uploaded from the card, deleted items restore and the card menu, each from the drawer item on.
 */
public class BoardsMoreTest extends StandInTestBase {

    /**
     * Endpoint helper over the server's store, rebuilt before each test; tests seed boards, cards
     * and shares through it and read back which boards a user sees.
     */
    BoardEndpoints boards;

    /**
     * Runs before every test, so each test's seeding goes through a helper bound to that test's
     * server store.
     */
    @Before
    public void boardStore() {
        boards = BoardEndpoints.of(server.store());
        try {   // on a device Picasso's own provider hands it the context at start; Robolectric runs no providers
            // Picasso allows its singleton to be set once per JVM, so only the first test's
            // instance takes effect and later tests reuse it.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /**
     * Returns the first fragment in fm.getFragments() that is an instance of type, subclasses
     * included, or null if none; it looks only at that manager's own fragments, which is why the
     * card's label sheet is searched in the card's child manager. The unchecked cast holds because
     * isInstance passed first.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Null means "not shown yet"; the idleUntil conditions below test for it before reading
        // any field.
        return null;
    }

    /** Opens the first card of the column through the board's click listener and waits for its detail. */
    static KartDialogFragment openCard(TahtaMainActivity tahta, PanoFragment pano, int column) {
        // Calls the board's listener directly with the column's list, position 0 and that list's
        // first card, so the column must already hold at least one card.
        pano.kartListener.kartOnClick(pano.lists.get(column), 0, pano.lists.get(column).getKartBilgileri().get(0));
        // A non-null attachedFiles is taken as the sign that the card's detail has arrived from
        // the server, not merely that the dialog exists.
        idleUntil(() -> BoardsTest.cardDialog(tahta) != null && BoardsTest.cardDialog(tahta).attachedFiles != null,
                "the card's detail");
        return BoardsTest.cardDialog(tahta);
    }

    /** Opens the card menu of the first card of the column, as its row's menu button does. */
    static KartDetayMenuDialog cardMenu(TahtaMainActivity tahta, PanoFragment pano, int column) {
        // Passes null for the view argument; the menu is then located by class, and a non-null
        // rootView shows it has been inflated.
        pano.kartListener.kartOnDetailClick(pano.lists.get(column), null, 0, pano.lists.get(column).getKartBilgileri().get(0));
        idleUntil(() -> find(tahta.getSupportFragmentManager(), KartDetayMenuDialog.class) != null
                && find(tahta.getSupportFragmentManager(), KartDetayMenuDialog.class).rootView != null, "the card menu");
        return find(tahta.getSupportFragmentManager(), KartDetayMenuDialog.class);
    }

    /** Waits until the board screen has loaded again after an action. */
    static void reloaded(PanoFragment pano, clsPanoDetaylari before) {
        // Compares by reference: each load puts a new details object in panoDetails, so the caller
        // must capture `before` ahead of the action; captured after the reload, this condition
        // would not be met by that reload.
        idleUntil(() -> pano.panoDetails != before, "the board reloaded");
    }

    /** The board row's menu -> "Ayrıntılar": the board's details screen with its log. */
    static PanoAyrintilariDialogFragment openDetails(TahtaMainActivity tahta, PanolarFragment all, int position) {
        // The row's detail button opens a menu dialog, and the ayrintilar entry of the newest
        // dialog opens the details screen; a non-null logs list marks the log as loaded.
        row(all.recyclerView, position).findViewById(R.id.detail).performClick();
        click(latestDialog(), R.id.ayrintilar);
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoAyrintilariDialogFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoAyrintilariDialogFragment.class).logs != null, "the board's details");
        return find(tahta.getSupportFragmentManager(), PanoAyrintilariDialogFragment.class);
    }

    /** The details screen's sharing card: the board's sharing screen with its user list. */
    static PanoPaylasimFragment openSharing(TahtaMainActivity tahta, PanoAyrintilariDialogFragment details) {
        // A non-null ldapUsersAdapter marks the sharing screen's user list as loaded.
        details.sharingCard.performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoPaylasimFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoPaylasimFragment.class).ldapUsersAdapter != null, "the sharing screen");
        return find(tahta.getSupportFragmentManager(), PanoPaylasimFragment.class);
    }

    /**
     * Keeps the logs' order, so comparing the result with a List checks the order of operations,
     * not just which ones occurred.
     */
    static List<TahtaLoglariIslemleri> ops(List<clsTahtaLoglari> logs) {
        return logs.stream().map(clsTahtaLoglari::getIslem).collect(Collectors.toList());
    }

    /** KartEtiketlerDialog: a board label made from the card's sheet, put on the card, shown, then taken off. */
    @Test
    public void cardLabelCreatedAttachedAndDetached() {
        // addBoard returns the new board's id, which addCard needs to place the card in the named
        // list.
        String id = boards.addBoard(1001, "Ofis", "Yapılacak");
        boards.addCard(id, "Yapılacak", "Toner al");
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        KartDialogFragment kart = openCard(tahta, pano, 0);

        kart.labelsText.performClick();
        idleUntil(() -> find(kart.getChildFragmentManager(), KartEtiketlerDialog.class) != null
                && find(kart.getChildFragmentManager(), KartEtiketlerDialog.class).kartEtiketlerAdapter != null, "the label sheet");
        KartEtiketlerDialog labels = find(kart.getChildFragmentManager(), KartEtiketlerDialog.class);
        // The board has no labels yet, so the sheet starts with an empty list.
        assertEquals(0, labels.kartEtiketlerAdapter.getItemCount());
        labels.etiketEkleButton.performClick();
        // The newest dialog is the name form that the add button opened; its panoAdi field takes
        // the label name and the change_folder_name_tv view submits it.
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.panoAdi)).setText("Acil");
        click(edit, R.id.change_folder_name_tv);
        // The count only reaches 1 after the server has answered the create request.
        idleUntil(() -> labels.kartEtiketlerAdapter.getItemCount() == 1, "the new board label");

        // tapping the label puts it on the card; closing the sheet shows it on the card
        row(labels.recyclerView, 0).findViewById(R.id.cardView).performClick();
        // kartBilgileri is the card model the sheet edits; one entry means the server accepted the
        // attach.
        idleUntil(() -> labels.kartBilgileri.getKartaEklenenEtiketler().size() == 1, "the label on the card");
        // The secildi mark on the row shows the label is on the card.
        assertEquals(View.VISIBLE, row(labels.recyclerView, 0).findViewById(R.id.secildi).getVisibility());
        labels.getDialog().dismiss();
        // Dismissing the sheet is what makes the card view redraw its label chips.
        idleUntil(() -> kart.labelsView.getChildCount() == 1, "the card's label chip");
        assertEquals("Acil", kart.card.getKartaEklenenEtiketler().get(0).getAdi());

        // tapping it again takes it off
        kart.labelsView.performClick();
        // Requires an instance other than the first sheet, which may still be listed in the
        // manager until its removal completes.
        idleUntil(() -> find(kart.getChildFragmentManager(), KartEtiketlerDialog.class) != labels
                && find(kart.getChildFragmentManager(), KartEtiketlerDialog.class) != null
                && find(kart.getChildFragmentManager(), KartEtiketlerDialog.class).kartEtiketlerAdapter != null, "the label sheet again");
        KartEtiketlerDialog again = find(kart.getChildFragmentManager(), KartEtiketlerDialog.class);
        row(again.recyclerView, 0).findViewById(R.id.cardView).performClick();
        idleUntil(() -> again.kartBilgileri.getKartaEklenenEtiketler().isEmpty(), "the label off the card");
        again.getDialog().dismiss();
        // labelsText shows again only when the card has no labels left.
        idleUntil(() -> kart.labelsText.getVisibility() == View.VISIBLE, "the card without labels");
        // Fails if the flow called any endpoint the server does not handle; the message lists
        // those endpoints.
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** PanoEtiketleriDialog from the board's details: create, rename, delete a label; the details log lists all three. */
    @Test
    public void boardLabelsCreateEditDeleteShowInTheBoardLog() {
        // No card is needed; only the board's own labels are exercised.
        boards.addBoard(1001, "Ev", "Alınacaklar");
        TahtaMainActivity tahta = openBoards();
        PanoAyrintilariDialogFragment details = openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        // Seeding through the helper records no log entries, so the three entries asserted later
        // come from the label actions alone.
        assertTrue(details.logs.isEmpty());

        // The board label screen lives in the activity's manager, unlike the card's label sheet.
        details.labelsCard.performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoEtiketleriDialog.class) != null
                && find(tahta.getSupportFragmentManager(), PanoEtiketleriDialog.class).adapter != null, "the board's labels");
        PanoEtiketleriDialog labels = find(tahta.getSupportFragmentManager(), PanoEtiketleriDialog.class);
        labels.addButton.performClick();
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.panoAdi)).setText("Fatura");
        click(edit, R.id.change_folder_name_tv);
        idleUntil(() -> labels.adapter.getItemCount() == 1, "the new label");

        // duzenle opens the same name form, filled with the current label name.
        row(labels.recyclerView, 0).findViewById(R.id.duzenle).performClick();
        edit = latestDialog();
        assertEquals("Fatura", ((EditText) edit.findViewById(R.id.panoAdi)).getText().toString());
        ((EditText) edit.findViewById(R.id.panoAdi)).setText("Faturalar");
        click(edit, R.id.change_folder_name_tv);
        // Waits on the model rather than the adapter, since a rename leaves the item count at 1.
        idleUntil(() -> "Faturalar".equals(labels.panoDetaylari.getPanoEtiketleri().get(0).getAdi()), "the renamed label");

        // Deleting asks for confirmation first; confirm answers it.
        row(labels.recyclerView, 0).findViewById(R.id.sil).performClick();
        confirm();
        idleUntil(() -> labels.adapter.getItemCount() == 0, "the label deleted");

        // closing the labels reloads the details: the log, newest first
        List<clsTahtaLoglari> before = details.logs;
        // `before` is taken just before dismissing, because the wait below looks for a new list
        // object.
        labels.getDialog().dismiss();
        idleUntil(() -> details.logs != before, "the reloaded log");
        // Three actions give three entries, the last action first.
        assertEquals(List.of(TahtaLoglariIslemleri.PanoEtiketiSil, TahtaLoglariIslemleri.PanoEtiketGuncelleme,
                TahtaLoglariIslemleri.PanoEtiketEkleme), ops(details.logs));
        // At least the first timeline row is bound, so the log is drawn as well as loaded.
        assertNotNull(row(details.timelineRecycler, 0));
    }

    /** Board sharing: add a user with rights from the search, give more rights, remove; the user's board list follows. */
    @Test
    public void boardSharedWithAUserRightsChangedThenRemoved() {
        // The user the board will be shared with, looked up in the server store to check her side
        // afterwards.
        Store.User ayse = server.store().userByName("ayse");
        boards.addBoard(1001, "Bütçe", "Gelir");
        TahtaMainActivity tahta = openBoards();
        PanoAyrintilariDialogFragment details = openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        PanoPaylasimFragment sharing = openSharing(tahta, details);
        // Before sharing, only the owner's row is listed.
        assertEquals(1, sharing.ldapUsersAdapter.getItemCount());   // the owner

        // add: search by name, pick, allow editing, save
        sharing.rootView.findViewById(R.id.kullanicilar).performClick();
        // A non-null panoDetails means the picker has the board's current shares.
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class).panoDetails != null, "the user picker");
        PanoKullanicilarFragment users = find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class);
        // submit is false, so the search must start from the query text changing rather than from
        // a submitted query.
        users.searchView.setQuery("ayse", false);
        idleUntil(() -> users.userAdapter != null && users.userAdapter.getItemCount() == 1, "the user found");
        // Tapping a result opens the rights dialog for that user.
        row(users.searchResultsRecyclerView, 0).findViewById(R.id.linearLayout).performClick();
        Dialog rights = latestDialog();
        ((SwitchButton) rights.findViewById(R.id.duzenleyebilir_sw)).setChecked(true);
        click(rights, R.id.save);
        // One shared user means the server saved the share and the picker's model was updated.
        idleUntil(() -> users.panoDetails.getPanoPaylasilanKullanicilar().size() == 1, "the board shared");
        assertTrue(users.panoDetails.getPanoPaylasilanKullanicilar().get(0).isDuzenleyebilir());
        // Checks the store directly: the board now appears among the boards shared with her.
        assertEquals(List.of("Bütçe"), boards.sharedBoardNames(ayse.id));

        // change: back on the sharing screen, her row's menu -> edit -> may also manage
        users.getDialog().dismiss();
        // The sharing screen refreshes after the picker closes: owner in row 0, the new user in
        // row 1.
        idleUntil(() -> sharing.ldapUsersAdapter.getItemCount() == 2, "her row on the sharing screen");
        row(sharing.recyclerView, 1).findViewById(R.id.detail).performClick();
        // The row menu's duzenle entry reopens the rights dialog for that user.
        click(latestDialog(), R.id.duzenle);
        rights = latestDialog();
        // The dialog starts from her saved rights, so the editing switch set earlier is on.
        assertTrue(((SwitchButton) rights.findViewById(R.id.duzenleyebilir_sw)).isChecked());
        ((SwitchButton) rights.findViewById(R.id.yonetebilir_sw)).setChecked(true);
        click(rights, R.id.save);
        // Index 1 of this list lines up with row 1 of the sharing screen.
        idleUntil(() -> sharing.panoDetails.getPanoPaylasilanKullaniciLdapNesnesi().get(1).isYonetebilir(), "her new rights");

        // remove: she no longer sees the board
        row(sharing.recyclerView, 1).findViewById(R.id.detail).performClick();
        // Removing a share asks for no confirmation here, unlike deleting a label.
        click(latestDialog(), R.id.sil);
        idleUntil(() -> sharing.ldapUsersAdapter.getItemCount() == 1, "her row gone");
        // The store no longer lists the board for her.
        assertTrue(boards.sharedBoardNames(ayse.id).isEmpty());
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** PanoKullanicilarFragment: a user is searched for before the board's shared users have arrived. */
    @Test
    public void userSearchedBeforeTheBoardsSharedUsersArrive() throws Exception {
        // The same board set-up as the sharing test, without a second user added first.
        boards.addBoard(1001, "Bütçe", "Gelir");
        TahtaMainActivity tahta = openBoards();
        PanoPaylasimFragment sharing = openSharing(tahta, openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0));
        // Created before the picker opens, so it applies to the requests the picker makes.
        BoardsTest.HeldAnswers answers = new BoardsTest.HeldAnswers();   // the shared users' answer waits
        sharing.rootView.findViewById(R.id.kullanicilar).performClick();
        // Unlike the other picker waits, this stops at searchView and does not wait for
        // panoDetails, so the search can start while the board's shared users are still missing.
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class).searchView != null, "the user picker");
        PanoKullanicilarFragment users = find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class);
        users.searchView.setQuery("ayse", false);
        // The user found and listed even though the shared users had not arrived.
        idleUntil(() -> users.userAdapter != null && users.userAdapter.getItemCount() == 1, "the user found");
        assertNull(answers.release());
    }

    /** PanoKullanicilarFragment: the user picker is closed while its user search is under way. */
    @Test
    public void userPickerClosedBeforeItsSearchAnswers() {
        boards.addBoard(1001, "Bütçe", "Gelir");
        TahtaMainActivity tahta = openBoards();
        PanoPaylasimFragment sharing = openSharing(tahta, openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0));
        sharing.rootView.findViewById(R.id.kullanicilar).performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class).panoDetails != null, "the user picker");
        PanoKullanicilarFragment users = find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class);
        // Starts a search and closes the picker straight after, before the main looper has run its
        // answer.
        users.searchView.setQuery("ayse", false);
        users.dismiss();
        // Forces the dismissal to complete now instead of on a later looper pass.
        tahta.getSupportFragmentManager().executePendingTransactions();   // closed before the answer can land
        // An empty list of open CircularProgress indicators is used as the sign that the search
        // request has finished.
        idleUntil(() -> CircularProgress.acikOlanlar.isEmpty(), "the search answered");
        // The answer arrived after the picker closed and built no adapter for it.
        assertNull(users.userAdapter);
    }

    /** A file picked from the card's upload sheet goes to Tahta/<day>, gets a download link and is attached to the card. */
    @Test
    public void fileUploadedFromACardIsAttachedWithItsDownloadLink() throws Exception {
        String id = boards.addBoard(1001, "Proje", "Belgeler");
        boards.addCard(id, "Belgeler", "Sözleşme");
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        KartDialogFragment kart = openCard(tahta, pano, 0);
        // The new card has no attachments yet.
        assertTrue(kart.attachedFiles.isEmpty());

        // the scanner hands its page back to the activity, as Android does after the upload sheet's "scan"
        byte[] content = "taranmış sayfa".getBytes(StandardCharsets.UTF_8);
        // The scan result carries page file paths under the key imagePaths.
        ArrayList<String> pages = new ArrayList<>();
        pages.add(writeFile("sozlesme.jpg", content).getAbsolutePath());
        // Calls onActivityResult directly with the scan request code, as the system would after
        // the scan.
        tahta.onActivityResult(UploadStartController.SCAN_REQUEST, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imagePaths", pages));
        // The app only asks to start the upload service; Robolectric does not run it, so the
        // helper starts it.
        runStartedUploadService();
        // Uses a longer limit of 30 000 ms, since the upload, link creation and attach all go
        // through the server.
        idleUntil(() -> kart.attachedFiles != null && kart.attachedFiles.size() == 1, "the file on the card", 30_000);

        clsKartaEklenenDosyalar attached = kart.attachedFiles.get(0);
        // The attachment only holds a metadata id; UploadEndpoints maps it to the stored file's
        // id.
        Store.FileEntry file = server.store().file(UploadEndpoints.fileId(server.store(), attached.getDosyaMetaDataID()));
        assertEquals(attached.getDosyaAdi(), file.name);
        // The stored bytes must equal the scanned page byte for byte.
        assertTrue(java.util.Arrays.equals(content, file.content));
        Store.Folder day = server.store().folder(file.folderId);
        // The day folder's name is the upload day formatted as yyyy-MM-dd.
        SimpleDateFormat today = new SimpleDateFormat("yyyy-MM-dd");
        today.setTimeZone(java.util.TimeZone.getTimeZone("GMT+3"));   // the day folder goes by Turkish time
        assertEquals(today.format(new Date()), day.name);
        // The day folder sits under a folder named Tahta.
        assertEquals("Tahta", server.store().folder(day.parentId).name);
        // The link must be http or https, contain /Dosya/Paylas/, and end in a segment of 36 hex
        // digits and hyphens, the length of a hyphenated UUID.
        assertTrue(attached.getDosyaLink(), attached.getDosyaLink().matches("https?://.+/Dosya/Paylas/.+/[0-9a-f-]{36}"));
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** A card deleted from its menu shows among the board's deleted items and comes back when restored there. */
    @Test
    public void deletedCardIsRestoredFromTheDeletedItems() {
        String id = boards.addBoard(1001, "Tatil", "Plan");
        boards.addCard(id, "Plan", "Bilet al");
        TahtaMainActivity tahta = openBoards();
        PanolarFragment all = boardTab(tahta, R.id.tumPanolar);
        PanoFragment pano = openBoard(tahta, all, 0);

        // Taken before the delete so the wait below sees the reload it causes.
        clsPanoDetaylari before = pano.panoDetails;
        // The card menu's delete entry, then its confirmation.
        cardMenu(tahta, pano, 0).silLayout.performClick();
        confirm();
        reloaded(pano, before);
        // After the reload the only column holds no cards.
        assertTrue(pano.lists.get(0).getKartBilgileri().isEmpty());
        // Closes the board so its row in the list can be used again.
        pano.getDialog().dismiss();

        PanoAyrintilariDialogFragment details = openDetails(tahta, all, 0);
        // The deleted-items entry on the details screen.
        details.deletedCard.performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoSilinenlerFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoSilinenlerFragment.class).silinmisKartlarAdapter != null, "the deleted items");
        PanoSilinenlerFragment deleted = find(tahta.getSupportFragmentManager(), PanoSilinenlerFragment.class);
        // The deleted card is the only deleted item listed.
        assertEquals(1, deleted.silinmisKartlarAdapter.getItemCount());
        assertEquals("Bilet al", deleted.silinmisOgeler.getSilinmisKartlar().get(0).getAdi());
        row(deleted.kartlarRecyclerView, 0).findViewById(R.id.geriYukle).performClick();
        // Waits on the model; the restore removes the card from the deleted list.
        idleUntil(() -> deleted.silinmisOgeler.getSilinmisKartlar().isEmpty(), "the card restored");
        deleted.getDialog().dismiss();
        details.getDialog().dismiss();

        // Reopening is done only once the board is fully closed, so openBoard works on a fresh
        // board screen.
        idleUntil(() -> BoardsTest.board(tahta) == null, "the board closed");
        pano = openBoard(tahta, all, 0);
        // The restored card is back in its original list.
        assertEquals("Bilet al", pano.lists.get(0).getKartBilgileri().get(0).getAdi());
    }

    /** The details screen of a board shared with the user to manage but not to edit: deleted items shown, labels not. */
    @Test
    public void detailsOfABoardSharedToManageShowDeletedItemsButNotLabels() {
        // The board belongs to another user and is then shared with user 1001; only the third flag
        // is set, which the test name calls managing without editing.
        String id = boards.addBoard(server.store().userByName("ayse").id, "Ortak", "Gelen");
        boards.share(id, 1001, false, false, true);
        TahtaMainActivity tahta = openBoards();
        PanoAyrintilariDialogFragment details = openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        // Deleted items are offered to a user who may manage.
        assertEquals(View.VISIBLE, details.deletedCard.getVisibility());
        // The labels entry is hidden for a user who may not edit.
        assertEquals(View.GONE, details.labelsCard.getVisibility());
    }

    /** KartDetayMenuDialog: assign self and take it back, archive, see it in the archived view, take it out again. */
    @Test
    public void cardMenuAssignsSelfArchivesAndUnarchives() {
        String id = boards.addBoard(1001, "Okul", "Ödevler");
        boards.addCard(id, "Ödevler", "Matematik");
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);

        KartDetayMenuDialog menu = cardMenu(tahta, pano, 0);
        // Before any assignment, the "remove my assignment" entry is hidden.
        assertEquals(View.GONE, menu.kendiAtamamiKaldirLayout.getVisibility());
        clsPanoDetaylari before = pano.panoDetails;
        menu.banaAtaLayout.performClick();
        reloaded(pano, before);
        clsKartBilgileri card = pano.lists.get(0).getKartBilgileri().get(0);
        // Assigning to self records 1001, the id of the user signed in for these tests.
        assertEquals("1001", card.getKartaAtananKullanicilar().get(0).getKullaniciRef());

        // The menu is opened anew after each reload, so its entries reflect the card's current
        // state.
        menu = cardMenu(tahta, pano, 0);
        assertEquals(View.GONE, menu.banaAtaLayout.getVisibility());
        before = pano.panoDetails;
        // Removing the own assignment leaves the card with no assignees.
        menu.kendiAtamamiKaldirLayout.performClick();
        reloaded(pano, before);
        assertTrue(pano.lists.get(0).getKartBilgileri().get(0).getKartaAtananKullanicilar().isEmpty());

        // archive: gone from the board, shown in its archived view with only "take out of the archive"
        before = pano.panoDetails;
        // Archiving removes the card from the normal view after the reload.
        cardMenu(tahta, pano, 0).arsivleLayout.performClick();
        reloaded(pano, before);
        assertTrue(pano.lists.get(0).getKartBilgileri().isEmpty());
        before = pano.panoDetails;
        // The board's detail menu switches to the archived view, which reloads the board.
        pano.detailButton.performClick();
        click(latestDialog(), R.id.arsivlenmisKartlariGoruntule);
        reloaded(pano, before);
        // In the archived view the card is listed with status Arsivlenmis.
        assertEquals(KartDurumlari.Arsivlenmis, pano.lists.get(0).getKartBilgileri().get(0).getDurumu());
        menu = cardMenu(tahta, pano, 0);
        // For an archived card the archive entry is hidden, leaving the unarchive entry.
        assertEquals(View.GONE, menu.arsivleLayout.getVisibility());
        before = pano.panoDetails;
        menu.arsivdenCikarLayout.performClick();
        reloaded(pano, before);
        // The unarchived card leaves the archived view, so its empty layout shows.
        assertEquals(View.VISIBLE, pano.emptyListLayout.getVisibility());   // nothing left in the archive

        before = pano.panoDetails;
        pano.detailButton.performClick();
        // Switching back to the normal view reloads it, and the card is there again.
        click(latestDialog(), R.id.arsivlenmisKartlariGizle);
        reloaded(pano, before);
        assertEquals("Matematik", pano.lists.get(0).getKartBilgileri().get(0).getAdi());
    }

    /** Waits until the app asked Android to start the upload service, then runs that service as Android would. */
    static void runStartedUploadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // One-element array so the lambda can pass out the intent it found.
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            Intent next;
            // getNextStartedService removes each intent it returns, so other services' start
            // requests are dropped while searching.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (UploadService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, "the upload service start");
        // Creates the service and delivers one start command with flags 0 and start id 1, running
        // it on the test thread as the system would start it.
        Robolectric.buildService(UploadService.class, started[0]).create().startCommand(0, 1);
    }

    static File writeFile(String name, byte[] content) throws IOException {
        // Written in the app's files directory; an existing file of the same name is overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // try-with-resources closes the stream even if the write fails.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return f;
    }

    /** PanoFragment: once the board's only list is deleted, "add card" asks for a list instead of opening the card form. */
    @Test
    public void addCardAfterTheLastListIsDeletedOpensNoCardForm() {
        boards.addBoard(1001, "Tatil", "Plan");
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        clsPanoDetaylari before = pano.panoDetails;
        // Opens the list's menu through the listener with a null view; its delete entry and
        // confirmation remove the board's only list.
        pano.kartListener.listeOnDetailClick(pano.lists.get(0), null);
        click(latestDialog(), R.id.sil);
        confirm();
        reloaded(pano, before);
        // With no list left the board shows its empty layout.
        assertEquals(View.VISIBLE, pano.emptyListLayout.getVisibility());

        // Remembers the newest dialog, so any new one shown by "add card" would replace it.
        Dialog shown = latestDialog();
        BoardsTest.fabMenu(pano, R.id.kartEkle);
        // The same dialog instance means the add-card action opened no new dialog.
        assertTrue("no card form opened", latestDialog() == shown);
    }

    /** PanoFiltreAdapter: a user switched on in the board filter shows switched off again after "Temizle". */
    @Test
    public void filterUserSwitchedOnIsSwitchedOffByClear() {
        boards.addBoard(1001, "Ev", "Alınacaklar");
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        // The filter sheet opens in the activity's manager; its user adapter marks it as loaded.
        pano.filterButton.performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoFiltreFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoFiltreFragment.class).atananKullanicilarAdapter != null, "the filter");
        PanoFiltreFragment filter = find(tahta.getSupportFragmentManager(), PanoFiltreFragment.class);
        ((SwitchButton) row(filter.kullaniciRecyclerView, 0).findViewById(R.id.switchButton)).toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the switch's animation
        // Toggling the first user's switch adds one selected user.
        assertEquals(1, filter.secilenKullanicilar.size());

        // Clears every filter choice.
        filter.rootView.findViewById(R.id.temizle).performClick();
        row(filter.kullaniciRecyclerView, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row is rebound after clearing, and its switch now shows off.
        assertFalse(((SwitchButton) row(filter.kullaniciRecyclerView, 0).findViewById(R.id.switchButton)).isChecked());
        // Clearing sets the selection to null, not to an empty list.
        assertNull(filter.secilenKullanicilar);
    }

    /** PanoFiltreFragment: the filter sheet is open when the system re-creates the activity (a rotation). */
    @Test
    public void filterSheetOpenWhenTheActivityIsRecreated() {
        boards.addBoard(1001, "Ev", "Alınacaklar");
        // The controller is needed to re-create the activity later.
        ActivityController<TahtaMainActivity> controller = BoardsTest.openBoardsController();
        TahtaMainActivity tahta = controller.get();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        // Kept before dismissing, as the filter sheet is built from these details.
        clsPanoDetaylari details = pano.panoDetails;
        // Closes the board so only the sheet will be open.
        pano.dismiss();
        tahta.BackAction();   // the sheet alone over the upcoming-cards tab
        // Shown directly on the activity's manager with a no-op listener and null for the second
        // argument.
        new PanoFiltreFragment(details, null, new PanoFiltreFragment.PanoFiltreFragmentListener() {
            @Override
            public void onSuccess(clsPanoDetaylari filtreliDetaylar, TahtaFiltreParametreleri filtreParametreleri) {
            }

            @Override
            public void onCancel() {
            }
        }).show(tahta.getSupportFragmentManager(), "");
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoFiltreFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoFiltreFragment.class).atananKullanicilarAdapter != null, "the filter");

        // Destroys the activity and builds a new one, as a configuration change does.
        controller.recreate();
        // Looks in the new activity's manager: the sheet must not survive the re-creation.
        idleUntil(() -> find(controller.get().getSupportFragmentManager(), PanoFiltreFragment.class) == null,
                "the re-created sheet closed");
    }

    /** A user whose full name is empty is found in the board sharing's user search, added, and listed on the sharing screen. */
    @Test
    public void userWithAnEmptyFullNameIsAddedToTheBoardSharing() {
        // A new active user whose full name is the empty string, the case under test.
        Store.User zeynep = new Store.User();
        zeynep.userName = "zeynep";
        zeynep.password = "Zeynep.1234";
        zeynep.fullName = "";
        zeynep.email = "zeynep@example.com";
        zeynep.active = true;
        server.store().addUser(zeynep);
        boards.addBoard(1001, "Bütçe", "Gelir");
        TahtaMainActivity tahta = openBoards();
        PanoAyrintilariDialogFragment details = openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        PanoPaylasimFragment sharing = openSharing(tahta, details);
        sharing.rootView.findViewById(R.id.kullanicilar).performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class).panoDetails != null, "the user picker");
        PanoKullanicilarFragment users = find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class);
        // Searched by user name, since there is no full name to match.
        users.searchView.setQuery("zeynep", false);
        idleUntil(() -> users.userAdapter != null && users.userAdapter.getItemCount() == 1, "the user found");
        row(users.searchResultsRecyclerView, 0).findViewById(R.id.linearLayout).performClick();
        // Saved with the rights dialog's switches left as they open.
        click(latestDialog(), R.id.save);
        idleUntil(() -> users.panoDetails.getPanoPaylasilanKullanicilar().size() == 1, "the board shared");

        users.getDialog().dismiss();
        // The sharing screen lists the owner and the new user.
        idleUntil(() -> sharing.ldapUsersAdapter.getItemCount() == 2, "her row on the sharing screen");
        // The owner marker is hidden on the new user's row.
        assertEquals(View.GONE, row(sharing.recyclerView, 1).findViewById(R.id.panoSahibi).getVisibility());
    }
}
