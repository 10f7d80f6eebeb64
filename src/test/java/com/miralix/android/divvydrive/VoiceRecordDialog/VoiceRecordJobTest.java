/*
 * Drives the voice recorder from the upload menu through to an uploaded file on the test server.
 * recordAndUpload presses the recorder's buttons, writes the recorded bytes itself, names the file
 * in the rename dialog and then runs the upload service the app asked Android to start.
 * waitForVoiceRecord polls the server until the named file appears in the voice-records folder
 * under ROOT. The @Before step installs a Picasso singleton and grants recording and storage
 * permissions, so every test starts with a usable recorder.
 */
package com.miralix.android.divvydrive.VoiceRecordDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.OtherUser;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import standin.Store;

/**
 * The upload menu's voice-record entry opens the recorder; the finished, renamed recording is uploaded into
 * "Ses Kayıtları" of the user's private folder, where the stand-in lists it with the recorded bytes.
 */
public class VoiceRecordJobTest extends StandInTestBase {

    /**
     * Folder id whose sub folders waitForVoiceRecord searches for the voice-records folder.
     */
    static final int ROOT = 2001;

    @Before
    public void deviceAsOnPhone() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Picasso accepts a singleton only once per JVM and throws IllegalStateException after
            // that, which the catch absorbs.
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
        // With these granted ahead of time, the recorder opens without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void recordingFromUploadMenuIsUploadedIntoVoiceRecords() throws Exception {
        MainActivity main = logIn();

        MainActivity.fab.performClick();
        byte[] voice = recordAndUpload(main, "toplanti notu");

