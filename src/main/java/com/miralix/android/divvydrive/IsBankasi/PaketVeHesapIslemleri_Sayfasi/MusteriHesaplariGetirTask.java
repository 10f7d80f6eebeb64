/*
 * Fetches the user's customer accounts off the UI thread and hands them to a listener on the UI
 * thread. onPreExecute shows a spinner unless one is already visible. doInBackground posts the
 * credentials and language to the MusteriHesaplariGetir service and parses the JSON reply.
 * onPostExecute then hides only the spinner this task created and calls the listener, which must
 * be set before that point.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusteriHesaplariGetirTask extends AsyncTask<String, Void, List<IsBankMusteriHesabiData>> {

    public Activity activity;
    public CircularProgress progress;
    public String credentials;
    public MusteriHesapPaketListeners.MusteriHesaplariGetirListener listener;

    /**
     * This constructor leaves listener null, so the result is dropped unless the field is assigned
     * before onPostExecute runs.
     */
    public MusteriHesaplariGetirTask(Activity act, String credentials) {
        activity = act;

        this.credentials = credentials;
    }

    @Override
    public void onPreExecute() {
        // progress stays null when a spinner is already showing, so onPostExecute never dismisses
        // one it did not create.
        if (!CircularProgress.getInstance(activity).isShowing()) {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }
    }

    @Override
    public List<IsBankMusteriHesabiData> doInBackground(String... params) {
        List<IsBankMusteriHesabiData> hesaplarListe = new ArrayList<>();

        try {
            String requestURL = activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/MusteriHesaplariGetir";

            // Joins credentials and the uppercased language code with a tilde, e.g. "abc~TR" when
            // the device language is Turkish.
            String requestStr = credentials + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            String responseStr = WebRequest.getInstance().makeWebServiceCall(requestURL, requestStr);

            // If any step throws, the empty list created above is returned instead.
            hesaplarListe = ConvertTypes.getInstance().ParseJsonMusteriHesabiData(responseStr);
        }catch (Exception ignored){

        }

        return hesaplarListe;
    }

    @Override
    public void onPostExecute(List<IsBankMusteriHesabiData> result) {
        if (progress != null && progress.isShowing()) {
            progress.DismissCircularProgress();
        }

        if (listener != null) {
            listener.onResponse(result);
        }
    }

    public MusteriHesaplariGetirTask(Activity act, String credentials, MusteriHesapPaketListeners.MusteriHesaplariGetirListener listener) {
        activity = act;
        this.credentials = credentials;
        this.listener = listener;
    }
}
