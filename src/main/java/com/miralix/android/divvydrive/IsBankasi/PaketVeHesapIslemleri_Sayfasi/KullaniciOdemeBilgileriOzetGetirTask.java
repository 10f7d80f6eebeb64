/*
 * Fetches a payment-summary object from a web service in the background and hands it to a listener
 * on the UI thread. onPreExecute creates and shows a new CircularProgress only when the shared
 * instance from CircularProgress.getInstance is not already showing, so the progress field can
 * stay null. doInBackground joins the ticket, the upper-cased device language and a fixed platform
 * tag with "~", posts the string to the service URL, and uses Gson to turn the reply into
 * clsKullaniciOdemeBilgileriOzet. onPostExecute dismisses its own indicator, if it made one,
 * before calling the listener.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class KullaniciOdemeBilgileriOzetGetirTask extends AsyncTask {

    public MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener listener;
    public Activity activity;
    public CircularProgress progress;

    public KullaniciOdemeBilgileriOzetGetirTask(Activity activity, MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (!CircularProgress.getInstance(activity).isShowing()) {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        //      Compose parameters
        String paramString = Ticket.getWholeTicket(activity) + "~";
        // Upper-casing with Locale.ROOT keeps the result free of the device locale's casing rules,
        // so "tr" becomes "TR" and the whole string reads like "<ticket>~TR~Android".
        paramString += Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~";
        paramString += "Android";


        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciOdemeBilgileriOzetGetir(), paramString);
        clsKullaniciOdemeBilgileriOzet sonuc = new clsKullaniciOdemeBilgileriOzet();

        Gson gson = new Gson();
        // The empty instance created above is replaced here, and the anonymous TypeToken subclass
        // supplies the target type to Gson.
        sonuc = gson.fromJson(result, new TypeToken<clsKullaniciOdemeBilgileriOzet>() {}.getType());
        return sonuc;
    }

    @Override
    public void onPostExecute(Object objTrain) {
        clsKullaniciOdemeBilgileriOzet result = (clsKullaniciOdemeBilgileriOzet) objTrain;
        super.onPostExecute(result);
        // The null check is needed because onPreExecute skips creating an indicator when another
        // one is already visible.
        if(progress != null) {
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
        if(listener != null) {
            listener.onResponse(result);
        }
    }

}
