/*
 * Runs file and folder jobs from the row menus of Fragment_Folders in a logged-in MainActivity.
 * Each result is checked in the server's Store and in the listing. A test first calls start to
 * take the store and user 1001 and add items there, then open to log in, so the added items are
 * listed. sheet opens a row's menu, tap presses one of its rows, and dialog waits for the
 * DialogFragment that row opens under its tag. pickTarget drives the move page for moves and
 * copies.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiKilitle.DosyayiKilitleFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri.KlasorOzellikleriFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.Call;
import standin.Store;

/** File jobs reached from a row's item menu (bottom sheet) in Fragment_Folders, against the stand-in. */
public class FileItemMenuTest extends StandInTestBase {

    /**
     * Set by start; tests add files and folders here and read results back from it.
     */
    Store store;
    Store.User u;
    /**
     * Set by open and replaced after a re-creation, so dialog looks in the current activity's
     * fragment manager.
     */
    MainActivity main;

    /**
     * Must run before open, so that items added to the store are in the first listing. The return
     * value is always null and is never used.
     */
    Fragment_Folders start() {
        store = server.store();
        u = store.userById(1001);
        // A static flag, reset so that a versions page left by an earlier test does not carry into
        // this one.
        Fragment_Folders.dosyaVersiyonuSayfasiMi = false;
        return null;
    }

    Fragment_Folders open() {
        main = logIn();
        return FileJobsTest.browser();
    }

    /** Opens the row's item menu as its detail button does and returns the sheet. */
    static Dialog sheet(Fragment_Folders f, String name) {
        File_Folder it = FileJobsTest.item(name);
        assertNotNull(name + " listed", it);
        f.itemDetailClick(new View(f.getActivity()), Fragment_Folders.Viewed.indexOf(it));
        shadowOf(Looper.getMainLooper()).idle();
        // An item with a null or empty file type counts as a folder. Folders return the browser's
        // folder_dialog; files return the static file_dialog.
        boolean folder = it.getDosyaTuru() == null || it.getDosyaTuru().isEmpty();
        return folder ? f.folder_dialog : Fragment_Folders.file_dialog;
    }

