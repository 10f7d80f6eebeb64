/*
 * Holds the app-lock state. A static in-memory unlock flag sits beside two encrypted preference
 * files, one for the passcode lock and one for the keychain lock. Both files are encrypted with
 * the password from Ticket.getLock_ky. Each accessor builds a fresh EncryptedPreferences over its
 * file.
 */
package com.miralix.android.divvydrive.App_Lock_Page;

import android.app.Activity;

import com.miralix.android.divvydrive.Ticket;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class AppLockInfo {

    /**
     * A static field, so it is not persisted and starts as false again in a new process.
     */
    public static boolean isUnlockedAct = false;

    public static boolean getIsUnlockedAct(){
        return isUnlockedAct;
    }

    public static void setIsUnlockedAct(boolean isUnlockAct){
        isUnlockedAct = isUnlockAct;
    }


    public static EncryptedPreferences getLockPref(Activity mActivity){
        return new EncryptedPreferences.Builder(mActivity).withPreferenceName("activated_lock")
                .withEncryptionPassword(Ticket.getLock_ky(mActivity)).build();
    }

    /*Keychain Preferences*/
    public static EncryptedPreferences getKeychainLockPref(Activity mActivity){
        return new EncryptedPreferences.Builder(mActivity).withPreferenceName("keychain_activated_lock")
                .withEncryptionPassword(Ticket.getLock_ky(mActivity)).build();
    }

    /**
     * Returns false when the key has never been written.
     */
    public static boolean isKeychainLockEnabled (Activity mActivity){
        return getKeychainLockPref(mActivity).getBoolean("keychain_is_activated", false);
    }

    /*Passcode Preferences*/
    public static boolean isAppLockEnabled(Activity mActivity){
        return getLockPref(mActivity).getBoolean("is_activated", false);
    }

    /**
     * clear() removes every key in "activated_lock" before the flag is written, so any other value
     * stored in that file is lost.
     */
    public static void setIsAppLockEnabled (boolean value, Activity mActivity){
        getLockPref(mActivity).edit()
                .clear()
                .putBoolean("is_activated", value)
                .apply();
    }
}
