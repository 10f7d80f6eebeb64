/*
 * Asks the service to close the account, showing a spinner while a background call runs and then
 * handing the outcome to a listener. The request is a Gson-serialised parameter object carrying
 * the ticket, an authorization ID and Turkish as the language, and it is placed into the URL
 * rather than the body. The reply is parsed into a success flag and message, and a parse failure
 * becomes a failed result, so the listener always receives a non-null object.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.paramHesapKapat;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

//BANKADA HESAP KAPAMA İŞLEMİNİ YAPAN TASK
public class HesapKapatTask extends AsyncTask<String, Void, clsBoolSonucMain> {

    public Context context;
    public CircularProgress progress;
    public HesapKapatListener listener;


    public HesapKapatTask(Context context, HesapKapatListener listener){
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
        paramHesapKapat param = new paramHesapKapat();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        param.setYetkiID(IBYetkiID.getInstance().getYetkiID(context));
        param.setDil(clsEnumsDiller.TR);
        // An empty authorization ID is replaced by a fixed placeholder GUID, so the field is never
        // sent blank.
        if (param.getYetkiID().equals("")){
            param.setYetkiID("00000000-0000-0000-0000-000000000000");
        }
        Gson gson= new Gson();
        String json = gson.toJson(param);

        String serviceUrl = ServiceUrls.getInstance().getHesapKapat(json);
        // The JSON travels inside the URL built by getHesapKapat, which is why the request body
        // passed here is empty.
        String result = WebRequest.getInstance().makeWebServiceCall(serviceUrl, "");
        clsBoolSonucMain mBoolSonuc = new clsBoolSonucMain();
        gson  = new Gson();
        try {
            // A JsonParseException leaves null here, and onPostExecute turns that null into a
            // failure result.
            mBoolSonuc = gson.fromJson(result, new TypeToken<clsBoolSonucMain>(){}.getType());
        } catch (JsonParseException e) {
            mBoolSonuc = null;
        }
        return mBoolSonuc;
    }

    @Override
    public void onPostExecute(clsBoolSonucMain clsBoolSonuc) {
        super.onPostExecute(clsBoolSonuc);
        if (progress.isShowing())
            progress.DismissCircularProgress();
        // Null covers both a parse error and an empty reply. The fallback sets Sonuc to false and
        // uses the not_success text, so listener.onResponse runs exactly once with a usable
        // object.
        if (clsBoolSonuc == null) {
            clsBoolSonuc = new clsBoolSonucMain();
            clsBoolSonuc.setSonuc(false);
            clsBoolSonuc.setMesaj(context.getString(R.string.not_success));
        }
        listener.onResponse(clsBoolSonuc);
    }

}