    /**
     * Asserts that the row is visible first, so a hidden menu row fails here instead of taking a
     * click it would never get.
     */
    static void tap(Dialog d, int id) {
        View v = d.findViewById(id);
        assertEquals("row shown", View.VISIBLE, v.getVisibility());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the dialog's decor view, so findViewById reaches the dialog's content.
     */
    View dialog(String tag) {
        idleUntil(() -> {
            Fragment d = main.getSupportFragmentManager().findFragmentByTag(tag);
            return d instanceof DialogFragment && ((DialogFragment) d).getDialog() != null;
        }, tag + " shown");
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Rename a file and a folder from their item menus; the store holds the new names, the list shows them. */
    @Test
    public void renameFileAndFolder() {
        start();
        store.putFile(u, u.rootFolderId, "eski.txt", new byte[] {1});
        Store.Folder sub = store.addFolder(u, u.rootFolderId, "Eski Klasör");
        Fragment_Folders f = open();

        // Only "yeni" is typed; the wait below expects "yeni.txt", so the extension is kept.
        tap(sheet(f, "eski.txt"), R.id.rename);
        View d = dialog("DosyayiYenidenAdlandir");
        ((EditText) d.findViewById(R.id.yeniklasoradi)).setText("yeni");
        d.findViewById(R.id.change_folder_name_tv).performClick();
        idleUntil(() -> FileJobsTest.item("yeni.txt") != null, "the renamed file listed");

        f = FileJobsTest.browser();
        tap(sheet(f, "Eski Klasör"), R.id.yeniden_adlandir);
        d = dialog("KlasorYenidenAdlandir");
        ((EditText) d.findViewById(R.id.yeniklasoradi)).setText("Yeni Klasör");
        d.findViewById(R.id.change_folder_name_tv).performClick();
        idleUntil(() -> FileJobsTest.item("Yeni Klasör") != null, "the renamed folder listed");
        // Looked up by the folder's id, so the existing folder was renamed rather than a new one
        // created.
        assertEquals("Yeni Klasör", store.folder(sub.id).name);
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /** The folder rename dialog open when the screen is re-created (a rotation) closes; the app goes on. */
    @Test
    public void folderRenameDialogClosesWhenTheScreenIsRecreated() {
        start();
        store.addFolder(u, u.rootFolderId, "Eski Klasör");
        tap(sheet(open(), "Eski Klasör"), R.id.yeniden_adlandir);
        dialog("KlasorYenidenAdlandir");
        main.recreate();
        // A new MainActivity.instance shows that the re-creation finished; the dialog must not be
        // restored in it.
        idleUntil(() -> MainActivity.instance != main
                && MainActivity.instance.getSupportFragmentManager().findFragmentByTag("KlasorYenidenAdlandir") == null, "the dialog closed");
    }

    /**
     * A file's properties, then its lock dialog, open when the system re-creates the screen in a new process (no file
     * kept) close; the app goes on.
     */
    @Test
    public void fileDialogsCloseWhenRecreatedInANewProcess() {
        start();
        store.putFile(u, u.rootFolderId, "belge.pdf", new byte[] {1});
        tap(sheet(open(), "belge.pdf"), R.id.file_information);
        dialog("DosyaOzellikleri");
        // A new process keeps no statics, so the field is cleared before re-creating, as that
        // would leave it.
        DosyaOzellikleriFragment.clickedFile = null;   // a new process keeps no static
        main.recreate();
        idleUntil(() -> MainActivity.instance != main
                && MainActivity.instance.getSupportFragmentManager().findFragmentByTag("DosyaOzellikleri") == null, "the properties closed");

        // Later steps must use the re-created activity, not the destroyed one.
        main = MainActivity.instance;
        tap(sheet(FileJobsTest.browser(), "belge.pdf"), R.id.lock_file);
        dialog("DosyaKilitle");
        DosyayiKilitleFragment.clickedFile = null;
        main.recreate();
        idleUntil(() -> MainActivity.instance != main
                && MainActivity.instance.getSupportFragmentManager().findFragmentByTag("DosyaKilitle") == null, "the lock dialog closed");
    }

    /** Move a file into a folder from its menu, copy a folder, then move two items at once (multi-select). */
    @Test
    public void moveCopyAndBulkMove() {
        start();
        Store.Folder target = store.addFolder(u, u.rootFolderId, "Hedef");
        Store.Folder other = store.addFolder(u, u.rootFolderId, "Diger");
        Store.FileEntry a = store.putFile(u, u.rootFolderId, "a.txt", new byte[] {1});
        Store.FileEntry b = store.putFile(u, u.rootFolderId, "b.txt", new byte[] {2});
        Store.FileEntry c = store.putFile(u, u.rootFolderId, "c.txt", new byte[] {3});
        // The move page is kept in a static; clearing it means get_move_frag returns the page this
        // test opens.
        MoveFragment.move_frag = null;
        Fragment_Folders f = open();

        tap(sheet(f, "a.txt"), R.id.move);
        pickTarget("DosyaTasi", "Hedef");
        // The file must have moved in the store and also have left the listing of the root folder.
        idleUntil(() -> store.file(a.id).folderId == target.id && FileJobsTest.item("a.txt") == null, "a.txt moved");
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DosyaTasi") == null, "the move page closed");

        f = FileJobsTest.browser();
        tap(sheet(f, "Diger"), R.id.copy);
        pickTarget("DosyaTasi", "Hedef");
        // A copy adds a folder named Diger under Hedef; the next assert shows that the original is
        // still there.
        idleUntil(() -> store.subFolders(target.id).stream().anyMatch(x -> x.name.equals("Diger")), "Diger copied");
        assertNotNull("the original stays", store.folder(other.id));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DosyaTasi") == null, "the move page closed");

        f = FileJobsTest.browser();
        // Two long-clicks through the adapter's listener select b.txt and c.txt, as two long
        // presses on their rows would.
        Fragment_Folders.folderListAdapter.listener.onItemLongClick(Fragment_Folders.Viewed.indexOf(FileJobsTest.item("b.txt")));
        Fragment_Folders.folderListAdapter.listener.onItemLongClick(Fragment_Folders.Viewed.indexOf(FileJobsTest.item("c.txt")));
        // Calls the multi-select callback as its move menu item would.
        f.multiSelectCallback.onActionItemClicked(f.actionMode, f.menu.findItem(R.id.action_move));
        pickTarget("DosyaTasi", "Hedef");
        idleUntil(() -> store.file(b.id).folderId == target.id && store.file(c.id).folderId == target.id, "b and c moved");
        // A copy of f for the lambda, since f is reassigned and so is not effectively final.
        Fragment_Folders browser = f;
        idleUntil(() -> browser.actionMode == null, "the selection closed");
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /** In the move page: open the target folder by its row, then press the action button. */
    void pickTarget(String tag, String folder) {
        dialog(tag);
        MoveFragment m = MoveFragment.get_move_frag();
        // Waits for the folder to be in the page's list items before its row is used.
        idleUntil(() -> m.lv != null && rowOf(m, folder) >= 0, "the move page lists " + folder);
        int row = rowOf(m, folder);
        // The list position is also used as the child index, so this assumes the target row is
        // laid out among the visible children.
        m.lv.performItemClick(m.lv.getChildAt(row), row, row);
        // The page title showing the folder's name proves that the page moved into it.
        idleUntil(() -> m.pageTitleView.getText().toString().equals(folder), "inside " + folder);
        shadowOf(Looper.getMainLooper()).idle();
        // A page whose actionMode is 1 shows the copy button; any other value uses the move
        // button.
        View action = m.getView().findViewById(m.actionMode == 1 ? R.id.copy_action_tv : R.id.move_action_tv);
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row whose name matches, or -1 if none does.
     */
    static int rowOf(MoveFragment m, String name) {
        for (int i = 0; i < m.listItems.size(); i++) {
            if (name.equals(m.listItems.get(i).getAdi())) {
                return i;
            }
        }
        return -1;
    }

    /** Lock a file with a note from its menu (the row then shows it locked), then unlock it after seeing who locked it. */
    @Test
    public void lockAndUnlock() {
        start();
        store.putFile(u, u.rootFolderId, "rapor.docx", new byte[] {1});
        Fragment_Folders f = open();
        tap(sheet(f, "rapor.docx"), R.id.lock_file);
        View d = dialog("DosyaKilitle");
        ((EditText) d.findViewById(R.id.lock_file_content)).setText("düzenliyorum");
        d.findViewById(R.id.lock_file_button).performClick();
        // The listing must report the file as locked once the lock is answered.
        idleUntil(() -> FileJobsTest.item("rapor.docx") != null && FileJobsTest.item("rapor.docx").isDosyaKilitliMi(), "the file shown locked");

        f = FileJobsTest.browser();
        Dialog s = sheet(f, "rapor.docx");
        // A locked file's menu hides the move row.
        assertEquals(View.GONE, s.findViewById(R.id.move).getVisibility());
        // On a locked file the same lock row opens the unlock dialog, tagged DosyaKilidiAc, which
        // shows the note.
        tap(s, R.id.lock_file);
        View info = dialog("DosyaKilidiAc");
        idleUntil(() -> "düzenliyorum".contentEquals(((TextView) info.findViewById(R.id.lock_file_content)).getText()), "the lock note");
        info.findViewById(R.id.lock_file_button).performClick();
        idleUntil(() -> FileJobsTest.item("rapor.docx") != null && !FileJobsTest.item("rapor.docx").isDosyaKilitliMi(), "the file shown unlocked");
    }

    /** A lock note with a "~" (the request's field separator) in it arrives as one field, the language after it. */
    @Test
    public void lockNoteWithATildeKeepsTheLanguageField() {
        start();
        store.putFile(u, u.rootFolderId, "rapor.docx", new byte[] {1});
        tap(sheet(open(), "rapor.docx"), R.id.lock_file);
        View d = dialog("DosyaKilitle");
        ((EditText) d.findViewById(R.id.lock_file_content)).setText("v2~taslak");
        d.findViewById(R.id.lock_file_button).performClick();
        idleUntil(() -> server.calls().stream().anyMatch(c -> c.name.equals("DosyayiYazmayaKarsiKilitle")), "the lock sent");
        // Takes the first lock request sent. The note must arrive without its "~", as one field,
        // and the language "TR" must be the next field.
        Call lock = server.calls().stream().filter(c -> c.name.equals("DosyayiYazmayaKarsiKilitle")).findFirst().get();
        assertEquals("v2taslak", lock.field(4));
        assertEquals("TR", lock.field(5));
    }

    /** The versions page lists the file's versions; making the older one current brings its content back. */
    @Test
    public void versionsAndMakeCurrent() {
        start();
        Store.FileEntry v1 = store.putFile(u, u.rootFolderId, "plan.txt", new byte[] {1, 1});
        // Putting the same name twice leaves one file with two versions; the first has 2 bytes and
        // the second 3.
        Store.FileEntry v2 = store.putFile(u, u.rootFolderId, "plan.txt", new byte[] {2, 2, 2});
        Fragment_Folders f = open();
        tap(sheet(f, "plan.txt"), R.id.file_versions);
        idleUntil(() -> Fragment_Folders.dosyaVersiyonuSayfasiMi && Fragment_Folders.Viewed.size() == 2, "two versions listed");
        // The second entry is the older version, numbered "1".
        File_Folder older = Fragment_Folders.Viewed.get(1);
        assertEquals("1", older.getVersiyon());
        // Opens the version's own menu, which the versions page uses instead of itemDetailClick.
        f.itemDetailClickForVersions(f.versionsFolder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(Fragment_Folders.file_dialog, R.id.make_latest_version);
        // The root's first file is taken to be the current plan.txt.
        int current = store.filesIn(u.rootFolderId).get(0).id;
        // Size 2 means the content of the 2-byte first version is current again, instead of the
        // 3-byte second one.
        idleUntil(() -> store.file(current) != null && store.file(current).size == 2, "the older content current again");
    }

    /** File history and folder history dialogs list what was done to the item. */
    @Test
    public void fileAndFolderHistory() {
        start();
        store.putFile(u, u.rootFolderId, "not.txt", new byte[] {1});
        store.addFolder(u, u.rootFolderId, "Kutu");
        Fragment_Folders f = open();
        tap(sheet(f, "not.txt"), R.id.history);
        dialog("DosyaGecmisi");
        DosyaGecmisiFragment h = (DosyaGecmisiFragment) main.getSupportFragmentManager().findFragmentByTag("DosyaGecmisi");
        idleUntil(() -> !h.history.isEmpty() && h.listView.getAdapter() != null, "the file history");
        // The first history entry must carry operation type 0 and the user's name.
        assertEquals(0, h.history.get(0).getIslemTipi());
        assertEquals(u.userName, h.history.get(0).getKullaniciAdi());

        f = FileJobsTest.browser();
        tap(sheet(f, "Kutu"), R.id.folder_history);
        dialog("KlasorGecmisiFragment");
        KlasorGecmisiFragment k = (KlasorGecmisiFragment) main.getSupportFragmentManager().findFragmentByTag("KlasorGecmisiFragment");
        idleUntil(() -> !k.history.isEmpty() && k.recyclerView.getAdapter() != null, "the folder history");
        // The folder history's first entry must carry folder operation type 1 and the folder's
        // name.
        assertEquals(1, k.history.get(0).getKlasorIslemTipi());
        assertEquals("Kutu", k.history.get(0).getKlasorAdi());
    }

    /** File and folder properties show the item's name, and the folder's contents are counted. */
    @Test
    public void fileAndFolderProperties() {
        start();
        store.putFile(u, u.rootFolderId, "belge.pdf", new byte[] {1, 2, 3});
        Store.Folder k = store.addFolder(u, u.rootFolderId, "Kutu");
        store.putFile(u, k.id, "x.txt", new byte[] {1});
        // Kutu holds one file and one subfolder, so both counts read "1". The counts are kept as
        // strings.
        store.addFolder(u, k.id, "Alt");
        Fragment_Folders f = open();
        tap(sheet(f, "belge.pdf"), R.id.file_information);
        View d = dialog("DosyaOzellikleri");
        assertEquals("belge.pdf", ((TextView) d.findViewById(R.id.dosyaAdi)).getText().toString());

        f = FileJobsTest.browser();
        tap(sheet(f, "Kutu"), R.id.ozellikler_linear);
        View kd = dialog("KlasorOzellikleri");
        KlasorOzellikleriFragment kf = (KlasorOzellikleriFragment) main.getSupportFragmentManager().findFragmentByTag("KlasorOzellikleri");
        // The counts come in asynchronously, so they are polled before the name is checked.
        idleUntil(() -> "1".equals(kf.fileCount) && "1".equals(kf.folderCount), "the folder's counts");
        assertEquals("Kutu", kf.nameView.getText().toString());
    }
}
