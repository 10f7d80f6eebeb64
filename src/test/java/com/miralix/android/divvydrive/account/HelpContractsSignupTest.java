/*
 * Exercises sign-up by SMS code, the e-mail sign-up form, the help screen's FAQ and intro slides,
 * and contract approval. Each test drives the login screen, dialogs and fragments, then checks
 * both the screens and the server's store and outbox. freshProcess clears statics left by earlier
 * tests in the JVM, and the tests that call it do so first. shown and clickRow find fragments and
 * press list rows. Several tests assert that server.unknownEndpoints() is empty, which means the
 * app called nothing the server does not handle. The slide tests also close the slides while
 * answers are still held back, using a blocked callback executor or holdBackgroundWork, and check
 * that nothing is left broken.
 */
package com.miralix.android.divvydrive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Hakkinda_Fragment;
import com.miralix.android.divvydrive.DASMainMobileServiceClient;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.SozlesmeViewer;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.Sozlesmeler_Dialog;
import com.miralix.android.divvydrive.TanitimSayfasi.TanitimSayfasi_Dialog;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import standin.AccountEndpoints;
import standin.Json;
import standin.Store;

/** Sign-up, help, about and contracts through the screens that run them, against the stand-in. */
public class HelpContractsSignupTest extends StandInTestBase {

