package com.miralix.android.divvydrive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzlarFragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PaketBilgisi_Fragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.AccountEndpoints;
import standin.Call;
import standin.Json;
import standin.Store;

/**
 * DK screens as the DK branches open them: the e-mail sign-up (J7: form, SMS code, card check, the passive account),
 * packages, accounts/payments and receipts (J17: listed from the stand-in; ordering and paying need the bank
 * sign-in, which the stand-in refuses, so nothing is ever paid).
 */
public class DkScreensTest extends StandInTestBase {

    static final String TCKN = "10000000146";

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

    static void drainTasks() {
        for (java.util.concurrent.Executor ex : new java.util.concurrent.Executor[]{AsyncTask.SERIAL_EXECUTOR, AsyncTask.THREAD_POOL_EXECUTOR}) {
            CountDownLatch done = new CountDownLatch(1);
            ex.execute(done::countDown);
            try {
                assertTrue(done.await(20, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idleUntil(() -> true, "results posted");
    }

    static TextView findIn(Dialog d, String text) {
        return d == null ? null : findText(d.getWindow().getDecorView(), text);
    }

    @Test
    public void emailSignUpSendsSmsCodeChecksTheCardAndCreatesThePassiveAccount() {
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        EmailIleKayitFragment.instance = null;
        SSS_Dialog.instance = null;
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        st.bankCards.put(TCKN, "454360/1234");
        Giris_Sayfasi login = openLoginScreen().get();
        // the DK login screen's "signup_with_email" button
        EmailIleKayitFragment form = EmailIleKayitFragment.getInstance();
        form.show(login.getSupportFragmentManager(), "");
        idleUntil(() -> form.rootView != null, "the sign-up form");
        form.KullaniciAdi.setText(TCKN);
        form.adSoyad.setText("Ayşe Yılmaz");
        form.countryCodePicker.setCountryForPhoneCode(90);
        form.cepTelefonu.setText("5321234567");
        form.email.setText("ayse@example.com");
        form.adres.setText("Kadıköy, İstanbul");
        form.birthDateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !picker.isShowing(), "the date picked");
        assertEquals("17.05.1990", form.birthDate);
        form.rootView.findViewById(R.id.login_continue).performClick();
        idleUntil(() -> form.smsDialog != null && !form.smsCode.isEmpty(), "the SMS code sent");
        assertEquals("+905321234567", st.outbox.get(0).get("To"));
        String code = String.valueOf(st.outbox.get(0).get("Text"));

        // a wrong code keeps the user on the SMS step
        form.gsmKod.setText(code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));
        form.smsDialog.findViewById(R.id.login_continue).performClick();
        idleUntil(() -> findIn(form.smsDialog, login.getString(R.string.login_hata_SMSDogrulamaKoduHatali)) != null,
                "the wrong code refused");
        assertNull(form.identityDialog);
        form.gsmKod.setText(code);
        form.smsDialog.findViewById(R.id.login_continue).performClick();
        assertNotNull(form.identityDialog);

        // a card that is not the TCKN holder's is refused
        form.firstFourEdit.setText("4543");
        form.fiveSixEdit.setText("60");
        assertEquals("60**", form.fiveSixEdit.getText().toString());
        form.lastFourEdit.setText("9999");
        form.continueButton.performClick();
        idleUntil(() -> findIn(form.identityDialog, login.getString(R.string.kimlik_dogrulama_basarisiz)) != null,
                "the card refused");
        assertTrue(st.cardChecked.isEmpty());

        form.lastFourEdit.setText("1234");
        form.continueButton.performClick();
        idleUntil(() -> server.store().userByName(TCKN) != null, "the account created on the server");
        Store.User created = server.store().userByName(TCKN);
        assertFalse(created.active);
        assertEquals("ayse@example.com", created.email);
        assertEquals("+905321234567", created.phone);
        idleUntil(() -> form.identityDialog.findViewById(R.id.tamam) != null, "the check-your-mail page");
        assertTrue(String.valueOf(st.outbox.get(st.outbox.size() - 1).get("Text")).contains("/app/sifrebelirleme/"));
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    static void openSettingsRow(MainActivity main, int row) {
        AccountJobsTest.openDrawerItem(main, R.id.ayarlar);
        AccountJobsTest.click(main, row);
    }

    @Test
    public void packagesAreListedAndAPaidOneNeedsTheRefusedBankSignIn() {
        IsBankasiLoginController.getInstance().deleteInstance();
        PaketBilgisi_Fragment.instance = null;
        MainActivity main = logIn();
        openSettingsRow(main, R.id.kasa_bilgileri_row);
        PaketBilgisi_Fragment packages = PaketBilgisi_Fragment.instance;
        idleUntil(() -> packages.packageAdapter != null && packages.kullaniciOdemeBilgileriOzet != null
                && packages.packageViewPager.getChildCount() > 1, "the packages listed");
        assertEquals(4, packages.packageAdapter.getCount());
        assertEquals("25GB", packages.paketList.get(1).getSafe_size());
        assertTrue(packages.mevcutPaketBilgileri.getText().toString().startsWith("Mini Kasa"));

        // order the next package ("Standart Kasa"): a paid one needs the bank sign-in first
        page(packages, "Standart Kasa").findViewById(R.id.buton).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        findIn(ask, main.getString(R.string.continue_title)).performClick();
        IsBankasiLoginController bank = IsBankasiLoginController.getInstance();
        idleUntil(() -> asked("IBIslemBaslamaKoduUretPlatform") && bank.getDialog() != null && !bank.getDialog().isShowing(),
                "the refused bank sign-in closes");
        int demo = server.store().userByName(USER).id;
        assertFalse(AccountEndpoints.state(server.store()).unpaidSubscriptions.containsKey(demo));
        assertFalse(asked("UrunUyelikKaydet"));
        assertTrue(server.unknownEndpoints().isEmpty());
    }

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
    public void paymentInformationShowsTheDebtAndPayingNowIsRefused() {
        IsBankasiLoginController.getInstance().deleteInstance();
        MainActivity main = logIn();
        int demo = server.store().userByName(USER).id;
        AccountEndpoints.state(server.store()).unpaidSubscriptions.put(demo,
                Json.obj("Siparis", "DK_STANDART", "Tutar", 9.99, "Tarih", System.currentTimeMillis()));
        openSettingsRow(main, R.id.odeme_bilgileri_row);
        // no bank account on the subscription: the app asks for the bank sign-in; not now
        idleUntil(() -> findIn(ShadowDialog.getLatestDialog(), main.getString(R.string.you_must_login_with_isbankasi_content)) != null,
                "the bank sign-in asked for");
        findIn(ShadowDialog.getLatestDialog(), main.getString(R.string.alert_cancel)).performClick();
        String owes = String.format(main.getString(R.string.you_owe_title), "9.99 TL");
        idleUntil(() -> findIn(ShadowDialog.getLatestDialog(), owes) != null, "the debt shown");
        Dialog payment = ShadowDialog.getLatestDialog();

        payment.findViewById(R.id.simdiOde).performClick();
        findIn(ShadowDialog.getLatestDialog(), main.getString(R.string.continue_title)).performClick();
        IsBankasiLoginController bank = IsBankasiLoginController.getInstance();
        idleUntil(() -> asked("IBIslemBaslamaKoduUretPlatform") && bank.getDialog() != null && !bank.getDialog().isShowing(),
                "the refused bank sign-in closes");
        assertNotNull(findText(bank.rootView, main.getString(R.string.not_success)));
        assertTrue(AccountEndpoints.state(server.store()).unpaidSubscriptions.containsKey(demo));
        assertTrue(payment.isShowing());
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    @Test
    public void receiptsOfAnAccountThatNeverPaidAreEmpty() {
        MainActivity main = logIn();
        MakbuzlarFragment receipts = new MakbuzlarFragment();
        receipts.show(main.getSupportFragmentManager(), "");
        idleUntil(() -> asked("MakbuzBilgileriListesiGetir"), "the receipts asked for");
        drainTasks();
        assertNull(receipts.adapter);
        assertEquals(0, receipts.recyclerView.getChildCount());
        assertTrue(server.unknownEndpoints().isEmpty());
    }
}
