/*
 * Completes a login or sign-up that arrives as a deep link carrying "code=" and "state=" values,
 * then routes the user back to Giris_Sayfasi. onCreate pulls the code and a Base64 state out of
 * the link, gets an id from the state and has IsBankasiTicketAlTask check it, and init picks
 * loginMode from the state text. Three AsyncTasks then run in a chain:
 * DASMainKurumBilgileriOzetGetir sets serviceBaseUrl, IsBankasiKullaniciBilgileriGetir fills
 * kullaniciBilgileri and branches on loginMode, and the password tasks or the two ticket tasks
 * (DivvyDriveTicketAlBaslatma, then DivvyDriveTicketAl) store the login data. The tasks share the
 * activity fields and the IBYetkiID singleton, and every failure goes through hata.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.referrals.DeeplinkLaunchedEventBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiTicketAlTask;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsDivvyDriveTicketAlBaslatmaSonuc;
import com.miralix.android.divvydrive.IsBankasi.model.clsSonucTicket;
import com.miralix.android.divvydrive.IsBankasi.model.paramDivvyDriveTicketAlBaslatma;
import com.miralix.android.divvydrive.IsBankasi.model.parametreDivvyDriveTicketAl;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.Sozlesmeler_Dialog;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import app.login.LogoutButtonListener;
import app.login.LogoutClickListener;
import app.login.SssClickListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields below are shared state for the inner AsyncTasks and the static
 * showPasswordScreen, which reach them through the outer instance.
 */
public class IsBankasiLoginActivity extends AppCompatActivity {

    /**
     * Static, so one Sneaker serves every instance. It is rebuilt in onCreate, in the "sifre"
     * branch, in showPasswordScreen and after a successful IBSfrBlrl so that it is bound to the
     * current activity and layout; hata builds one only when it is still null.
     */
    public static Sneaker sneaker;

