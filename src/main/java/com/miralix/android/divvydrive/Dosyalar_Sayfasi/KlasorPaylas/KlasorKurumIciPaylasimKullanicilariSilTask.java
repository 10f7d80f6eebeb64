/*
 * Makes one web-service call off the main thread with a folder id and kurumId, and reports a
 * single boolean back to a listener. onPreExecute shows a CircularProgress on the activity.
 * doInBackground builds a tilde-separated request, sends it through the WebRequest singleton to
 * getKlasorKurumIciPaylasimKullanicilariSil and parses the JSON reply into clsBoolSonuc.
 * onPostExecute then dismisses that same progress and passes isSonuc() to the listener, so the
 * task must be started with execute for the steps to run in order.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

import query.TicketParamBuilder;

public class KlasorKurumIciPaylasimKullanicilariSilTask extends AsyncTask<clsBoolSonuc, Void, clsBoolSonuc> {

    public Activity activity;
    public String kurumId,klasorId;
    public KlasorKurumIciPaylasimKullanicilariSilListener finishListener;
    public CircularProgress progress;
    /**
     * Holds the parsed reply; every path through doInBackground leaves a non-null object here.
     */
    public clsBoolSonuc sonuc;

    public KlasorKurumIciPaylasimKullanicilariSilTask(Activity activity, String kurumId, String klasorId, KlasorKurumIciPaylasimKullanicilariSilListener finishListener) {

        this.activity = activity;
        this.kurumId = kurumId;
        this.klasorId = klasorId;
        this.finishListener = finishListener;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public clsBoolSonuc doInBackground(clsBoolSonuc... voids) {

        StringBuilder requestStr = new StringBuilder();
        // TicketParamBuilder's output comes first, with ~ as separator, followed by klasorId,
        // kurumId and the upper-cased device language, so an English device ends the string with
        // ~EN.
        TicketParamBuilder.append(activity, requestStr, "~");
        requestStr.append(klasorId).append("~").append(kurumId).append("~").append(Locale.getDefault().getLanguage().toUpperCase());

        WebRequest wr = WebRequest.getInstance();
        String request = wr.makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimKullanicilariSil(), requestStr.toString());
        sonuc = new clsBoolSonuc();

        try {
            Gson gson = new Gson();
            // Gson yields null for a null or empty reply, so that case and any parse exception
            // both become a result whose sonuc is false.
            sonuc = gson.fromJson(request, new TypeToken<clsBoolSonuc>(){}.getType());
            if (sonuc == null) {
                sonuc = new clsBoolSonuc();
                sonuc.setSonuc(false);
            }
        } catch(Exception ex) {

            sonuc = new clsBoolSonuc();
            sonuc.setSonuc(false);

            Log.i("KlasorPaylasimBigileri","KlasorKurumIciPaylasimKullanicilariSilTask Exception: " + ex.toString());
        } finally {
            // Returning inside finally hands a non-null clsBoolSonuc to onPostExecute on every
            // path.
            return sonuc;
        }
    }

    @Override
    public void onPostExecute(clsBoolSonuc sonuc) {
        super.onPostExecute(sonuc);
        progress.DismissCircularProgress();
        // Runs on the main thread: network, parse and empty-reply failures arrive as false,
        // otherwise the server's own flag arrives.
        finishListener.onFinish(sonuc.isSonuc());
    }

    public interface KlasorKurumIciPaylasimKullanicilariSilListener {
        void onFinish(boolean result);
    }
}
