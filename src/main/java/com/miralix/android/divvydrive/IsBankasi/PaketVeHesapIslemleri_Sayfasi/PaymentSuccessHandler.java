/*
 * Handles the delayed payment result according to fragment.mode. On success it closes the dialog
 * first. For modes 0 and 1 it either refreshes the open package info dialog directly, or shows
 * that screen and defers its message to PaketBilgisiShowListener. Mode 3 reloads all account
 * payment info, and any other mode goes straight to the default-account check. A false result only
 * shows an error through the Sneaker passed in.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Dialog;
import android.view.View;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Sneaker;

/**
 * Gecikmiş ödeme sonucunu fragment'ın moduna göre işler.
 */
class PaymentSuccessHandler implements IUrunUyelikGecikmisOdemeYap {
    final MusteriHesaplari_Fragment fragment;
    final Dialog dialog;
    final View view;
    /**
     * Used only for the failure message; success messages take other routes.
     */
    private final Sneaker sneaker;

    PaymentSuccessHandler(MusteriHesaplari_Fragment fragment, Dialog dialog, View view, Sneaker sneaker) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.view = view;
        this.sneaker = sneaker;
    }

    @Override
    public void onSuccess(clsBoolSonuc sonuc) {
        // Expects a non-null result; unlike the listeners that take clsSonucBool, there is no null
        // branch here.
        if (sonuc.isSonuc()) {
            // Dismissed first, yet the same dialog object is still passed to the default-account
            // check in every success branch below.
            dialog.dismiss();
            if (fragment.mode == 0
                    || fragment.mode == 1) {
                // Package info dialog already showing: update it in place, refresh quota and user
                // info, and run the default-account check now.
                if (PaketBilgisi_Fragment.getInstance().dialog != null
                        && PaketBilgisi_Fragment.getInstance().dialog.isShowing()) {
                    PaketBilgisi_Fragment.getInstance().successMessage(
                            fragment.activity.getString(R.string.your_payment_has_been_successful)
                    );
                    SettingsFragment.ayarlardanHesapDegistir = true;
                    PaketBilgisi_Fragment.getInstance().initKotaBilgileriGetir();
                    new KullaniciBilgileriGetirTask(fragment.activity).execute();
                    fragment.IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(
                            fragment.activity, view, dialog
                    );
                } else {
                    // Package info dialog not showing: the listener is registered before show() so
                    // that the success message and the default-account check run once the screen
                    // appears, not here.
                    SettingsFragment.ayarlardanHesapDegistir = true;
                    PaketBilgisi_Fragment.getInstance().setListener(
                            new PaketBilgisiShowListener(this)
                    );
                    // Uses the fragment manager of the static MainActivity.instance, with an empty
                    // tag.
                    PaketBilgisi_Fragment.getInstance().show(
                            MainActivity.instance.getSupportFragmentManager(), ""
                    );
                    new KullaniciBilgileriGetirTask(fragment.activity).execute();
                }
            } else if (fragment.mode == 3) {
                // Mode 3 shows the success text through the all-accounts reload rather than
                // through a Sneaker.
                fragment.initOdemeBilgileriTumHesaplar(
                        fragment.activity.getString(R.string.your_payment_has_been_successful)
                );
                new KullaniciBilgileriGetirTask(fragment.activity).execute();
                fragment.IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(
                        fragment.activity, view, dialog
                );
            } else {
                // Any other mode, for example 2, only runs the default-account check, with no
                // success message and no user info reload.
                fragment.IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(
                        fragment.activity, view, dialog
                );
            }
        } else {
            sneaker.error(
                    fragment.activity.getString(R.string.error),
                    fragment.activity.getString(R.string.pob_pay_not_success)
            );
        }
    }
}
