/*
 * Sends the signed-in user's name, Base64-encoded, to the OBDondurulmusKullaniciyiAktiflestir
 * service on a background thread while a circular progress indicator is shown. The JSON reply is
 * parsed into a clsBoolSonuc, and onPostExecute only dismisses the progress indicator.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.io.UnsupportedEncodingException;

import query.TicketParamBuilder;

public class OBDondurulmusKullaniciyiAktiflestirTask extends AsyncTask<String, Void, clsBoolSonuc> {
    public Activity activity;
    public CircularProgress progress;
    public String encodedUser;

    public OBDondurulmusKullaniciyiAktiflestirTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public clsBoolSonuc doInBackground(String... strings) {
        String username = Ticket.getKlncAd(activity);
        try {
            // Base64.DEFAULT wraps lines and ends its output with a newline, and that text goes
            // into the request as it is.
            encodedUser = Base64.encodeToString(username.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        StringBuilder requestUrl = new StringBuilder();
        // TicketParamBuilder writes into requestUrl first, with "~" passed in, and the encoded
        // name is appended after it.
        TicketParamBuilder.append(activity, requestUrl, "~");
        requestUrl.append(encodedUser);
        // The address is built from the protocol and domain string resources plus the fixed
        // service path.
        String serviceUrl = activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DasMobileServices/Service.svc/OBDondurulmusKullaniciyiAktiflestir";
        WebRequest request = WebRequest.getInstance();
        String tempresponse = request.makeWebServiceCall(serviceUrl, requestUrl.toString());
        Gson gson = new Gson();
        // Gson returns null for a null or empty reply.
        clsBoolSonuc safeOutPut = gson.fromJson(tempresponse, new TypeToken<clsBoolSonuc>() {
        }.getType());
        return safeOutPut;
    }

    @Override
    public void onPostExecute(clsBoolSonuc result) {
        // This method runs on the UI thread after doInBackground, whatever the result.
        if (progress.isShowing()) {
            progress.DismissCircularProgress();
        }
    }
}
