/*
 * Drives common-group administration end to end. Groups are made and members added through
 * OtherUser calls to the server. The app's Fragment_Folders tasks and dialogs then run in the
 * logged-in MainActivity. Each outcome is checked in what the server answers the member ayse, or
 * in what the app shows. Each test creates its own group and reads its id out of the creation
 * reply.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.suke.widget.SwitchButton;

import org.junit.Test;

/** Common-group administration (a member added, the member's folder rights set) through Fragment_Folders. */
public class CommonGroupRightsJobsTest extends StandInTestBase {

    /**
     * ayse's login, used only for OtherUser calls made as her; the app-side steps name her by the
     * id 1004 instead.
     */
    static final String AYSE = "ayse", AYSE_PASSWORD = "Ayse.1234";

    /** The common groups ayse sees, as the browser's root listing answers her. */
    String ayseGroups() throws Exception {
        // Called again on each poll, so a wait sees the server's current answer to ayse, not a
        // reply read once.
        return OtherUser.call(server, AYSE, AYSE_PASSWORD, "AltKlasorSemasiniYetkilereGoreGetir", "1004~-1~1~100");
    }

    @Test
    public void memberAddedToCommonGroupGetsRightsThatBindTheirFolder() throws Exception {
        // Made by USER through the server directly, so the group exists before the app logs in.
        String made = OtherUser.call(server, USER, PASSWORD, "GrupOlusturKullaniciyiEkle", "1~Proje Ekibi~x~TR~");
        // Keeps only the digits of the "Data" field; a reply holding "Data":"42" gives "42". With
        // no match the whole reply is returned unchanged, and later steps fail on it.
        String groupId = made.replaceAll(".*\"Data\":\"(\\d+)\".*", "$1");
        MainActivity main = logIn();
        Fragment_Folders f = FileJobsTest.browser();
        File_Folder group = new File_Folder();
        group.setId(groupId);
        group.setGrupID(groupId);
        group.setAdi("Proje Ekibi");
        group.setKaydiOlusturanKullaniciRef("1001");
        // A hand-built group becomes the browser's current folder, so the tasks below run against
        // it without listing it first.
        f.currentFolder = group;

        // "add a user to this group" with ayse picked
        f.new KullaniciGrupEkle("", groupId, "1004").execute();
        // The server call can throw a checked exception inside the wait, so any failure is
        // rethrown as AssertionError with its cause.
        idleUntil(() -> {
            try {
                return ayseGroups().contains("Proje Ekibi");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, "ayse in the common group");

        // "set rights": the group's members, ayse's settings, folder creation off
        f.new GruptakiKullanicilariVeLdapNesneleriniGetir(groupId).execute();
        // findText searches the dialog's whole view tree, so this proves only that her name is
        // shown somewhere on the rights page.
        idleUntil(() -> Fragment_Folders.paylas_dialog != null && Fragment_Folders.paylas_dialog.isShowing()
                && findText(Fragment_Folders.paylas_dialog.getWindow().getDecorView(), "Ayşe Yılmaz") != null, "ayse on the rights page");
        RecyclerView rows = Fragment_Folders.paylas_dialog.findViewById(R.id.recyclerView);
        // Row 0 is taken to be ayse's row; the wait above does not pin her row's position.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.settings).performClick();
        // The rights dialog must have a view before its switches can be set, so the wait checks
        // both its type under the tag and its view.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DosyaPaylas") instanceof OrtakKlasorYetkileriDialog
                && main.getSupportFragmentManager().findFragmentByTag("DosyaPaylas").getView() != null, "the rights dialog");
        Fragment d = main.getSupportFragmentManager().findFragmentByTag("DosyaPaylas");
        ((SwitchButton) d.getView().findViewById(R.id.dosyaEkleme_sw)).setChecked(true);
        ((SwitchButton) d.getView().findViewById(R.id.klasorEkleme_sw)).setChecked(false);
        // Saving is asynchronous, so the result is polled in ayse's own listing rather than
        // asserted at once.
        d.getView().findViewById(R.id.kaydet).performClick();
        idleUntil(() -> {
            try {
                return ayseGroups().contains("\"KlasorEkleme\":false");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, "ayse's rights in her listing");

        // The server itself must refuse the folder creation that was switched off; the reply is
        // the failure message.
        String refused = OtherUser.call(server, AYSE, AYSE_PASSWORD, "AltKlasorEkle", groupId + "~Yeni");
        assertTrue(refused, refused.contains("\"Sonuc\":false"));
        // File adding, switched on, must still be allowed after the save.
        assertTrue(ayseGroups().contains("\"DosyaEkleme\":true"));
        // Comparing the string form makes a failure print the unknown endpoints.
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** "Who can access": the common group's creator opens it from the group's menu and sees its users. */
    @Test
    public void whoCanAccessListsTheGroupsUsersToItsCreator() throws Exception {
        String made = OtherUser.call(server, USER, PASSWORD, "GrupOlusturKullaniciyiEkle", "1~Proje Ekibi~x~TR~");
        String groupId = made.replaceAll(".*\"Data\":\"(\\d+)\".*", "$1");
        // The member is added through the server here, not through the app, so this test covers
        // only the listing of users.
        assertTrue(OtherUser.call(server, USER, PASSWORD, "KullaniciGrupEkle", "1004~~" + groupId + "~TR").contains("\"Sonuc\":true"));
        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_ortakgruplar));
        idleUntil(() -> FileJobsTest.item("Proje Ekibi") != null, "the common group listed");
        Fragment_Folders f = FileJobsTest.browser();

        FileItemMenuTest.tap(FileItemMenuTest.sheet(f, "Proje Ekibi"), R.id.access_of_users);
        idleUntil(() -> Fragment_Folders.paylas_dialog != null && Fragment_Folders.paylas_dialog.isShowing()
                && Fragment_Folders.paylas_dialog.findViewById(R.id.kullanicilar) instanceof ListView
                && ((ListView) Fragment_Folders.paylas_dialog.findViewById(R.id.kullanicilar)).getAdapter() != null, "the users who can access");
        ListView users = Fragment_Folders.paylas_dialog.findViewById(R.id.kullanicilar);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            names.add(((KlasoreErisebilenKullanicilar) users.getAdapter().getItem(i)).getAdiSoyadi());
        }
        // Sorted so the server's order of users does not matter.
        java.util.Collections.sort(names);
        // The creator and the added member are both listed.
        assertEquals("[Ayşe Yılmaz, Deneme Kullanıcı]", names.toString());
    }

    /** A member's rights saved and the screen re-created (a rotation) before the answer: the answer comes, the dialog closes. */
    @Test
    public void rightsDialogRecreatedBeforeItsSaveIsAnswered() throws Exception {
        String made = OtherUser.call(server, USER, PASSWORD, "GrupOlusturKullaniciyiEkle", "1~Proje Ekibi~x~TR~");
        String groupId = made.replaceAll(".*\"Data\":\"(\\d+)\".*", "$1");
        OtherUser.call(server, USER, PASSWORD, "KullaniciGrupEkle", "1004~~" + groupId + "~TR");
        MainActivity main = logIn();
        clsKlasorYetkileri rights = new clsKlasorYetkileri();
        rights.setKlasorRef(Integer.parseInt(groupId));
        rights.setKullaniciRef(1004);
        rights.setKullaniciOzet(new clsKullaniciOzet());
        // Built directly with only the folder, the user and an empty summary, without going
        // through the browser.
        OrtakKlasorYetkileriDialog d = new OrtakKlasorYetkileriDialog();
        d.setParameter(rights);
        d.show(main.getSupportFragmentManager(), "DosyaPaylas");
        idleUntil(() -> d.getView() != null, "the rights dialog");
        d.getView().findViewById(R.id.kaydet).performClick();
        // The newest open progress is taken to be the one the save click opened.
        CircularProgress saving = CircularProgress.acikOlanlar.get(CircularProgress.acikOlanlar.size() - 1);
        // The activity is re-created while the save is still unanswered.
        main.recreate();
        // The wait needs three things: the save's progress closed, a new activity instance, and no
        // dialog under the tag in that new activity.
        idleUntil(() -> !CircularProgress.acikOlanlar.contains(saving) && MainActivity.instance != main
                && MainActivity.instance.getSupportFragmentManager().findFragmentByTag("DosyaPaylas") == null, "the save answered, the dialog closed");
        // Checks that the save request still reached the server, matching the name
        // case-insensitively.
        assertTrue(server.calls().stream().anyMatch(c -> c.name.equalsIgnoreCase("KlasorYetkiKaydet")));
    }
}
