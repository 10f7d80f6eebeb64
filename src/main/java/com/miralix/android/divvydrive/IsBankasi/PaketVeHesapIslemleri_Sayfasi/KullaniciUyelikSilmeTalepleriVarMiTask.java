/*
 * Asks the web service whether the user has pending membership-deletion requests and passes the
 * boolean result wrapper to a listener on the main thread. A spinner is shown before the call and
 * closed after it. The request carries the user's ticket serialized to JSON.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.paramKullaniciUyelikSilmeTalepleriVarMi;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

public class KullaniciUyelikSilmeTalepleriVarMiTask extends AsyncTask<String, Void, clsBoolSonucMain> {

    public Context context;
    public KullaniciUyelikSilmeTalepleriVarMiListener listener;
    public CircularProgress progress;

    /**
     * The listener is called unconditionally in onPostExecute, so it must not be null.
     */
    public KullaniciUyelikSilmeTalepleriVarMiTask(Context context, KullaniciUyelikSilmeTalepleriVarMiListener listener){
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
    public clsBoolSonucMain doInBackground(String... strings) {
        paramKullaniciUyelikSilmeTalepleriVarMi param = new paramKullaniciUyelikSilmeTalepleriVarMi();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(context)));

        Gson gson = new Gson();
        String json = gson.toJson(param);
        WebRequest request = WebRequest.getInstance();
        // The JSON is handed to the URL builder from ServiceUrls, and the second argument of
        // makeWebServiceCall is the empty string.
        String response = request.makeWebServiceCall(ServiceUrls.getInstance().getKullaniciUyelikSilmeTalepleriVarMi(json),"");
        clsBoolSonucMain kullaniciUyelikSilmeTalepleriVarMi = new clsBoolSonucMain();
        TypeToken<clsBoolSonucMain> result = new TypeToken<clsBoolSonucMain>() {};
        // The empty object above is replaced by Gson's result. A null or empty response yields
        // null, which reaches the listener unchanged.
        kullaniciUyelikSilmeTalepleriVarMi = gson.fromJson(response,result.getType());
        return kullaniciUyelikSilmeTalepleriVarMi;
    }

    @Override
    public void onPostExecute(clsBoolSonucMain result) {
        super.onPostExecute(result);
        // Checking isShowing first skips the dismiss when the spinner has already been closed
        // elsewhere.
        if(progress.isShowing())
            progress.DismissCircularProgress();
        listener.onResponse(result);
    }
}
