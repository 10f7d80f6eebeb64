/*
 * Saves a membership using caller-supplied data. doInBackground posts "<ticket>~<data>~<LANG>" to
 * the service URL and returns the raw reply string without parsing it. onPostExecute dismisses the
 * progress indicator shown in onPreExecute and then passes that string to listener.onSuccess.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class PobUrunUyelikKaydetTask extends AsyncTask<String, Void, String> {
    public Activity activity;
    public PobUrunUyelikKaydetListener listener;
    public CircularProgress progress;
    /**
     * Inserted verbatim between the ticket and the language, so any "~" inside it adds extra
     * fields to the parameter string.
     */
    public String data;

    public PobUrunUyelikKaydetTask(Activity activity, String data, PobUrunUyelikKaydetListener listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public String doInBackground(String... params) {
        //      Compose parameters
        String paramString = Ticket.getWholeTicket(activity) + "~";
        paramString += data + "~";
        paramString += Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String result = WebRequest.getInstance().makeWebServiceCall(
                ServiceUrls.getInstance().getPobUrunUyelikKaydet(), paramString);
        // The reply is returned unparsed, which leaves all interpretation to the listener.
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        progress.DismissCircularProgress();
        listener.onSuccess(result);
    }

}
