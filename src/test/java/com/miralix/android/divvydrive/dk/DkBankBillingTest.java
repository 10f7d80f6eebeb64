/*
 * Checks the DK build's bank-backed billing. Each test first drops the bank or card-pairing
 * controller singleton, so a dialog left over from an earlier test cannot satisfy its waits. It
 * then drives the login button, the payment banner or the card pairing page. Finally it waits for
 * the refused or abandoned bank step to end and checks the endpoints called, the debt and the
 * dialogs left showing.
 */
package com.miralix.android.divvydrive.dk;

import static com.miralix.android.divvydrive.dk.DkScreensTest.DK_PASSWORD;
import static com.miralix.android.divvydrive.dk.DkScreensTest.DK_USER;
import static com.miralix.android.divvydrive.dk.DkScreensTest.findIn;
import static com.miralix.android.divvydrive.dk.DkScreensTest.openSettingsRow;
import static com.miralix.android.divvydrive.dk.DkScreensTest.shownWith;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.AssecoLoginController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountEndpoints;
import standin.Call;

/**
 * Billing in the DK build: the bank sign-in (the DK login's "with the bank" button) is refused by the stand-in and the
 * app says so; paying the seeded DK user's debt from MainActivity's payment banner needs that sign-in, so the debt
 * stays (billing never takes a payment).
 */
public class DkBankBillingTest extends StandInTestBase {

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

    @Test
    public void bankSignInFromTheDkLoginIsRefusedAndTheBankPageShowsTheError() {
        IsBankasiLoginController.getInstance().deleteInstance();
        Giris_Sayfasi login = DkScreensTest.freshLoginScreen();
        login.findViewById(R.id.signin_with_isbankasi).performClick();
        IsBankasiLoginController bank = IsBankasiLoginController.getInstance();
        // All three must hold together: the start-code endpoint was called, the bank dialog
        // exists, and it is no longer showing.
        idleUntil(() -> asked("IBIslemBaslamaKoduUretPlatform") && bank.getDialog() != null && !bank.getDialog().isShowing(),
                "the refused start code closes the bank page");
        assertNotNull(findText(bank.rootView, login.getString(R.string.not_success)));
        // No ticket was set, so the refused bank sign-in signed no one in.
        assertNull(Ticket.wholeTicket);
    }

    @Test
    public void payingTheDebtFromTheBannerNeedsTheRefusedBankSignInAndTheDebtStays() {
        IsBankasiLoginController.getInstance().deleteInstance();
        MainActivity main = logIn(DK_USER, DK_PASSWORD);
        // The user's id is the key of the unpaid subscriptions map checked at the end.
        int kasa = server.store().userByName(DK_USER).id;
        String pay = main.getString(R.string.pay_now);
        idleUntil(() -> findText(main, pay) != null, "the debt banner");
        findText(main, pay).performClick();
        // The expected title uses the app's own format resource, filled here with 9.99 TL.
        String owes = String.format(main.getString(R.string.you_owe_title), "9.99 TL");
        idleUntil(() -> findIn(ShadowDialog.getLatestDialog(), owes) != null, "the payment page with the debt");
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.simdiOde).performClick();
        idleUntil(() -> findIn(ShadowDialog.getLatestDialog(), main.getString(R.string.continue_title)) != null, "the bank sign-in asked for");
        findIn(ShadowDialog.getLatestDialog(), main.getString(R.string.continue_title)).performClick();
        IsBankasiLoginController bank = IsBankasiLoginController.getInstance();
        idleUntil(() -> asked("IBIslemBaslamaKoduUretPlatform") && bank.getDialog() != null && !bank.getDialog().isShowing(),
                "the refused bank sign-in closes");
        assertTrue(AccountEndpoints.state(server.store()).unpaidSubscriptions.containsKey(kasa));
        // After the bank step closes, the payment dialog is still showing and the store still
        // lists the debt.
        assertTrue(payment.isShowing());
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    /** The card pairing page (change the saved card) closed before its start code answers: the app goes on. */
    @Test
    public void cardPairingPageClosedBeforeItsStartCodeAnswers() {
        AssecoLoginController.getInstance().deleteInstance();
        MainActivity main = logIn(DkScreensTest.CARD_USER, "Kart.1234");
        openSettingsRow(main, R.id.odeme_bilgileri_row);
        idleUntil(() -> shownWith("454360******1234") != null, "the saved card listed");
        shownWith("454360******1234").findViewById(R.id.degistir).performClick();
        idleUntil(() -> findIn(ShadowDialog.getLatestDialog(), main.getString(R.string.continue_title)) != null, "the card warning");
        findIn(ShadowDialog.getLatestDialog(), main.getString(R.string.continue_title)).performClick();
        AssecoLoginController pairing = AssecoLoginController.getInstance();
        main.getSupportFragmentManager().executePendingTransactions();
        // The newest progress indicator is the last entry in acikOlanlar. It is kept before the
        // dismissal so the test can wait for that exact one to go away.
        CircularProgress loading = CircularProgress.acikOlanlar.get(CircularProgress.acikOlanlar.size() - 1);
        // The pairing page is dismissed before its start-code call returns, the case this test
        // covers. The pending transactions are run so the dismissal takes effect at once.
        pairing.dismiss();
        main.getSupportFragmentManager().executePendingTransactions();
        idleUntil(() -> !CircularProgress.acikOlanlar.contains(loading), "the start code answered");
        assertTrue(asked("PobIslemBaslatmaKodlariKaydet"));
    }
}
