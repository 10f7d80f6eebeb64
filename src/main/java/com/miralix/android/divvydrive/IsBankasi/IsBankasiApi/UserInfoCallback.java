/*
 * Completes the login once user info for a paket result arrives. It calls the controller's
 * listener with the yetki ID only when getTckn equals Ticket.getKlncAd for the activity. Otherwise
 * it clears the stored ID and reports the mismatch, and both outcomes close the dialog.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirListener;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.Ticket;

public class UserInfoCallback implements IsBankasiKullaniciBilgileriGetirListener {
    public final WebViewResultListener resultListener;

    public UserInfoCallback(final WebViewResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onFinish(final IsBankasiKullaniciBilgileri isBankasiKullaniciBilgileri) {
        if (isBankasiKullaniciBilgileri.getTckn().equals(Ticket.getKlncAd(resultListener.controller.activity))) {
            resultListener.controller.listener.onFinish(resultListener.yetkiId);
        }
        else {
            resultListener.controller.hataliKullaniciGirisi(resultListener.controller.listener);
        }
        // Dismissal comes after the listener calls, because onDismiss sets the listener to null.
        resultListener.controller.dismiss();
    }

    @Override
    public void onError(final String s) {
        // A fetch error is handled like a mismatch, so the stored ID is cleared here too.
        resultListener.controller.hataliKullaniciGirisi(resultListener.controller.listener);
        resultListener.controller.dismiss();
    }
}
