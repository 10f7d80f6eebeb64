/*
 * Drives the app's start and sign-in paths end to end under Robolectric. Each test builds the real
 * activities and dialogs and clicks their views, then checks the screens reached and the sessions,
 * users and messages recorded in the server's store. The app keeps login and lock state in static
 * fields, so freshProcess clears them before and after every test. Some tests also call it partway
 * through to mimic a process restart. Helpers such as launch, dialog, pressPin, network and
 * runStartedUploadService do Android's part between screens: reading queued starts, finding shown
 * dialogs, pressing keys and sending broadcasts.
 */
package com.miralix.android.divvydrive.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.AuthenticateDialog;
import com.miralix.android.divvydrive.ExtensionContentActivity;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.KeyStore.KeyStoreHelper;
import com.miralix.android.divvydrive.LauncherActivity;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SMSVerificationDialog;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenActivity;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.GuvenlikAyarlari_Fragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AccountEndpoints;
import standin.Store;

/** Start and login jobs through the screens that run them, against the stand-in. */
public class LoginFlowsTest extends StandInTestBase {

    /** A new process starts without the values the app keeps in statics (left by earlier tests in this JVM). */
    @Before
    @After
    public void freshProcess() {
        // Clearing the in-memory ticket fields leaves only what the app persisted, so the next
        // screen has to work from that, as in a restarted process.
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.protocol = null;
        Ticket.ipAddress = null;
        Ticket.wholeTicket = null;
        Ticket.lockKey = null;
        Ticket.userId = null;
        // The unlock flag and the SMS countdown state are reset too, so a test that unlocks or
        // starts a countdown cannot affect the next one.
        AppLockInfo.isUnlockedAct = false;
        SMSVerificationDialog.timerIsContinue = false;
        SMSVerificationDialog.countDownTimer = null;
        // The static fragment instances are nulled so later lookups do not return a fragment from
        // an earlier test.
        LockPassword_Fragment.instance = null;
        LockScreenFragment.instance = null;
        GuvenlikAyarlari_Fragment.instance = null;
    }

