/*
 * Callback interfaces that the account and package screens use to receive parsed results. Each
 * interface has one onResponse method, and MusteriHesaplariGetirTask calls the account-list one
 * from its onPostExecute.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;

import java.util.List;

public class MusteriHesapPaketListeners {

    /**
     * Gets the account list, which is an empty list when MusteriHesaplariGetirTask hits an
     * exception.
     */
    public interface MusteriHesaplariGetirListener {
        void onResponse(List<IsBankMusteriHesabiData> list);
    }

    public interface KullanicininAbonelikBilgileriAktifKaydiniGetirListener{
        void onResponse(clsKullaniciAbonelikBilgileri userSubscriptionFullInfo);
    }

    public interface KullaniciOdemeBilgileriOzetGetirListener{
        void onResponse(clsKullaniciOdemeBilgileriOzet userPaymentInfoSummary);
    }

    public interface UrunDetayListesiGetirListener {
        void onResponse(List<IsBankUrunDetay> list);
    }

    /**
     * Its signature matches UrunDetayListesiGetirListener, so the two are told apart only by
     * interface type.
     */
    public interface PobUrunPaketListesiGetirListener {
        void onResponse(List<IsBankUrunDetay> list);
    }
}
