/*
 * Activity started through an IntentSender from createIntentSender, which packs either a Dataset
 * or the hint and id arrays into extras under a fresh request code. Each onResume sets the layout
 * and runs getTicket. After checking the stored user name and password, ServerAddressTask looks up
 * the routing server. TcktAlPrmTsk then requests a ticket, and its callbacks start GetClient,
 * which stores the user details and calls init. Failures along the chain go to initHata; its
 * dialog finishes the activity and opens the app's launch screen.
 */
package com.miralix.android.divvydrive.Autofill.v1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.view.KeyEvent;
import android.view.autofill.AutofillId;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.TcktAlPrmListener;
import com.miralix.android.divvydrive.TcktAlPrmTsk;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import org.json.JSONObject;

public class SimpleAuthActivity extends AppCompatActivity {

    /**
     * Extra keys written by createIntentSender.
     */
    private static final String EXTRA_DATASET = "dataset";
    private static final String EXTRA_HINTS = "hints";
    private static final String EXTRA_IDS = "ids";
    private static final String EXTRA_AUTH_DATASETS = "auth_datasets";
    /**
     * Static counter, pre-incremented, so the first request code is 1. Each call gets a distinct
     * code, so its PendingIntent is not matched to an earlier one; FLAG_CANCEL_CURRENT would
     * cancel any existing intent with an equal code.
     */
    public static int requestCounter;

    @SuppressLint("NewApi")
    public static IntentSender createIntentSender(@NonNull Context context,
                                                  @Nullable Dataset dataset,
                                                  @Nullable String[] hints,
                                                  @Nullable AutofillId[] ids,
                                                  boolean authDatasets) {
        Intent intent = new Intent(context, SimpleAuthActivity.class);
        // The two sets of extras are exclusive. A dataset suppresses the hints, ids and
        // authDatasets extras.
        if (dataset != null) {
            // Pass the dataset to be returned
            intent.putExtra(EXTRA_DATASET, dataset);
        } else {
            // Pass the fields needed to create the dataset...
            intent.putExtra(EXTRA_HINTS, hints);
            intent.putExtra(EXTRA_IDS, ids);
            intent.putExtra(EXTRA_AUTH_DATASETS, authDatasets);
        }
        return PendingIntent.getActivity(context, ++requestCounter, intent, PendingIntent.FLAG_CANCEL_CURRENT)
                .getIntentSender();
    }

    /**
     * Creates an {@code IntentSender} that can be used to authenticate a {@link Dataset}.
     */
    public static IntentSender newIntentSenderForDataset(@NonNull Context context,
                                                         @NonNull Dataset dataset) {
        // Dataset variant; the hint and id arrays are null and authDatasets is false.
        return createIntentSender(context, dataset, null, null, false);
    }

    /**
     * Creates an {@code IntentSender} that can be used to authenticate a {@link android.service.autofill.FillResponse}.
     */
    public static IntentSender newIntentSenderForResponse(@NonNull Context context,
                                                          @NonNull String[] autofillHints,
                                                          @NonNull AutofillId[] autofillIds,
                                                          boolean authDatasets) {
        // Response variant used by DebugService; no dataset is packed, so the hint and id arrays
        // go into extras.
        return createIntentSender(context, null, autofillHints, autofillIds, authDatasets);
    }

    @SuppressLint("NewApi")
    public void init() {
    }

