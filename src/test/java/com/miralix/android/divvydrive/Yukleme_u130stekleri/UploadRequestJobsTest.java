/*
 * Checks the upload-requests page against the test server. Requests are seeded either by another
 * client's call or by the page's own CreateLink task, and then the page's list, answers and folder
 * picker are read back. openUploadRequests opens the page from the sharing menu and waits until
 * totalPages is set, which marks the first load as finished. The page's tasks are run directly
 * with page.new, so every result is awaited with idleUntil before it is read.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;

import java.util.ArrayList;

import standin.ShareEndpoints;
import standin.Store;

/** Upload requests (listed with their target folder, answers, made passive) against the stand-in. */
public class UploadRequestJobsTest extends StandInTestBase {

    @Test
    public void requestIsListedItsAnswerShowsAndDeactivatingRemovesIt() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder target = server.store().addFolder(demo, demo.rootFolderId, "Gelen Belgeler");
        // what the request dialog sends: expiry~category~ref~link~usage~size~password~count~folder~inform~security~note~tckn~eDevlet
        assertEquals("true", OtherUser.call(server, USER, PASSWORD, "DosyaYuklemeLinkiKaydetDate",
                "01.01.2100 00:00:00~Faturalar~ref-1~https://x/App/Upload/yerel/ref-1~5~0~~0~" + target.id + "~false~[]~~~false"));
        // Posts an answer file to request "ref-1" from the server side, which gives the listed
        // request an answer count of 1.
        assertNotNull(ShareEndpoints.answerUploadRequest(server.store(), "ref-1", "fatura.pdf", "pdf".getBytes()));

        MainActivity main = logIn();
        UploadRequestFragment page = openUploadRequests(main);
        idleUntil(() -> findText(main, "Faturalar") != null, "the upload request listed");
        // The row shows the target folder's name, matching the folder id sent in the request.
        assertEquals("Gelen Belgeler", page.uploads.get(0).getKlasorAdi());
        assertEquals(1, page.uploads.get(0).getAnwswer_count());

        page.new PaylasilanDosyalariYuklemeIDIleGetir("ref-1").execute();
        idleUntil(() -> page.answers != null && page.answers.size() == 1, "the answer listed");
        assertEquals("fatura.pdf", page.answers.get(0).getDosyaAdi());

        // Making the link passive must remove the request from both the list and the screen.
        page.new MakePassiveLinkShare(page.uploads.get(0).getLink()).execute();
        idleUntil(() -> page.uploads != null && page.uploads.isEmpty() && findText(main, "Faturalar") == null,
                "the passive request gone from the list");
        // No request made during the test was unknown to the server.
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    @Test
    public void firstRequestMadeOnTheEmptyPageIsListed() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder target = server.store().addFolder(demo, demo.rootFolderId, "Gelen Belgeler");
        MainActivity main = logIn();
        UploadRequestFragment page = openUploadRequests(main);

        // The request's ref is set on the page by hand before the task runs, since the test skips
        // the dialog.
        page.linkRef = "ref-2";
        page.new CreateLink(-1, "Sözleşmeler", new Dialog(main), "", "", "", "", String.valueOf(target.id), false,
                new ArrayList<>(), "", "", false).execute();
        // The page starts empty, so this checks that the very first request gets listed.
        idleUntil(() -> findText(main, "Sözleşmeler") != null, "the new request listed");
        assertEquals("Gelen Belgeler", page.uploads.get(0).getKlasorAdi());
    }

    @Test
    public void sizeLimitAboveTheQuotaIsRefusedAndNotSent() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder target = server.store().addFolder(demo, demo.rootFolderId, "Gelen Belgeler");
        MainActivity main = logIn();
        UploadRequestFragment page = openUploadRequests(main);

        // 10 GB against the user's 5 GB quota
        page.linkRef = "ref-3";
        page.sizeUnit = "GB";
        UploadRequestFragment.CreateLink task = page.new CreateLink(-1, "Arşiv", new Dialog(main), "", "10", "", "",
                String.valueOf(target.id), false, new ArrayList<>(), "", "", false);
        task.execute();
        // Waits for FINISHED rather than for a list change, because a refused request leaves the
        // list as it was.
        idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED, "the create task ended");
        assertNotNull(findText(main, main.getString(R.string.upload_req_quota_error)));
        // No save call reached the server, so the quota check stopped the request inside the app.
        assertEquals(0, server.calls().stream().filter(c -> c.name.equalsIgnoreCase("DosyaYuklemeLinkiKaydetDate")).count());
    }

    @Test
    public void folderMadeInAnEmptyPickedFolderAndLeftByBackPicksThatFolder() throws Exception {
        Store.User demo = server.store().userByName(USER);
        Store.Folder target = server.store().addFolder(demo, demo.rootFolderId, "Gelen Belgeler");
        MainActivity main = logIn();
        UploadRequestFragment page = openUploadRequests(main);
        page.ShowNewUploadRequestDialog();
        page.upload_new_link_dialog.findViewById(R.id.btnKlasorSec).performClick();
        YuklemeKlasoruSecFragment picker = YuklemeKlasoruSecFragment.yukleme_klasoru_frag();
        idleUntil(() -> picker.listView != null && picker.listView.getCount() == 1, "the root folder listed in the picker");

        // Opens the single listed entry; since that folder is empty, back_move_tv becoming visible
        // is the sign that it was entered.
        picker.listView.performItemClick(null, 0, 0);
        idleUntil(() -> picker.getView().findViewById(R.id.back_move_tv).getVisibility() == View.VISIBLE, "the empty folder opened");
        picker.new_folder_name = "2024";
        picker.new Call_Add_Folder().execute();
        // folder_name_list reaching two entries shows that the picker opened the new folder, one
        // level below the first.
        idleUntil(() -> YuklemeKlasoruSecFragment.folder_name_list.size() == 2, "the new folder opened");
        // Back returns to the folder above, whose listing holds only the new folder.
        picker.getView().findViewById(R.id.back_move_tv).performClick();
        idleUntil(() -> picker.listView.getCount() == 1, "the folder above listed");
        // Picking from there must choose the folder being viewed, which is the target and not the
        // new folder, and show its name as the hint.
        picker.getView().findViewById(R.id.move_action_tv).performClick();

        assertEquals(String.valueOf(target.id), UploadRequestFragment.tasinacakKlasorID);
        assertEquals("Gelen Belgeler", UploadRequestFragment.klasorAdi.getHint().toString());
    }

    /** The drawer's sharing menu -> upload requests: the page, once its list has loaded. */
    private static UploadRequestFragment openUploadRequests(MainActivity main) {
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.paylasim));
        idleUntil(() -> main.findViewById(R.id.yukleme_istekleri) != null, "the sharing menu");
        main.findViewById(R.id.yukleme_istekleri).performClick();
        // totalPages being set marks that the first load of the list has finished.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UploadRequestFragment
                && ((UploadRequestFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).totalPages != null,
                "the list loaded");
        return (UploadRequestFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
