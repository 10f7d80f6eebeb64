/*
 * Places a file in the logged-in user's root folder through the server store, then shares it
 * through the share dialog and its user picker, as a user would. It checks the picked id and
 * finally asks the server, as the recipient, whether the file appears in their shared files.
 * position and item look up entries by name in the picker's list and in the browser's static
 * Viewed list.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

import standin.Store;

/** A file shared with a user through the share dialog and its user picker. */
public class FileShareJobsTest extends StandInTestBase {

    @Test
    public void fileSharedWithAyseThroughTheDialogReachesHer() throws Exception {
        Store.User demo = server.store().userByName(USER);
        // Writes the file into the store directly, so no upload is involved.
        server.store().putFile(demo, demo.rootFolderId, "rapor.pdf", "pdf".getBytes());
        MainActivity main = logIn();
        idleUntil(() -> Fragment_Folders.instance != null && Fragment_Folders.Viewed != null && item("rapor.pdf") != null,
                "the file in the browser");

        DosyaPaylasFragment share = DosyaPaylasFragment.getInstance();
        // The share starts with no users preselected and a callback that does nothing.
        share.setParameter(item("rapor.pdf"), new ArrayList<>(), users -> { });
        share.show(main.getSupportFragmentManager(), "DosyaPaylas");
        idleUntil(() -> share.getView() != null, "the share dialog");
        share.kisiSec.performClick();
        // Moves the clock 1300 ms so tasks the click posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        DasKullanicilarFragment picker = DasKullanicilarFragment.getInstance();
        idleUntil(() -> picker.searchView != null, "the user picker");
        // true submits the query, as pressing search would.
        picker.searchView.setQuery("ayse", true);
        idleUntil(() -> picker.userList != null && position(picker, "ayse") >= 0, "ayse in the user picker");
        // Selects ayse's row by its index, the same way a row click does.
        picker.onListItemClick(position(picker, "ayse"));
        picker.getView().findViewById(R.id.kaydet).performClick();
        // Saving the picker hands the chosen ids back to the share dialog.
        assertEquals("[1004]", share.secilenkullaniciIDleri.toString());

        View send = share.getView().findViewById(R.id.share_tv);
        send.performClick();
        idleUntil(() -> {
            try {
                // Polls as the recipient until their shared-file listing names the file.
                return OtherUser.call(server, "ayse", "Ayse.1234", "PaylasilanDosyalariGetir", "1~50~x").contains("rapor.pdf");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, "the file shared with ayse");
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /**
     * Returns -1 when the name is absent; the wait above treats that as "not listed yet".
     */
    static int position(DasKullanicilarFragment picker, String userName) {
        for (int i = 0; i < picker.userList.size(); i++) {
            if (userName.equals(picker.userList.get(i).getKullaniciAdi())) {
                return i;
            }
        }
        return -1;
    }

    static File_Folder item(String name) {
        // Iterates over a copy of Viewed, so a list swap by the browser during the loop does not
        // disturb it.
        for (File_Folder f : new ArrayList<>(Fragment_Folders.Viewed)) {
            if (name.equals(f.getAdi())) {
                return f;
            }
        }
        return null;
    }
}
