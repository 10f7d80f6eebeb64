/*
 * Uses the activity's passwordFormShown flag as a gate: a click acts only while the flag is true.
 * It clears the flag, shows the SSS_Dialog instance under the tag "SSS", then starts a thread that
 * sets the flag true again after 500 ms.
 */
package app.login;

import android.view.View;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginActivity;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;

//Shows the SSS dialog and ignores further clicks for half a second
public class SssClickListener implements View.OnClickListener{

    public final IsBankasiLoginActivity activity;

    public SssClickListener(IsBankasiLoginActivity isBankasiLoginActivity){
            activity = isBankasiLoginActivity;
    }

    @Override
    public void onClick(View view) {

        if(activity.passwordFormShown) {

            activity.passwordFormShown = false;
            SSS_Dialog sssDialog = SSS_Dialog.getInstance();
            sssDialog.show(activity.getSupportFragmentManager(), "SSS");

            final Thread sThread = new Thread(){

                @Override
                public void run() {
                    try {
                        sleep(500);
                        // If the sleep is interrupted the flag stays false, and later clicks keep
                        // being ignored.
                        activity.passwordFormShown = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            };

            sThread.start();
        }

    }

}
