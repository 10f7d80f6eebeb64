/*
 * Builds a fixed default subscription for a given user name and sends it to the service as JSON in
 * a background call. Every value except the user name and the two dates is a constant set in the
 * constructor, such as the 25GB criterion code and the amount 5.99. doInBackground returns the raw
 * response text without parsing it.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.WebRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import localeparam.LocaleParamBuilder;
import query.TicketParamBuilder;

//BANKADA KULLANICIYA OTOMATİK OLARAK BİR ABONELİK TANIMLAYAN TASK
public class KullaniciAbonelikBilgileriKaydetTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public clsKullaniciAbonelikBilgileri abonelikBilgileri;


    public KullaniciAbonelikBilgileriKaydetTask(Activity activity, String userName){
        this.activity = activity;
        abonelikBilgileri = new clsKullaniciAbonelikBilgileri();
        Date todayDate = new Date();

        SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal  = Calendar.getInstance();
        cal.setTime(todayDate);
        // The start date is the first day of the month four months from today. The date is shifted
        // by four months and formatted as yyyy-MM-dd, then its first eight characters (year, month
        // and dash) are kept with 01 appended. For example, any day of month 11 gives day 01 of
        // month 3 of the next year.
        cal.add(Calendar.MONTH, 4);
        String aylik = DateFormat.format("yyyy-MM-dd", cal.getTimeInMillis()).toString();
        aylik = aylik.substring(0, 8) + "01";
        cal.setTime(todayDate);
        // The end date is today plus fifty years. cal is reset to today first, so the earlier
        // four-month shift is not carried into it.
        cal.add(Calendar.YEAR, 50);
        String bitis = DateFormat.format("yyyy-MM-dd", cal.getTimeInMillis()).toString();

        abonelikBilgileri.setAktifMi(true);
        abonelikBilgileri.setBankaHesapID("0");
        abonelikBilgileri.setBankaHesapNo("-");
        abonelikBilgileri.setBankaSubeAdi("-");
        abonelikBilgileri.setBankaSubeKodu(0);
        abonelikBilgileri.setBaslangicTarihi(aylik);
        abonelikBilgileri.setBitisTarihi(""+bitis);
        abonelikBilgileri.setIndirimliMi(false);
        abonelikBilgileri.setKullaniciAbonelikPaketKriterKodu("25GB");
        abonelikBilgileri.setKullaniciAdi(userName);
        abonelikBilgileri.setOdemeTalimatiID("");
        abonelikBilgileri.setDefaultMu(true);
        // The literal 5.99 is stored as the nearest float value, not as an exact decimal.
        abonelikBilgileri.setTutar((float) 5.99);

    }

    @Override
    public String doInBackground(String... strings) {

        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();
        // The request is the TicketParamBuilder output, then the JSON, each ending in "~". Changing
        // this order changes what the service reads.
        TicketParamBuilder.append(activity, sb, "~");
        sb.append(gson.toJson(abonelikBilgileri))
                .append("~");
        // The language code and Locale.ROOT are passed to LocaleParamBuilder together with the
        // built string, and its result is the whole request body.
        String lang_param = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, sb);
        String queryUrl = ServiceUrls.getInstance().getKullaniciAbonelikBilgileriKaydet();
        String result = WebRequest.getInstance().makeWebServiceCall(queryUrl, lang_param);

        return result;
    }
}
