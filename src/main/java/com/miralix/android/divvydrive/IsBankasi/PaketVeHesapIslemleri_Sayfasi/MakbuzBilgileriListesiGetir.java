/*
 * Loads the receipt list for one tip value and hands it to a listener when it is non-empty.
 * onPreExecute shows a spinner. doInBackground sends the ~-separated parameters and parses the
 * JSON array with Gson. onPostExecute closes the spinner and delivers the list.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import query.TicketParamBuilder;

public class MakbuzBilgileriListesiGetir extends AsyncTask<String, Void, List<clsMakbuzBilgileri>> {

    public CircularProgress progress;
    public Activity activity;
    public int tip;
    public MakbuzBilgileriListesiGetirListener listener;

    /**
     * tip is sent unchanged as the third field. The listener must not be null whenever a non-empty
     * list can come back.
     */
    public MakbuzBilgileriListesiGetir(Activity activity, int tip, MakbuzBilgileriListesiGetirListener listener) {
        this.activity = activity;
        this.tip = tip;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        // onPreExecute always runs before onPostExecute, so progress is set by the time it is
        // dismissed there.
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
        super.onPreExecute();
    }

    @Override
    public List<clsMakbuzBilgileri> doInBackground(String... params) {
        StringBuilder data = new StringBuilder();
        TicketParamBuilder.append(activity, data, "~");
        // Fields are separated by "~": TicketParamBuilder output, user name, tip, then the language.
        // The language is always TR, whatever the device locale.
        data.append(Ticket.getKlncAd(activity)).append("~").append(tip).append("~").append(clsEnumsDiller.TR);
        WebRequest wsRequest = WebRequest.getInstance();
        Gson gson = new Gson();
        String response = wsRequest.makeWebServiceCall(
                ServiceUrls.getInstance().getMakbuzBilgileriListesiGetir(),data.toString());
        List<clsMakbuzBilgileri> clsMakbuzBilgileri = new ArrayList<>();
        TypeToken<List<clsMakbuzBilgileri>> type = new TypeToken<List<clsMakbuzBilgileri>>() {
        };
        // The ArrayList above is replaced by Gson's result, which is null for an empty response.
        clsMakbuzBilgileri = gson.fromJson(response, type.getType());
        return clsMakbuzBilgileri;
    }

    @Override
    public void onPostExecute(List<clsMakbuzBilgileri> result1) {
        super.onPostExecute(result1);
        progress.DismissCircularProgress();
        // A null or empty list triggers no callback, so callers get no signal for a failed or
        // empty lookup. The spinner is closed either way.
        if (result1 != null && result1.size() > 0) {
            listener.onSuccess(result1);
        }
    }
}