        // The uploaded content must equal the bytes written into the recording file, byte for
        // byte.
        Store.FileEntry uploaded = waitForVoiceRecord(main, "toplanti notu.wav");
        assertArrayEquals(voice, uploaded.content);
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /**
     * Opened on a link page (notes), the app makes the files page only while starting (the notes page replaces it at
     * once); a recording made later from a folder shared with the user still goes to the user's own "Ses Kayıtları",
     * not into the shared folder.
     */
    @Test
    public void recordingFromSharedFolderWithoutFilesPageGoesToOwnVoiceRecords() throws Exception {
        Fragment_Folders.ozelKlasorId = "";   // as in a fresh process: no files page has been made yet
        Store.User ayse = server.store().userByName("ayse");
        Store.Folder shared = server.store().addFolder(ayse, ayse.rootFolderId, "Ortak Proje");
        // The second account shares its new folder with the demo user before demo logs in, so the
        // folder shows among demo's shared folders.
        OtherUser.call(server, "ayse", "Ayse.1234", "KlasoruKurumIciPaylas",
                shareWithDemo(shared.id, ayse.id));
        Giris_Sayfasi login = openLoginScreen().get();
        typeAndPressLogin(login, USER, PASSWORD);
        // Rebuilding MainActivity from the intent the login started, plus this extra, reproduces a
        // start on the notes page.
        Intent start = waitForStarted(login, MainActivity.class).putExtra("intentString", "notlar");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler));
        idleUntil(() -> findText(main, "Ortak Proje") != null, "the shared folder listed");
        ((PaylasilanKlasorlerFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).itemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.fab.performClick();
        recordAndUpload(main, "ortak kayit");

        waitForVoiceRecord(main, "ortak kayit.wav");
        // The shared folder must hold no files, showing the recording went only to the user's own
        // voice records.
        assertTrue(server.store().filesIn(shared.id).isEmpty());
    }

    /** The in-house share request (as SharedFoldersJobsTest sends it): sub folders, all rights but "add folders", to demo. */
    static String shareWithDemo(int folderId, int ownerId) {
        // For example, shareWithDemo(5, 7) starts "5~7~true~" followed by the two fixed date
        // strings, each field closed by "~".
        StringBuilder b = new StringBuilder().append(folderId).append('~').append(ownerId)
                .append("~true~01.01.2100 00:00:00~2024-01-01 10:00:00~");
        // Twenty flags follow, each closed by "~", all true except the one at index 11.
        for (int i = 0; i < 20; i++) {
            b.append(i != 11).append('~');
        }
        // Ends with the recipient list naming ID 1001, then "true" and the language "TR".
        return b.append("[{\"ID\":\"1001\"}]~true~TR").toString();
    }

    /** From the shown upload menu: the voice entry, record, stop, upload under the given name. Returns the bytes recorded. */
    static byte[] recordAndUpload(MainActivity main, String name) throws IOException {
        MainActivity.uploadDialog.findViewById(R.id.u_audio_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VoiceRecordDialog recorder = shownRecorder(main);

        // Record starts the recorder, so the bytes are written into recordFile only after this
        // click.
        recorder.rootView.findViewById(R.id.record_audio).performClick();
        byte[] voice = new byte[4096];
        // The fixed seed 18 makes the 4096 bytes the same on every run, so the upload can be
        // compared exactly.
        new Random(18).nextBytes(voice);
        write(recorder.recordFile, voice);   // what the microphone leaves in the file the recorder writes
        recorder.rootView.findViewById(R.id.pause_audio).performClick();
        recorder.rootView.findViewById(R.id.upload_record).performClick();

        // Upload opens the rename dialog. The name typed into t_edittext becomes the file name
        // with ".wav" added, as the callers' expected names show.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.t_edittext)).setText(name);
        rename.findViewById(R.id.tamam).performClick();
        // Robolectric records the service start without running it, so the upload happens only
        // once the service is run here.
        runStartedUploadService();
        return voice;
    }

    /** The file of this name in "Ses Kayıtları" of the user's private folder, once published. */
    Store.FileEntry waitForVoiceRecord(MainActivity main, String name) {
        // A one-element array lets the lambda hand back its result, since a lambda can only
        // capture effectively final locals.
        Store.FileEntry[] found = new Store.FileEntry[1];
        idleUntil(() -> {
            for (Store.Folder f : server.store().subFolders(ROOT)) {
                // The folder is matched by the app's voice_records string, so the check follows
                // the language of the resources.
                if (f.name.equals(main.getString(R.string.voice_records))) {
                    for (Store.FileEntry e : server.store().filesIn(f.id)) {
                        if (e.name.equals(name)) {
                            found[0] = e;
                        }
                    }
                }
            }
            return found[0] != null;
        }, name + " published in Ses Kayıtları", 30_000);
        return found[0];
    }

    static VoiceRecordDialog shownRecorder(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VoiceRecordDialog) {
                return (VoiceRecordDialog) f;
            }
        }
        // Fails the test at once when no VoiceRecordDialog is among the activity's fragments.
        throw new AssertionError("the voice recorder is not shown");
    }

    static void write(File f, byte[] content) throws IOException {
        // Creates missing parent folders first, because FileOutputStream fails when the directory
        // does not exist.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
    }

    /** Waits until the app asked Android to start the upload service, then runs that service as Android would. */
    static void runStartedUploadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            Intent next;
            // Drains the started-service intents, skipping any other service, until the
            // UploadService one turns up; until then the condition stays false and idleUntil keeps
            // polling.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (UploadService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, "the upload service start");
        // Builds the service from the captured intent and delivers one start command, with flags 0
        // and start id 1.
        Robolectric.buildService(UploadService.class, started[0]).create().startCommand(0, 1);
    }

    /** Back while a new recording runs (the first one deleted to record again) asks before closing the recorder. */
    @Test
    public void backDuringARecordingAfterReRecordAsksFirst() throws Exception {
        MainActivity main = logIn();
        MainActivity.fab.performClick();
        MainActivity.uploadDialog.findViewById(R.id.u_audio_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VoiceRecordDialog recorder = shownRecorder(main);
        recorder.rootView.findViewById(R.id.record_audio).performClick();
        write(recorder.recordFile, new byte[]{1, 2, 3});
        recorder.rootView.findViewById(R.id.pause_audio).performClick();
        // Pressing record again after a pause brings up a confirmation. create_tv accepts it,
        // deleting the first take and starting a new one.
        recorder.rootView.findViewById(R.id.record_audio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_tv).performClick();

        Dialog sheet = recorder.getDialog();
        // Back during the new recording must leave the recorder's dialog open.
        recorder.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());
    }
}
