/*
 * Runs as the authentication step of an autofill or accessibility fill request: it checks that the
 * app's user is signed in, lets them pick saved credentials, and hands the choice back. onCreate
 * shows a splash screen and calls getTicket, which chains ServerAddressTask, an optional ticket
 * request and GetClient before init shows the credential list fragment. Failures go to initHata,
 * which offers the login page and rebuilds the list when it returns logged in. The picked entries
 * become a FillResponse in setPassword, or a string list sent to AccessibilityIntent in
 * setAccessibilityPassword. The fields domain and accessibilityService, read from the launch
 * intent, decide what the list filters on and which path is used.
 */
package com.miralix.android.divvydrive.Autofill.v2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.TcktAlPrmListener;
import com.miralix.android.divvydrive.TcktAlPrmTsk;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SimpleAuthActivity extends AppCompatActivity {


    /**
     * Set from the IsAccessibilityService extra in onCreate; when true, a selection is sent to
     * AccessibilityIntent instead of being returned as an autofill result.
     */
    public boolean accessibilityService = false;

    /**
     * Set to this activity in onResume and reset to null in onDestroy.
     */
    public static SimpleAuthActivity instance = null;

    /**
     * Incremented before each PendingIntent is built, so each one gets a distinct request code and
     * FLAG_CANCEL_CURRENT does not cancel an earlier sender built for the same intent.
     */
    public static int requestCode = 0;
    /**
     * Builds a sender for authenticating a whole response: once the user picks entries,
     * setPassword reads the hints and ids extras back and fills them from the chosen entries.
     */
    public static IntentSender newIntentSenderForResponse(@NonNull Context context,
                                                          @NonNull String[] hints, @NonNull AutofillId[] ids, boolean allowMultipleDatasets, String domain) {
        return buildIntentSender(context, null, hints, ids, allowMultipleDatasets, domain);
    }

    /**
     * Builds a sender that carries a single dataset; hints, ids and the domain are not stored in
     * this case.
     */
    public static IntentSender newIntentSenderForDataset(@NonNull Context context,
                                                         @NonNull Dataset dataset, String domain) {
        return buildIntentSender(context, dataset, null, null, false, domain);
    }

    @SuppressLint("NewApi")
    public static IntentSender buildIntentSender(@NonNull Context context,
                                                  @Nullable Dataset dataset, @Nullable String[] hints, @Nullable AutofillId[] ids,
                                                  boolean allowMultipleDatasets, String domain) {
        // Exactly one of two extra sets is written: either the dataset, or the domain, hints, ids
        // and multi-dataset flag that onCreate and setPassword read back.
        final Intent intent = new Intent(context, SimpleAuthActivity.class);
        if (dataset != null) {
            intent.putExtra("dataset", dataset);
        } else {
            intent.putExtra("domain", domain);
            intent.putExtra("hints", hints);
            intent.putExtra("ids", ids);
            intent.putExtra("auth_datasets", allowMultipleDatasets);
        }
        // create new pending intent every time and not reuse it
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context, ++requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        return pendingIntent.getIntentSender();
    }

    public String domain;

    public static String getDomainName(String url) {
        if(!url.startsWith("http"))
            return url;
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * Entry of the sign-in chain: it needs a stored user name and password, then runs
     * ServerAddressTask. On "true" it either reuses a valid ticket and shows the list, or requests
     * a new ticket and loads user details through GetClient first. A missing name or password, a
     * "false" result or an exception each lead to initHata.
     */
    public void getTicket() {

        final String kullaniciAdi = Ticket.getKlncAd(this);
        // The schema parameters for this user are stored through setSchema_param before any of the
        // web calls below run.
        final JSONObject schema = CommonFeaturesController.getSchemaParams(this, kullaniciAdi);
        CommonFeaturesController.setSchema_param(schema);
        Log.i("kullaniciAdi", kullaniciAdi);

        if(!kullaniciAdi.isEmpty() && !Ticket.getPwd(this).isEmpty()) {
            Ticket.getPwd(this);
            // The routing lookup runs in the background and its result is handled when it ends.
            // The task returns the string "true" only when a server address was found for the user.
            new ServerAddressTask(kullaniciAdi) {
                // super.onPostExecute runs first so the task's progress dialog is dismissed before
                // a dialog or the list appears.
                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
            try {
                String isThere= (String) result;
                if (isThere.equals("true")) {
                    if (!Ticket.ticketGecerliMi(getApplicationContext(), false)) {
                        // A stale or missing ticket is renewed with the stored credentials;
                        // whichever success callback fires, user details are reloaded through
                        // GetClient, which then calls init.
                        final TcktAlPrmTsk tcktAlPrmTsk = new TcktAlPrmTsk(SimpleAuthActivity.this, Ticket.getKlncAd(SimpleAuthActivity.this), Ticket.getPwd(SimpleAuthActivity.this), "", new TcktAlPrmListener() {
                            @Override
                            public void onSmsGonderildi() {
                                new GetClient(getApplicationContext()).execute("");
                            }

                            @Override
                            public void onTicketAlindi() {
                                new GetClient(getApplicationContext()).execute("");
                            }

                            @Override
                            public void onAuthenticatorKodunuUretipGonderiniz() {
                                new GetClient(getApplicationContext()).execute("");
                            }
                            @Override
                            public void onError(String error) {
                                // A ticket error shows the error text in the warning instead of
                                // the default login prompt.
                                initHata(error);
                            }
                        });
                        tcktAlPrmTsk.execute("");

                    }else{
                        init(false);
                    }

                }else{
                    initHata(null);
                }

            } catch (Exception e) {

                Log.i("",e.toString());
                initHata(null);
            }
                }

                // A cancelled lookup passes null on; the cast to String succeeds but equals then
                // throws, so the catch shows the login prompt.
                @Override
                public void onCancelled(Object result) {
                    onPostExecute(null);
                }
            }.execute("");

        }else{
            initHata(null);
        }
    }

    /**
     * Fetches the user's account details with the current ticket and user id, stores them in
     * shared preferences, then shows the list as not newly logged in.
     */
    public class GetClient extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public Context context;

        public GetClient(Context cntxt)
        {

            this.context =cntxt;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress=new CircularProgress(SimpleAuthActivity.this);
            if(!progress.isShowing())
                progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... urls) {

            // The request body is the full ticket and the user id joined with a tilde.
            String parameters = Ticket.getWholeTicket(SimpleAuthActivity.this) + "~" + Ticket.getKlncId(context);
            String ListResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), parameters);
            Gson gson = new Gson();
            KullaniciBilgileri kullaniciBilgileri=gson.fromJson(ListResult, new TypeToken<KullaniciBilgileri>(){}.getType());
            Ticket.kullaniciBilgileriSetSharedPreferences(SimpleAuthActivity.this, kullaniciBilgileri);

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPreExecute always creates progress before this runs, so it is non-null here.
            if(progress.isShowing())
                progress.DismissCircularProgress();

            init(false);
        }
    }

    /**
     * isLogged is passed to SfrlrFragment: false from the normal chain, true after the login page
     * returns signed in. Each call swaps a new fragment into R.id.container and adds it to the
     * back stack.
     */
    public void init(boolean isLogged){
        setContentView(R.layout.container);
        SfrlrFragment fragmentSfrlr = new SfrlrFragment(domain,isLogged, new SfrlrFragment.SfrlrListener() {
            @Override
            public void onClick(List<SifreClass> sfrlrListFiltered) {
                // A null list from the fragment means nothing was chosen, so the activity closes
                // without setting a result.
                if (sfrlrListFiltered != null) {
                    if (accessibilityService)
                        setAccessibilityPassword(sfrlrListFiltered);
                    else
                        setPassword(getIntent(), sfrlrListFiltered);
                } else {
                    finish();
                }
            }
        });
        final FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.container, fragmentSfrlr);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go through even when this runs from a background
        // task's completion after the activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows a warning with the given message, or, when it is null, the must-be-logged-in text with
     * {0} replaced by the app name. Confirming opens the login page with request code 111, which
     * onActivityResult handles.
     */
    public void initHata(String message) {


        Functions.alertDialog(this, "Uyarı", message==null? getString(R.string.autofill_continue_must_logged_in).replace("{0}", getString(R.string.application_name)):message, "Tamam", null, false, new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(SimpleAuthActivity.this, Giris_Sayfasi.class);
                intent.putExtra("SimpleAuthActivityNotLogin", true);
                startActivityForResult(intent, 111);

            }

            @Override
            public void negativeListener(Dialog dialog) {

            }
        });


    }


    /**
     * Uses a dedicated layout for one app name; for any other, looks up the drawable named by
     * R.string.app_logo in this package, shows it, then lets Functions.setAppLogo set the logo on
     * the same view.
     */
    public void initSplashScreen(){
        if (getString(R.string.application_name).equals("Dijital Kasa"))
            setContentView(R.layout.logo_page_layout_dijitalkasa);
        else {
            Drawable DrawableLogo = null;
            PackageManager packageManager = getPackageManager();
            try {
                Resources resourcesfornewapk = packageManager.getResourcesForApplication(getPackageName());
                int id_ = resourcesfornewapk.getIdentifier(getString(R.string.app_logo), "drawable", getPackageName());
                DrawableLogo = resourcesfornewapk.getDrawable(id_);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            setContentView(R.layout.logo_page_layout);
            ImageView imgView = (ImageView) findViewById(R.id.imageView);
            imgView.setImageDrawable(DrawableLogo);
            Functions.setAppLogo(this, imgView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 is the request code initHata uses when it opens the login page.
        if (requestCode == 111) {

            if (resultCode == RESULT_OK) {

                // The list is rebuilt only when the login page returns RESULT_OK with IsLogged set;
                // otherwise the screen does not change.
                boolean isLogged = data.getBooleanExtra("IsLogged", false);

                Log.i("resultttt", isLogged + "");
                if (isLogged)
                    init(isLogged);
            }

        }
    }

    /**
     * Initializes the UI and triggers the auth request if needed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        domain = getIntent().getStringExtra("domain");
        // The domain is HTML-escaped before it reaches the fragment, so for example a&b becomes
        // a&amp;b.
        if (domain != null) domain = android.text.TextUtils.htmlEncode(domain);

        accessibilityService = getIntent().getBooleanExtra("IsAccessibilityService", false);
        // When the accessibility service launched this screen, its isActive flag is cleared before
        // the activity is created.
        if (accessibilityService) MyAccessibilityService.isActive = false;
        super.onCreate(savedInstanceState);

        Functions.getInstance(this).HideKeyboard();

            // The splash layout stays visible while getTicket's background tasks run; init or
            // initHata replace or cover it later.
            initSplashScreen();
            getTicket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity at once without a result, rather than popping the fragment back
        // stack that init adds to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
    }
    @SuppressLint("NewApi")
    public void setPassword(Intent intent, List<SifreClass> sfrlrListFiltered) {
        // Rebuilds the response from the launch extras: one map key per pair of chosen entry and
        // hint, kept in a LinkedHashMap so each entry's fields stay adjacent and in hint order for
        // the grouping loop below.
        final Intent reply = new Intent();
        final Dataset dataset = intent.getParcelableExtra("dataset");
        final String[] hints = intent.getStringArrayExtra("hints");
        final Parcelable[] ids = intent.getParcelableArrayExtra("ids");
        final boolean allowMultipleDatasets = intent.getBooleanExtra("auth_datasets", false);

        final Map<String, AutofillId> fields = new LinkedHashMap<>(hints.length);
        for (int j=0; j < sfrlrListFiltered.size(); j++){
            SifreClass sifre = sfrlrListFiltered.get(j);
            for (int i = 0; i < hints.length; i++) {

                Log.i("hints name -----> ",hints[i]);
                // The key holds title, decrypted user name, decrypted password and hint separated
                // by ~~~~~~, followed by the entry and hint indexes; the loop below splits it back
                // on the same separator.
                String item = sifre.getSfrAdi() + "~~~~~~" + Functions.getInstance(this).decryptToBase64(sifre.getKullaniciAdi()) + "~~~~~~" + Functions.getInstance(this).decryptToBase64(sifre.getSfr()) + "~~~~~~" +   hints[i];
                AutofillId id = (AutofillId) ids[i];
                fields.put(item + "~~~~~~" + j +i, id);

                Log.i("fields-"+j+i, hints[i]);
            }

        }
        Log.i("fields--", fields.size()+"");

        final int numDatasets = sfrlrListFiltered.size();
        final int iconID = DebugService.iconID;

        Log.i("error-391","numdatasets: "+numDatasets+" - hintssize: "+hints.length);

        final String packageName = getPackageName();
        final FillResponse.Builder response = new FillResponse.Builder();
        // 1.Add the dynamic datasets
        Dataset.Builder dataSetbuilder = null;

        // The header is optional: if building it throws, the exception is swallowed and the
        // response goes out without one.
        try {
            String remAdi = getString(R.string.application_name) + " Şifreler";
            int iconID_ = DebugService.iconID;
            RemoteViews header = new RemoteViews(packageName, R.layout.autofill_header_layout);
            header.setTextViewText(R.id.title, remAdi);
            header.setImageViewResource(R.id.icon, iconID_);

            response.setHeader(header);
        }catch(Exception e){

        }
        // j counts fields from 1. With 2 hints and 3 entries, fields 1, 3 and 5 start a new
        // builder and fields 2, 4 and 6 finish it, giving one dataset per entry.
        int j=1;
        for (Map.Entry<String, AutofillId> field : fields.entrySet()) {

            String[] parts =  field.getKey().toString().split("~~~~~~");


            String key = field.getKey();
            AutofillId id = field.getValue();
            final String remoteViewTitle = parts[0];
            final String value = parts[1];
            final String value2 = parts[2];
            final String remoteViewHints = parts[3];
            // a new dataset starts with the first field of each entry
            int sonuc = j % hints.length ;
            if ((j - 1) % hints.length == 0) {
                dataSetbuilder = new Dataset.Builder();
                Log.i("error-425","dataset");}
                Log.i("error-420 ", "j: "+j+" - hintsSize:"+hints.length+" ---- sonuc: "+sonuc);
                // Hints naming a password, in English or as the Turkish parola or şifre, get the
                // password value; every other hint gets the user name. Both show the entry title
                // as their presentation.
                if(remoteViewHints.toLowerCase(Locale.ROOT).contains("password") || remoteViewHints.contains("Şifre") || remoteViewHints.contains("ŞİFRE") || remoteViewHints.contains("şifre")  || remoteViewHints.toLowerCase(Locale.ROOT).contains("parola") ){

                    final RemoteViews presentationMultiDataset_pass = new RemoteViews(packageName, R.layout.multidataset_);
                    // provide title for the remote view
                    presentationMultiDataset_pass.setTextViewText(R.id.title, remoteViewTitle);

                    dataSetbuilder.setValue(id, AutofillValue.forText(value2), presentationMultiDataset_pass);
                    Log.i("add-dataset-pass-",dataSetbuilder.toString());
                }else{

                    final RemoteViews presentationMultiDataset = new RemoteViews(packageName, R.layout.multidataset_);
                    // provide title for the remote view
                    presentationMultiDataset.setTextViewText(R.id.title, remoteViewTitle);

                    dataSetbuilder.setValue(id, AutofillValue.forText(value), presentationMultiDataset);
                    Log.i("add-dataset-",dataSetbuilder.toString());
                }

                // sonuc is 0 on the last hint of an entry, so the dataset is added only after all
                // its fields are set.
                if (sonuc == 0){

                    response.addDataset(dataSetbuilder.build());
                    Log.i("error-441","response.addDataset");
                }

            j++;
        }

        // All collected ids, including the ones repeated for each entry, become the save info's
        // ids.
        Collection<AutofillId> fieldsIDs = fields.values();
        final AutofillId[] autofillIds = new AutofillId[fieldsIDs.size()];
        fieldsIDs.toArray(autofillIds);

        // 2. Add save info
        response.setSaveInfo(new SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_GENERIC, autofillIds).build());
        // The built response is stored in DebugService.cachedResponse as well as being returned to
        // the autofill framework.
        reply.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, DebugService.cachedResponse =  response.build());

        setResult(RESULT_OK, reply);
        finish();
    }

    /**
     * Sends the choice to AccessibilityIntent as title~~~~~~user~~~~~~password strings under
     * returnList; unlike setPassword, the stored user name and password are passed without
     * decryptToBase64.
     */
    public void setAccessibilityPassword(List<SifreClass> sfrlrListFiltered) {

        Intent intent = new Intent(SimpleAuthActivity.this, AccessibilityIntent.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ArrayList<String> returnString = new ArrayList<>();
        for (SifreClass sifre : sfrlrListFiltered) {
            String item = sifre.getSfrAdi() + "~~~~~~" + sifre.getKullaniciAdi() + "~~~~~~" + sifre.getSfr();
            returnString.add(item);
        }
        intent.putExtra("returnList", returnString);
        startActivity(intent);

        finish();
    }

    /**
     * Resolves which server serves the user: returns "true" after pointing ServiceUrls at the
     * returned address, or "false" when the user name or the answer is empty.
     */
    public class ServerAddressTask extends AsyncTask {

        public String userName="";
        public CircularProgress progress;
        public String serviceUrl;

        public ServerAddressTask(String kullaniciAdi) {

            this.userName = kullaniciAdi;
        }

        @Override
        public void onPreExecute() {
            progress=new CircularProgress(SimpleAuthActivity.this);
            progress.ShowCircularProgress();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            String domain = SimpleAuthActivity.this.getString(R.string.domain);
            String protocol = SimpleAuthActivity.this.getString(R.string.protocol);
            Ticket.saveExternalIp(SimpleAuthActivity.this,domain, protocol);
            // The lookup URL is built from the protocol and IP read back from preferences after
            // saveExternalIp has run with the resource domain and protocol.
            serviceUrl = Ticket.getProtocol_pref(SimpleAuthActivity.this) + Ticket.getIp_pref(SimpleAuthActivity.this) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            String ListResult = WebRequest.getInstance().makeWebServiceCall(serviceUrl, userName);
            // Double quotes are stripped from the answer, so a quoted address such as "host" is
            // stored as host.
            ListResult = ListResult.replaceAll("\"","");
            if(userName.equals("") ||ListResult.equals("")) {
                Ticket.saveExternalIp(SimpleAuthActivity.this,domain, protocol);
                return "false";
            }
            else{
                ServiceUrls.getInstance().setRouting_ip(ListResult);
                ServiceUrls.getInstance().setProtocol(protocol);
                return "true";
            }

        }

        @Override
        public void onPostExecute(Object result) {
            // Only dismisses the dialog; what to do with the result is left to the override in
            // getTicket.
            String resultString = (String) result;
            if (progress != null && progress.isShowing())
                progress.DismissCircularProgress();
        }


    }
}
