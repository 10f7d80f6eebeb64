package com.miralix.android.divvydrive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullaniciOdemeBilgileriOzetGetirFragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PobUrunUyelikKaydetTask;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import standin.AccountEndpoints;
import standin.Call;

/**
 * DK screens (J17) as the DK branches open them once reached: the bank sign-in is refused by the stand-in and the
 * app says so; the payment banner and a package order stay unpaid (billing never takes a payment).
 */
public class DkBankBillingTest extends StandInTestBase {

    boolean asked(String endpoint) {
        for (Call c : server.calls()) {
            if (c.name.equalsIgnoreCase(endpoint)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bankSignInIsRefusedAndTheLoginScreenShowsTheError() {
        Ticket.userName = null;
        Ticket.password = null;
        Ticket.wholeTicket = null;
        Giris_Sayfasi login = openLoginScreen().get();
        // the DK forgot-password screen's "with the bank" button
        IsBankasiLoginController.getInstance().deleteInstance();
        IsBankasiLoginController bank = IsBankasiLoginController.getInstance();
        bank.setParameter(login, "sifre");
        bank.show(login.getSupportFragmentManager(), " sifre");
        idleUntil(() -> asked("IBIslemBaslamaKoduUretPlatform") && bank.getDialog() != null && !bank.getDialog().isShowing(),
                "the refused start code closes the bank page");
        assertNull(bank.webView == null ? null : bank.webView.getUrl());
        // the error is shown on the bank page as it closes
        assertNotNull(findText(bank.rootView, login.getString(R.string.not_success)));
        assertNull(Ticket.wholeTicket);
    }

    @Test
    public void packageOrderIsNotPaidAndThePaymentSummaryShowsTheDebt() throws Exception {
        MainActivity main = logIn();
        AtomicReference<String> answer = new AtomicReference<>();
        new PobUrunUyelikKaydetTask(main, "PAKET_50GB", answer::set).execute();
        idleUntil(() -> answer.get() != null, "the order answered");
        assertFalse(new JSONObject(answer.get()).getBoolean("Sonuc"));
        int demo = server.store().userByName(USER).id;
        assertTrue(AccountEndpoints.state(server.store()).unpaidSubscriptions.containsKey(demo));

        // the payment banner MainActivity opens for DK users
        KullaniciOdemeBilgileriOzetGetirFragment banner = new KullaniciOdemeBilgileriOzetGetirFragment(main);
        idleUntil(() -> banner.odemeBilgileri != null, "the payment summary");
        assertTrue(banner.odemeBilgileri.isBorcluMu());
        assertTrue(banner.odemeBilgileri.isSonGunUyarisiGoster());
        // the active package is still the free one: nothing was bought
        assertTrue(banner.abonelikBilgileri.isUcretsizMi());
        assertEquals(0, server.unknownEndpoints().size());
    }
}