    /** A 1x1 PNG, as the slide pictures come (base64 in Dosya). */
    static final String PNG = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10,
            0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, (byte) 0x90, 'w', 'S', (byte) 0xDE,
            0, 0, 0, 12, 'I', 'D', 'A', 'T', 8, (byte) 0xD7, 99, (byte) 0xF8, (byte) 0xCF, (byte) 0xC0, 0, 0, 3, 1, 1, 0,
            24, (byte) 0xDD, (byte) 0x8D, (byte) 0xB0, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 'B', 0x60, (byte) 0x82});

    /** On a device Picasso's own provider hands it the context at start; Robolectric runs no providers. */
    @Before
    public void picassoAsOnDevice() {
        try {
            // Picasso refuses a second singleton with IllegalStateException, so only the first
            // test in the JVM installs it.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /**
     * Also clears the two dialogs' static instances so that the tests' getInstance calls do not
     * find a dialog left from an earlier test's activity.
     */
    static void freshProcess() {
        // statics an earlier test in this JVM left behind
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        SSS_Dialog.instance = null;
        TanitimSayfasi_Dialog.instance = null;
    }

    /**
     * Waits until the row's view holder is bound, since rows appear only after layout; the click
     * goes to the row's sozlesmeler_linear child, which is where the row handles clicks.
     */
    static void clickRow(RecyclerView list, int position) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sozlesmeler_linear).performClick();
    }

    /**
     * Returns the first fragment of the given type that is still added, skipping ones being
     * removed, or null; the unchecked cast rests on the isInstance test just before it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * The server texts a code; entering it creates an inactive account and mails a link for
     * setting the password.
     */
    @Test
    public void signUpSendsSmsCodeThenCreatesThePassiveAccountAndMailsTheLink() {
        freshProcess();
        Giris_Sayfasi login = openLoginScreen().get();
        // the sign-up institution's login form adds the sign-up button (showLoginLayoutForInstitution)
        login.createSignUp(Giris_Sayfasi.logo);
        login.findViewById(R.id.sign_up).performClick();
        // The most recently shown dialog is the sign-up form opened by the button.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.adSoyad)).setText("Yeni Kullanici");
        ((EditText) form.findViewById(R.id.gsm)).setText("5321234567");
        ((EditText) form.findViewById(R.id.email)).setText("yeni@example.com");
        ((CheckBox) form.findViewById(R.id.readAndAccept)).setChecked(true);
        form.findViewById(R.id.register).performClick();
        idleUntil(() -> form.findViewById(R.id.sms_bilgileri).getVisibility() == View.VISIBLE, "the SMS code step");
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        // The first outbox entry is the SMS; the number typed without a country code gets the
        // picker's +90 prefix.
        Map<String, Object> sms = st.outbox.get(0);
        assertEquals("+905321234567", sms.get("To"));   // the picker starts at Turkey

        // The SMS text is the code itself; its first six characters go one per digit box, so it
        // must be at least six long.
        String code = String.valueOf(sms.get("Text"));
        int[] digits = {R.id.firstNumber, R.id.secondNumber, R.id.thirdNumber, R.id.fourthNumber, R.id.fifthNumber, R.id.sixthNumber};
        for (int i = 0; i < 6; i++) {
            ((EditText) form.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        form.findViewById(R.id.register).performClick();
        // The account's user name is the e-mail address it was signed up with.
        Store.User created = awaitUser("yeni@example.com");
        // The account stays inactive until the password is set through the mailed link.
        assertFalse(created.active);
        assertEquals("Yeni Kullanici", created.fullName);
        idleUntil(() -> st.outbox.size() == 2, "the create-password link mailed");
        assertTrue(String.valueOf(st.outbox.get(1).get("Text")).contains("/app/sifrebelirleme/"));
        // The expected text is built from the two message halves with the address between them,
        // separated by spaces.
        String told = login.getString(R.string.signup_activation_info_msg1) + " yeni@example.com "
                + login.getString(R.string.signup_activation_info_msg2);
        idleUntil(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), told) != null, "activation message");
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    @Test
    public void signUpWithAWrongSmsCodeCreatesNoAccount() {
        freshProcess();
        Giris_Sayfasi login = openLoginScreen().get();
        login.createSignUp(Giris_Sayfasi.logo);
        login.findViewById(R.id.sign_up).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.adSoyad)).setText("Yeni Kullanici");
        ((EditText) form.findViewById(R.id.gsm)).setText("5321234567");
        ((EditText) form.findViewById(R.id.email)).setText("yeni@example.com");
        ((CheckBox) form.findViewById(R.id.readAndAccept)).setChecked(true);
        form.findViewById(R.id.register).performClick();
        idleUntil(() -> form.findViewById(R.id.sms_bilgileri).getVisibility() == View.VISIBLE, "the SMS code step");
        String code = String.valueOf(AccountEndpoints.state(server.store()).outbox.get(0).get("Text"));
        // Changes only the last digit, 9 wrapping to 0, so the code is wrong in exactly one place;
        // e.g. "123456" → "123457" and "123459" → "123450".
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
        int[] digits = {R.id.firstNumber, R.id.secondNumber, R.id.thirdNumber, R.id.fourthNumber, R.id.fifthNumber, R.id.sixthNumber};
        for (int i = 0; i < 6; i++) {
            ((EditText) form.findViewById(digits[i])).setText(wrong.substring(i, i + 1));
        }
        form.findViewById(R.id.register).performClick();
        idleUntil(() -> true, "answer");
        // The refusal is shown as a toast, and userByName confirms no account was created.
        assertEquals(login.getString(R.string.burak_drive_incorrect_code), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store().userByName("yeni@example.com"));
    }

    /** The user leaves the app while filling the e-mail sign-up form (shown as the DK login's button shows it) and comes back. */
    @Test
    public void emailSignUpFormKeepsWhatWasTypedWhenTheUserComesBack() {
        freshProcess();
        // Cleared so getInstance builds a new form rather than returning one from an earlier test.
        EmailIleKayitFragment.instance = null;
        ActivityController<Giris_Sayfasi> screen = openLoginScreen();
        EmailIleKayitFragment form = EmailIleKayitFragment.getInstance();
        form.show(screen.get().getSupportFragmentManager(), "");
        idleUntil(() -> form.rootView != null, "the sign-up form");
        form.adSoyad.setText("Ayşe Yılmaz");
        form.email.setText("ayse@example.com");
        // Takes the activity to the background and back without destroying it, so the same form
        // object and views must still hold the typed text.
        screen.pause().stop().restart().start().resume();
        idleUntil(() -> true, "back in the app");
        assertEquals("Ayşe Yılmaz", form.adSoyad.getText().toString());
        assertEquals("ayse@example.com", form.email.getText().toString());
    }

    /** The sign-up dialog's privacy text opens its viewer under a spinner; closing the viewer leaves no spinner over the form. */
    @Test
    public void signUpPrivacyViewerClosesWithItsSpinner() {
        freshProcess();
        Giris_Sayfasi login = openLoginScreen().get();
        login.createSignUp(Giris_Sayfasi.logo);
        login.findViewById(R.id.sign_up).performClick();
        // The latest dialog here is the sign-up form; after this click the viewer becomes the
        // latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.gizlilikSozlesmesi).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        viewer.findViewById(R.id.exit).performClick();
        idleUntil(() -> true, "the viewer closed");
        assertFalse(viewer.isShowing());
        // Checks every dialog ever shown, since the spinner is a separate ProgressDialog that the
        // viewer's exit must close.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a spinner left over the sign-up form", d instanceof ProgressDialog && d.isShowing());
        }
    }

    /**
     * Polls the store until the account exists, then reads it again to return it.
     */
    Store.User awaitUser(String name) {
        idleUntil(() -> server.store().userByName(name) != null, "user " + name + " created on the server");
        return server.store().userByName(name);
    }

    /**
     * Row 0 of the help list opens the FAQ, and row 1 opens the intro slides.
     */
    @Test
    public void helpListsPublishedFaqInOrderAndShowsTheIntroSlides() {
        freshProcess();
        MainActivity main = logIn();
        // published after the first run (with slides the login screen would open on them)
        server.store().addSlide(Json.obj("ID", 11, "Baslik", "Hoş geldiniz", "Aciklama", "", "SiraNo", 1, "Dosya", PNG));
        server.store().addSlide(Json.obj("ID", 12, "Baslik", "Paylaşın", "Aciklama", "", "SiraNo", 2, "Dosya", PNG));
        AccountJobsTest.openDrawerItem(main, R.id.yardim);
        RecyclerView rows = main.findViewById(R.id.recyclerView);

        clickRow(rows, 0);
        idleUntil(() -> SSS_Dialog.getInstance().adapter != null, "the FAQ list");
        SSS_Dialog faq = SSS_Dialog.getInstance();
        // the unpublished draft is left out; the rest follow SiraNo
        assertEquals(2, faq.sssList.size());
        assertEquals("Dosyalarım nerede saklanır?", faq.sssList.get(0).getSoru());
        // Reads the second question through the adapter, so the displayed order is checked as well
        // as the list's.
        assertEquals("Şifremi unuttum, ne yapmalıyım?", ((SSS) faq.adapter.getItem(1)).getSoru());
        faq.rootView.findViewById(R.id.back).performClick();
        // Waits for the FAQ to be removed before pressing the next row.
        idleUntil(() -> !faq.isAdded(), "the FAQ closed");

        clickRow(rows, 1);
        TanitimSayfasi_Dialog slides = TanitimSayfasi_Dialog.getInstance();
        idleUntil(() -> slides.sliderAdapter != null, "the intro slider");
        assertEquals(2, slides.sliderAdapter.getCount());
        // The picture given as Dosya comes back unchanged in the slide model.
        assertEquals(PNG, slides.slides.get(1).getDosya());
        // The footer holds one child per slide.
        assertEquals(2, slides.footer.getChildCount());
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /** The last slide's picture is not served (the detail call, which names the type by number, finds none): the failure is shown. */
    @Test
    public void introSlidesTellWhenTheLastPictureIsNotServed() {
        freshProcess();
        MainActivity main = logIn();
        server.store().addSlide(Json.obj("ID", 11, "Baslik", "Hoş geldiniz", "Aciklama", "", "SiraNo", 1, "Dosya", PNG));
        // This slide has a Tur but no Dosya, so its picture has to come from the detail call,
        // which finds none.
        server.store().addSlide(Json.obj("ID", 12, "Baslik", "Paylaşın", "Aciklama", "", "SiraNo", 2, "Tur", "ANDROID_TanitimDokumani_TR"));
        AccountJobsTest.openDrawerItem(main, R.id.yardim);
        clickRow(main.findViewById(R.id.recyclerView), 1);
        TanitimSayfasi_Dialog slides = TanitimSayfasi_Dialog.getInstance();
        idleUntil(() -> slides.rootView != null && findText(slides.rootView, main.getString(R.string.not_success)) != null,
                "the failure shown");
        // On that failure the slider adapter is never created.
        assertNull(slides.sliderAdapter);
    }

    /** The login screen opens on the intro slides; the last one's picture is not served: the failure is shown. */
    @Test
    public void loginScreenSlidesTellWhenTheLastPictureIsNotServed() {
        freshProcess();
        server.store().addSlide(Json.obj("ID", 11, "Baslik", "Hoş geldiniz", "Aciklama", "", "SiraNo", 1, "Dosya", PNG));
        server.store().addSlide(Json.obj("ID", 12, "Baslik", "Paylaşın", "Aciklama", "", "SiraNo", 2, "Tur", "ANDROID_TanitimDokumani_TR"));
        // Built directly with setup, so the screen starts with the slides already in the store.
        Giris_Sayfasi login = org.robolectric.Robolectric.buildActivity(Giris_Sayfasi.class).setup().get();
        idleUntil(() -> findText(login, login.getString(R.string.not_success)) != null, "the failure shown");
        assertNull(login.sliderViewPager);
    }

    /** The intro slides are closed with their button before the pictures' answers, held on the app's callback thread, run. */
    @Test
    public void introSlidesClosedBeforeTheirPicturesArrive() throws Exception {
        freshProcess();
        MainActivity main = logIn();
        server.store().addSlide(Json.obj("ID", 11, "Baslik", "Hoş geldiniz", "Aciklama", "", "SiraNo", 1, "Dosya", PNG));
        server.store().addSlide(Json.obj("ID", 12, "Baslik", "Paylaşın", "Aciklama", "", "SiraNo", 2, "Dosya", PNG));
        AccountJobsTest.openDrawerItem(main, R.id.yardim);
        // A task that blocks on held is put on the app's callback executor first, so every later
        // answer queues behind it; its thread is recorded.
        Executor callbacks = DASMainMobileServiceClient.getClient().callbackExecutor();
        CountDownLatch held = new CountDownLatch(1);
        AtomicReference<Thread> before = new AtomicReference<>();
        AtomicReference<Thread> after = new AtomicReference<>();
        callbacks.execute(() -> {
            before.set(Thread.currentThread());
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        clickRow(main.findViewById(R.id.recyclerView), 1);
        TanitimSayfasi_Dialog slides = TanitimSayfasi_Dialog.getInstance();
        idleUntil(() -> slides.slides.size() == 2, "the slide list");
        // Closes the slides while the picture answers are still queued behind the held task.
        slides.loginButton.performClick();
        idleUntil(() -> !slides.isAdded(), "the slides closed");
        OkHttpClient http = (OkHttpClient) DASMainMobileServiceClient.getClient().callFactory();
        // Once OkHttp has no running calls, all answers have arrived and wait on the callback
        // thread.
        idleUntil(() -> http.dispatcher().runningCallsCount() == 0, "the pictures answered");
        // Releases the held task so the queued answers run against the closed dialog, then a final
        // task records which thread runs after them.
        held.countDown();
        CountDownLatch done = new CountDownLatch(1);
        callbacks.execute(() -> {
            after.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS));
        // an answer that threw would have ended the callback thread (on a device, the app)
        assertSame(before.get(), after.get());
    }

    /** The intro slides are closed while their list request still waits behind other background work: the spinner closes. */
    @Test
    public void introSlidesClosedBeforeTheirListIsAskedFor() {
        freshProcess();
        MainActivity main = logIn();
        AccountJobsTest.openDrawerItem(main, R.id.yardim);
        // Returns a latch that holds background work until counted down, so the slide list request
        // stays queued.
        CountDownLatch held = holdBackgroundWork();
        clickRow(main.findViewById(R.id.recyclerView), 1);
        TanitimSayfasi_Dialog slides = TanitimSayfasi_Dialog.getInstance();
        idleUntil(() -> slides.progress != null && slides.progress.isShowing(), "the slides asking for their list");
        slides.loginButton.performClick();
        idleUntil(() -> !slides.isAdded(), "the slides closed");
        held.countDown();
        // The spinner must close once the held request finally runs, even though the dialog is
        // already gone.
        idleUntil(() -> !slides.progress.isShowing(), "the spinner closed");
    }

    @Test
    public void contractApprovedAtLoginIsStoredAndAboutListsItAsApproved() {
        freshProcess();
        // Added before login, so the published contract is offered for approval right after
        // logging in.
        server.store().addContract(Json.obj("ID", 7001, "Baslik", "Kullanıcı Sözleşmesi", "Aciklama", "",
                "SiraNo", 1, "Versiyon", 1, "YayinlansinMi", true, "Dosya", "<p>Sözleşme metni</p>"));
        Giris_Sayfasi login = openLoginScreen().get();
        typeAndPressLogin(login, USER, PASSWORD);
        idleUntil(() -> shown(login, Sozlesmeler_Dialog.class) != null, "the contracts to approve after login");
        Sozlesmeler_Dialog contracts = shown(login, Sozlesmeler_Dialog.class);
        // approving needs the contract read first
        contracts.getView().findViewById(R.id.onaylaButton).performClick();
        // Pressing approve with the contract unread stores nothing.
        assertTrue(AccountEndpoints.state(server.store()).approvedContracts.isEmpty());

        clickRow(contracts.recyclerView, 0);
        // The contract is read once its viewer's WebView has been given the text to load.
        idleUntil(() -> shown(login, SozlesmeViewer.class) != null && org.robolectric.Shadows.shadowOf(shown(login, SozlesmeViewer.class).webView).getLastLoadDataWithBaseURL() != null, "the contract text");
        // Approves in the viewer first, then in the list; the server records the approved contract
        // ids per user.
        shown(login, SozlesmeViewer.class).getView().findViewById(R.id.onaylaButton).performClick();
        contracts.getView().findViewById(R.id.onaylaButton).performClick();
        int demoId = server.store().userByName(USER).id;
        idleUntil(() -> AccountEndpoints.state(server.store()).approvedContracts.containsKey(demoId), "approval stored");
        // The stored approval for the user contains the contract's id.
        assertTrue(AccountEndpoints.state(server.store()).approvedContracts.get(demoId).contains("7001"));

        // Starts MainActivity with the intent the login screen launched, as the app would after
        // login.
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                waitForStarted(login, MainActivity.class)).setup().get();
        AccountJobsTest.openDrawerItem(main, R.id.hakkinda);
        idleUntil(() -> shown(main, Hakkinda_Fragment.class) != null && shown(main, Hakkinda_Fragment.class).adapter != null,
                "the about screen's contracts");
        Hakkinda_Fragment about = shown(main, Hakkinda_Fragment.class);
        // The about screen lists the one approved contract under the logged-in user's name.
        assertEquals(1, about.mediaList.size());
        assertEquals(USER, about.mediaList.get(0).getKullaniciAdi());
        assertNotNull(about.versionText.getText());
        assertTrue(server.unknownEndpoints().isEmpty());
    }
}
