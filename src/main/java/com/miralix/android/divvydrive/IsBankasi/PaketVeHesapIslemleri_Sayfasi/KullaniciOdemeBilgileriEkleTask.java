/*
 * Registers payment details for a user with the service. The constructor fills an active,
 * non-debtor record dated today, and doInBackground sends it as JSON and returns the raw response
 * text.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Calendar;
import java.util.Locale;

import localeparam.LocaleParamBuilder;
import query.TicketParamBuilder;

//BANKADA KULLANICIYA ÖDEME BİLGİLERİNİ EKLEYEN TASK
public class KullaniciOdemeBilgileriEkleTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public clsKullaniciOdemeBilgileri odemeBilgileri;


    public KullaniciOdemeBilgileriEkleTask(Activity activity, String userName){
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        // Today's date is formatted as yyyy-MM-dd from the device clock, in the same form the
        // subscription task uses.
        String tanlamaTarihi = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();
        odemeBilgileri = new clsKullaniciOdemeBilgileri();
        odemeBilgileri.setAktifMi(true);
        odemeBilgileri.setBorcluMu(false);
        odemeBilgileri.setKullaniciAdi(userName);
        odemeBilgileri.setKullaniciTanimlamaTarihi(tanlamaTarihi);
        // The last payment date is set to a fixed constant, not derived from today.
        odemeBilgileri.setSonOdemeTarihi("1970-01-01");
    }

    @Override
    public String doInBackground(String... strings) {

        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();
        // The request uses the same "~" layout as the subscription task: TicketParamBuilder output,
        // JSON, then the locale parameter.
        TicketParamBuilder.append(activity, sb, "~");
        sb.append(gson.toJson(odemeBilgileri))
                .append("~");
        String lang_param = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, sb);
        String queryUrl = ServiceUrls.getInstance().getKullaniciOdemeBilgileriEkle();
        // The response is returned as is, with no parsing or error handling here, and this task
        // has no onPostExecute.
        String result = WebRequest.getInstance().makeWebServiceCall(queryUrl, lang_param);

        return result;
    }

}
