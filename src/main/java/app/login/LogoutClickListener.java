/*
 * Holds the IsBankasiLoginActivity given at construction; every click builds a fresh Cikis for it
 * and does not keep it, leaving all the work to the Cikis constructor.
 */
package app.login;

import android.view.View;

import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginActivity;

//Starts the logout (Cikis) for the login activity when clicked
public class LogoutClickListener implements View.OnClickListener{

    public final IsBankasiLoginActivity activity;

    public LogoutClickListener(IsBankasiLoginActivity isBankasiLoginActivity){
        activity = isBankasiLoginActivity;

    }


    @Override
    public void onClick(View view) {
        final Cikis cik = new Cikis(activity);
    }

}
