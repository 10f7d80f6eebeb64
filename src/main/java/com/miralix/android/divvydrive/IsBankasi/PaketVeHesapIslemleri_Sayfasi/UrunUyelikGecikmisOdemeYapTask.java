/*
 * Pays an overdue product membership identified by a code and a reference. It reduces the
 * service's richer reply to a clsBoolSonuc that holds just a success flag and a message.
 * doInBackground sends "<ticket>~<code>~<reference>~<LANG>" to the service URL, parses the reply
 * as clsSonucIsBankUrunUyelikOdeme with Gson, and copies its Sonuc and Mesaj across. onPreExecute
 * always creates and shows the progress indicator, and onPostExecute dismisses it before calling
 * listener.onSuccess.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsSonucIsBankUrunUyelikOdeme;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class UrunUyelikGecikmisOdemeYapTask extends AsyncTask<String, Void, clsBoolSonuc> {
    public Activity activity;
    public CircularProgress progress;
    public IUrunUyelikGecikmisOdemeYap listener;
    public String reference,code;

    /**
     * The code argument comes before reference, the same order the two take in the parameter
     * string.
     */
    public UrunUyelikGecikmisOdemeYapTask(Activity mActivity,String code,String reference, IUrunUyelikGecikmisOdemeYap listener) {
        activity = mActivity;
        this.reference = reference;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public clsBoolSonuc doInBackground(String... strings) {
        //      Compose parameters
        String paramString = Ticket.getWholeTicket(activity) + "~" +
                code +
                "~";
        paramString += reference + "~";
        // For example, ticket T, code "C1", reference "R9" and an English device give
        // "T~C1~R9~EN".
        paramString += Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUrunUyelikGecikmisOdemeYap(), paramString);

        clsBoolSonuc sonuc = new clsBoolSonuc();
        // Any failure while parsing or copying lands in the catch, including a null parsed object
        // when Gson gets an empty reply. The result then has Sonuc false and its message left
        // unset.
        try {
            Gson gson  = new Gson();
            clsSonucIsBankUrunUyelikOdeme sonucIsBankUrunUyelikOdeme = gson.fromJson(result, new TypeToken<clsSonucIsBankUrunUyelikOdeme>() {}.getType());
            sonuc.setSonuc(sonucIsBankUrunUyelikOdeme.isSonuc());
            sonuc.setMesaj(sonucIsBankUrunUyelikOdeme.getMesaj());
        } catch (Exception e) {
            sonuc.setSonuc(false);
        }
        return sonuc;
    }

    @Override
    public void onPostExecute(clsBoolSonuc baseResponse) {
        if (progress.isShowing()) {
            progress.DismissCircularProgress();
        }
        listener.onSuccess(baseResponse);
    }
}
