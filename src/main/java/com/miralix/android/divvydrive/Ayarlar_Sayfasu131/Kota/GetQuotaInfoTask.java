/*
 * Fetches the user's quota from the web service on a background thread and hands the parsed Kota
 * to an optional listener. onPreExecute shows a spinner, doInBackground builds the request body,
 * posts it and parses the reply, and onPostExecute hides the spinner and calls the listener. The
 * result is also written to the static MainActivity.kota, so other screens read the same value.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import org.json.JSONObject;

import query.TicketParamBuilder;

public class GetQuotaInfoTask extends AsyncTask<String, Void, Kota> {

    public Activity activity;
    /**
     * Read once when the task object is created, not when it runs, so a schema changed afterwards
     * is not picked up by this task.
     */
    public JSONObject schemaParam = CommonFeaturesController.getSchema_param();
    public CircularProgress progress;
    public KotaListener listener;

    public GetQuotaInfoTask(Activity activity){
        this.activity = activity;
    }

    public GetQuotaInfoTask(Activity activity, KotaListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // A new spinner is made only if the shared instance is not already showing; otherwise
        // progress stays null and onPostExecute leaves the existing spinner alone.
        if (!CircularProgress.getInstance(activity).isShowing()) {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }
    }

    @Override
    public Kota doInBackground(String... strings) {
        StringBuilder builder = new StringBuilder();
        TicketParamBuilder.append(activity, builder, "~");
        // The body is whatever TicketParamBuilder writes, followed by the schema JSON's string
        // form.
        String schema = builder.append(schemaParam).toString();
        String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKotaBilgileriGetir_url(), schema);
        Kota quota = new Kota();
        // Gson returns null for a null response, so a failed call stores null in MainActivity.kota
        // and passes null to the listener.
        quota = new Gson().fromJson(response, new TypeToken<Kota>() {
        }.getType());

        MainActivity.kota = quota;
        return quota;
    }

    @Override
    public void onPostExecute(final Kota kota) {
        super.onPostExecute(kota);
        if (progress != null && progress.isShowing()) {
            progress.DismissCircularProgress();
        }

        if (listener != null)
            listener.onFinish(kota);
    }
}
