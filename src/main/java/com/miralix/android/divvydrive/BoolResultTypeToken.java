/*
 * Captures the clsBoolSonuc type so Gson can deserialize into it; the constructor ignores its task
 * argument.
 */
package com.miralix.android.divvydrive;

import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;

public class BoolResultTypeToken extends TypeToken<clsBoolSonuc> {

    public BoolResultTypeToken ( Giris_Sayfasi.KullaniciPasifMiCheckTask task )
    {
    }
}
