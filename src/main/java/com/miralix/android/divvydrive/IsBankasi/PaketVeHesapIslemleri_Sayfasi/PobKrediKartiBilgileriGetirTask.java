/*
 * Fetches the user's card record from the service on a background thread while showing a progress
 * indicator, then hands the result to a listener on the UI thread. The reply is read as a single
 * JSON object, so the returned list holds one card on success and none when parsing fails.
 * CardInfoCallback implements that listener and turns this list into the card panel.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import localeparam.LocaleParamBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class PobKrediKartiBilgileriGetirTask extends AsyncTask<String, Void, List<PobKartBilgileri>> {

    public Activity activity;
    public CircularProgress progress;
    /**
     * The list is created per task, and since an AsyncTask runs only once it never carries cards
     * over from an earlier request.
     */
    public ArrayList<PobKartBilgileri> cards;
    public PobKrediKartiBilgileriGetirListener listener;

    public PobKrediKartiBilgileriGetirTask(Activity activity,PobKrediKartiBilgileriGetirListener listener) {
        this.activity = activity;
        cards = new ArrayList<>();

        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public List<PobKartBilgileri> doInBackground(String... strings) {
        StringBuilder requestUrl = new StringBuilder();
        // The request is the whole ticket followed by "~", which LocaleParamBuilder combines with
        // the device's language code to form the body.
        requestUrl.append(Ticket.getWholeTicket(activity));
        requestUrl.append("~");

        String requestBody = LocaleParamBuilder.build(Locale.getDefault().getLanguage(),Locale.ROOT,
                requestUrl);

        WebRequest request = WebRequest.getInstance();

        String response = request.makeWebServiceCall(ServiceUrls.getInstance().getPobKartBilgileriGetir(), requestBody);

        try {
            // Any JSONException, including one from a missing field, skips the add, so cards stays
            // empty.
            JSONObject jObj = new JSONObject(response);
            PobKartBilgileri data = new PobKartBilgileri();
            data.setID(jObj.getString("ID"));
            data.setAktifMi(jObj.getBoolean("AktifMi"));
            data.setKayitTarihi(CommonFeaturesController.createDateFormat(jObj.getString("KayitTarihi")));
            data.setKullaniciAdi(jObj.getString("KullaniciAdi"));
            data.setMaskedCreditCard(jObj.getString("MaskedCreditCard"));



            cards.add(data);

        } catch (JSONException e) {
            Log.i("kartBilgileriPobError", e.toString());
        }

        return cards;
    }

    @Override
    public void onPostExecute(List<PobKartBilgileri> pobKartBilgileri) {
        super.onPostExecute(pobKartBilgileri);
        // The progress indicator is dismissed before the listener runs, so the listener's view
        // changes happen with the indicator gone.
        progress.DismissCircularProgress();
        listener.onSuccess(pobKartBilgileri);
    }
}