    /** The intent a launch from the launcher icon hands on to the login screen. */
    static Intent launch() {
        // setup() takes the launcher through create, start and resume; the activity it asks to
        // open is only queued on its shadow, so it is read back here.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The test fails at once if the launcher goes anywhere but the login screen; the returned
        // intent is used to build that screen with the same extras.
        assertEquals(Giris_Sayfasi.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void newLaunchAfterLoginOpensMainWithoutTheForm() {
        MainActivity first = logIn();
        Store.User demo = server.store().userByName(USER);
        // the process ends and its ticket is gone on the server; the cached credentials stay
        server.store().logout(new com.google.gson.Gson().fromJson(Ticket.getWholeTicket(first),
                com.google.gson.JsonObject.class).get("Ticket").getAsString());
        // No session is left for the user here, so a session found at the end can only come from a
        // new sign-in.
        assertFalse(server.store().hasSession(demo.id));
        // Only the statics are cleared; the login cache written by logIn stays, and the restart
        // below depends on it.
        freshProcess();

        Giris_Sayfasi login = Robolectric.buildActivity(Giris_Sayfasi.class, launch()).setup().get();
        // MainActivity being reached while the login button is absent from the view tree shows the
        // screen went straight through.
        Intent main = waitForStarted(login, MainActivity.class);
        assertNotNull(main);
        assertNull("no login form on the way", login.findViewById(R.id.login_action_button));
        assertTrue("a new ticket from the cached password", server.store().hasSession(demo.id));
    }

    @Test
    public void newLaunchWithAPasswordChangedOnTheServerShowsTheFormWithTheError() {
        logIn();
        // The store now holds a different password, so the cached one is refused at the next
        // start.
        server.store().userByName(USER).password = "Yeni.5678";
        freshProcess();

        Giris_Sayfasi login = Robolectric.buildActivity(Giris_Sayfasi.class, launch()).setup().get();
        String error = login.getString(R.string.mismatch_login_error_login);
        // The expected text comes from the app's own resources, so the match holds whatever locale
        // the test runs in.
        idleUntil(() -> findText(login, error) != null, "the wrong password message");
        assertNotNull(login.findViewById(R.id.login_action_button));
        // Nothing was queued to start, so the app stayed on the login form.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Returns the first attached fragment of the type whose dialog exists and is showing, or null.
     * Tests poll it for a dialog to appear and, with == null, for it to close, because a dismissed
     * dialog stops matching even while its fragment is still attached.
     */
    static <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void smsCodeDialogRefusesWrongCodeAndLogsInWithTheSentOne() {
        Giris_Sayfasi login = openLoginScreen().get();
        typeAndPressLogin(login, "smsdemo", "Sms.12345");
        idleUntil(() -> dialog(login, SMSVerificationDialog.class) != null, "the SMS code dialog");
        // The outbox holds the messages the server sent; exactly one entry means the login sent a
        // single SMS, and its Text is the code.
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        List<Map<String, Object>> outbox = st.outbox;
        assertEquals(1, outbox.size());
        String code = String.valueOf(outbox.get(0).get("Text"));
        Store.User sms = server.store().userByName("smsdemo");
        // The password alone has not opened a session for this user.
        assertFalse(server.store().hasSession(sms.id));

        View dialogView = dialog(login, SMSVerificationDialog.class).getView();
        // The wrong code always differs from the sent one: 111111 when the sent code is 000000,
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) dialogView.findViewById(R.id.gsmKod)).setText(wrong);
        dialogView.findViewById(R.id.onayla).performClick();
        idleUntil(() -> findText(dialogView, login.getString(R.string.login_hata_SMSDogrulamaKoduHatali)) != null,
                "wrong code refused");
        assertFalse(server.store().hasSession(sms.id));

        ((EditText) dialogView.findViewById(R.id.gsmKod)).setText(code);
        dialogView.findViewById(R.id.onayla).performClick();
        // The dialog closing is the sign the code was accepted; the session check confirms it on
        // the server side.
        idleUntil(() -> dialog(login, SMSVerificationDialog.class) == null, "the dialog closed on the right code");
        assertTrue(server.store().hasSession(sms.id));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));   // the success note shows first
        assertNotNull(waitForStarted(login, MainActivity.class));
    }

    @Test
    public void authenticatorDialogRefusesWrongCodeAndLogsInWithTheCurrentOne() {
        Giris_Sayfasi login = openLoginScreen().get();
        typeAndPressLogin(login, "otpdemo", "Otp.12345");
        idleUntil(() -> dialog(login, AuthenticateDialog.class) != null, "the authenticator dialog");
        Store.User otp = server.store().userByName("otpdemo");
        View dialogView = dialog(login, AuthenticateDialog.class).getView();
        // Codes are computed from this base32 secret with the same totp helper the account
        // endpoints expose, so the code for the current step is the one the server should accept.
        byte[] key = AccountEndpoints.base32("JBSWY3DPEHPK3PXP");
        // One step is 30 seconds of wall time; at 1,000,000,000,000 ms the step is 33,333,333. The
        // wrong code uses step + 5, a window 150 seconds ahead, which the check for the current
        // time refuses.
        long step = System.currentTimeMillis() / 30000L;
        String code = AccountEndpoints.totp(key, step);
        String wrong = AccountEndpoints.totp(key, step + 5);

        ((EditText) dialogView.findViewById(R.id.gsmKod)).setText(wrong);
        dialogView.findViewById(R.id.onayla).performClick();
        // A refused code is shown as the generic failure text followed by " -514", so the test
        // matches that combined string.
        String refused = login.getString(R.string.failure_error) + " -514";
        idleUntil(() -> findText(dialogView, refused) != null, "wrong code refused");
        assertFalse(server.store().hasSession(otp.id));

        ((EditText) dialogView.findViewById(R.id.gsmKod)).setText(code);
        dialogView.findViewById(R.id.onayla).performClick();
        assertNotNull(waitForStarted(login, MainActivity.class));
        assertTrue(server.store().hasSession(otp.id));
    }

    /**
     * Presses one pad button per digit, mapping each character to its button by its distance from
     * '0': "2468" presses btn2, btn4, btn6 and btn8. A non-digit character falls outside the array
     * and throws. The always-true idleUntil after each press lets the click's queued work run
     * before the next key.
     */
    static void pressPin(View pad, String pin) {
        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (char c : pin.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
            idleUntil(() -> true, "key");
        }
    }

    @Test
    public void pinSetInSecuritySettingsIsAskedAtTheNextStart() {
        MainActivity main = logIn();
        // The settings path is walked tap by tap with AccountJobsTest's drawer and click helpers.
        AccountJobsTest.openDrawerItem(main, R.id.ayarlar);
        AccountJobsTest.click(main, R.id.profile_row);
        AccountJobsTest.click(main, R.id.security_settings_row);
        AccountJobsTest.click(main, R.id.giris_ayarlari_row);
        idleUntil(() -> dialog(main, LockPassword_Fragment.class) != null, "the lock settings");
        LockPassword_Fragment settings = dialog(main, LockPassword_Fragment.class);
        // Flips the lock switch and saves. The PIN pad that follows is found as the latest plain
        // dialog and searched through its window's decor view.
        settings.lockSwitch.toggle(false);
        settings.saveButton.performClick();
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pressPin(pad, "2468");
        TextView title = pad.findViewById(R.id.title_tv);
        // After the first entry the title must ask for the new PIN again; the second, identical
        // entry confirms it.
        assertEquals(main.getString(R.string.enter_lock_new_pin_repeat), title.getText().toString());
        pressPin(pad, "2468");
        pad.findViewById(R.id.login_with_password).performClick();
        idleUntil(() -> AppLockInfo.isAppLockEnabled(main), "app lock on");

        // the next start asks for the PIN before the cached login goes on (on a phone without a fingerprint)
        freshProcess();
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        Giris_Sayfasi login = Robolectric.buildActivity(Giris_Sayfasi.class, launch()).setup().get();
        // With the app lock on, the login screen sends the user to LockScreenActivity before
        // signing in. That activity is built from the intent it queued.
        Intent unlock = waitForStarted(login, LockScreenActivity.class);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, unlock).setup().get();
        idleUntil(() -> dialog(lock, LockScreenFragment.class) != null, "the lock screen");
        View lockPad = dialog(lock, LockScreenFragment.class).getView();
        pressPin(lockPad, "1357");
        idleUntil(() -> findText(lockPad, lock.getString(R.string.mismatch_login_error)) != null, "wrong PIN refused");
        // A wrong PIN must leave the unlocked flag false and start nothing, so the cached login
        // cannot go on.
        assertFalse(AppLockInfo.getIsUnlockedAct());
        assertNull(shadowOf(lock).peekNextStartedActivity());

        pressPin(lockPad, "2468");
        // The right PIN sets the unlocked flag and returns to the login screen; that screen is
        // built from the returned intent and must then reach MainActivity.
        Intent again = waitForStarted(lock, Giris_Sayfasi.class);
        assertTrue(AppLockInfo.getIsUnlockedAct());
        Giris_Sayfasi after = Robolectric.buildActivity(Giris_Sayfasi.class, again).setup().get();
        assertNotNull(waitForStarted(after, MainActivity.class));
    }

    /** The user leaves the password page before the change is answered: the new password is still cached. */
    @Test
    public void passwordChangedAfterLeavingThePageIsCachedForTheNextLogin() {
        MainActivity main = logIn();
        AccountJobsTest.openDrawerItem(main, R.id.ayarlar);
        AccountJobsTest.click(main, R.id.profile_row);
        AccountJobsTest.click(main, R.id.security_settings_row);
        AccountJobsTest.click(main, R.id.sifre_degistir_row);
        // fill enters the current password and the new one twice. Popping the back stack right
        // after leaves the page before the change request has been answered.
        AccountJobsTest.fill(main, PASSWORD, "Yeni.12345", "Yeni.12345");
        main.getSupportFragmentManager().popBackStackImmediate();
        // The cached value is read from user_login_cache's SFRPW entry through KeyStoreHelper.dec
        // with the application name string. An empty default just keeps the wait going until
        // something is written.
        idleUntil(() -> "Yeni.12345".equals(KeyStoreHelper.dec(main.getString(R.string.application_name),
                main.getSharedPreferences("user_login_cache", 0).getString("SFRPW", ""))), "the new password cached");
        // The server and the app must agree: the store holds the new password and Ticket.getPwd
        // returns it.
        assertEquals("Yeni.12345", server.store().userByName(USER).password);
        assertEquals("the app's next sign-ins and checks use it too", "Yeni.12345", Ticket.getPwd(main));
    }

    @Test
    public void fileSharedFromAnotherAppIsUploadedToThePickedFolder() throws Exception {
        logIn();
        Store.User demo = server.store().userByName(USER);
        // The new folder goes under parent 2001, the id the share screen must later report as its
        // private folder, so it is the first entry in the picker.
        int target = server.store().addFolder(demo, 2001, "Gelen Belgeler").id;
        // The restart comes before the share, so the share screen has to sign in again by itself.
        freshProcess();

        // another app shares a file through its content provider, with read permission on the uri
        byte[] content = "paylaşılan not\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://belgeler.saglayici/paylasilan/not.txt");
        // The content resolver serves this uri from the byte array, so the app reads exactly the
        // bytes compared with the uploaded file at the end.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ExtensionContentActivity share = Robolectric.buildActivity(ExtensionContentActivity.class, send).setup().get();
        // Ready means the private folder id is known and the progress dialog is hidden; both are
        // polled because the sign-in and lookup finish asynchronously.
        idleUntil(() -> "2001".equals(share.privateFolderId) && !share.cp.isShowing(), "signed in again, private folder known");

        share.selectFolderButton.performClick();
        // The dialog and the static folder list must both be filled before position 0 is read.
        idleUntil(() -> share.folderSelectDialog != null && ExtensionContentActivity.moveFolderList != null
                && !ExtensionContentActivity.moveFolderList.isEmpty(), "the folder picker");
        ListView folders = share.folderSelectDialog.findViewById(R.id.e_move_lv_id);
        assertEquals("Gelen Belgeler", ExtensionContentActivity.moveFolderList.get(0).getAdi());
        // performItemClick with a null view, position 0 and id 0 opens the first folder, which the
        // screen then loads as targetFolderId.
        folders.performItemClick(null, 0, 0);
        idleUntil(() -> String.valueOf(target).equals(share.targetFolderId) && !share.cp.isShowing(), "folder entered");
        share.folderSelectButton.performClick();
        assertEquals("Gelen Belgeler", share.folderNameEdit.getText().toString());

        share.uploadButton.performClick();
        // Uploading goes through the login screen and on to MainActivity; each queued intent is
        // built in turn to replay that chain.
        Intent login = waitForStarted(share, Giris_Sayfasi.class);
        Giris_Sayfasi giris = Robolectric.buildActivity(Giris_Sayfasi.class, login).setup().get();
        Robolectric.buildActivity(MainActivity.class, waitForStarted(giris, MainActivity.class)).setup();
        runStartedUploadService();
        // The wait is given a 30 second limit, as the file only appears once the started service
        // has uploaded it.
        idleUntil(() -> !server.store().filesIn(target).isEmpty(), "the shared file listed in the picked folder", 30_000);
        Store.FileEntry f = server.store().filesIn(target).get(0);
        assertEquals("not.txt", f.name);
        // The bytes must match exactly, so the UTF-8 text reached the server unchanged.
        assertArrayEquals(content, f.content);
    }

    /** Runs the upload service the app asked Android to start, as Android would. */
    static void runStartedUploadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand out the intent it finds, since a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            Intent next;
            // Each call takes one intent off the queue of started services; intents for other
            // services are consumed and dropped during the search.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (UploadService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, "the upload service start");
        // create followed by startCommand with flags 0 and start id 1 is what Android runs for a
        // first start of the service.
        Robolectric.buildService(UploadService.class, started[0]).create().startCommand(0, 1);
    }

    /** Android's connectivity broadcast after the network is lost (offline) or back (online). */
    static void network(MainActivity main, boolean online) {
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        if (online) {
            // Online means an active Wi-Fi network in the CONNECTED state; offline means there is
            // no active network.
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadow.setActiveNetworkInfo(null);
        }
        // Changing the shadow notifies nothing by itself; the app's receiver reacts to this
        // broadcast.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> true, "broadcast");
    }

    @Test
    public void lostConnectionShowsTheDialogUntilTheNetworkIsBack() {
        MainActivity main = logIn();
        network(main, false);
        // The receiver keeps its offline dialog in a static field. The test holds that instance to
        // check that it hides and the field is cleared once the network is back.
        Dialog offline = NetworkStateReceiver.dialog;
        assertNotNull(offline);
        assertTrue(offline.isShowing());
        assertNotNull(offline.findViewById(R.id.accept_button));

        network(main, true);
        assertFalse(offline.isShowing());
        assertNull(NetworkStateReceiver.dialog);
    }

    @Test
    public void lostConnectionPausesRunningUploads() {
        MainActivity main = logIn();
        // One upload name is planted as in progress. Going offline must set the pause flag, empty
        // this list and move the name to durdurulacaklar.
        UploadService.yuklemedekiler = new ArrayList<>(java.util.Collections.singletonList("not.txt"));
        UploadService.tumYuklemelerDuraklatildiMi = false;
        try {
            network(main, false);
            assertTrue(UploadService.tumYuklemelerDuraklatildiMi);
            assertTrue(UploadService.yuklemedekiler.isEmpty());
            assertEquals("[not.txt]", UploadService.durdurulacaklar.toString());
            network(main, true);
        } finally {
            UploadService.tumYuklemelerDuraklatildiMi = false;
            UploadService.yuklemedekiler = new ArrayList<>();
            UploadService.durdurulacaklar = new ArrayList<>();
        }
    }

    @Test
    public void pinOfAnotherUserIsDroppedWhenADifferentUserLogsIn() {
        MainActivity first = logIn();
        // The PIN file is an encrypted preference file whose password is the user's lock key.
        // Storing appLockUsername next to the PIN ties the PIN to the signed-in user.
        EncryptedPreferences pin = new EncryptedPreferences.Builder(first).withPreferenceName("lock_sfrpw_file")
                .withEncryptionPassword(Ticket.getLock_ky(first)).build();
        pin.edit().putString("lock_sfrpw", "2468").putString("appLockUsername", Ticket.getKlncAd(first)).commit();
        AppLockInfo.setIsAppLockEnabled(true, first);

        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new MainActivity for the same user must keep the lock on.
        assertTrue("the owner's lock stays", AppLockInfo.isAppLockEnabled(same));

        // Clearing the username, ticket and cached login makes the next logIn sign in as the other
        // user instead of reusing the cache.
        Ticket.userName = null;
        Ticket.wholeTicket = null;
        Ticket.setLoginCacheData(first, "", "", "", "");
        MainActivity other = logIn("ayse", "Ayse.1234");
        // After the other user signs in, the lock is off and the PIN read with that user's lock
        // key is empty.
        assertFalse("ayse is not locked out by demo's PIN", AppLockInfo.isAppLockEnabled(other));
        assertEquals("", new EncryptedPreferences.Builder(other).withPreferenceName("lock_sfrpw_file")
                .withEncryptionPassword(Ticket.getLock_ky(other)).build().getString("lock_sfrpw", ""));
    }

    @Test
    public void expiredTicketAskedForOutsideAScreenOpensTheLoginScreen() {
        MainActivity main = logIn();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Empties the queue of started activities left by the login, so the one read at the end
        // can only come from the ticket lookup.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // ten hours later the ticket has expired; a service asks for it with the application context
        main.getSharedPreferences("LoginData", android.content.Context.MODE_PRIVATE).edit()
                .putLong("GecerlilikZamani", System.currentTimeMillis() - 1).commit();
        // An expiry one millisecond in the past makes getWholeTicket return an empty string.
        // Although it is called with the application context, it still queues the login screen.
        assertEquals("", Ticket.getWholeTicket(app));
        assertEquals(Giris_Sayfasi.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
