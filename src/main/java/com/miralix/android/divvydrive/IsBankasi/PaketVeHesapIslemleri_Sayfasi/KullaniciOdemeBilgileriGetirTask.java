/*
 * Fetches the current user's payment details in the background while a spinner is shown, and
 * parses the JSON reply into a clsKullaniciOdemeBilgileri. Unlike the other tasks here, the
 * request body is just the ticket and the device language joined by a tilde, with no
 * LocaleParamBuilder step. onPostExecute only hides the spinner and leaves the parsed object as
 * the task's result.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

//BANKADA MÜŞTERİNİN ÖDEME BİLGİLERİNİ ALAN TASK
public class KullaniciOdemeBilgileriGetirTask extends AsyncTask<String, Void, clsKullaniciOdemeBilgileri> {

    public Activity activity;
    public CircularProgress progress;


    public KullaniciOdemeBilgileriGetirTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public clsKullaniciOdemeBilgileri doInBackground(String... strings) {
        // The body is the ticket text, then ~, then a language code such as tr.
        String params = Ticket.getWholeTicket(activity)+"~"+Locale.getDefault().getLanguage();
        String queryUrl = ServiceUrls.getInstance().getKullaniciOdemeBilgileriGetir();
        String result = WebRequest.getInstance().makeWebServiceCall(queryUrl, params);
        clsKullaniciOdemeBilgileri clsOdemeBilgileri = new Gson().fromJson(result,
                new TypeToken<clsKullaniciOdemeBilgileri>() {
                }.getType());

        return clsOdemeBilgileri;
    }

    @Override
    public void onPostExecute(clsKullaniciOdemeBilgileri clsOdemeBilgileri) {
        // progress is the one created in onPreExecute, which runs first on the UI thread.
        progress.DismissCircularProgress();
    }
}
