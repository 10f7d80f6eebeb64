/*
 * Receives the customer account list fetched after a login and passes it to the owning fragment.
 * The fragment stores the list, reloads its customer-specific products, continues package
 * selection for the remembered position and refreshes its notices.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;

import java.util.List;

public class AccountsResponseListener implements MusteriHesapPaketListeners.MusteriHesaplariGetirListener {

    public final IsBankasiLoginAccountListener loginListener;

    public AccountsResponseListener(IsBankasiLoginAccountListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onResponse(List<IsBankMusteriHesabiData> hesaplar) {
        loginListener.owner.musteriHesaplari = hesaplar;
        loginListener.owner.setMusteriyeOzelHesaplar();
        loginListener.owner.paketSecim(loginListener.position);
        this.loginListener.owner.uyariGoster();
    }
}
