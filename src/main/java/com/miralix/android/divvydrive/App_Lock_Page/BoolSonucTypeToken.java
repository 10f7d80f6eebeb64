/*
 * Gson type token that captures clsBoolSonuc by subclassing; the constructor ignores its
 * PasswordChangedCheckTask argument.
 */
package com.miralix.android.divvydrive.App_Lock_Page;

import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;

public class BoolSonucTypeToken extends TypeToken<clsBoolSonuc> {
    public BoolSonucTypeToken(LockScreenFragment.PasswordChangedCheckTask task) {
    }
}
