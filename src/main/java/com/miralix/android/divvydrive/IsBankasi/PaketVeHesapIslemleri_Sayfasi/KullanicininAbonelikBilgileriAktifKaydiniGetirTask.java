/*
 * Fetches the user's active subscription record from the web service and returns it parsed by
 * Gson. Callers either pass a listener, which gets the result on the main thread, or omit it and
 * read the result from execute().get(), as KullaniciOdemeBilgileriOzetGetirFragment does. A
 * spinner is added only when the shared CircularProgress is not already visible.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

import localeparam.LocaleParamBuilder;

public class KullanicininAbonelikBilgileriAktifKaydiniGetirTask extends AsyncTask<String, Void, clsKullaniciAbonelikBilgileri> {

    public Activity activity;
    public MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener listener;
    public CircularProgress progress;

    /**
     * Listener-less form; the result is available only through get().
     */
    public KullanicininAbonelikBilgileriAktifKaydiniGetirTask(Activity activity) {
        this.activity = activity;
    }

    public KullanicininAbonelikBilgileriAktifKaydiniGetirTask(Activity activity, MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // When the shared instance is already showing, no spinner is made and progress stays null,
        // which is why onPostExecute null-checks it.
        if(!CircularProgress.getInstance(activity).isShowing()) {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }
    }

    @Override
    public clsKullaniciAbonelikBilgileri doInBackground(String... strings) {
        StringBuilder params = new StringBuilder();
        // The parameters start with the whole ticket and a ~ separator. LocaleParamBuilder
        // combines them with the device language and Locale.ROOT into the second argument of
        // makeWebServiceCall.
        params.append(Ticket.getWholeTicket(activity)).append("~");
        //diðer parametreler
        String language = Locale.getDefault().getLanguage();
        Locale locale = Locale.ROOT;
        String body = LocaleParamBuilder.build(language, locale, params);
        WebRequest request = WebRequest.getInstance();
        String response = request.makeWebServiceCall(
                ServiceUrls.getInstance().getKullanicininAbonelikBilgileriAktifKaydiniGetir(), body);
        clsKullaniciAbonelikBilgileri result = new clsKullaniciAbonelikBilgileri();
        Gson gson = new Gson();
        TypeToken<clsKullaniciAbonelikBilgileri> type = new TypeToken<clsKullaniciAbonelikBilgileri>() {
        };
        // A null or empty response gives a null record, which the payment-banner logic handles
        // like a missing subscription.
        result = gson.fromJson(response, type.getType());
        return result;
    }

    @Override
    public void onPostExecute(clsKullaniciAbonelikBilgileri clskullaniciAbonelikBilgileri) {
        super.onPostExecute(clskullaniciAbonelikBilgileri);
        if(progress!=null && progress.isShowing())
            progress.DismissCircularProgress();
        // Without a listener, the result reaches the caller only through the task's future.
        if(listener!=null)
            listener.onResponse(clskullaniciAbonelikBilgileri);
    }
}
