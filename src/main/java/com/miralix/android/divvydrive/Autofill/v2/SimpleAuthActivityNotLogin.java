/*
 * Shows a splash screen for the autofill flow, checks for a stored login, and then shows the saved
 * passwords for one domain. onCreate reads the domain and the accessibility flag, and getTicket
 * starts RoutingAddressTask to find the user's server. continueAfterRouting then gets a new ticket
 * through TcktAlPrmTsk when the current one is not valid, and GetClient loads the user's details
 * before init puts SfrlrFragment on screen. Missing credentials, a lookup that fails and ticket
 * errors all end in initHata, which opens Giris_Sayfasi with request code 111; a successful login
 * comes back through onActivityResult as init(true). In accessibility mode,
 * setAccessibilityPassword hands the chosen entries to AccessibilityIntent and sets the static
 * loginRequired flag, which onResume reads.
 */
package com.miralix.android.divvydrive.Autofill.v2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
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

import java.util.ArrayList;
import java.util.List;

public class SimpleAuthActivityNotLogin extends AppCompatActivity {

    /**
     * HTML-encoded value of the launching intent's "domain" extra; init passes it to
     * SfrlrFragment.
     */
    public String domain;
    /**
     * Set from the "IsAccessibilityService" extra; only when it is true does a chosen password
     * list go to setAccessibilityPassword.
     */
    public boolean accessibilityMode = false;

