/*
 * Asks the server to pay an overdue membership fee and reports a clsSonucBool to the listener.
 * Unlike the tilde-joined tasks, doInBackground fills a paramPobUrunUyelikGecikmisOdemeYap object
 * with the ticket, the TR language value and the savedCard flag. It serialises that object with
 * Gson, passes the JSON to ServiceUrls to build the URL, and sends an empty body. The reply is
 * parsed with the same Gson instance. onPreExecute shows a progress indicator, and onPostExecute
 * dismisses it before calling the listener.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.model.paramPobUrunUyelikGecikmisOdemeYap;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class PobUrunUyelikGecikmisOdemeYapTask  extends AsyncTask<String, Void, clsSonucBool> {
    public PobUrunUyelikGecikmisOdemeYapListener listener;
    public Context context;
    public CircularProgress progress;
    /**
     * Sent as KayitliKartMi and fixed by the caller at construction.
     */
    public boolean savedCard;

    public PobUrunUyelikGecikmisOdemeYapTask(Context context,boolean savedCard, PobUrunUyelikGecikmisOdemeYapListener listener) {
        this.context = context;
        this.savedCard = savedCard;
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
        paramPobUrunUyelikGecikmisOdemeYap paramires = new paramPobUrunUyelikGecikmisOdemeYap();
        paramires.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        // The language is set to TR here instead of being read from the device locale.
        paramires.setDil(clsEnumsDiller.TR);
        paramires.setKayitliKartMi(savedCard);

        Gson gson = new Gson();
        String param = gson.toJson(paramires);

        String web_url = ServiceUrls.getInstance().getPobUrunUyelikGecikmisOdemeYap(param);
        String sonucStr = WebRequest.getInstance().makeWebServiceCall(web_url, "");

        // The result is preset so that a parse failure still returns an object. When fromJson
        // throws, no assignment happens, and this fresh instance gets Sonuc set to false.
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
        // The listener is called with whatever came back, including an object that only carries
        // the false flag.
        if (progress.isShowing()) {
            progress.DismissCircularProgress();
        }
        listener.onResponse( result);
    }
}
