/*
 * Walks the DK build's login, password reset, e-mail sign-up, package and payment screens with
 * seeded users. Each test fills forms and presses buttons, then checks the server store's users,
 * outbox and call log, and that no unknown endpoint was called. Background work runs on AsyncTask,
 * so drainTasks runs after every test and inside tests that must be sure a request was never sent.
 * The finders findIn, shownWith, added, page and receiptsPage locate dialogs, fragments and pager
 * pages by text or type. Most return null, so tests can poll for both showing and closing.
 */
package com.miralix.android.divvydrive.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.DeepLinkActivity;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzlarFragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PaketBilgisi_Fragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.PDFViewer;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SfrSfrlmActivity;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.AccountEndpoints;
import standin.Call;
import standin.Store;

/**
 * The DK build's screens as its branches show them, from its own login: the password link (mailed, opened
 * through DeepLinkActivity, set in SfrSfrlmActivity), the e-mail sign-up (form, SMS code, card check, the
 * passive account), packages and the payment information of the seeded DK users (a bank account and a debt; a
 * saved card and the receipts).
 */
public class DkScreensTest extends StandInTestBase {

    /** The seeded DK user (stubs/server/seed.json): an 11-digit TCKN, a paid package on a bank account, a debt. */
    static final String DK_USER = "12345678950";
    /**
     * The seeded DK user's password, passed to logIn.
     */
    static final String DK_PASSWORD = "Kasa.1234";
    /**
     * An identity number the store has no user for yet; the sign-up test creates its account.
     */
    static final String NEW_TCKN = "10000000146";
    /** The seeded DK e-mail user: a paid package on a saved card, two receipts. */
    static final String CARD_USER = "10000000214";

