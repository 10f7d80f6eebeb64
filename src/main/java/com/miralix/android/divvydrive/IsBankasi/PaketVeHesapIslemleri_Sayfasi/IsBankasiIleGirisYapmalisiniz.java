/*
 * Shows a prompt telling the user to sign in with the bank and, when they accept, opens the bank
 * login fragment through the shared IsBankasiLoginController. The constructor that takes only an
 * activity and a listener skips the prompt and opens the login at once. The other constructors
 * store a message, falling back to a string resource when it is null, and then show the prompt.
 * The activity must be a FragmentActivity, because every constructor casts it to reach the
 * fragment manager.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

//"BANKAYA GİRİŞ YAPMALISINIZ" alert dialogunu gosteren sınıf
//BANKA API İLE İLGİLİ METODLARIN EKLENDİĞİ SINIF GÖSTERİLİR.
public class IsBankasiIleGirisYapmalisiniz {

    public Activity activity;
    public FragmentActivity fragmentActivity;
    /**
     * This may be null when the activity-and-message constructor is used. The cancel path checks
     * for that, and openApi passes it on unchanged.
     */
    public IsBankasiLoginController.IsBankasiLoginListener listener;

    public String message = "";



    public IsBankasiIleGirisYapmalisiniz(Activity activity, IsBankasiLoginController.IsBankasiLoginListener listener){
        this.activity = activity;
        this.listener = listener;
        fragmentActivity = (FragmentActivity) activity;
        openApi();
    }

    //BANKAYA GİRİŞ YAPILMALI MESAJI DIŞARIDAN GELEBİLİR.
    public IsBankasiIleGirisYapmalisiniz(Activity activity, String message){
        // This form sets no listener, so cancelling only closes the prompt, and the login fragment
        // receives a null listener.
        this.activity = activity;
        fragmentActivity = (FragmentActivity) activity;
        if (message!=null)
            this.message = message;
        else
            this.message = activity.getString(R.string.you_must_login_with_isbankasi_content);
        isBankasiIleLogin(activity.getString(R.string.alert_cancel), activity.getString(R.string.continue_title));

    }

    public IsBankasiIleGirisYapmalisiniz(Activity activity, String message, IsBankasiLoginController.IsBankasiLoginListener listener){
        this.activity = activity;
        this.listener = listener;
        fragmentActivity = (FragmentActivity) activity;
        if (message!=null)
            this.message = message;
        else
            this.message = activity.getString(R.string.you_must_login_with_isbankasi_content);

        isBankasiIleLogin(activity.getString(R.string.alert_cancel), activity.getString(R.string.continue_title));

    }

    public IsBankasiIleGirisYapmalisiniz(Activity activity, String message, String alertCancel, String alertOkButton, IsBankasiLoginController.IsBankasiLoginListener listener){
        this.activity = activity;
        this.listener = listener;
        fragmentActivity = (FragmentActivity) activity;
        if (message!=null)
            this.message = message;
        else
            this.message = activity.getString(R.string.you_must_login_with_isbankasi_content);


        // Here the caller chooses both button captions instead of the cancel and continue
        // resources.
        isBankasiIleLogin(alertCancel, alertOkButton);

    }

    //BANKAYA GİRİŞ YAPMALISINIZ DİYALOGUNU GÖSTERİR.
    public void isBankasiIleLogin(String cancelButton, String acceptButton){
        // The accept caption is passed before the cancel caption, and only the positive callback
        // opens the login.
        Functions.alertDialog(activity, activity.getString(R.string.you_must_login_with_isbankasi), message, acceptButton, cancelButton, false,
                new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        openApi();
                        dialog.dismiss();
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                        if (listener != null)
                            listener.onCancel();
                    }
                });
    }

    //BANKA API İLE İLGİLİ İŞLEMLERİN BAŞLATILDIĞI METOD
    public void openApi(){
        // deleteInstance is called before getInstance is queried again. The isAdded check keeps an
        // already attached controller from being shown twice, and setParameter runs before show so
        // the activity and listener are in place when the controller is added under the tag paket.
        IsBankasiLoginController.getInstance().deleteInstance();
        if (! IsBankasiLoginController.getInstance().isAdded()){
            IsBankasiLoginController.getInstance().setParameter(activity, "paket", listener);
            IsBankasiLoginController.getInstance().show(fragmentActivity.getSupportFragmentManager(), "paket");
        }
    }


}
