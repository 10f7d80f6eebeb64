/*
 * Fetches product detail packages for the current customer reference and delivers the parsed list
 * to an optional listener. Unlike the other tasks, it builds its endpoint URL itself from the
 * protocol and domain string resources plus a fixed service path. It also keys the request on
 * Ticket.getKrmRef instead of the whole ticket. The reply string goes straight to
 * ConvertTypes.ParseJsonPaketler. A progress indicator is shown only when the shared one is not
 * already visible, so onPostExecute has to tolerate a null progress field.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.List;
import java.util.Locale;

public class UrunDetayListesiGetirTask extends AsyncTask<String, Void, List<IsBankUrunDetay>> {

    public MusteriHesapPaketListeners.UrunDetayListesiGetirListener listener;
    public Activity activity;
    public CircularProgress progress;

    public UrunDetayListesiGetirTask(Activity activity, MusteriHesapPaketListeners.UrunDetayListesiGetirListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * With this constructor listener stays null, so the fetched list is dropped after the
     * indicator closes.
     */
    public UrunDetayListesiGetirTask(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        CircularProgress circularProgress = CircularProgress.getInstance(activity);
        if(!circularProgress.isShowing()) {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }
    }

    @Override
    public List<IsBankUrunDetay> doInBackground(String... params) {

        //      Compose parameters
        String paramString = Ticket.getKrmRef(activity) +
                "~" +
                Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) +
                "~" +
                "false";

        // The path is appended directly with its leading slash, so the two string resources
        // together must form the scheme and host.
        String urlString = activity.getString(R.string.protocol) +
                activity.getString(R.string.domain) +
                "/DASMainMobileServices/Service.svc/UrunDetayListesiGetir";

        // The body is "<customer ref>~<LANG>~false", with the third field always the literal
        // string "false".
        String result = WebRequest.getInstance().makeWebServiceCall(urlString, paramString);

        return ConvertTypes.getInstance().ParseJsonPaketler(result);
    }

    @Override
    public void onPostExecute(List<IsBankUrunDetay> result) {
        if(progress != null) {
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
        if(listener != null) {
            listener.onResponse(result);
        }
    }
}
