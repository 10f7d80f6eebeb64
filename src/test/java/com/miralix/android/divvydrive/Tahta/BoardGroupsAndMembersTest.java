/*
 * Drives the boards screen against the server's store: each test seeds groups, boards, cards and
 * shares through BoardEndpoints, opens TahtaMainActivity with helpers from BoardsTest and
 * BoardsMoreTest, taps through sheets, and waits with idleUntil until the app's fragments reach an
 * expected state. Several tests compare an object reference captured before an action with the
 * current one to detect a reload, and some end by requiring that the server saw no unknown
 * endpoint. The re-creation tests use an ActivityController; after recreate the activity is read
 * again from controller.get(), since the earlier reference is the destroyed one.
 */
package com.miralix.android.divvydrive.Tahta;

import static com.miralix.android.divvydrive.Tahta.BoardsMoreTest.cardMenu;
import static com.miralix.android.divvydrive.Tahta.BoardsMoreTest.find;
import static com.miralix.android.divvydrive.Tahta.BoardsMoreTest.openCard;
import static com.miralix.android.divvydrive.Tahta.BoardsMoreTest.openDetails;
import static com.miralix.android.divvydrive.Tahta.BoardsMoreTest.openSharing;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.boardTab;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.click;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.latestDialog;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.openBoard;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.openBoards;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.openBoardsController;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.row;
import static com.miralix.android.divvydrive.Tahta.BoardsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Kart.KartEtiketlerDialog;
import com.miralix.android.divvydrive.Tahta.Kart.KartKullaniciDialog;
import com.miralix.android.divvydrive.Tahta.Pano.Etiketler.PanoEtiketleriDialog;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAyrintilariDialogFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoPaylasimFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoSilinenlerFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullaniciGruplariFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullanicilarFragment;
import com.miralix.android.divvydrive.Tahta.Pano.YaklasanKartlarFragment;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import standin.BoardEndpoints;
import standin.Store;

/** Boards: sharing a board with a user group, and a card's members. */
public class BoardGroupsAndMembersTest extends StandInTestBase {

    /**
     * Rebuilt before every test from the current server's store, so seeded boards never carry over
     * between tests.
     */
    BoardEndpoints boards;

