/*
 * Listener for the lock-password fragment, holding the main activity and a list. On cancel, if the
 * app lock is not enabled, it shows a warning alert whose positive button, through
 * AlertDialogCallback, reopens the lock-screen confirmation for the same list.
 */
package com.miralix.android.divvydrive;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.List;

public class LockPasswordCallback implements LockPassword_Fragment.LockPasswordListener {
    public final MainActivity mainActivity;
    public final List list;

    public LockPasswordCallback(final MainActivity activity, final List list) {
        this.mainActivity = activity;
        this.list = list;
    }

    @Override
    public void cancelListener() {
        if (!SfrlrFragment.getIsAppLockEnabled(mainActivity)) {
            // The alert is attached to NetworkStateReceiver.activity, while its four texts come
            // from mainActivity's string resources.
            Functions.alertDialog(NetworkStateReceiver.activity, mainActivity.getString(R.string.warning_title), mainActivity.getString(R.string.keychain_alert_dijitalkasa), mainActivity.getString(R.string.add_lock_password_keychain), mainActivity.getString(R.string.alert_ok), new AlertDialogCallback(this));
        }
    }

    @Override
    public void submitListener(final boolean allowed) {

    }

    @Override
    public void onFinish() {

    }
}