    /**
     * Loads the schema parameters for the stored user name into CommonFeaturesController before
     * any network work starts.
     */
    public void getTicket() {
        String kullaniciAdi = Ticket.getKlncAd(this);
        JSONObject schemaParams = CommonFeaturesController.getSchemaParams(this, kullaniciAdi);
        CommonFeaturesController.setSchema_param(schemaParams);
        // Both stored credentials must be non-empty. Otherwise the default error dialog shows and
        // no task runs.
        if(!kullaniciAdi.isEmpty() && !Ticket.getPwd(this).isEmpty()){
            new ServerAddressTask(kullaniciAdi) {
                @Override
                public Object doInBackground(Object[] params) {
                    // Any exception from the lookup becomes a null result. The equals call below
                    // then throws, and the catch turns that into the default error dialog.
                    try {
                        return super.doInBackground(params);
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                public void onPostExecute(Object result) {
                    // The parent implementation dismisses the progress indicator before the result
                    // is examined.
                    super.onPostExecute(result);
            try {
                // The server-address lookup result arrives here. Only the exact string
                // "true" continues to the ticket request. Any exception falls back to the default
                // error dialog.
                String serverAResponse = (String) result;
                if (serverAResponse.equals("true")) {
                    // Requests a ticket with the stored user name, the stored password and an
                    // empty third argument.
                    TcktAlPrmTsk tcktAlPrmTsk = new TcktAlPrmTsk(SimpleAuthActivity.this, kullaniciAdi, Ticket.getPwd(SimpleAuthActivity.this), "", new TcktAlPrmListener() {

                        @Override
                        public void onAuthenticatorKodunuUretipGonderiniz() {
                            new GetClient(getApplicationContext()).execute();  //2- Ticket kullanıcı bilgilerini almaya git.

                        }

                        @Override
                        public void onTicketAlindi() {
                        }

                        @Override
                        public void onSmsGonderildi() {
                            new GetClient(getApplicationContext()).execute();  //2- Ticket kullanıcı bilgilerini almaya git.
                        }

                        @Override
                        public void onError(String message) {

                            // The task's own message replaces the default dialog text.
                            initHata(message);
                        }
                    });

                    tcktAlPrmTsk.execute();

                } else {
                    initHata(null);
                }
            }catch (Exception e){
                initHata(null);
            }
                }
            }.execute(new String[0]);
        }else{
            initHata(null);
        }
    }

    /**
     * Raw-typed task that shows a progress indicator, posts the constructor value to the
     * server-address service, and returns the string "true" or "false" for the caller's
     * onPostExecute.
     */
    public class ServerAddressTask extends AsyncTask {

        public String ticket = "";
        public String url;

        public CircularProgress progress;

        /**
         * In getTicket the value passed here is the stored user name, and it becomes the request
         * body.
         */
        public ServerAddressTask(String naberdi) {
            ticket = naberdi;

        }

        @Override
        public void onPreExecute() {
            progress=new CircularProgress(SimpleAuthActivity.this);
            progress.ShowCircularProgress();

        }

        @Override
        public Object doInBackground(Object[] params) {
            String domain = getString(R.string.domain);
            String protocol = getString(R.string.protocol);

            Ticket.saveExternalIp(SimpleAuthActivity.this, domain, protocol);

            // Endpoint built from the protocol and domain string resources.
            url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";

            // All double quotes are stripped from the response, so a body of "abc" with quotes
            // becomes abc.
            String result =  WebRequest.getInstance()
                    .makeWebServiceCall(url, ticket).replaceAll("\"","");

            // An empty body or response gives "false". Otherwise the address and protocol are
            // stored in the ServiceUrls singleton that GetClient reads its endpoint from.
            if (ticket.equals("") || result.equals("")) {
                Ticket.saveExternalIp(SimpleAuthActivity.this, domain, protocol);
                return "false";
            } else {
                ServiceUrls.getInstance().setRouting_ip(result);                                    //A  -> Kullanıcının hizmet alacağı serverın adresi
                ServiceUrls.getInstance().setProtocol(protocol);
                return "true";
            }
        }

        @Override
        public void onPostExecute(Object result) {
            String r = (String) result;

            // Dismisses only when the indicator exists and is still showing.
            if (progress != null && progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

    /**
     * A null message selects the default warning text. The positive button finishes this activity
     * and opens the app's launch intent; no negative action is wired.
     */
    public void initHata(String message) {
        Functions.alertDialog(SimpleAuthActivity.this, "Uyarı", message == null ?
                "Kayıtlı şifrelerinizi görüntüleyebilmek için Dijital Kasa'ya giriş yapmalısınız."
                :message,
                "Tamam", null, false, new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {

                        finish();
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity, which shows the toast instead.
                        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(SimpleAuthActivity.this, "Uygulama bulunamadı", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                    }
                });

    }

    public class GetClient extends AsyncTask<String, Void, String> {

        public CircularProgress progress;

        public Context ctx;

        public GetClient(Context context) {

            // Both call sites pass the application context; it is used only to read the user id.
            ctx = context;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A new indicator is created on every run, so the isShowing check always sees a fresh
            // instance.
            progress = new CircularProgress(SimpleAuthActivity.this);
            if (!progress.isShowing()) {
                progress.ShowCircularProgress();
            }
        }

        @Override
        public String doInBackground(String... arg0) {

            // The request body is the stored whole ticket and the user id joined by "~".
            String whole_ticket = Ticket.getWholeTicket(SimpleAuthActivity.this) + "~" + Ticket.getKlncId(ctx);
            String serverResponse = WebRequest.getInstance()
                    .makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), whole_ticket);

            Gson gson = new Gson();
            // Gson maps the JSON response onto KullaniciBilgileri, which is then written to shared
            // preferences. The returned empty string is not used.
            KullaniciBilgileri bilgileri = gson.fromJson(serverResponse, new TypeToken<KullaniciBilgileri>() {
            }.getType());

            Ticket.kullaniciBilgileriSetSharedPreferences(SimpleAuthActivity.this, bilgileri);

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progress != null) {
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
            }
            // Last step of the chain started by getTicket, run after the indicator is dismissed.
            init();

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the soft keyboard as soon as the activity is created.
        Functions.getInstance(this).HideKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing without setResult returns RESULT_CANCELED to the autofill framework.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is set and the whole getTicket chain starts again on every resume, not only
        // on first creation.
        setContentView(R.layout.container);
        getTicket();
    }
}
