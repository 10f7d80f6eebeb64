/*
 * Requests a membership update and reports the server's boolean result. doInBackground builds a
 * paramPobUyelikGuncelle that holds only the ticket and the TR language value, and serialises it
 * with Gson. It lets ServiceUrls.getPobUyelikGuncelle build a URL from that JSON and calls it with
 * an empty body. The reply is parsed into clsSonucBool. onPostExecute dismisses the progress
 * indicator from onPreExecute, logs the result and calls the listener.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.model.paramPobUyelikGuncelle;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class PobUyelikGuncelleTask extends AsyncTask<String, Void, clsSonucBool> {
    public PobUyelikGuncelleListener listener;
    public Context context;
    public CircularProgress progress;

    public PobUyelikGuncelleTask(Context context, PobUyelikGuncelleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progress = new CircularProgress(context);
        progress.ShowCircularProgress();
    }

    @Override
    public clsSonucBool doInBackground(String... params) {
        paramPobUyelikGuncelle paramires = new paramPobUyelikGuncelle();
        paramires.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        paramires.setDil(clsEnumsDiller.TR);

        Gson gson = new Gson();
        String param = gson.toJson(paramires);

        // The request data travels inside the URL that ServiceUrls builds, not in the body.
        String web_url = ServiceUrls.getInstance().getPobUyelikGuncelle(param);
        String sonucStr = WebRequest.getInstance().makeWebServiceCall(web_url, "");
        // Created up front so that a throwing fromJson still returns an object, with Sonuc set to
        // false. When parsing succeeds, this instance is discarded.
        clsSonucBool sonuc = new clsSonucBool();
        try {
            sonuc = gson.fromJson(sonucStr, new TypeToken<clsSonucBool>() {}.getType());
        } catch (Exception e) {
            sonuc.setSonuc(false);
        }
        return sonuc;
    }

    @Override
    public void onPostExecute(clsSonucBool result) {
        super.onPostExecute(result);
        if (progress.isShowing()) {
            progress.DismissCircularProgress();
        }
        // Concatenating with "" goes through String.valueOf, so a null result logs "null" instead
        // of throwing.
        Log.i("PobUyelikGuncelle", result+"");
        listener.onResponse( result);
    }
}
