/*
 * Sends an updated payment record to the service and parses the reply into a boolean-result
 * object, with a spinner shown while the call runs. The record passed to the constructor is
 * serialised with Gson only when the task runs, so changes made to it after construction but
 * before doInBackground are included. onPostExecute hides the spinner only if it is still showing
 * and does nothing with the result.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileri;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

import localeparam.LocaleParamBuilder;

//BANKADA MÜŞTERİNİN ÖDEME BİLGİLERİNİ GÜNCELLEYEN TASK
public class KullaniciOdemeBilgileriGuncelleTask extends AsyncTask<String, Void, clsBoolSonuc> {
    public Activity activity;
    public CircularProgress progress;
    public clsKullaniciOdemeBilgileri odemeBilgileri;


    public KullaniciOdemeBilgileriGuncelleTask(Activity activity, clsKullaniciOdemeBilgileri odemeBilgileri){
        this.activity = activity;
        this.odemeBilgileri = odemeBilgileri;
    }
    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public clsBoolSonuc doInBackground(String... strings) {
        Gson gson = new Gson();
        String odemeJson = gson.toJson(odemeBilgileri);

        StringBuilder sb = new StringBuilder();
        // The body layout is ticket, ~, payment JSON, ~, and then LocaleParamBuilder adds the
        // language part. This matches the add and subscription tasks, except that the ticket comes
        // from Ticket.getWholeTicket instead of TicketParamBuilder.
        sb.append(Ticket.getWholeTicket(activity))
                .append("~")
                .append(odemeJson)
                .append("~");
        String lang_param = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, sb);

        String queryUrl = ServiceUrls.getInstance().getKullaniciOdemeBilgileriGuncelle();
        String result = WebRequest.getInstance().makeWebServiceCall(queryUrl, lang_param);
        // Gson returns null for an empty reply, so the task result can be null.
        clsBoolSonuc boolSonuc = gson.fromJson(result, new TypeToken<clsBoolSonuc>(){}.getType());
        return boolSonuc;
    }
    @Override
    public void onPostExecute(clsBoolSonuc sonuc) {
        if (progress.isShowing())
            progress.DismissCircularProgress();

    }
}
