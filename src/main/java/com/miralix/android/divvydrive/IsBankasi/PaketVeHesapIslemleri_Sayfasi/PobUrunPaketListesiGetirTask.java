/*
 * Loads a list of product packages from a web service and passes it, sorted, to an optional
 * listener. onPreExecute always creates and shows a new CircularProgress. doInBackground sends the
 * ticket and the upper-cased language joined by "~", reads the "list" field of the JSON reply into
 * listJson, and converts that string with ConvertTypes.ParseJsonPob. onPostExecute dismisses the
 * indicator, orders the list with Sort.SiralaDijitalKasaPaketler and then calls the listener.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PobUrunPaketListesiGetirTask extends AsyncTask<String, Void, List<IsBankUrunDetay>> {
    public MusteriHesapPaketListeners.PobUrunPaketListesiGetirListener listener;
    /**
     * Holds the raw "list" string from the reply; doInBackground writes it and reads it back in
     * the same call.
     */
    public String listJson;
    public Activity activity;
    public CircularProgress progress;

    public PobUrunPaketListesiGetirTask(Activity activity, MusteriHesapPaketListeners.PobUrunPaketListesiGetirListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    /**
     * With this constructor listener stays null, so the list is sorted but delivered to no one.
     */
    public PobUrunPaketListesiGetirTask(Activity activity) {
        this.activity = activity;

    }
    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public List<IsBankUrunDetay> doInBackground(String... params) {

        //      Compose parameters
        String paramString = Ticket.getWholeTicket(activity) + "~";
        paramString += Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

        String result = WebRequest.getInstance().makeWebServiceCall(
                ServiceUrls.getInstance().getPobUrunListesiGetir(), paramString);

        try {
            JSONObject jo = new JSONObject(result);
            // If the reply is not valid JSON or has no "list" key, the exception is printed and
            // listJson keeps its earlier value, which is null on a fresh task.
            listJson = jo.getString("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ConvertTypes.getInstance().ParseJsonPob(listJson);
    }

    @Override
    public void onPostExecute(List<IsBankUrunDetay> result) {
        // Dismissing, sorting and notifying share one try block, so an exception thrown by an
        // earlier step means the listener is never called.
        try {
            progress.DismissCircularProgress();
            result = Sort.getInstance().SiralaDijitalKasaPaketler(result);
            if (listener != null) {
                listener.onResponse(result);
            }
        }
        catch (Exception ex){

        }

    }
}