    /**
     * Both a stored user name and a stored password are required; without either, the login prompt
     * is shown. The ticket request starts only after the routing lookup finishes, so ServiceUrls
     * holds the routing address before the ticket request starts.
     */
    public void getTicket()
    {
        String kullanici_adi = Ticket.getKlncAd(SimpleAuthActivityNotLogin.this);
        // Looks up the schema parameters for the stored user name and stores them in
        // CommonFeaturesController before any request is started.
        CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(SimpleAuthActivityNotLogin.this,kullanici_adi));
        Log.i("kullaniciAdi",kullanici_adi);
        if(!kullanici_adi.isEmpty() && !Ticket.getPwd(SimpleAuthActivityNotLogin.this).isEmpty() )
        {
            try
            {
                // The result is handled in continueAfterRouting once the lookup finishes.
                new RoutingAddressTask(kullanici_adi).execute(new String[0]);
            }
            catch (Exception ex)
            {
                // An exception while starting the lookup also ends at the login prompt.
                Log.i("",ex.toString());
                initHata(null);
            }
        }
        else
        {
            initHata(null);
        }
    }
    /**
     * Receives the RoutingAddressTask result, which is "true", "false" or null; only "true" goes
     * on to the ticket and user-detail steps.
     */
    private void continueAfterRouting(String result)
    {
        try
        {
            if(result.equals("true"))
            {
                // This spinner stays up until a ticket callback or the valid-ticket branch
                // dismisses it.
                final CircularProgress progress = new CircularProgress(SimpleAuthActivityNotLogin.this);
                progress.ShowCircularProgress();
                if(!Ticket.ticketGecerliMi(getApplicationContext(),false)) {

                    // Requests a new ticket with the stored user name and password and an empty
                    // third argument; the outcome arrives through the listener below.
                    new TcktAlPrmTsk(SimpleAuthActivityNotLogin.this, Ticket.getKlncAd(SimpleAuthActivityNotLogin.this),Ticket.getPwd(SimpleAuthActivityNotLogin.this),"",new TcktAlPrmListener() {
                        @Override
                        public void onError(String error) {
                            progress.DismissCircularProgress();
                            // Shows the ticket task's own error text instead of the default login
                            // message.
                            initHata(error);
                        }

                        @Override
                        public void onSmsGonderildi() {
                            progress.DismissCircularProgress();
                            // An SMS being sent counts as enough to continue, so the user details
                            // are fetched just as with a valid ticket.
                            new GetClient(getApplicationContext()).execute(new String[0]);
                        }

                        @Override
                        public void onAuthenticatorKodunuUretipGonderiniz() {
                            progress.DismissCircularProgress();
                            // The authenticator-code outcome continues the same way as the SMS
                            // outcome.
                            new GetClient(getApplicationContext()).execute(new String[0]);
                        }

                        @Override
                        public void onTicketAlindi() {

                        }

                    }).execute(new String[0]);
                }
                else
                {
                    progress.DismissCircularProgress();
                    // A ticket that is still valid skips the ticket request and goes straight to
                    // the user details.
                    new GetClient(getApplicationContext()).execute(new String[0]);
                }
            }
            else
            {
                initHata(null);
            }
        }
        catch (Exception ex)
        {
            // An exception during the lookup or its handling also ends at the login prompt.
            Log.i("",ex.toString());
            initHata(null);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
         // The intent extras are read before super.onCreate, so accessibility mode clears
         // MyAccessibilityService.isActive before anything else runs.
         domain = TextUtils.htmlEncode(getIntent().getStringExtra("domain"));
         accessibilityMode= getIntent().getBooleanExtra("IsAccessibilityService",false);
        if(accessibilityMode)
            MyAccessibilityService.isActive=false;
        super.onCreate(savedInstanceState);
        Functions.getInstance(SimpleAuthActivityNotLogin.this).HideKeyboard();
        // The splash layout is set first, so it stays visible while getTicket's background tasks
        // run.
        initSplashScreen();
        getTicket();

    }
    /**
     * Raw AsyncTask: onPreExecute shows a spinner, doInBackground asks the main domain which
     * server serves this user, and onPostExecute hands the String result to continueAfterRouting
     * on the UI thread.
     */
    public class RoutingAddressTask extends AsyncTask{

        public CircularProgress progress;
        public String userName = "";
        public String routingUrl;
        public RoutingAddressTask(String userName)
        {
            this.userName = userName;

        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(SimpleAuthActivityNotLogin.this);
            progress.ShowCircularProgress();
        }
        @Override
        public Object doInBackground(Object[] objects) {
          try {
            // The cast works because getTicket passes a String array; the values are not used.
            String[] params = (String[])objects;
            String domainAdress =getString(R.string.domain);
            String protocol = getString(R.string.protocol);
            // Saves the main domain and protocol as the external address before the lookup; the
            // "false" branch saves them again.
            Ticket.saveExternalIp(SimpleAuthActivityNotLogin.this, domainAdress,protocol);
            // The URL is protocol + domain + service path, with both parts read from string
            // resources.
            routingUrl = getString(R.string.protocol)+getString(R.string.domain)+"/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            String dbIp = WebRequest.getInstance().makeWebServiceCall(routingUrl, userName);
            String result = "";
            // Removes every double quote from the reply, so a reply of "\"host\"" becomes host.
            dbIp = dbIp.replaceAll("\"","");
            // Routing ip and protocol are stored only when both the user name and the reply are
            // non-empty; otherwise the result is "false".
            if(!userName.equals("") && !dbIp.equals("")) {
                ServiceUrls.getInstance().setRouting_ip(dbIp);
                ServiceUrls.getInstance().setProtocol(protocol);
                result = "true";
            }
            else
            {
                Ticket.saveExternalIp(SimpleAuthActivityNotLogin.this, domainAdress,protocol);

                result = "false";
            }
            return result;
          } catch (Exception ex) {
            Log.i("",ex.toString());
            return null;
          }
        }
        @Override
        public void onPostExecute(Object result) {
            // This is "true", "false", or null when doInBackground caught an exception.
            String interval = (String) result;
            if(progress!=null && progress.isShowing())
            {
                progress.DismissCircularProgress();
            }
            continueAfterRouting(interval);

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Keeps the static instance pointing at the most recently resumed activity.
        instance=this;
        // Once setAccessibilityPassword has set the flag, resuming sends the user to the login
        // page and closes this activity.
        if(SimpleAuthActivityNotLogin.loginRequired)
        {
            startActivity(new Intent(SimpleAuthActivityNotLogin.this,Giris_Sayfasi.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null message shows the default text with {0} replaced by the application name; confirming
     * opens Giris_Sayfasi with request code 111, which onActivityResult handles.
     */
    public void initHata(String message)
    {
        Functions.alertDialog(SimpleAuthActivityNotLogin.this,"Uyarı",message==null?getString(R.string.autofill_continue_must_logged_in).replace("{0}",getString(R.string.application_name)):message,"Tamam",null,false,new Functions.AlertDialogListener(){
            @Override
            public void negativeListener(Dialog dialog) {

            }

            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                Intent myIntent = new Intent(SimpleAuthActivityNotLogin.this, Giris_Sayfasi.class);
                myIntent.putExtra("SimpleAuthActivityNotLogin", true);
                startActivityForResult(myIntent, 111);
            }
        });

    }

    public void initSplashScreen() {
        // A build named "Dijital Kasa" uses its own layout; every other build loads the drawable
        // named by R.string.app_logo.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            setContentView(R.layout.logo_page_layout_dijitalkasa);
        } else {
           Drawable d = null;
            PackageManager pm = getPackageManager();
            Resources resources;
            try {
                resources = pm.getResourcesForApplication(getPackageName());
                String imageName = getString(R.string.app_logo);
                int drawableId = resources.getIdentifier(imageName, "drawable", getPackageName());
                d = resources.getDrawable(drawableId);
            } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }

            setContentView(R.layout.logo_page_layout);
            ImageView imageView = (ImageView) findViewById(R.id.imageView);
            imageView.setImageDrawable(d);
            Functions.setAppLogo(SimpleAuthActivityNotLogin.this, imageView);
        }
    }
    public static SimpleAuthActivityNotLogin instance;
   /**
    * Static, so it outlives this activity; setAccessibilityPassword sets it to true and nothing in
    * this class sets it back to false.
    */
   public static boolean loginRequired=false;

    /**
     * Fetches the user's details with the stored ticket, saves them to shared preferences, and
     * then shows the password list through init(false).
     */
    public class GetClient extends AsyncTask<String, Void, String> {

        public CircularProgress progress;
        public GetClient(Context context) {
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(SimpleAuthActivityNotLogin.this);
            if(!progress.isShowing())
                progress.ShowCircularProgress();
        }
        @Override
        public String doInBackground(String... urls) {
            // Ticket and user id joined by "~", so a ticket T and id 42 give "T~42".
            String parameters = Ticket.getWholeTicket(SimpleAuthActivityNotLogin.this) + "~" + Ticket.getKlncId(SimpleAuthActivityNotLogin.this);
            String responseString=WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(),parameters );
            Gson gson = new Gson();
            KullaniciBilgileri kb=gson.fromJson(responseString, new TypeToken<KullaniciBilgileri>(){}.getType());
            // Details are saved only when Gson returns an object; the returned empty string is
            // ignored by onPostExecute.
            if(kb!=null) {
                Ticket.kullaniciBilgileriSetSharedPreferences(SimpleAuthActivityNotLogin.this, kb);
            }
            return "";
        }
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if(progress.isShowing())
                progress.DismissCircularProgress();
            init(false);
        }
    }

    /**
     * Replaces the splash layout with the container and shows SfrlrFragment for this domain;
     * loggedAfter is true only when the call comes after a fresh login.
     */
    public void init(boolean loggedAfter){
        setContentView(R.layout.container);
        SfrlrFragment fragment;
        fragment = new SfrlrFragment(domain,loggedAfter,new SfrlrFragment.SfrlrListener() {
            @Override
            public void onClick(List<SifreClass> list) {
                // A null list closes the activity, and a non-null list does anything only in
                // accessibility mode.
                if(list!=null) {
                    if(accessibilityMode)
                        setAccessibilityPassword(list);
                }
                else
                    finish();
            }
        });
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login page opened by initHata uses 111; the list is shown only when it returns
        // RESULT_OK with IsLogged set to true.
        if(requestCode==111) {
            if (resultCode == RESULT_OK) {
                boolean result = data.getBooleanExtra("IsLogged",false);
                Log.i("resultttt",String.valueOf(result));
                if (result) {
                    init(true);
                }
            }
        }
    }

    /**
     * Encodes each entry as name, user name and password joined by six tildes, so
     * ("site","user","pw") becomes "site~~~~~~user~~~~~~pw". It sets loginRequired before starting
     * AccessibilityIntent and finishes this activity.
     */
    public void setAccessibilityPassword(List<SifreClass> list)
    {
        loginRequired=true;
        Intent intent = new Intent(SimpleAuthActivityNotLogin.this,AccessibilityIntent.class);
        List<String>listString = new ArrayList<>();
        for (SifreClass sifreclass: list) {
            listString.add(sifreclass.getSfrAdi()+"~~~~~~"+sifreclass.getKullaniciAdi()+"~~~~~~"+sifreclass.getSfr());
        }
        intent.putExtra("returnList", (ArrayList)listString);
        startActivity(intent);
        finish();
    }


}
