/*
 * Runs the password set or reset screen opened from a link passed in the intent's "data" extra.
 * onCreate calls isSetData to take the ticket id, protocol and host from the link and route
 * ServiceUrls to that host, then OzelTicketGecerliMi asks the host whether the ticket is valid and
 * calls init to show the form only when the reply is "true". The create button validates both
 * fields and starts PasswordChangeTask; in the set-password flow a successful reply chains into
 * UserActivationTask before success(), while the reset flow goes straight to success(). The three
 * tasks share the activity fields ticketId, baseUrl and requestData, so onCreate must fill those
 * first, and any rejected step swaps in the invalid-link layout or shows an error.
 */
package com.miralix.android.divvydrive;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Model.OzelTicketTur;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SfrSfrlmActivity extends AppCompatActivity {

    public EditText passwordInput, confirmInput;
    public Button createButton;
    /**
     * These start empty and are filled by isSetData; a failed parse can leave some of them empty
     * and others set.
     */
    public String ticketId = "", protocol = "", host = "", baseUrl = "";
    /**
     * Raw link text from the intent; each step checks it case-insensitively for "sifrebelirleme"
     * to choose the set-password flow over the reset flow.
     */
    public String requestData;
    /**
     * Debounce flag for the help link, cleared on a tap and set back to true 500 ms later by a
     * background thread.
     */
    public boolean sssClickAllowed;
    public Sneaker sneaker;

    /**
     * Reached only after the ticket check returns "true"; it replaces whatever layout was shown
     * and wires up all the listeners.
     */
    public void init() {
        setContentView(R.layout.sifre_belirle_dijitalkasa);
        passwordInput = findViewById(R.id.KullaniciSifre);
        confirmInput = findViewById(R.id.KullaniciSifre2);
        createButton = findViewById(R.id.olustur_button);
        TextView infoText = findViewById(R.id.info_tv);
        ImageView appLogo = findViewById(R.id.imageView);
        Functions.setAppLogo(SfrSfrlmActivity.this, appLogo);

        infoText.setText(AppCustomization.showPWPatternWarningText(this));

        sssClickAllowed = true;
        findViewById(R.id.sss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sssClickAllowed) {
                    // Clearing the flag before showing the dialog means a second tap within 500 ms
                    // does nothing, so two help dialogs can't stack.
                    sssClickAllowed = false;
                    DialogFragment dialogFragment = SSS_Dialog.getInstance();
                    dialogFragment.show(getSupportFragmentManager(), "SSS");

                    new Thread() {
                        public void run() {
                            try {
                                sleep(500);
                                sssClickAllowed = true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        });

        createButton.setText(getString(R.string.create));
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (empty, then mismatch, then pattern) and only the first
                // failure is reported; for example "abc" and "abd" show the mismatch error and
                // never reach the pattern warning.
                if (passwordInput.getText().toString().equals("") || confirmInput.getText().toString().equals("")) {
                    sneaker.error(getString(R.string.password_is_not_empty));
                } else if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
                    sneaker.error(getString(R.string.mismatch_password_alert)); //sifreler uyusmuyor alerti
                } else if (!Functions.getInstance(SfrSfrlmActivity.this).isPasswordValidity(passwordInput.getText().toString()) ||
                        !Functions.getInstance(SfrSfrlmActivity.this).isPasswordValidity(confirmInput.getText().toString())) {
                    sneaker.warning(getString(R.string.warning_title), AppCustomization.showPWPatternWarningText(SfrSfrlmActivity.this), false);
                } else {
                    // A new task is built on every valid tap because an AsyncTask instance can
                    // execute only once.
                    new PasswordChangeTask(passwordInput.getText().toString()).execute();
                }
            }
        });

        findViewById(R.id.email_login_form).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Functions.getInstance(SfrSfrlmActivity.this).HideKeyboard();
                // Returning true consumes the touch on the form background after the keyboard is
                // hidden.
                return true;
            }
        });

        if (requestData.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
            findViewById(R.id.topHeader).setVisibility(View.VISIBLE);

            createButton.setText(getString(R.string.create));
        }
    }

    public boolean isSetData(String url) {
        try {
            Uri uri = Uri.parse(url);
            // When the link carries a "q" query parameter, its value replaces the whole link, so a
            // wrapped link is unwrapped before parsing.
            if (uri.getQueryParameter("q") != null)
                url = uri.getQueryParameter("q");

            // With no slash, lastIndexOf gives -1 and the +1 makes the substring start at 0, so
            // the whole string becomes the ticket id.
            ticketId = url.substring(1+(url.lastIndexOf("/")), url.length());
            // The URL constructor throws on a missing or unknown scheme; the catch below swallows
            // it, leaving ticketId set while protocol and host stay as they were.
            URL url_ = new URL(url);

            protocol = url_.getProtocol() + "://";
            host = url_.getHost();
            baseUrl = protocol + host;

            ServiceUrls.getInstance();
            ServiceUrls.setRouting_ip(host);
            ServiceUrls.getInstance().setProtocol(protocol);
        } catch (Exception ignore) {
        }
        // Returns true when any one of the three values is non-empty, so a ticket id alone, kept
        // after the URL parse failed, still counts as usable.
        return !(ticketId.equals("") && protocol.equals("") && host.equals(""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before any getString call, so every message and the language code
        // sent to the server follow the app setting.
        Functions.setLocale(this);

        // Created before any task starts because all three tasks report their results through it.
        sneaker = new Sneaker(this);

        requestData = getIntent().getStringExtra("data");
        if (isSetData(requestData))
            new OzelTicketGecerliMi().execute();
        else {
            setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
            ImageView appLogo = findViewById(R.id.imageView);
            Functions.setAppLogo(SfrSfrlmActivity.this, appLogo);
        }
    }

    /**
     * Caches the login using the protocol and domain from string resources, not from the link,
     * then opens Giris_Sayfasi and finishes this screen so Back does not return to it.
     */
    public void success(String username, String pass) {
        Ticket.setLoginCacheData(SfrSfrlmActivity.this, username, pass, getString(R.string.protocol), getString(R.string.domain));

        Intent i = new Intent(SfrSfrlmActivity.this, Giris_Sayfasi.class);
        startActivity(i);
        finish();
    }

    /**
     * Declared with raw types, so the background result comes back as Object and is cast to String
     * in onPostExecute.
     */
    public class PasswordChangeTask extends AsyncTask {

        public CircularProgress progress;
        public String requestBody, plainPassword;

        public PasswordChangeTask(String plainPassword) {
            this.plainPassword = plainPassword;
            String password = Functions.getInstance(SfrSfrlmActivity.this).encryptToBase64(plainPassword);
            // The body is "ticketId~encodedPassword~LANG" with an upper-case language code, for
            // example "T~<encoded>~EN" when the app runs in English.
            requestBody = ticketId + "~" + password + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT); //dil o anki uygulama dili olacak
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the request and dismissed in onPostExecute whatever the outcome.
            progress = new CircularProgress(SfrSfrlmActivity.this);
            progress.ShowCircularProgress();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            OzelTicketTur type;
            if (requestData.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                type = OzelTicketTur.SifreBelirleme;
            } else {
                type = OzelTicketTur.SifreSifirlama;
            }
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSifreDegistirOzelTicketIle(), requestBody);
        }

        @Override
        public void onPostExecute(Object s) {
            super.onPostExecute(s);

            if (progress != null && progress.isShowing()) {
                progress.DismissCircularProgress();
            }

            try {
                // The reply must be JSON whose boolean "Sonuc" reports success and whose "Mesaj"
                // holds the username, decoded through Functions before use.
                JSONObject jsonObject = new JSONObject((String) s);
                if (jsonObject.getBoolean("Sonuc")) {
                    String username = Functions.getInstance(SfrSfrlmActivity.this).decryptToBase64(jsonObject.getString("Mesaj"));
                    if (requestData.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                        sneaker.success(getString(R.string.password_created));
                    } else {
                        sneaker.success(getString(R.string.change_password_success));
                    }
                    // A newly set password still needs the account activated before login; a reset
                    // goes straight to success with the plain password kept from the constructor.
                    if (requestData.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                        new UserActivationTask(username, plainPassword).execute();
                    } else {
                        success(username, plainPassword);
                    }
                } else {
                    // The form stays on screen, so the user can try again with a new task.
                    sneaker.error(getString(R.string.password_page_wrong_condition));
                }
            } catch (JSONException e) {
                // Malformed replies are logged with the raw response text to help diagnose them.
                Log.i("hata:", e.toString() + "sonuc : " + s);
                sneaker.error(getString(R.string.technic_problem_please_try_again));
            }
        }

    }

    /**
     * Started only after a successful password set, and it carries the username and plain password
     * through to success().
     */
    public class UserActivationTask extends AsyncTask<String, Void, String> {
        public String username, password;

        public UserActivationTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // Same "ticketId~LANG" body as the ticket check, without the password.
            String requestBody = ticketId + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciyiAktiveEt(), requestBody);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Only a true "Sonuc" logs in; a false value or any exception, including a parse
                // failure, shows an error and replaces the form with the invalid-link layout.
                if (jsonObject.getBoolean("Sonuc")) {
                    success(username, password);
                } else {
                    sneaker.error(getString(R.string.account_not_be_activated));
                    setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
                    ImageView appLogo = findViewById(R.id.imageView);
                    Functions.setAppLogo(SfrSfrlmActivity.this, appLogo);
                }
            } catch (Exception e) {
                sneaker.error(getString(R.string.account_not_be_activated));
                setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
                ImageView appLogo = findViewById(R.id.imageView);
                Functions.setAppLogo(SfrSfrlmActivity.this, appLogo);
            }
        }
    }

    /**
     * Checks the link's ticket against the server before anything else is shown.
     */
    public class OzelTicketGecerliMi extends AsyncTask<String, Void, String> {

        public CircularProgress progress;

        public OzelTicketGecerliMi() {
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(SfrSfrlmActivity.this);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            OzelTicketTur type;
            if (requestData.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                type = OzelTicketTur.SifreBelirleme;
            } else {
                type = OzelTicketTur.SifreSifirlama;
            }
            String parameters = ticketId + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            // The endpoint is built from baseUrl plus a fixed path, so this call goes straight to
            // the link's host and does not use the ServiceUrls routing.
            return WebRequest.getInstance().makeHttpWebServiceCall(baseUrl + "/DASMobileServices/Service.svc/OzelTicketGecerliMi", parameters);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            progress.DismissCircularProgress();

            // Only the exact text "true" opens the form; any other reply, such as a JSON body, is
            // treated as an invalid link.
            if (s.equals("true")) {
                init();
            } else {
                setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
                ImageView appLogo = findViewById(R.id.imageView);
                Functions.setAppLogo(SfrSfrlmActivity.this, appLogo);
            }
        }
    }
}