    /**
     * Set only in IsBankasiKullaniciBilgileriGetir.onPostExecute and null until then. loggedUser,
     * initIBHizliGirisVeIsCep and the loginMode branches all read it, so none of them may run
     * before that task has parsed a response.
     */
    public IsBankasiKullaniciBilgileri kullaniciBilgileri;
    /**
     * Stays null unless DASMainKurumBilgileriOzetGetir reads a server address. IBSfrBlrl builds
     * its URL from it, so that task has to run after the address lookup.
     */
    public String serviceBaseUrl;
    /**
     * Bound again each time a password layout is set, either in the "sifre" branch or in
     * showPasswordScreen, because each setContentView replaces the previous views.
     */
    public EditText kullaniciSifre, kullaniciSifreTekrar;
    /**
     * Set to true by showPasswordScreen and never reset in this class.
     */
    public boolean passwordFormShown;
    /**
     * Empty until init matches one of "yeni", "sifre", "paket" or "giris". An empty value after
     * init means the link is treated as a finished sign-up.
     */
    public String loginMode = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is consumed: a Cikis is created for this activity and true is returned, so the
        // default back handling never runs from this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            new Cikis(this);
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * The parameter holds message text, not a Context. A null message is replaced by not_success,
     * but an empty string is passed on as is. The method opens Giris_Sayfasi with the error flag
     * and returns, so each caller decides whether to stop afterwards.
     */
    public void hata(String context) {
        if (sneaker == null) sneaker = new Sneaker(this);

        // IBYetkiID's temizle is called before leaving, so every error exit goes through the same
        // IBYetkiID call.
        IBYetkiID.getInstance().temizle(IsBankasiLoginActivity.this);

        Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
        intent.putExtra("IsBankLoginResponse", "error");
        if (context != null) {
            intent.putExtra("IsBankLoginContent", context);
        } else {
            intent.putExtra("IsBankLoginContent", getString(R.string.not_success));
        }

        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.setLocale(this);

        setContentView(R.layout.logo_page_layout_dijitalkasa);
        // A new Sneaker is created here because the static field may still point at an earlier
        // instance of this activity.
        sneaker = new Sneaker(this);

        // The deep-link analytics event is sent only when the kurum_id string resource equals this
        // fixed id, so builds with another resource value skip it.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            AppConnect.collectEvent(
                    new DeeplinkLaunchedEventBuilder(getIntent()).build());
        }

        Log.i("hataIsBankasiLoginPwdC", "" + Ticket.getUsrNm(IsBankasiLoginActivity.this));

        // Only a launch that carries intent data starts the flow. Without data the logo layout
        // stays on screen and nothing else runs.
        if (getIntent().getData() != null) {
            final String dataStr = getIntent().getDataString();
            String gelenCode = null;
            try {
                // Takes the text between "code=" and "&state="; the +5 skips the five characters
                // of "code=". For example, "...?code=abc&state=xyz" gives "abc". If either marker
                // is missing, the exception is swallowed, gelenCode stays null, and the link falls
                // through to the plain init at the outer else.
                gelenCode = dataStr.toString().substring(dataStr.toString().indexOf("code=") + 5, dataStr.toString().indexOf("&state="));
            } catch (Exception ex) {

            }

            if ((getIntent().getDataString().contains(getString(R.string.domain) + "/app/App/IsBankKayit") || dataStr.toString().toLowerCase(Locale.ROOT).contains("dijitalkasa://")) && gelenCode != null) {
                // An empty code skips validation, so init gets the whole lowercased link, as in
                // the other fallback.
                if (!gelenCode.equals("")) {
                    // The state is everything after "state="; the +6 skips the six characters of
                    // "state=". For "...&state=QUJD" it yields "QUJD", which is then
                    // Base64-decoded.
                    String gelenAdim = getIntent().getDataString().substring(getIntent().getDataString().indexOf("state=")+6, getIntent().getDataString().length());

                    byte[] dataToDecode = Base64.decode(gelenAdim, Base64.DEFAULT);
                    // text starts as the raw state so that init still gets a value if decoding
                    // does not replace it.
                    String text = gelenAdim;
                    // Every copy of the fixed prefix is removed, then text is cut at the first
                    // remaining dot. For example, the prefix followed by "ABC.true.yeni" gives
                    // yetkiID "ABC".
                    String yetkiID = "";
                    try {
                        // Java always supports UTF-8, so the catch below does not fire for this
                        // charset name.
                        text = new String(dataToDecode, "UTF-8");
                        yetkiID = text.replace("iscep.", "");
                        yetkiID = yetkiID.substring(0, yetkiID.indexOf("."));
                    } catch (UnsupportedEncodingException e) {
                        Log.i("hataIsBankasiLogin", "1");
                        hata(getString(R.string.not_success));
                    }

                    // Final copies let the anonymous callback use the values.
                    final String yid = yetkiID;
                    final String gelenTxt = text;
                    // The id and code are validated before anything else. Only on success is the
                    // id saved with setYetkiID, and it must be saved before init runs, because
                    // init checks that the state text contains getYetkiID.
                    new IsBankasiTicketAlTask(IsBankasiLoginActivity.this, yetkiID, gelenCode, new IsBankasiLoginController.IsBankasiTicketAlGecerliMi() {
                        @Override
                        public void onFinish(boolean sonuc) {
                            if (sonuc) {
                                IBYetkiID.getInstance().setYetkiID(IsBankasiLoginActivity.this, yid);
                                init(gelenTxt);
                            } else {
                                Log.i("hataIsBankasiLogin", "2");
                                hata(getString(R.string.not_success));
                            }

                        }
                    }).execute();
                } else {
                    // This path passes the lowercased link, so init matches its keywords
                    // case-insensitively here. The validated path at init(gelenTxt) passes the
                    // decoded state with its original case.
                    init(dataStr.toLowerCase(Locale.ROOT));
                }

            } else {
                init(dataStr.toLowerCase(Locale.ROOT));
            }
        }

    }

    /**
     * Checks run in order, so "yeni" wins over "sifre", which wins over "paket". Those three also
     * need "true" and the stored id in the text, while "giris" needs only its keyword. For
     * example, "abc.true.sifre" with stored id "abc" gives "sifre", and "giris" alone gives
     * "giris".
     */
    public void init(String param) {
        if (param.contains("true") && param.contains(IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this)) && param.contains("yeni")) {
            loginMode = "yeni";
        } else if (param.contains("true") && param.contains(IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this)) && param.contains("sifre")) {
            loginMode = "sifre";
        } else if (param.contains("true") && param.contains(IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this)) && param.contains("paket")) {
            loginMode = "paket";
        } else if (param.contains("giris")) {
            loginMode = "giris";
        }

        // When no mode matches, the link counts as a finished sign-up: Giris_Sayfasi opens with
        // success and signup_success, and no service is called.
        if (loginMode.equals("")) {
            Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
            intent.putExtra("IsBankLoginResponse", "success");
            intent.putExtra("IsBankLoginContent", getString(R.string.signup_success));
            startActivity(intent);
        } else {
            // Every matched mode starts the task chain with the organisation summary lookup.
            new DASMainKurumBilgileriOzetGetir().execute();
        }
    }


    /**
     * First task in the chain. It fetches the organisation summary only to get the server address
     * for new users. It always starts IsBankasiKullaniciBilgileriGetir, even when the lookup
     * fails.
     */
    public class DASMainKurumBilgileriOzetGetir extends AsyncTask<String, Void, String> {

        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(IsBankasiLoginActivity.this);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(final String... args) {
            // The request body is "<encrypted app_type>~<LANG>". With a Turkish device locale,
            // getLanguage() returns "tr", so the body ends in "~TR".
            String parameter = "";
            parameter += Functions.getInstance(IsBankasiLoginActivity.this).encryptToBase64(getString(R.string.app_type));
            parameter += "~";
            parameter += Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            final String serviceUrl = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/DASMainKurumBilgileriOzetGetir";

            String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(serviceUrl, parameter);
            return webServiceResponse;

        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty response shows a warning, and a malformed one shows an error. In both cases
            // serviceBaseUrl keeps its old value and the chain still goes on.
            if (!result.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // The protocol resource is put in front of the host the server returns, so the
                    // field holds a full base URL.
                    serviceBaseUrl = getString(R.string.protocol) + jsonObj.getString("YeniKullaniciTanimlacakSunucuAdresi");
                } catch (JSONException e) {
                    sneaker.error(getString(R.string.not_success));
                }
            } else {
                sneaker.warning(getString(R.string.not_success));
            }

            // This spinner is dismissed before the next task shows its own.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }

            // The user-info request uses the id saved in IBYetkiID, not anything from this
            // response.
            IsBankasiKullaniciBilgileriGetir kullaniciBilgileriGetir = new IsBankasiKullaniciBilgileriGetir(IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this));
            kullaniciBilgileriGetir.execute();
        }
    }

    /**
     * Fetches the user's profile, with the authorization id as the request body. It parses the
     * profile into kullaniciBilgileri and then runs the branch that matches loginMode.
     */
    public class IsBankasiKullaniciBilgileriGetir extends AsyncTask<String, Void, String> {
        public String yetkiId;
        public CircularProgress progress;

        public IsBankasiKullaniciBilgileriGetir(String yetkiId) {
            this.yetkiId = yetkiId;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(IsBankasiLoginActivity.this);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(final String... args) {
            final String serviceUrl = getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices/Service.svc/IsBankasiKullaniciBilgileriGetir";
            final String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(serviceUrl, yetkiId);

            return webServiceResponse;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // id_number, full_name, the first phone entry, member_status and
                // KullaniciKayitliMi are required. If any is missing or of the wrong type, a
                // JSONException leads to hata(null), which shows the generic not_success message.
                JSONObject jsonObj = new JSONObject(result);

                kullaniciBilgileri = new IsBankasiKullaniciBilgileri();
                kullaniciBilgileri.setTckn(jsonObj.getJSONObject("data").getString("id_number"));
                kullaniciBilgileri.setAdiSoyadi(jsonObj.getJSONObject("data").getString("full_name"));

                try {
                    // Only the first email is kept. Any failure, including a missing or empty
                    // array, leaves an empty string, which the registration checks later treat as
                    // missing.
                    kullaniciBilgileri.setEmail(jsonObj.getJSONObject("data").getJSONArray("email_addresses").getString(0));
                } catch (Exception ex) {
                    kullaniciBilgileri.setEmail("");
                }

                try {
                    // The first address is formatted as "subdistrict address No:building/door
                    // district/city", for example "Merkez Cumhuriyet Cd No:12/3 Kadikoy/Istanbul".
                    // Any missing part makes the whole address empty.
                    kullaniciBilgileri.setAdres(jsonObj.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("subdistrict") + " " + jsonObj.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("address") + " No:" +  jsonObj.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("building_number") + "/" + jsonObj.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("door_number") + " " + jsonObj.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("district") + "/" + jsonObj.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("city"));
                } catch (Exception ex) {
                    kullaniciBilgileri.setAdres("");
                }

                // Country code and number are joined with no separator, so "90" and "5551234567"
                // give "905551234567". An empty phone array throws a JSONException and takes the
                // error path.
                kullaniciBilgileri.setTelefon(jsonObj.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("country_code") + jsonObj.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("number"));
                kullaniciBilgileri.setMensupMu(jsonObj.getJSONObject("data").getBoolean("member_status"));
                kullaniciBilgileri.setKayitliMi(jsonObj.getJSONObject("data").getBoolean("KullaniciKayitliMi"));

            } catch (JSONException ex) {
                Log.i("hataIsBankasiLogin", "3");
                // After the error redirect, the spinner is dismissed here and the method returns,
                // because none of the mode branches below can run without a parsed profile.
                hata(null);
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
                return;
            }

            // Password-reset mode. The back view gets LogoutClickListener and the button gets
            // EncryptedPasswordClickListener. Unlike showPasswordScreen, this branch shows no skip
            // button and does not set passwordFormShown.
            if (loginMode.equals("sifre")) {
                setContentView(R.layout.sifre_belirle_dijitalkasa);

                findViewById(R.id.back).setOnClickListener(new LogoutClickListener(IsBankasiLoginActivity.this));

                kullaniciSifre = findViewById(R.id.KullaniciSifre);
                kullaniciSifreTekrar = findViewById(R.id.KullaniciSifre2);

                TextView info_tv = findViewById(R.id.info_tv);
                ImageView imageView = (ImageView) findViewById(R.id.imageView);

                Functions.setAppLogo(IsBankasiLoginActivity.this, imageView);

                Button olustur_button = findViewById(R.id.olustur_button);
                olustur_button.setText(getString(R.string.create));

                info_tv.setText(AppCustomization.showPWPatternWarningText(IsBankasiLoginActivity.this));

                sneaker = new Sneaker(IsBankasiLoginActivity.this);

                olustur_button.setOnClickListener(new EncryptedPasswordClickListener(IsBankasiLoginActivity.this));

            } else if (loginMode.equals("paket")) {
                // Package mode continues only when the profile's id number equals the user name
                // stored by Ticket. Any other value sends the user back with the mismatch alert.
                if (kullaniciBilgileri.getTckn().equals(Ticket.getKlncAd(IsBankasiLoginActivity.this))) {
                    initPaketIslemleri();
                } else {
                    hata(getString(R.string.tckn_mismatch_alert));
                }
            } else if (loginMode.equals("giris")) {
                if (kullaniciBilgileri != null) {
                    // Quick login goes straight on when no user is stored or when the stored user
                    // name equals the profile's id number. A different stored user triggers a
                    // confirmation dialog first.
                    if (Ticket.getUsrNm(IsBankasiLoginActivity.this) == null || Ticket.getUsrNm(IsBankasiLoginActivity.this).equals("") || kullaniciBilgileri == null || kullaniciBilgileri.getTckn() == null || kullaniciBilgileri.getTckn().equals(Ticket.getUsrNm(IsBankasiLoginActivity.this))) {
                        Log.i("hataIsBankasiLogin", "yetkiID === " + yetkiId);
                        initIBHizliGirisVeIsCep(yetkiId);
                    } else {
                        // On confirm, Cikis(this, true) runs and then the quick-login flow
                        // continues for the new account. On abort, the activity closes with no
                        // further calls.
                        Functions.alertDialog(IsBankasiLoginActivity.this, null, getString(R.string.dijitalkasa_logged_change_with_other_user_account), getString(R.string.will_continue_title), getString(R.string.alert_abort), false, new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                                new Cikis(IsBankasiLoginActivity.this, true);

                                initIBHizliGirisVeIsCep(yetkiId);
                            }

                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                } else {
                    Log.i("hataIsBankasiLogin", "456465 ");
                    hata(getString(R.string.technic_problem_please_try_again));
                }

            } else {
                // This branch covers "yeni" and any mode not handled above. A user already
                // registered gets a warning. An unregistered user must have both a phone number
                // and an email before the agreements dialog opens.
                if (kullaniciBilgileri != null) {
                    if (kullaniciBilgileri == null)
                        hata(getString(R.string.technic_problem_please_try_again));

                    if (kullaniciBilgileri.isKayitliMi())
                        hata(getString(R.string.user_registered_warning));
                    else {
                        if (kullaniciBilgileri.getTelefon() != null && !kullaniciBilgileri.getTelefon().equals("")) {
                            if (kullaniciBilgileri.getEmail() != null && !kullaniciBilgileri.getEmail().equals("")) {
                                Sozlesmeler_Dialog sozlesmeler_dialog = new Sozlesmeler_Dialog(KullaniciTipi.Standart, kullaniciBilgileri.getAdiSoyadi(), kullaniciBilgileri.getTckn(), kullaniciBilgileri.getEmail(), kullaniciBilgileri.getTelefon(), kullaniciBilgileri.getAdres(), null, true, new Sozlesmeler_Dialog.SozlesmelerDialogListener() {
                                    @Override
                                    public void onResponse(boolean response) {
                                        // The password screen opens whatever boolean the dialog
                                        // reports, and it gets a null yetkiId because it was
                                        // reached through the registration path.
                                        showPasswordScreen(IsBankasiLoginActivity.this, null);
                                    }
                                });

                                sozlesmeler_dialog.show(getSupportFragmentManager(), "");
                            } else {
                                hata(getString(R.string.isbank_user_email_missing));
                            }
                        } else {
                            hata(getString(R.string.isbank_user_phone_missing));
                        }
                    }
                } else {
                    Log.i("hataIsBankasiLogin", "459798 ");
                    hata(getString(R.string.technic_problem_please_try_again));
                }
            }

            // The spinner is dismissed here for every branch that got past parsing. Dialogs and
            // redirects started above are already queued by then.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }

    }

    /**
     * Static, so the screen can be rebuilt for any instance. It swaps in the password layout and
     * rebinds the instance's password fields. The back view gets LogoutButtonListener, and the
     * create button gets PasswordSubmitClickListener with yetkiId, which may be null.
     */
    public static void showPasswordScreen(final IsBankasiLoginActivity context, final String yetkiId) {
        context.setContentView(R.layout.sifre_belirle_dijitalkasa);
        context.findViewById(R.id.back).setVisibility(View.VISIBLE);
        context.findViewById(R.id.back).setOnClickListener(new LogoutButtonListener(context));

        context.kullaniciSifre = context.findViewById(R.id.KullaniciSifre);

        context.kullaniciSifreTekrar = context.findViewById(R.id.KullaniciSifre2);

        TextView info_tv = context.findViewById(R.id.info_tv);
        ImageView imageView = (ImageView) context.findViewById(R.id.imageView);
        Functions.setAppLogo(context, imageView);

        Button olustur_button = context.findViewById(R.id.olustur_button);
        Button atla = context.findViewById(R.id.atla);

        olustur_button.setText(context.getString(R.string.create));

        info_tv.setText(AppCustomization.showPWPatternWarningText(context));

        // Records on the instance that the password form is now showing.
        context.passwordFormShown = true;

        context.findViewById(R.id.sss).setOnClickListener(new SssClickListener(context));

        // Only quick-login mode gets the skip button. Its TicketStartClickListener starts the
        // ticket flow for yetkiId without setting a password.
        if (context.loginMode.equals("giris")) {
            atla.setVisibility(View.VISIBLE);
            atla.setOnClickListener(new TicketStartClickListener(context, yetkiId));
        }

        // The shared Sneaker is rebound to the activity that now shows this layout.
        sneaker = new Sneaker(context);

        olustur_button.setOnClickListener(new PasswordSubmitClickListener(context, yetkiId));

    }

    /**
     * Sends the chosen password to the server found by the address lookup. The body is
     * "yetkiID~sifre~LANG~false~mac", for example "ABC~<sifre>~TR~false~<mac>". sifre arrives in
     * encoded form and is decoded with decryptToBase64 only when it is cached locally.
     */
    public class IBSfrBlrl extends AsyncTask<String, Void, String> {

        public IBSfrBlrl(String sifre) {
            this.sifre = sifre;
        }

        public String sifre;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... args) {
            String parameter = IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this);
            parameter += "~";
            parameter += sifre;
            parameter += "~";
            parameter += Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            parameter += "~";
            // Appending a boolean to a String writes the literal text "false".
            parameter += false;
            parameter += "~";
            parameter += CommonFeaturesController.getMacAddressOnlySms(IsBankasiLoginActivity.this);

            final String finalParameter = parameter;

            final String serviceUrl = serviceBaseUrl + "/DasMobileServices/Service.svc/IsBankasiSifreBelirle";
            String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(serviceUrl, finalParameter);
            return webServiceResponse;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // These defaults mean an unreadable response counts as a failure with an empty
            // message, so hata then puts an empty string in the intent instead of its default.
            boolean sonuc = false;
            String msg = "";
            try {
                JSONObject jsonObj = new JSONObject(result);
                sonuc = jsonObj.getBoolean("Sonuc");
                msg = jsonObj.getString("Mesaj");
            } catch (JSONException e) {
                // the result is handled below with what could be read
            } finally {
                // On success the message depends on the mode ("yeni" means the password was
                // created, anything else that it was changed). IBYetkiID's temizle is called, and
                // loggedUser stores the decoded password with the profile's id number.
                if (sonuc) {
                    sneaker = new Sneaker(IsBankasiLoginActivity.this);

                    if (loginMode.equals("yeni"))
                        sneaker.success(getString(R.string.password_created));
                    else
                        sneaker.success(getString(R.string.change_password_success));

                    IBYetkiID.getInstance().temizle(IsBankasiLoginActivity.this);
                    loggedUser(Functions.getInstance(IsBankasiLoginActivity.this).decryptToBase64(sifre));

                } else {
                    hata(msg);
                }

                // This is in the finally block, so Giris_Sayfasi is started after both outcomes,
                // including after hata has already started it.
                Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
                startActivity(intent);
            }
        }
    }

    /**
     * First ticket step. It sends device details, the authorization id and an optional password. A
     * successful reply carries a special ticket and the user's service address, which are passed
     * to DivvyDriveTicketAl.
     */
    public class DivvyDriveTicketAlBaslatma extends AsyncTask<String, Void, clsDivvyDriveTicketAlBaslatmaSonuc> {
        public paramDivvyDriveTicketAlBaslatma parametre;
        public Gson gson;

        public CircularProgress progress;
        public String yetkiId; public String sifre;

        public Context c;
        public IsBankasiKullaniciBilgileri kullaniciBilgileri;

        /**
         * c is used for the spinner and for reading the device's IP, MAC address and name. sifre
         * may be empty when the user is already registered.
         */
        public DivvyDriveTicketAlBaslatma(Context c, String yetkiId, IsBankasiKullaniciBilgileri kullaniciBilgileri, String sifre) {
            this.c = c;

            this.yetkiId = yetkiId;
            this.kullaniciBilgileri = kullaniciBilgileri;
            this.sifre = sifre;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(c);
            progress.ShowCircularProgress();
        }

        @Override
        public clsDivvyDriveTicketAlBaslatmaSonuc doInBackground(final String... args) {

            /*WebService Parametresi*/
            parametre = new paramDivvyDriveTicketAlBaslatma();
            // The language is always sent as TR, whatever the device locale.
            parametre.setDil(clsEnumsDiller.TR);
            parametre.setYetkiID(yetkiId);

            parametre.setIpAdresi(CommonFeaturesController.getPhoneIP(c));
            parametre.setMacAdresi(CommonFeaturesController.getMacAddress(c));
            parametre.setBilgisayarAdi(CommonFeaturesController.getDeviceName());

            // An empty password is sent empty. Otherwise it is encrypted, and that encrypted value
            // is what onPostExecute passes on through parametre.getSfr().
            parametre.setSfr(sifre);

            if (!sifre.equals(""))
                parametre.setSfr(Functions.getInstance(IsBankasiLoginActivity.this).encryptToBase64(sifre));


            // Create JSON Object to pass as parameter.
            gson = new Gson();
            // The JSON is URL-encoded because it goes in the "param" query value. The request body
            // stays empty.
            String param = gson.toJson(parametre);
            try {
                param = URLEncoder.encode(param, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String serviceUrl =
                    getString(R.string.protocol) + getString(R.string.domain) +"/DasMainMobileServices/Service.svc/DivvyDriveTicketAlBaslatma?param=" + param;

            final String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(serviceUrl, "");
            clsDivvyDriveTicketAlBaslatmaSonuc sonuc = new clsDivvyDriveTicketAlBaslatmaSonuc();
            try {
                // A parse exception leaves the empty default object. Gson returns null for null or
                // empty input, and onPostExecute reports that as a technical problem.
                Type listType = new TypeToken<clsDivvyDriveTicketAlBaslatmaSonuc>() {
                }.getType();
                sonuc = gson.fromJson(webServiceResponse, listType);
            }
            catch (Exception e) {

            }
            return sonuc;
        }

        @Override
        public void onPostExecute(final clsDivvyDriveTicketAlBaslatmaSonuc response) {
            super.onPostExecute(response);

            // The spinner is dismissed before either branch, so the next task can show its own.
            progress.DismissCircularProgress();
            if (response != null) {
                if (response.isSonuc()) {
                    new DivvyDriveTicketAl(c, response.getOzelTicket(),  kullaniciBilgileri,parametre.getSfr(), response.getKullanicininHizmetAlacagiServisAdresi()).execute();
                } else {
                    // A non-empty server message is preferred, and the generic technical-problem
                    // text is the fallback.
                    if (response.getMesaj() != null && !response.getMesaj().equals(""))
                        hata(response.getMesaj());
                    else
                        hata(getString(R.string.technic_problem_please_try_again));
                }
            }else
            {hata(getString(R.string.technic_problem_please_try_again));
            }

        }
    }



    ///TicketAl API///
    public class DivvyDriveTicketAl extends AsyncTask<String, Void, clsSonucTicket> {
        /**
         * Second ticket step. It trades the special ticket for a full session ticket at the
         * service address from the first step, then caches the login and hands off to
         * Giris_Sayfasi.
         */
        public parametreDivvyDriveTicketAl parametre;
        public Gson gson;

        public CircularProgress progress;
        public String ticketId, sifre, servisAdresi;

        public Context context;
        public IsBankasiKullaniciBilgileri kullaniciBilgileri;

        /**
         * ticketId is the special ticket from the first step, sifre is either empty or the
         * encrypted password from that step, and servisAdresi is the address the server returned.
         */
        public DivvyDriveTicketAl(final Context context, final String ticketId, final IsBankasiKullaniciBilgileri kullaniciBilgileri, String sifre, String servisAdresi) {
            this.context = context;

            this.ticketId = ticketId;

            this.kullaniciBilgileri = kullaniciBilgileri;
            this.sifre = sifre;
            this.servisAdresi = servisAdresi;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(context);
            progress.ShowCircularProgress();
        }

        @Override
        public clsSonucTicket doInBackground(final String... args) {

            /*WebService Parametresi*/
            parametre = new parametreDivvyDriveTicketAl();
            parametre.setDil(clsEnumsDiller.TR);
            // The user name sent is the profile's id number, encrypted. The language is fixed to
            // TR.
            parametre.setKullaniciAdiSfr(Functions.getInstance(IsBankasiLoginActivity.this).encryptToBase64(kullaniciBilgileri.getTckn()));

            parametre.setOzelTicketID(ticketId);

            // Create JSON Object to pass as parameter.
            gson = new Gson();
            // Unlike the first step, this JSON is not URL-encoded here. It goes as is to
            // ServiceUrls together with the service address.
            String param = gson.toJson(parametre);

            final String serviceUrl = ServiceUrls.getInstance().getDivvyDriveTicketAl(servisAdresi, param);

            final String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(serviceUrl, "");
            clsSonucTicket sonuc = new clsSonucTicket();
            try {
                Type listType = new TypeToken<clsSonucTicket>() {
                }.getType();
                sonuc = gson.fromJson(webServiceResponse, listType);
            }
            catch (Exception e) {

            }
            return sonuc;
        }

        @Override
        public void onPostExecute(final clsSonucTicket response) {
            super.onPostExecute(response);

            progress.DismissCircularProgress();
            if (response != null) {
                // temizle is called for any non-null reply, whether it reports success or failure.
                IBYetkiID.getInstance().temizle(context);

                if (response.isSonuc())
                {
                    // The encrypted password is decoded again before caching, and an empty
                    // password is cached as empty.
                    if (!sifre.equals("")) {

                        sifre = Functions.getInstance(IsBankasiLoginActivity.this).decryptToBase64(sifre);
                    }

                    // The profile's id number becomes the cached user name. The ticket is
                    // serialised again with the same Gson instance and stored whole.
                    Ticket.setLoginCacheData(context, kullaniciBilgileri.getTckn(), sifre, getString(R.string.protocol), getString(R.string.domain));
                    Ticket.setWholeTicket(context, gson.toJson(response.getTicket()));

                    Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
                    // IBHizliGiris tells Giris_Sayfasi that it was reached through quick login.
                    intent.putExtra("IBHizliGiris", true);
                    startActivity(intent);
                } else {
                    if (response.getMesaj() != null && !response.getMesaj().equals(""))
                        hata(response.getMesaj());
                    else
                        hata(getString(R.string.technic_problem_please_try_again));
                }
            }else
            {hata(getString(R.string.technic_problem_please_try_again));
            }

        }
    }




    /**
     * Needs kullaniciBilgileri to be set already. It caches the id number and the given plain
     * password with the protocol and domain resources.
     */
    public void loggedUser(String sifre) {
        Ticket.setLoginCacheData(IsBankasiLoginActivity.this, kullaniciBilgileri.getTckn(), sifre, getString(R.string.protocol), getString(R.string.domain));
    }

    /**
     * Package mode ends by closing this activity, which returns to whatever screen is below it.
     */
    public void initPaketIslemleri() {
        Log.i("kapanıyor", "1");
        finish();
    }

    /**
     * For a registered user, a new ticket is fetched without a password when the stored user
     * differs or no password is stored. Otherwise the existing session is reused. An unregistered
     * user goes through the same phone, email and agreements checks as sign-up, then the password
     * screen with this yetkiId.
     */
    public void initIBHizliGirisVeIsCep(final String yetkiId) {
        if (kullaniciBilgileri.isKayitliMi()) {

            Log.i("hataIsBankasiLogin", "123456");
            if (!Ticket.getUsrNm(IsBankasiLoginActivity.this).equals(kullaniciBilgileri.getTckn()) || Ticket.getPwd(IsBankasiLoginActivity.this).equals("")) {

                Log.i("hataIsBankasiLogin", "1234567");

                // An empty password makes DivvyDriveTicketAlBaslatma send an empty Sfr, so the
                // cached password stays empty too.
                new DivvyDriveTicketAlBaslatma(IsBankasiLoginActivity.this, yetkiId, kullaniciBilgileri, "").execute();

            } else {
                Log.i("hataIsBankasiLogin", "12345678");
                IBYetkiID.getInstance().temizle(IsBankasiLoginActivity.this);

                // When the existing session is reused, Giris_Sayfasi opens if klncBilgileri is not
                // loaded or the app lock is on. Otherwise the activity simply finishes and
                // uncovers the screen below.
                if (DivvyDriveApp.klncBilgileri == null) {
                    Log.i("hataIsBankasiLogin", "123456789");
                    startActivity(new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class));
                } else {
                    if (AppLockInfo.isAppLockEnabled(IsBankasiLoginActivity.this)) {
                        startActivity(new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class));
                    } else {
                        Log.i("kapanıyor", "2");
                        finish();
                    }
                }
            }

        } else {
            if (kullaniciBilgileri.getTelefon() != null && !kullaniciBilgileri.getTelefon().equals("")) {
                if (kullaniciBilgileri.getEmail() != null && !kullaniciBilgileri.getEmail().equals("")) {
                    Sozlesmeler_Dialog sozlesmeler_dialog = new Sozlesmeler_Dialog(KullaniciTipi.Standart, kullaniciBilgileri.getAdiSoyadi(), kullaniciBilgileri.getTckn(), kullaniciBilgileri.getEmail(), kullaniciBilgileri.getTelefon(), kullaniciBilgileri.getAdres(), null, true,new Sozlesmeler_Dialog.SozlesmelerDialogListener() {
                        @Override
                        public void onResponse(boolean response) {
                            showPasswordScreen(IsBankasiLoginActivity.this, yetkiId);
                        }
                    });

                    sozlesmeler_dialog.show(getSupportFragmentManager(), "");
                } else {
                    hata(getString(R.string.isbank_user_email_missing));
                }
            } else {
                hata(getString(R.string.isbank_user_phone_missing));
            }
        }
    }

    /**
     * Posts "yetkiID~adres" to the address-saving service on the fixed domain. The response is not
     * read, and Giris_Sayfasi opens afterwards in every case.
     */
    public class AdresBilgileriKaydet extends AsyncTask<String, Void, String> {
        public String adres;

        public AdresBilgileriKaydet(String adres) {
            this.adres = adres;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(final String... args) {
            String parameter = IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this);
            parameter += "~";
            parameter += adres;

            final String finalParameter = parameter;
            final String serviceUrl = getString(R.string.protocol) + getString(R.string.domain) + "/DasMobileServices/Service.svc/AdresBilgileriKaydet";

            final String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(serviceUrl, finalParameter);
            return webServiceResponse;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
            startActivity(intent);
        }
    }
}
