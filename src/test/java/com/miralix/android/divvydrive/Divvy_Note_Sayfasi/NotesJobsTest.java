package com.miralix.android.divvydrive.Divvy_Note_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes: the drawer's "Notlarım" page (Fragment_Note), its FAB and the note editor dialog
 * (NoteEditActivity), against the stand-in.
 */
public class NotesJobsTest extends StandInTestBase {

    static Fragment_Note openNotes(MainActivity main) {
        Fragment_Note.instance = null;   // the page is a process-wide singleton; each test has a new activity
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.divvy_note));
        Fragment_Note page = Fragment_Note.getInstance();
        idleUntil(() -> page.notes != null && page.adapter != null, "the note list");
        return page;
    }

    static NoteEditActivity editor(MainActivity main) {
        idleUntil(() -> find(main) != null && find(main).titleField != null, "the note editor");
        return find(main);
    }

    static NoteEditActivity find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteEditActivity && f.isAdded()) {
                return (NoteEditActivity) f;
            }
        }
        return null;
    }

    static List<String> titles(Fragment_Note page) {
        List<String> out = new ArrayList<>();
        for (Notlar n : page.notes) {
            out.add(n.getBaslik());
        }
        return out;
    }

    /** Writes title and text (the rich editor's change listener fills previewText) and waits for the reloaded list. */
    static void writeAndSave(Fragment_Note page, NoteEditActivity ed, String title, String html) {
        List<Notlar> before = page.notes;
        ed.titleField.setText(title);
        ed.previewText.setText(html);
        ed.getView().findViewById(R.id.save).performClick();
        idleUntil(() -> page.notes != before, "the list reloaded after saving");
    }

    @Test
    public void createEditDelete() {
        MainActivity main = logIn();
        Fragment_Note page = openNotes(main);
        assertTrue(page.notes.isEmpty());

        // create: FAB -> editor -> save; the list shows it
        MainActivity.fab.performClick();
        shadowIdle();
        writeAndSave(page, editor(main), "Alışveriş", "<b>süt</b>, ekmek");
        assertEquals(List.of("Alışveriş"), titles(page));
        assertEquals("<b>süt</b>, ekmek", page.notes.get(0).getNotIcerik());

        // edit: tap the note -> the editor opens with it -> change -> save
        List<Notlar> before = page.notes;
        page.NotDuzenle(0);
        NoteEditActivity ed = editor(main);
        idleUntil(() -> "Alışveriş".contentEquals(ed.titleField.getText()), "the note in the editor");
        writeAndSave(page, ed, "Alışveriş listesi", "süt");
        assertEquals(List.of("Alışveriş listesi"), titles(page));
        assertEquals("süt", page.notes.get(0).getNotIcerik());

        // search finds it by a word of its text, and nothing for another word
        page.new NotAra("süt").execute();
        idleUntil(() -> page.notes != null && page.notes.size() == 1, "the search result");
        page.new NotAra("yumurta").execute();
        idleUntil(() -> page.notes != null && page.notes.isEmpty(), "the empty search result");

        // delete from the editor, confirming the question; the list is empty again
        page.new NotlarListesiGetir().execute();
        idleUntil(() -> page.notes != null && page.notes.size() == 1, "the list");
        before = page.notes;
        page.NotDuzenle(0);
        NoteEditActivity del = editor(main);
        del.getView().findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        View ok = ask.findViewById(R.id.create_tv);
        (ok.isShown() ? ok : ask.findViewById(R.id.create_tv_vertical)).performClick();
        List<Notlar> b2 = before;
        idleUntil(() -> page.notes != b2 && page.notes.isEmpty(), "the note gone");
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** A "~" (the save request's field separator) in the title no longer shifts the title's rest into the text. */
    @Test
    public void tildeInTheTitleKeepsTheText() {
        MainActivity main = logIn();
        Fragment_Note page = openNotes(main);
        MainActivity.fab.performClick();
        shadowIdle();
        writeAndSave(page, editor(main), "Ev~iş", "süt");
        assertEquals(List.of("Eviş"), titles(page));
        assertEquals("süt", page.notes.get(0).getNotIcerik());
    }

    @Test
    public void emptyNoteIsNotSavedAndTitleIsRequired() {
        MainActivity main = logIn();
        Fragment_Note page = openNotes(main);
        MainActivity.fab.performClick();
        NoteEditActivity ed = editor(main);
        // text without a title: the save button refuses and nothing reaches the server
        ed.previewText.setText("başlıksız");
        ed.getView().findViewById(R.id.save).performClick();
        shadowIdle();
        assertNotNull(find(main));
        page.new NotlarListesiGetir().execute();
        idleUntil(() -> page.notes != null, "the list");
        assertTrue(page.notes.isEmpty());
    }

    @Test
    public void longPressSelectsAndATapWithinASecondIsIgnored() {
        MainActivity main = logIn();
        Fragment_Note page = openNotes(main);
        MainActivity.fab.performClick();
        shadowIdle();
        writeAndSave(page, editor(main), "Liste", "süt");
        assertNull(find(main));
        page = openNotes(main);   // a fresh page: taps work before the FAB is ever touched
        Fragment_Note p = page;
        idleUntil(() -> p.recyclerView.getChildCount() == 1, "the note's row");

        // long press: multi-select with the note selected; a tap on it deselects it and ends the mode
        page.recyclerView.getChildAt(0).performLongClick();
        assertNotNull(page.actionMode);
        assertEquals(page.notes, Fragment_Note.selectedList);
        shadowIdleFor(50);   // the list lays out again
        page.recyclerView.getChildAt(0).performClick();
        assertNull(page.actionMode);
        assertTrue(Fragment_Note.selectedList.isEmpty());
        shadowIdleFor(50);

        // a second tap within the second opens nothing; one after it opens the editor
        page.recyclerView.getChildAt(0).performClick();
        shadowIdle();
        assertNull(find(main));
        shadowIdleFor(1100);
        page.recyclerView.getChildAt(0).performClick();
        idleUntil(() -> find(main) != null, "the note editor");
    }

    static void shadowIdleFor(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