    @Before
    public void boardStore() {
        // Seeding through this object must happen before openBoards, because the activity's first
        // fetch is what lists the boards.
        boards = BoardEndpoints.of(server.store());
        try {   // as BoardsMoreTest: Robolectric runs no providers, so Picasso gets its context here
            // Setting the singleton can only happen once per JVM, so the second and later tests
            // take the catch branch and reuse the first instance.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /** PanoPaylasimFragment -> groups sheet: the user's group is added with rights, listed by name, then removed. */
    @Test
    public void boardSharedWithAUserGroupThenRemoved() {
        // The group and the board are seeded before the activity opens, so both are in the first
        // answers.
        boards.addGroup(1001, "Muhasebe");
        boards.addBoard(1001, "Bütçe", "Gelir");
        TahtaMainActivity tahta = openBoards();
        // Index 0 of the all-boards tab is the only board seeded here.
        PanoAyrintilariDialogFragment details = openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        PanoPaylasimFragment sharing = openSharing(tahta, details);

        sharing.rootView.findViewById(R.id.kullaniciGruplari).performClick();
        // find is repeated inside the lambda because the sheet may not be attached yet; the
        // adapter is null until the groups arrive, and a count of 1 means the seeded group was
        // listed.
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class).adapter != null
                && find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class).adapter.getItemCount() == 1,
                "the user's groups");
        PanoKullaniciGruplariFragment groups = find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class);
        assertEquals("Muhasebe", ((TextView) row(groups.recyclerView, 0).findViewById(R.id.grupAdi)).getText().toString());
        row(groups.recyclerView, 0).performClick();
        // The row tap opens the rights dialog; latestDialog picks it because it is the most recent
        // one shown.
        Dialog rights = latestDialog();
        ((SwitchButton) rights.findViewById(R.id.duzenleyebilir_sw)).setChecked(true);
        // Kept to compare by reference: the sheet replaces panoDetails when it reloads, so
        // inequality detects the reload even if the content matches.
        clsPanoDetaylari before = groups.panoDetails;
        click(rights, R.id.save);
        // ldapObjects holding exactly one entry confirms the group is now shared with the board.
        idleUntil(() -> groups.panoDetails != before && groups.ldapObjects.size() == 1, "the groups reloaded after the add");

        // back on the sharing screen the group is listed by its name, with its rights
        groups.getDialog().dismiss();
        // Dismissing the groups sheet lets the sharing screen refresh; two rows means the group
        // was added beside the row already there.
        idleUntil(() -> sharing.ldapUsersAdapter.getItemCount() == 2, "the group on the sharing screen");
        View groupRow = row(sharing.recyclerView, 1);
        assertEquals("Muhasebe", ((TextView) groupRow.findViewById(R.id.adiSoyadi)).getText().toString());
        // Index 1 of the model matches row 1 on screen and carries the editing right switched on
        // before saving.
        assertTrue(sharing.panoDetails.getPanoPaylasilanKullaniciLdapNesnesi().get(1).isDuzenleyebilir());

        // The row's detail button opens a sheet whose sil entry removes the group; a count back to
        // 1 confirms it.
        groupRow.findViewById(R.id.detail).performClick();
        click(latestDialog(), R.id.sil);
        idleUntil(() -> sharing.ldapUsersAdapter.getItemCount() == 1, "the group gone");
        // Every request the app made during the test must be one the server handles; the message
        // lists any that were not.
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** PanoKullaniciGruplariFragment: the groups are searched for before the board's details have arrived. */
    @Test
    public void groupsSearchedBeforeTheBoardsDetailsArrive() throws Exception {
        boards.addGroup(1001, "Muhasebe");
        boards.addBoard(1001, "Bütçe", "Gelir");
        TahtaMainActivity tahta = openBoards();
        PanoPaylasimFragment sharing = openSharing(tahta, openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0));
        // Created before the tap so the board details' answer is held back while the groups sheet
        // opens.
        BoardsTest.HeldAnswers answers = new BoardsTest.HeldAnswers();   // the details' answer waits
        sharing.rootView.findViewById(R.id.kullaniciGruplari).performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class).searchView != null, "the groups sheet");
        PanoKullaniciGruplariFragment groups = find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class);
        // The query is typed while the details are still held, so the search runs before
        // panoDetails exists.
        groups.searchView.setQuery("Muh", false);
        // Releasing the held answer must return null; afterwards the sheet must still end up
        // listing the one group.
        assertNull(answers.release());
        idleUntil(() -> groups.adapter != null && groups.adapter.getItemCount() == 1, "the user's groups");
    }

    /** KartKullaniciDialog: a user the board is shared with is assigned to the card, shown on it, then taken off. */
    @Test
    public void cardMemberAssignedAndRemoved() {
        Store.User ayse = server.store().userByName("ayse");
        String id = boards.addBoard(1001, "Proje", "Yapılacak");
        boards.addCard(id, "Yapılacak", "Rapor yaz");
        // The card's board is shared with ayse, so she is the only candidate in the members sheet.
        boards.share(id, ayse.id, true, false, false);
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        KartDialogFragment kart = openCard(tahta, pano, 0);
        // With no members the card shows the text entry; assignedUsersView takes its place once
        // someone is assigned.
        assertEquals(View.VISIBLE, kart.assignedUsersText.getVisibility());

        KartKullaniciDialog members = openMembers(tahta, kart.assignedUsersText);
        assertEquals(1, members.adapter.getItemCount());
        // Tapping an unassigned member opens a confirmation whose save assigns her; the tick then
        // marks the row.
        row(members.recyclerView, 0).findViewById(R.id.cardView).performClick();
        click(latestDialog(), R.id.save);
        idleUntil(() -> members.atananKullanicilar.size() == 1, "her assigned");
        assertEquals(View.VISIBLE, row(members.recyclerView, 0).findViewById(R.id.tick).getVisibility());
        members.getDialog().dismiss();
        idleUntil(() -> kart.assignedUsersView.getVisibility() == View.VISIBLE && kart.assignedUsersView.getChildCount() == 1,
                "her circle on the card");
        // getKullaniciRef holds the user id as a string, hence String.valueOf on the store's id.
        assertEquals(String.valueOf(ayse.id), kart.card.getKartaAtananKullanicilar().get(0).getKullaniciRef());

        // Opened from the circles view this time, because after the assignment that view replaces
        // the text entry.
        KartKullaniciDialog again = openMembers(tahta, kart.assignedUsersView);
        // Tapping an assigned member takes her off with no confirmation, so the wait follows the
        // tap directly.
        row(again.recyclerView, 0).findViewById(R.id.cardView).performClick();
        idleUntil(() -> again.atananKullanicilar.isEmpty(), "her taken off");
        assertEquals(View.GONE, row(again.recyclerView, 0).findViewById(R.id.tick).getVisibility());
        again.getDialog().dismiss();
        // The card falls back to the text entry once its member list is empty.
        idleUntil(() -> kart.assignedUsersText.getVisibility() == View.VISIBLE, "the card without members");
        assertTrue(kart.card.getKartaAtananKullanicilar().isEmpty());
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** KartKullaniciDialog: the members sheet is open when the system re-creates the activity (a rotation). */
    @Test
    public void cardMembersSheetOpenWhenTheActivityIsRecreated() {
        String id = boards.addBoard(1001, "Proje", "Yapılacak");
        boards.addCard(id, "Yapılacak", "Rapor yaz");
        ActivityController<TahtaMainActivity> controller = openBoardsController();
        TahtaMainActivity tahta = controller.get();
        idleUntil(() -> shown(tahta) instanceof YaklasanKartlarFragment
                && ((YaklasanKartlarFragment) shown(tahta)).listeler.size() == 6, "the upcoming cards");
        // The card comes from the sixth of the six upcoming-card lists, whose first card is the
        // one seeded above.
        clsKartBilgileri card = ((YaklasanKartlarFragment) shown(tahta)).listeler.get(5).getKartBilgileri().get(0);
        // Shown directly with an empty map and a no-op callback, without going through a board or
        // card.
        new KartKullaniciDialog(card, new HashMap<>(), () -> { }).show(tahta.getSupportFragmentManager(), "");
        idleUntil(() -> find(tahta.getSupportFragmentManager(), KartKullaniciDialog.class) != null
                && find(tahta.getSupportFragmentManager(), KartKullaniciDialog.class).adapter != null, "the card's members");

        controller.recreate();
        // The re-created activity must not bring the sheet back; the old fragment manager is not
        // consulted.
        idleUntil(() -> find(controller.get().getSupportFragmentManager(), KartKullaniciDialog.class) == null,
                "the re-created sheet closed");
    }

    /**
     * PanolarFragment, PanoFragment, KartDialogFragment: the card's members sheet, labels sheet (KartEtiketlerDialog) and
     * menu (KartDetayMenuDialog), opened from the board list, the board and the card, are open when the system re-creates
     * the activity; the re-created activity shows its upcoming cards alone.
     */
    @Test
    public void boardCardAndMembersOpenWhenTheActivityIsRecreated() {
        String id = boards.addBoard(1001, "Proje", "Yapılacak");
        boards.addCard(id, "Yapılacak", "Rapor yaz");
        ActivityController<TahtaMainActivity> controller = openBoardsController();
        TahtaMainActivity tahta = controller.get();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        KartDialogFragment kart = openCard(tahta, pano, 0);
        // The members sheet is opened first; the labels sheet lives in the card's child fragment
        // manager, so it is searched there.
        openMembers(tahta, kart.assignedUsersText);
        kart.labelsText.performClick();
        idleUntil(() -> find(kart.getChildFragmentManager(), KartEtiketlerDialog.class) != null
                && find(kart.getChildFragmentManager(), KartEtiketlerDialog.class).kartEtiketlerAdapter != null, "the label sheet");
        // The card's menu is left open as the last sheet before the re-creation.
        cardMenu(tahta, pano, 0);

        controller.recreate();
        TahtaMainActivity again = controller.get();
        idleUntil(() -> shown(again) instanceof YaklasanKartlarFragment
                && ((YaklasanKartlarFragment) shown(again)).listeler.size() == 6
                && again.getSupportFragmentManager().getFragments().size() == 1, "the upcoming cards alone");
        // The static reference to the card dialog must be cleared, so no dialog from the destroyed
        // activity is left behind.
        assertNull(TahtaMainActivity.kartDialogFragment);
    }

    /**
     * PanoAyrintilariDialogFragment, PanoSilinenlerFragment, PanoEtiketleriDialog, PanoPaylasimFragment and its
     * PanoKullaniciGruplariFragment and PanoKullanicilarFragment open when the activity is re-created.
     */
    @Test
    public void boardDetailsDeletedItemsAndGroupsOpenWhenTheActivityIsRecreated() {
        boards.addBoard(1001, "Proje", "Yapılacak");
        ActivityController<TahtaMainActivity> controller = openBoardsController();
        TahtaMainActivity tahta = controller.get();
        PanoAyrintilariDialogFragment details = openDetails(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        // Each tap opens its own sheet; all four are left open together for the re-creation.
        details.deletedCard.performClick();
        details.labelsCard.performClick();
        PanoPaylasimFragment sharing = openSharing(tahta, details);
        sharing.rootView.findViewById(R.id.kullaniciGruplari).performClick();
        sharing.rootView.findViewById(R.id.kullanicilar).performClick();
        // Only PanoSilinenlerFragment is checked for null; the next finds are dereferenced
        // directly, so the lambda relies on it being attached at the same time as the others.
        idleUntil(() -> find(tahta.getSupportFragmentManager(), PanoSilinenlerFragment.class) != null
                && find(tahta.getSupportFragmentManager(), PanoEtiketleriDialog.class).adapter != null
                && find(tahta.getSupportFragmentManager(), PanoKullaniciGruplariFragment.class).adapter != null
                && find(tahta.getSupportFragmentManager(), PanoKullanicilarFragment.class).panoDetails != null, "the sheets");

        controller.recreate();
        TahtaMainActivity again = controller.get();
        // As in the previous test, the re-created activity must show only its upcoming cards.
        idleUntil(() -> shown(again) instanceof YaklasanKartlarFragment
                && again.getSupportFragmentManager().getFragments().size() == 1, "the upcoming cards alone");
    }

    /** Taps the card's members entry and waits for the members sheet with the board's users. */
    static KartKullaniciDialog openMembers(TahtaMainActivity tahta, View entry) {
        // Captured before the tap because a sheet dismissed earlier can still be found in the
        // manager; waiting for a different instance ensures the returned sheet is the one this tap
        // opened.
        KartKullaniciDialog old = find(tahta.getSupportFragmentManager(), KartKullaniciDialog.class);
        entry.performClick();
        idleUntil(() -> find(tahta.getSupportFragmentManager(), KartKullaniciDialog.class) != null
                && find(tahta.getSupportFragmentManager(), KartKullaniciDialog.class) != old
                && find(tahta.getSupportFragmentManager(), KartKullaniciDialog.class).adapter != null, "the card's members");
        // The sheet is returned only after its adapter exists, so callers can read rows at once.
        return find(tahta.getSupportFragmentManager(), KartKullaniciDialog.class);
    }

    /** A member whose name has a doubled space: her initials in the card's members sheet and on the card. */
    @Test
    public void memberNameWithADoubledSpaceShowsHerInitials() {
        Store.User ayse = server.store().userByName("ayse");
        // Changed in the store before openBoards, so the app reads the name with its doubled
        // space.
        ayse.fullName = "Ayşe  Yılmaz";
        String id = boards.addBoard(1001, "Proje", "Yapılacak");
        boards.addCard(id, "Yapılacak", "Rapor yaz");
        boards.share(id, ayse.id, true, false, false);
        TahtaMainActivity tahta = openBoards();
        PanoFragment pano = openBoard(tahta, boardTab(tahta, R.id.tumPanolar), 0);
        KartDialogFragment kart = openCard(tahta, pano, 0);

        KartKullaniciDialog members = openMembers(tahta, kart.assignedUsersText);
        // The expected initials are the first letters of the two words, A and Y, so the empty
        // piece between the two spaces must not count as a word.
        assertEquals("AY", ((TextView) row(members.recyclerView, 0).findViewById(R.id.text)).getText().toString());
        row(members.recyclerView, 0).findViewById(R.id.cardView).performClick();
        click(latestDialog(), R.id.save);
        idleUntil(() -> members.atananKullanicilar.size() == 1, "her assigned");
        members.getDialog().dismiss();
        idleUntil(() -> kart.assignedUsersView.getChildCount() == 1, "her circle on the card");
        // The circle on the card must show the same initials as the row in the sheet.
        assertEquals("AY", ((TextView) kart.assignedUsersView.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }
}
