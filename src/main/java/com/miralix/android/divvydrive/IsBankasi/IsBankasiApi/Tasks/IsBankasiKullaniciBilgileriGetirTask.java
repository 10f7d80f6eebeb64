/*
 * Fetches the user's bank profile from a web service on a background thread and turns the JSON
 * reply into an IsBankasiKullaniciBilgileri handed to the listener. AsyncTask runs the steps in
 * order: onPreExecute shows a spinner on the UI thread, doInBackground posts the request body to a
 * URL built from the protocol and domain string resources, and onPostExecute parses the reply on
 * the UI thread. The parse calls exactly one of listener.onFinish or listener.onError, then hides
 * the spinner. Because onPreExecute always runs before onPostExecute, the progress field is set by
 * the time it is dismissed.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class IsBankasiKullaniciBilgileriGetirTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public IsBankasiKullaniciBilgileri kullanici;
    public CircularProgress progress;
    public IsBankasiKullaniciBilgileriGetirListener listener = null;
    public String requestBody = "";

    /**
     * The code argument becomes the request body and is sent exactly as given.
     */
    public IsBankasiKullaniciBilgileriGetirTask(Activity activity, String code, String yetkiId, IsBankasiKullaniciBilgileriGetirListener listener) {
        this.activity = activity;
        this.requestBody = code;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public String doInBackground(String... param) {
        String service = activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DasMainMobileServices/Service.svc/IsBankasiKullaniciBilgileriGetir";
        String response = "";
        // The raw reply string becomes the argument of onPostExecute.
        response = WebRequest.getInstance().makeWebServiceCall(service, this.requestBody);
        return response;
    }

    @Override
    public void onPostExecute(String sonuc) {
        super.onPostExecute(sonuc);
        try {
            JSONObject kullanicObject = new JSONObject(sonuc);
            kullanici = new IsBankasiKullaniciBilgileri();
            // Identity number and full name are required, so a missing "data", "id_number" or
            // "full_name" throws JSONException and routes to onError.
            kullanici.setTckn(kullanicObject.getJSONObject("data").getString("id_number"));
            kullanici.setAdiSoyadi(kullanicObject.getJSONObject("data").getString("full_name"));
            // Email is optional: any failure, such as an empty "email_addresses" array, leaves it
            // as an empty string instead of failing the whole parse.
            try {
                kullanici.setEmail(kullanicObject.getJSONObject("data").getJSONArray("email_addresses").getString(0));
            } catch (Exception ex) {
                kullanici.setEmail("");
            }
            try {
                // Builds the address from the first entry only. For example, subdistrict "A",
                // address "B", building "5", door "3", district "D" and city "C" give "A B No:5/3
                // D/C". Any missing key leaves the address empty.
                kullanici.setAdres(kullanicObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("subdistrict") + " " + kullanicObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("address") + " No:" + kullanicObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("building_number") + "/" + kullanicObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("door_number") + " " + kullanicObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("district") + "/" + kullanicObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("city"));
            } catch (Exception ex) {
                kullanici.setAdres("");
            }
            // The phone number joins country_code and number with no separator, so "90" and
            // "5551234567" give "905551234567". It is not guarded, so a missing or empty phone
            // list sends the result to onError.
            kullanici.setTelefon(kullanicObject.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("country_code") + kullanicObject.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("number"));
            kullanici.setMensupMu(kullanicObject.getJSONObject("data").getBoolean("member_status"));
            kullanici.setKayitliMi(kullanicObject.getJSONObject("data").getBoolean("KullaniciKayitliMi"));
            // Reached only when every required field parsed.
            listener.onFinish(kullanici);

        } catch (JSONException e) {
            listener.onError(activity.getString(R.string.not_success));
        }
        // Runs after either branch, so the spinner closes on success and on a parse failure.
        if (progress.isShowing())
            progress.DismissCircularProgress();
    }
}
