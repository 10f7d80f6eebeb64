/*
 * Gson type token for clsBoolSonuc; the constructor ignores its task argument.
 */
package com.miralix.android.divvydrive;

import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;

public class BoolResultTypeToken2 extends TypeToken<clsBoolSonuc> {

    public BoolResultTypeToken2(Giris_Sayfasi.SifreDegisimKontrolTask sifreDegisimKontrolTask) {
        super();
    }
}
