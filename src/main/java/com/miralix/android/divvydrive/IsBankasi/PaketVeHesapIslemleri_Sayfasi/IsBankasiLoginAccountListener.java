/*
 * Carries the fragment and the package position through the login dialog. On success it stores the
 * returned authorization ID and starts a customer account fetch. Through AccountsResponseListener,
 * that result goes back to the same fragment and position.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;

public class IsBankasiLoginAccountListener implements IsBankasiLoginController.IsBankasiLoginListener {

    public final PaketBilgisi_Fragment owner;
    public final int position;

    public IsBankasiLoginAccountListener(PaketBilgisi_Fragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onError(String message) {
        owner.sneaker.error(message);

    }

    @Override
    public void onFinish(String yetkiID) {
        IBYetkiID.getInstance().setYetkiID(owner.getActivity(), yetkiID);
        try {
            MusteriHesapPaketListeners.MusteriHesaplariGetirListener musteriHesapPaketListeners = new AccountsResponseListener(IsBankasiLoginAccountListener.this);
            // The ID is read back through IBYetkiID right after setYetkiID stored it, instead of
            // passing yetkiID on directly.
            MusteriHesaplariGetirTask task_ = new MusteriHesaplariGetirTask(owner.getActivity(), IBYetkiID.getInstance().getYetkiID(owner.getActivity()), musteriHesapPaketListeners);
            task_.execute();
        } catch (Exception exx) {
        }
    }

    @Override
    public void onCancel() {

    }
}
