/*
 * Single-method callback that passes a KullaniciBilgileri object to onResponse; it has no separate
 * error method.
 */
package com.miralix.android.divvydrive;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;

public interface KullaniciBilgileriGetirListener {
    void onResponse(KullaniciBilgileri kullaniciBilgileri);
}