    /**
     * True when any server call recorded so far used this endpoint name, compared without case.
     */
    boolean asked(String endpoint) {
        for (Call c : server.calls()) {
            if (c.name.equalsIgnoreCase(endpoint)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the tasks already handed to AsyncTask's executors finish and posts their results. */
    @After
    public void finishBackgroundTasks() {
        drainTasks();
    }

    /**
     * For each of AsyncTask's two executors, a latch task is queued and the test waits up to 20
     * seconds for it to run, failing otherwise. On the serial executor that task runs only after
     * the ones queued before it. The final idle lets results posted back to the main thread be
     * delivered.
     */
    static void drainTasks() {
        for (java.util.concurrent.Executor ex : new java.util.concurrent.Executor[]{AsyncTask.SERIAL_EXECUTOR, AsyncTask.THREAD_POOL_EXECUTOR}) {
            CountDownLatch done = new CountDownLatch(1);
            ex.execute(done::countDown);
            try {
                assertTrue(done.await(20, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of a checked exception, so callers
                // need no throws clause.
                throw new AssertionError(e);
            }
        }
        idleUntil(() -> true, "results posted");
    }

    static TextView findIn(Dialog d, String text) {
        // A null dialog gives null, so callers can pass ShadowDialog.getLatestDialog() before any
        // dialog has been shown.
        return d == null ? null : findText(d.getWindow().getDecorView(), text);
    }

    /** A fresh process: no cached login (earlier tests in this JVM leave one in Ticket's statics). */
    static Giris_Sayfasi freshLoginScreen() {
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        return openLoginScreen().get();
    }

    static void openSettingsRow(MainActivity main, int row) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The settings item is selected through the activity's own listener. The test then waits
        // until the requested row exists and is visible before clicking it; the row's resource
        // name in the message tells which one never showed.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.ayarlar));
        idleUntil(() -> main.findViewById(row) != null && main.findViewById(row).getVisibility() == View.VISIBLE,
                "settings row " + main.getResources().getResourceEntryName(row));
        main.findViewById(row).performClick();
        idleUntil(() -> true, "click");
    }

    @Test
    public void resetLinkMailedFromTheDkLoginOpensThroughDeepLinkAndSetsThePassword() {
        Giris_Sayfasi login = freshLoginScreen();
        login.findViewById(R.id.forgotPassword).performClick();
        login.findViewById(R.id.forgot_password_with_email).performClick();
        ((EditText) login.findViewById(R.id.KullaniciAdi)).setText(DK_USER);
        ((EditText) login.findViewById(R.id.epostaAdresi)).setText("kasa@example.com");
        login.findViewById(R.id.sifre_sifirla_buton).performClick();
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        // The reset mail lands in the outbox, and its Text is the link.
        idleUntil(() -> !st.outbox.isEmpty(), "reset link mailed");
        String link = String.valueOf(st.outbox.get(0).get("Text"));
        assertTrue(link, link.startsWith("https://test.customer.example/app/sifreyenileme/"));

        // the system hands the link to DeepLinkActivity, which forwards it for this institution
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // DeepLinkActivity must forward the link to SfrSfrlmActivity and finish itself.
        Intent forwarded = waitForStarted(deepLink, SfrSfrlmActivity.class);
        assertTrue(deepLink.isFinishing());
        SfrSfrlmActivity reset = Robolectric.buildActivity(SfrSfrlmActivity.class, forwarded).setup().get();
        // The form's button is looked for only after the forwarded link has been accepted.
        idleUntil(() -> reset.findViewById(R.id.olustur_button) != null, "new password form for a valid link");
        reset.passwordInput.setText("Yeni.12345");
        reset.confirmInput.setText("Yeni.12345");
        reset.createButton.performClick();
        Store.User kasa = server.store().userByName(DK_USER);
        idleUntil(() -> "Yeni.12345".equals(kasa.password), "password set through the link");
        assertNotNull(waitForStarted(reset, Giris_Sayfasi.class));
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /** The KVKK text opened from the DK login's footer when the screen is re-created (a rotation) closes. */
    @Test
    public void kvkkTextOpenOnTheLoginClosesWhenTheScreenIsRecreated() {
        // The cached login is cleared so the login form shows instead of going on to MainActivity.
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        ActivityController<Giris_Sayfasi> login = openLoginScreen();
        // The first ClickableSpan over the footer's whole text is invoked directly, as a tap on
        // the link would.
        TextView footer = login.get().findViewById(R.id.kvkk_test);
        ((Spanned) footer.getText()).getSpans(0, footer.length(), ClickableSpan.class)[0].onClick(footer);
        idleUntil(() -> added(login.get(), PDFViewer.class) != null, "the KVKK text");
        // recreate destroys and rebuilds the activity as a configuration change does. Afterwards
        // the PDF fragment must be gone and the login form present.
        login.recreate();
        idleUntil(() -> added(login.get(), PDFViewer.class) == null
                && login.get().findViewById(R.id.login_action_button) != null, "the KVKK text closed, the login form back");
    }

    /**
     * Returns the first added fragment of the type, whether shown or not, or null.
     */
    static <T extends Fragment> T added(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void emailSignUpSendsSmsCodeChecksTheCardAndCreatesThePassiveAccount() {
        // Nulling the static instance makes getInstance create a new sign-up fragment.
        EmailIleKayitFragment.instance = null;
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        // The store gets the card it accepts for this identity number: the first six digits and
        // the last four.
        st.bankCards.put(NEW_TCKN, "454360/1234");
        Giris_Sayfasi login = freshLoginScreen();
        login.findViewById(R.id.signup_with_email).performClick();
        EmailIleKayitFragment form = EmailIleKayitFragment.getInstance();
        idleUntil(() -> form.rootView != null, "the sign-up form");
        form.KullaniciAdi.setText(NEW_TCKN);
        form.adSoyad.setText("Ayşe Yılmaz");
        // Country code 90 makes the number go out as +90 followed by the ten digits, as the outbox
        // check confirms.
        form.countryCodePicker.setCountryForPhoneCode(90);
        form.cepTelefonu.setText("5321234567");
        form.email.setText("ayse@example.com");
        form.adres.setText("Kadıköy, İstanbul");
        form.birthDateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 4 is the fifth month.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !picker.isShowing(), "the date picked");
        form.rootView.findViewById(R.id.login_continue).performClick();
        idleUntil(() -> form.smsDialog != null && !form.smsCode.isEmpty(), "the SMS code sent");
        assertEquals("+905321234567", st.outbox.get(0).get("To"));
        // The wrong code built next changes only the first digit: 9 becomes 0, and any other digit
        // becomes the next one, so 482913 would become 582913.
        String code = String.valueOf(st.outbox.get(0).get("Text"));

        // a wrong code keeps the user on the SMS step
        form.gsmKod.setText(code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));
        form.smsDialog.findViewById(R.id.login_continue).performClick();
        idleUntil(() -> findIn(form.smsDialog, login.getString(R.string.login_hata_SMSDogrulamaKoduHatali)) != null,
                "the wrong code refused");
        // No identity dialog yet, so the flow stayed on the SMS step.
        assertNull(form.identityDialog);
        form.gsmKod.setText(code);
        form.smsDialog.findViewById(R.id.login_continue).performClick();
        // The right code opens the card dialog straight away, without waiting.
        assertNotNull(form.identityDialog);

        // a card that is not the TCKN holder's is refused
        form.firstFourEdit.setText("4543");
        form.fiveSixEdit.setText("60");
        form.lastFourEdit.setText("9999");
        // 4543, 60 and 9999 match the stored first six digits but not the last four, so the card
        // is refused and no card check is recorded.
        form.continueButton.performClick();
        idleUntil(() -> findIn(form.identityDialog, login.getString(R.string.kimlik_dogrulama_basarisiz)) != null,
                "the card refused");
        assertTrue(st.cardChecked.isEmpty());

        form.lastFourEdit.setText("1234");
        form.continueButton.performClick();
        idleUntil(() -> server.store().userByName(NEW_TCKN) != null, "the account created on the server");
        Store.User created = server.store().userByName(NEW_TCKN);
        // The account is created passive, with the e-mail entered in the form.
        assertFalse(created.active);
        assertEquals("ayse@example.com", created.email);
        idleUntil(() -> form.identityDialog.findViewById(R.id.tamam) != null, "the check-your-mail page");
        // The last mail carries the link for setting the first password.
        assertTrue(String.valueOf(st.outbox.get(st.outbox.size() - 1).get("Text")).contains("/app/sifrebelirleme/"));
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /** Continue on the empty sign-up form tells the missing TCKN and asks the server nothing. */
    @Test
    public void emailSignUpWithAnEmptyFormAsksTheServerNothing() {
        EmailIleKayitFragment.instance = null;
        Giris_Sayfasi login = freshLoginScreen();
        login.findViewById(R.id.signup_with_email).performClick();
        EmailIleKayitFragment form = EmailIleKayitFragment.getInstance();
        idleUntil(() -> form.rootView != null, "the sign-up form");
        form.rootView.findViewById(R.id.login_continue).performClick();
        // The expected message fills the missing-data format with the TCKN label.
        String missing = String.format(login.getString(R.string.please_enter_your_data_missing), login.getString(R.string.tc_no_enter));
        idleUntil(() -> findIn(form.getDialog(), missing) != null, "the missing TCKN told");
        // Tasks are drained first, so any request already queued would have reached the server
        // before the call log is checked.
        drainTasks();
        assertFalse(asked("KullanicininHizmetAlacagiServerAdresiniGetir"));
    }

    /** A birth date of tomorrow eighteen years ago is refused: the user is still seventeen. */
    @Test
    public void emailSignUpRefusesABirthDateEighteenYearsAgoTomorrow() {
        EmailIleKayitFragment.instance = null;
        Giris_Sayfasi login = freshLoginScreen();
        login.findViewById(R.id.signup_with_email).performClick();
        EmailIleKayitFragment form = EmailIleKayitFragment.getInstance();
        idleUntil(() -> form.rootView != null, "the sign-up form");
        form.birthDateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Today minus eighteen years plus one day is a birth date still one day short of eighteen,
        // so the form must leave birthDate empty.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -18);
        born.add(Calendar.DATE, 1);
        picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !picker.isShowing(), "the date picked");
        assertEquals("", form.birthDate);
    }

    @Test
    public void packagesListTheUsersPaidPackageAndAnotherWaitsForTheDebt() {
        IsBankasiLoginController.getInstance().deleteInstance();
        PaketBilgisi_Fragment.instance = null;
        MainActivity main = logIn(DK_USER, DK_PASSWORD);
        openSettingsRow(main, R.id.kasa_bilgileri_row);
        PaketBilgisi_Fragment packages = PaketBilgisi_Fragment.instance;
        // The wait needs the adapter and payment summary set and more than one page in the pager,
        // so page() below can find the package by its text.
        idleUntil(() -> packages.packageAdapter != null && packages.kullaniciOdemeBilgileriOzet != null
                && packages.packageViewPager.getChildCount() > 1, "the packages listed");
        // The adapter holds four packages, and the current package's text starts with the paid
        // package's name.
        assertEquals(4, packages.packageAdapter.getCount());
        assertTrue(packages.mevcutPaketBilgileri.getText().toString(),
                packages.mevcutPaketBilgileri.getText().toString().startsWith("Standart Kasa"));

        // another package while a debt is open: the app asks to pay the debt first; nothing is ordered
        page(packages, "Büyük Kasa").findViewById(R.id.buton).performClick();
        // The pay-first message carries the debt amount; no order may have reached
        // UrunUyelikKaydet.
        String payFirst = String.format(main.getString(R.string.you_must_log_in_with_isbankasi_to_payments_buy_for_package), "9.99 TL");
        idleUntil(() -> findIn(ShadowDialog.getLatestDialog(), payFirst) != null, "pay the debt first");
        assertFalse(asked("UrunUyelikKaydet"));
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /**
     * Only the pages currently attached as the pager's children are searched, by visible text; the
     * test fails if none matches.
     */
    static View page(PaketBilgisi_Fragment f, String name) {
        ViewGroup pager = f.packageViewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findText(pager.getChildAt(i), name) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + name);
    }

    @Test
    public void paymentInformationShowsTheSubscriptionsBankAccountAndTheDebt() {
        MainActivity main = logIn(DK_USER, DK_PASSWORD);
        // the subscription is a paid one: the payment row shows
        openSettingsRow(main, R.id.odeme_bilgileri_row);
        String owes = String.format(main.getString(R.string.you_owe_title), "9.99 TL");
        idleUntil(() -> findIn(ShadowDialog.getLatestDialog(), owes) != null, "the debt shown");
        Dialog payment = ShadowDialog.getLatestDialog();
        // the subscription's bank account: branch code - branch name number
        assertNotNull(findIn(payment, "1234 - Kadıköy 1234-0012345"));
        assertNotNull(payment.findViewById(R.id.simdiOde));
        // The pay-now button must be present and visible.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.simdiOde).getVisibility());
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    @Test
    public void aCardUsersPaymentInformationListsTheCardAndTheReceipts() {
        MainActivity main = logIn(CARD_USER, "Kart.1234");
        // a saved card: the payment row shows
        openSettingsRow(main, R.id.odeme_bilgileri_row);
        // The card is found by its masked number: the first six and last four digits.
        idleUntil(() -> shownWith("454360******1234") != null, "the saved card listed");
        Dialog payment = shownWith("454360******1234");
        // the receipts, newest first; "more" opens all of them on their own page
        idleUntil(() -> findIn(payment, "01.05.2026") != null && findIn(payment, "01.04.2026") != null, "the receipts listed");
        // Amounts are shown with a decimal comma.
        assertNotNull(findIn(payment, "9,99 TL"));
        payment.findViewById(R.id.daha_fazla_makbuz).performClick();
        idleUntil(() -> receiptsPage(main) != null && receiptsPage(main).adapter != null, "the receipts page");
        // The receipts page lists both seeded receipts.
        assertEquals(2, receiptsPage(main).adapter.getItemCount());
        // The unknown endpoints list is the failure message, so a failing run shows which ones
        // were called.
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** The shown dialog that shows this text, or null. */
    static Dialog shownWith(String text) {
        // Goes through every dialog Robolectric recorded as shown and returns the first one still
        // showing that holds the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && findIn(d, text) != null) {
                return d;
            }
        }
        return null;
    }

    static MakbuzlarFragment receiptsPage(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MakbuzlarFragment) {
                return (MakbuzlarFragment) f;
            }
        }
        return null;
    }

    /** A receipt whose total has no decimal part is listed with two zero decimals. */
    @Test
    @SuppressWarnings("unchecked")
    public void aReceiptTotalWithoutDecimalsIsListed() {
        // The seed is edited in place before login, so one receipt's total is the whole number 10.
        for (Object o : (java.util.List<Object>) server.store().seed.get("makbuzlar")) {
            java.util.Map<String, Object> receipt = (java.util.Map<String, Object>) o;
            if ("MK-2026-0002".equals(receipt.get("BelgeNo"))) {
                receipt.put("ToplamTahsilatTutari", "10");
            }
        }
        MainActivity main = logIn(CARD_USER, "Kart.1234");
        openSettingsRow(main, R.id.odeme_bilgileri_row);
        idleUntil(() -> shownWith("454360******1234") != null, "the saved card listed");
        Dialog payment = shownWith("454360******1234");
        // The whole total must show as 10,00 TL beside the other receipt's 9,99 TL.
        idleUntil(() -> findIn(payment, "10,00 TL") != null, "the receipt with a whole total");
        assertNotNull(findIn(payment, "9,99 TL"));
    }
}
