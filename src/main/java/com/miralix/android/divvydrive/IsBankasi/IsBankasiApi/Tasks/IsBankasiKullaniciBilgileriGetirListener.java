/*
 * Callback for a user-info request: onFinish receives the loaded details, and onError receives an
 * error message string.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;

public interface IsBankasiKullaniciBilgileriGetirListener {
    void onFinish(IsBankasiKullaniciBilgileri kullaniciBilgileri);

    void onError(String hataMesaji);
}
