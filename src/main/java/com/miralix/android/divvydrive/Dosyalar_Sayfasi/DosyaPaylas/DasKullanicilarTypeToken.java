/*
 * Gives Gson a concrete generic type token so a reply can be parsed into a
 * clsDasKullanicilariOzetListesiSonuc.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas;

import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDasKullanicilariOzetListesiSonuc;

public class DasKullanicilarTypeToken extends TypeToken<clsDasKullanicilariOzetListesiSonuc> {
}
