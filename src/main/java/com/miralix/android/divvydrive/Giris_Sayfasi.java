/*
 * Runs the login screen: splash and tamper checks, server lookup, credential login, second-factor
 * dialogs and the hand-off to MainActivity. It also shows the sign-up, intro-slide and
 * password-reset screens, each swapped in by replacing the content view. onStart calls
 * initRootControl, then init, then FirstPageState, which logs in again with credentials kept by
 * Ticket, takes the fast-login path, or loads intro slides before the login form. Every login
 * first runs CallDasMainService, which writes the user's server host into the ServiceUrls
 * singleton that later requests read. With a ticket, GetClient starts four Retrofit calls counted
 * down in pendingCallbacks, and the last answer redirects.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.user.AppConnectUserBuilder;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenActivity;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.OzelKlasorBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.parametreKullanicininSifreDegisitirildiMi;
import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.model.paramLogolarTekKayitGetirDisaridanV2;
import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.Sozlesmeler_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MaskWatcher;
import com.miralix.android.divvydrive.Utils.SmsBroadcastReceiver;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.clsParam.clsKullanicininHizmetAlacagiServerAdresi;
import com.scottyab.rootbeer.RootBeer;
import com.suke.widget.SwitchButton;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.listeners.LoginButtonClickListener;
import ui.listeners.SecondLoginButtonClickListener;
import listeners.SliderPageChangeListener;
import ui.listeners.SmsReceiverListener;
import ui.listeners.TextMatcher;

/**
 * Screens are whole layouts swapped with setContentView rather than fragments, so view fields such
 * as username_et or loginButton point into whatever layout was inflated last and stay null until
 * that layout has been shown. The activity implements ProviderInstallListener, so the Play
 * services security provider install started in onCreate reports back to onProviderInstalled or
 * onProviderInstallFailed.
 */
public class Giris_Sayfasi extends AppCompatActivity implements ProviderInstaller.ProviderInstallListener {
    /**
     * Read from the "IBHizliGiris" intent extra in initOtherActivityResponse. When true, init
     * skips the app-lock screen, and FirstPageState for the institution checked there resolves the
     * server and calls GetClient directly without requesting a ticket. The saved-credentials
     * branch of FirstPageState sets it back to false.
     */
    public static boolean IBHizliGirisMi;
    public static final String INTENT_DATA_NAME = "GirisSayfasiIntentData";
    /**
     * Static, so its value outlives this activity. It is set from the shared-folder answer. The
     * Retrofit path copies the Boolean body, while the AsyncTask path maps "true" to true and
     * "false" or "" to false.
     */
    public static boolean KullaniciyaPaylasilanOzelKlasorVarMi;
    /**
     * Static handle that is replaced each time getRealmSunucuAdresi or setRealmSunucuAdresi
     * reopens the Realm file named "ip_address".
     */
    public static Realm realm;
    /**
     * Set to true only in FirstPageState, when the stored username is empty. Nothing in this class
     * sets it back to false.
     */
    public static boolean ilkGirisMi;
    /**
     * Cleared on each onCreate. Set to true when CallDasMainService finds no internet connection
     * and shows the connection dialog.
     */
    public static boolean isLocked;
    /**
     * Static, so the root or debug warning in initRootControl appears once per process, even
     * though onStart runs that check every time the activity starts.
     */
    public static boolean rootWarningShown;
    /**
     * Raised by initSMSScreen and initAuthenticatorScreen and lowered when a ticket arrives. If
     * the activity is destroyed while it is still raised and Ticket reports no valid ticket,
     * onDestroy wipes the three login caches, so a half-done second-factor step leaves no
     * credentials behind.
     */
    public static boolean clearSessionOnDestroy;
    /**
     * Logo drawable resolved by resource name in initSplashScreen. The sign-up branch of
     * showLoginLayoutForInstitution hands it to createSignUp for the dialog's logo image.
     */
    public static Drawable logo;
    public static List<OrtakMedyaModel> sozlesmelerList;

    public ViewPager sliderViewPager;
    public LinearLayout sliderFooter;
    /**
     * One dot per slide, rebuilt on every page change by updateSliderDots.
     */
    public ImageView[] dotImages;
    /**
     * Set in onActivityResult when the Play services error dialog returns. onPostResume consumes
     * it, retrying the provider install once and then clearing it.
     */
    public boolean needsProviderReinstall;

    /**
     * Spinner shared by most steps. Callers check isShowing before showing or dismissing it, so
     * nested steps do not stack spinners. SlaytlarListesiGetir replaces this instance with a new
     * one.
     */
    public CircularProgress progressIndicator;

    /**
     * Client for the user's own server, built in GetClient from whatever routing ServiceUrls holds
     * at that moment. getSozlesmeler calls through it, so it may run only after GetClient has
     * created it.
     */
    public IDASRestInterface restClient;
    /**
     * Client for the main routing host set in onCreate from the domain resource. The V2 server
     * lookup and the slide file fetches go through it.
     */
    public IDASRestInterface mainRestClient;
    /**
     * Host of the user's service server as answered by the lookup, with its double quotes removed.
     * CallSettings and the lookup tasks copy it into ServiceUrls as the routing host.
     */
    public String ip_response = "";
    /**
     * Default scheme and host. getRealmSunucuAdresi, FirstPageState, both protocol dialogs and
     * showLoginLayoutForInstitution overwrite them. createProtocolDialog prefills its dialog only
     * when external_ip differs from this default literal.
     */
    public String protocol = "https://";
    public String external_ip = "files.example";
    /**
     * Username of the last attempt that passed the lookup and the user checks. LoginState prefills
     * the username field with it when it is non-empty.
     */
    public String lastUsername;
    /**
     * Credentials of the current attempt. They are loaded from Ticket in FirstPageState or read
     * from the form when the login button is released, then passed to the ticket task and to the
     * authenticator dialog.
     */
    public String KullaniciAdi = "";
    public String KullaniciSifre = "";

    /**
     * Intro slides. SlaytlarListesiGetir replaces the list and removes the slides already seen,
     * and LogolarTekKayitGetirDisaridan fills each entry's file by index. The list therefore must
     * not change size while those fetches are running.
     */
    public List<OrtakMedyaModel> slides = new ArrayList<OrtakMedyaModel>();
    /**
     * Counts slide file answers. When it reaches slides.size() the slider is built; for example,
     * three slides need three successful answers before setupSliderScreen runs.
     */
    public int arrivedFiles;
    public CustomEditText forgotUsernameEt, forgotEmailEt;

    /**
     * Host field of a protocol dialog. Both createProtocolDialog and openForgotPwdScreen reassign
     * it, so it refers to the dialog built most recently.
     */
    public EditText ipEt;

    /**
     * Layout ids pushed when the slider or a login layout is shown. onBackPressed decides what to
     * do from its size.
     */
    public Stack<Integer> screenStack;
    /**
     * Created in FirstPageState. createProtocolDialog and openForgotPwdScreen build their dialogs
     * from it, so FirstPageState must run before either of them.
     */
    public AlertDialog.Builder dialogBuilder;
    public Sneaker sneakerNotifier;
    /**
     * Chosen in onCreate from one of two resource sets by institution id. Shown when the login
     * button is released with an empty username or password.
     */
    public String usernameEmptyMessage;
    public String passwordEmptyMessage;
    /**
     * Registered in onStart for SMS Retriever broadcasts and unregistered in onStop.
     */
    public SmsBroadcastReceiver smsReceiver;
    /**
     * Button of the current login layout. LoginState attaches its touch handler, and
     * initGirisKullaniciAdiKontrolu changes its alpha and clickability.
     */
    public Button loginButton;

    public EditText user_pwd_et, username_et;
    public EditText ip_edittext;
    public Dialog dialog;
    public TextView dialog_tv, countdownTv;

    public CheckBox acceptCheckBox;

    /**
     * Views of the sign-up dialog built in createSignUp. They are reassigned each time the dialog
     * opens.
     */
    public View signUpLayout;
    public EditText fullNameEt, emailEt, gsmEt;
    public CountryCodePicker countryCodePicker;
    /**
     * Six one-character fields whose text is joined into the SMS code. initGSMValidation moves
     * focus from each field to the next.
     */
    public EditText firstDigitEt, secondDigitEt, thirdDigitEt, fourthDigitEt, fifthDigitEt, sixthDigitEt;
    public Button signUpButton;
    public Button registerButton;
    public Button resendButton;
    /**
     * Null or empty while the sign-up form is at its first stage. After sayac it holds the raw
     * SMSGonder answer, and the register button then checks the six entered digits against it with
     * contains.
     */
    public String smsCode;
    /**
     * application_name comes from resources. intentDataExtra is the "data" extra, which is
     * forwarded to MainActivity as "intentString".
     */
    public String application_name, intentDataExtra;
    /**
     * Server address row of the login layout. It is hidden when createProtocolDialog is called
     * with false.
     */
    public RelativeLayout serverAddressLayout;
    public SwitchButton protocol_sw;
    public TextView sunucuAdresi_tv;
    public ImageView splash_logo;
    public Animation splash_anim;
    public TextView privacyTextView;
    /**
     * Panels of the institution that has two login modes. mebLoginPanel holds the mode buttons and
     * loginPanel holds the username and password form.
     */
    public LinearLayout loginPanel, mebLoginPanel;

    // Number of service answers still awaited before redirecting to the main screen.
    public int pendingCallbacks;

    /**
     * Request code given to the Play services error dialog. onActivityResult matches it to
     * schedule a provider retry.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;


    /**
     * Reads three system properties and reports an emulator when the hardware name contains
     * "goldfish", the qemu kernel property is non-empty, or the model is exactly "sdk". Any
     * exception from the reflective lookup yields false.
     */
    public static boolean checkEmulator() {
        try {
            boolean goldfish = getSystemProperty("ro.hardware").contains("goldfish");
            boolean emu = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean sdk = getSystemProperty("ro.product.model").equals("sdk");

            if (emu || goldfish || sdk)
                return true;

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Reports only whether a Java debugger is attached at this moment.
     */
    public static boolean detectDebugger() {
        return Debug.isDebuggerConnected();
    }

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application flags, which the platform sets
     * for builds marked debuggable.
     */
    public static boolean isDebuggable(Context activity) {
        ApplicationInfo ai = activity.getApplicationContext().getApplicationInfo();
        return (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection. The method is
     * static, so the receiver passed to invoke is ignored. It throws when the class or method
     * cannot be found, so every caller must catch.
     */
    public static String getSystemProperty(String name) throws Exception {
        Class systemPropertyClass = Class.forName("android.os.SystemProperties");
        Method method = systemPropertyClass.getMethod("get", new Class[]{String.class});
        return (String) method.invoke(systemPropertyClass, new Object[]{name});
    }

    /**
     * Prepares shared objects and shows the splash layout only. The login flow itself starts from
     * onStart through initRootControl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Asynchronous; the outcome arrives later in onProviderInstalled or
        // onProviderInstallFailed.
        ProviderInstaller.installIfNeededAsync(this, this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        application_name = getBaseContext().getString(R.string.application_name);
        intentDataExtra = getIntent().getStringExtra("data");

        // Sets the main routing host before mainRestClient is created on the next line. The V2
        // server lookup and the slide file fetches use that client.
        ServiceUrls.setMainRouting_ip(getString(R.string.domain));
        mainRestClient = DASMainMobileServiceClient.getClient().create(IDASRestInterface.class);

        // The institution with this id gets its own wording for the empty-field warnings used by
        // the login button.
        if (getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE")) {
            getString(R.string.username_field_empty_error_meb);
            usernameEmptyMessage = getString(R.string.username_field_empty_error_message_meb);
            getString(R.string.password_field_empty_error_meb);
            passwordEmptyMessage = getString(R.string.password_field_empty_error_message_meb);
        } else {
            getString(R.string.username_field_empty_error);
            usernameEmptyMessage = getString(R.string.username_field_empty_error_message);
            getString(R.string.password_field_empty_error);
            passwordEmptyMessage = getString(R.string.password_field_empty_error_message);
        }

        // Cleared on each creation. Only the no-internet branch of CallDasMainService sets it
        // again.
        isLocked = false;
        // Window features must be requested before any setContentView call, and one follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        screenStack = new Stack<>();
        progressIndicator = new CircularProgress(this);
        // sneakerNotifier must exist before initOtherActivityResponse runs, because that method
        // may show a notice right away.
        sneakerNotifier = new Sneaker(this);
        initOtherActivityResponse();
        // Only the splash layout is shown here. initSplashScreen inflates it again when init runs.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            setContentView(R.layout.logo_page_layout_dijitalkasa);
        } else {
            setContentView(R.layout.logo_page_layout);
            Functions.setAppLogo(this, (ImageView) findViewById(R.id.imageView));
        }
    }


    /**
     * Gate before init. For one institution, any of these shows a warning before continuing: an
     * attached debugger, a debuggable build, a server file under the external storage path, or a
     * RootBeer root finding. Other institutions go straight to init.
     */
    public void initRootControl() {
        File frida_file = new File(Environment.getExternalStorageDirectory() + "/data/local/tmp/frida-server");
        RootBeer rootBeer = new RootBeer(this);

        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {

            // Once rootWarningShown is set, this condition is false on later onStart calls, so
            // init runs directly without the warning.
            if (!rootWarningShown && (detectDebugger() || isDebuggable(this) || frida_file.exists() || rootBeer.isRootedWithBusyBoxCheck())) {
                rootWarningShown = true;
                Functions.alertDialog(this, "Uyarı", "Dijital Kasa'yı debug modda veya rootlu cihazda kullanıyorsunuz.", "Tamam", "", false, new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog d) {
                        // The dialog is dismissed and init runs only when Ticket.isAuthorized() is
                        // true. Otherwise the button does nothing and the dialog stays open.
                        if (Ticket.isAuthorized()) {
                            d.dismiss();
                            init();
                        }
                    }

                    @Override
                    public void negativeListener(Dialog d) {
                    }
                });
            } else {
                init();
            }

        } else {
            init();
        }
    }


    /**
     * Shows the splash, then waits for the version check. A false result stops the flow here. A
     * true result either opens the lock screen or loads the saved server address and calls
     * FirstPageState.
     */
    public void init() {
        initSplashScreen();
        new VersiyonKontrol(this, new VersiyonKontrol.VersiyonKontrolListener() {
            @Override
            public void onFinish(boolean result) {

                if (result) {
                    // The lock screen opens only when all of these hold: app lock is on,
                    // AppLockInfo.getIsUnlockedAct() is false, the fast-login flag is off, and
                    // Ticket holds both a username and a password. Otherwise the normal flow runs.
                    if (AppLockInfo.isAppLockEnabled(Giris_Sayfasi.this) &&
                            AppLockInfo.getIsUnlockedAct() == false &&
                            !IBHizliGirisMi &&
                            !Ticket.getKlncAd(Giris_Sayfasi.this).equals("") &&
                            !Ticket.getPwd(Giris_Sayfasi.this).equals("")) {
                        UnlockAppAction();
                        Log.i("LOG1", "xx");
                    } else {
                        // Loads the Realm address first. FirstPageState then overwrites protocol
                        // and external_ip from Ticket preferences.
                        getRealmSunucuAdresi(Giris_Sayfasi.this);
                        FirstPageState();
                    }
                }
            }
        });

    }

    /**
     * Resolves the logo drawable by the name stored in a string resource, then shows the splash
     * layout. For one institution with dark mode active, it uses the dark-mode name instead. The
     * other application-name branch skips the lookup, so logo keeps whatever value it had before.
     */
    public void initSplashScreen() {
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            setContentView(R.layout.logo_page_layout_dijitalkasa);

        } else {
            PackageManager pm = getPackageManager();
            try {
                Resources res = pm.getResourcesForApplication(getPackageName());
                // getIdentifier returns 0 when no drawable has that name.
                int drawableId = res.getIdentifier(getString(R.string.app_logo), "drawable", getPackageName());
                if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    if (DivvyDriveApp.darkModeAktifMi == EnumDarkMode.Aktif.getValue()) {
                        drawableId = res.getIdentifier(getString(R.string.app_logo_darkmode), "drawable", getPackageName());
                    }
                }

                logo = res.getDrawable(drawableId);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            setContentView(R.layout.logo_page_layout);
            splash_logo = findViewById(R.id.imageView);
            Functions.setAppLogo(this, splash_logo);
        }
    }

    /**
     * Reads extras from the activity that started this one. IBHizliGiris sets the fast-login flag.
     * The response pair maps "success", "error", "info" and "warning" to notices, and "info" is
     * shown as a warning. A missing or unknown source shows nothing.
     */
    public void initOtherActivityResponse() {
        IBHizliGirisMi = getIntent().getBooleanExtra("IBHizliGiris", false);

        String source = getIntent().getStringExtra("IsBankLoginResponse");
        String content = getIntent().getStringExtra("IsBankLoginContent");

        if (source != null) {
            if (source.equals("success")) {
                sneakerNotifier.success(content);
            } else if (source.equals("error")) {
                sneakerNotifier.error("", content);
            } else if (source.equals("info")) {
                sneakerNotifier.warning(content);
            } else if (source.equals("warning")) {
                sneakerNotifier.warning(content);
            }

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i("ibhizligiris", IBHizliGirisMi + "");
    }

    /**
     * Opens the Realm file named "ip_address" and copies row id 1 into protocol and external_ip
     * when that row exists. With no row, the fields keep their current values.
     * deleteRealmIfMigrationNeeded means a schema change wipes the saved address instead of
     * failing.
     */
    public void getRealmSunucuAdresi(Activity activity) {
        Realm.init(activity);
        realm = Realm.getInstance(new RealmConfiguration.Builder().name("ip_address").deleteRealmIfMigrationNeeded().build());
        SunucuAdresi ipAdresi = realm.where(SunucuAdresi.class).equalTo("id", 1).findFirst();

        realm.beginTransaction();
        if (ipAdresi != null) {
            protocol = ipAdresi.getProtocol();
            external_ip = ipAdresi.getExternal_ip();
        }

        realm.commitTransaction();

        Log.i(getString(R.string.application_name), "Giris_Sayfasi > onResume > getResalmSunucuAdresi()");
    }


    /**
     * Upserts the address into row id 1 of the same Realm. It updates the existing row, or creates
     * it with primary key 1. Any exception is swallowed, so a failed save leaves no trace here.
     */
    public static void setRealmSunucuAdresi(String adres, String protocol, Activity activity) {
        try {
            Realm.init(activity);
            realm = Realm.getInstance(new RealmConfiguration.Builder().name("ip_address").deleteRealmIfMigrationNeeded().build());
            SunucuAdresi acc = realm.where(SunucuAdresi.class).equalTo("id", 1).findFirst();

            realm.beginTransaction();

            if (acc != null) {
                acc.setExternal_ip(adres);
                acc.setProtocol(protocol);
                realm.insertOrUpdate(acc);
            } else {
                SunucuAdresi my_user = realm.createObject(SunucuAdresi.class, 1);
                my_user.setProtocol(protocol);
                my_user.setExternal_ip(adres);
            }

            realm.commitTransaction();
        } catch (Exception e) {

        }
    }

    /**
     * True only when the password contains at least one character from the bracket class and also
     * mixes upper and lower case. Example: "Pass.word" matches '.' and differs from both its
     * lower-case and upper-case forms, so it gives true. "pass.word" equals its lower-case form,
     * so it gives false.
     */
    public boolean CheckSfrPwValidity(String password) {
        if (Pattern.compile("[&#$()/<>_%!+-@*.\\[\\]]").matcher(password).find()) {
            Locale locale = Locale.ROOT;
            // The password must contain both lower and upper case letters.
            if (!password.equals(password.toLowerCase(locale)) && !password.equals(password.toUpperCase(locale))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears one preferences file with commit, which writes before returning, so a read that
     * follows sees the file empty. The block is synchronized on the activity, so two calls do not
     * interleave.
     */
    public void deleteSharedPrefss(String name) {
        synchronized (this) {
            SharedPreferences sharedPref = getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.clear();
            editor.commit();
        }
    }

    /**
     * Wipes the login cache, login data and user info files. onDestroy calls it when a
     * second-factor login was left unfinished.
     */
    public void ClearSharedPreferrences() {
        this.deleteSharedPrefss("user_login_cache");
        this.deleteSharedPrefss("LoginData");
        this.deleteSharedPrefss("UsrBilgileri");
    }

    /**
     * Central dispatcher, run after the version and lock checks and again from back navigation. It
     * reloads credentials and server from Ticket, then takes one of three paths. Those paths are
     * fast login for one institution, automatic login with the saved username and password, or
     * intro slides for a user with no saved login.
     */
    public void FirstPageState() {
        KullaniciAdi = Ticket.getUsrNm(Giris_Sayfasi.this);
        KullaniciSifre = Ticket.getPwd(Giris_Sayfasi.this);
        protocol = Ticket.getProtocol_pref(Giris_Sayfasi.this);
        external_ip = Ticket.getIp_pref(Giris_Sayfasi.this);
        // Only an empty username marks a first login. A saved username leaves the flag unchanged.
        if (KullaniciAdi.equals("")) {
            ilkGirisMi = true;
        }
        Log.i(getString(R.string.application_name), "Giris_Sayfasi > onResume > FirstPageState() > Kullanici Adi: " + KullaniciAdi + ", Protocol: " + protocol + ", External Ip: " + external_ip + ", IBHizliGirisMi: " + IBHizliGirisMi);
        // Schema parameters are derived from the stored username before any request below is made.
        CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(this, KullaniciAdi));
        initSplashScreen();
        // Built here and reused by the protocol and forgot-password dialogs.
        dialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        // Fast login: only the server lookup runs, and on "true" GetClient starts without a ticket
        // request. Any exception, including one from get(), is swallowed, and the splash stays on
        // screen.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && IBHizliGirisMi) {
            try {
                // execute().get() waits for the lookup result, so ServiceUrls already points at
                // the user's server when GetClient runs.
                String sonuc = new CallDasMainService(KullaniciAdi, null).execute().get();
                if (sonuc.equals("true")) {
                    GetClient();
                }
            } catch (Exception e) {

            }
        } else if (!KullaniciAdi.isEmpty() && !KullaniciSifre.isEmpty()) {
            // Saved credentials override any earlier fast-login flag.
            IBHizliGirisMi = false;
            try {
                String sonuc = new CallDasMainService(KullaniciAdi, null).execute().get();
                if (sonuc.equals("true")) {
                    // IBKullaniciPasifMi returns true for an active user. This branch is therefore
                    // taken for a passive user of that institution, and it shows the login form
                    // with an error.
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && !IBKullaniciPasifMi()) {
                        // Kullanici Pasif.
                        showLoginLayoutForInstitution();
                        sneakerNotifier.error(getString(R.string.the_user_not_active_for_support));
                    } else {
                        // If an SMS countdown is still running and there is no valid ticket, the
                        // SMS dialog is reopened instead of requesting a new code.
                        if (SMSVerificationDialog.timerIsContinue && !Ticket.ticketGecerliMi(this, false)) {
                            initSMSScreen();
                        } else {
                            if (!progressIndicator.isShowing()) {
                                progressIndicator.ShowCircularProgress();
                            }
                            // A stored user id of "-501" also routes to the SMS dialog instead of
                            // a ticket request.
                            if (!KullaniciAdi.equals("") && !KullaniciSifre.equals("") && Ticket.getKlncId(getApplicationContext()).equals("-501")) {
                                initSMSScreen();
                            } else {
                                // Requests a ticket with the saved credentials. The listener
                                // routes the result to an error notice, the authenticator dialog,
                                // the SMS dialog, or GetClient.
                                new TcktAlPrmTsk(getApplicationContext(), KullaniciAdi, KullaniciSifre, "", new TcktAlPrmListener() {
                                    @Override
                                    public void onError(String msg) {
                                        // Hides the keyboard, clears the login cache, removes the
                                        // spinner and picks the notice type, then shows the login
                                        // form.
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                                        SetInitialStateAfterDismissLogin();
                                        if (progressIndicator.isShowing()) {
                                            progressIndicator.DismissCircularProgress();
                                        }
                                        // The two rate-limit messages are matched by exact text
                                        // against resources and shown as warnings. Anything else,
                                        // including null, is shown as an error.
                                        if (msg != null && msg.equals(getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor))) {
                                            sneakerNotifier.warning(getString(R.string.warning_title), getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor));
                                        } else if (msg != null && msg.equals(getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir))) {
                                            sneakerNotifier.warning(getString(R.string.warning_title), msg);
                                        } else {
                                            sneakerNotifier.error(getString(R.string.error), msg);
                                        }
                                        showLoginLayoutForInstitution();
                                    }

                                    @Override
                                    public void onAuthenticatorKodunuUretipGonderiniz() {
                                        initAuthenticatorScreen();
                                    }

                                    @Override
                                    public void onSmsGonderildi() {
                                        initSMSScreen();
                                    }

                                    @Override
                                    public void onTicketAlindi() {
                                        // A ticket now exists, so onDestroy must not clear the
                                        // caches.
                                        clearSessionOnDestroy = false;
                                        GetClient();
                                    }
                                }).execute();
                            }

                        }
                    }
                }
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        } else {
            // No saved username or password: intro slides come first, then the login form.
            new SlaytlarListesiGetir().execute();
        }
        // Gives the network receiver a reference to this activity.
        NetworkStateReceiver.activity = this;
        // Shows the file-sharing reminder when the extension-page flag is set.
        if (ExtensionContentActivity.is_extension_page) {
            sneakerNotifier.warning(getString(R.string.file_share_toast_message));
        }
    }

    /**
     * Runs KullaniciPasifMiCheckTask and waits for its result, which is true for a passive user;
     * the method returns the negation. An exception leaves the local value false, so the method
     * returns true. Example: a task result of true gives false; a result of false, or an
     * exception, gives true.
     */
    public boolean IBKullaniciPasifMi() {
        // Returns true when the user is NOT passive.
        boolean pasifMi = false;
        try {
            pasifMi = (Boolean) new KullaniciPasifMiCheckTask(KullaniciAdi, null).execute().get();
        } catch (Exception e) {

        }
        return !pasifMi;
    }

    /**
     * Waits for SifreDegisimKontrolTask using the text of username_et, so the login form must
     * already be inflated. Any exception yields false.
     */
    public boolean IBKullanicininSifreDegisitirildiMi() {
        boolean degistirildiMi = false;
        try {
            degistirildiMi = (Boolean) new SifreDegisimKontrolTask(username_et.getText().toString()).execute().get();
        } catch (Exception e) {

        }
        return degistirildiMi;
    }

    /**
     * Retrofit form of the server lookup. The fixed-host institution uses resources directly.
     * Other institutions reset protocol and external_ip the same way CallDasMainService does, then
     * ask mainRestClient for the host and write it into ServiceUrls when the body is not null. The
     * method returns before the answer arrives, and on failure it only drops the spinner.
     */
    public void KullanicininHizmetAlacagiServerAdresiniGetirV2(String username) {
        new Gson();
        if (getString(R.string.kurum_id).equals("745053C4-9688-4039-90F2-750EA5C28B16")) {
            ServiceUrls.getInstance().setRouting_ip(getString(R.string.domain));
            ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
            ip_response = getString(R.string.domain);
        } else {
            // A user-chosen host can apply only when the domain resource equals the default
            // literal. In that case the saved address is cleared, then saved again from
            // external_ip if that is non-blank; otherwise resources are used.
            if (getString(R.string.domain).equals("files.example")) {
                Ticket.saveExternalIp(this, "", "");
                if (external_ip.trim().length() > 0) {
                    external_ip = external_ip.trim();
                    Ticket.saveExternalIp(this, external_ip, protocol);
                } else {
                    protocol = getString(R.string.protocol);
                    external_ip = getString(R.string.domain);
                }
            } else {
                protocol = getString(R.string.protocol);
                external_ip = getString(R.string.domain);
            }
            if (!progressIndicator.isShowing()) {
                progressIndicator.ShowCircularProgress();
            }
            clsKullanicininHizmetAlacagiServerAdresi param = new clsKullanicininHizmetAlacagiServerAdresi();
            param.setKullaniciAdi(username);
            mainRestClient.getKullanicininHizmetAlacagiServerAdresiniGetirV2(param).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (progressIndicator != null && progressIndicator.isShowing()) {
                        progressIndicator.DismissCircularProgress();
                    }
                    if (response.body() != null) {
                        ip_response = response.body();
                        // The body arrives as a quoted string, and the quotes are stripped.
                        // Example: "\"a.b\"" becomes a.b.
                        ip_response = ip_response.replaceAll("\"", "");
                        if (ip_response.length() > 0) {
                            ip_response = ip_response;
                        }
                        ServiceUrls.getInstance().setRouting_ip(ip_response);
                        ServiceUrls.getInstance().setProtocol(protocol);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressIndicator != null && progressIndicator.isShowing()) {
                        progressIndicator.DismissCircularProgress();
                    }
                }
            });
        }
    }

    /**
     * Asks the main service for the server on which new users are created. It posts the Base64 app
     * type and the upper-case language, for example "<base64>~TR". It returns the field
     * "YeniKullaniciTanimlacakSunucuAdresi", or "" when the answer is not JSON with that field.
     */
    public class DASMainKurumBilgileriOzetGetir extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String str_params = "";
            str_params = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(getString(R.string.app_type)) + "~";
            str_params = str_params + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String responseText = WebRequest.getInstance().makeWebServiceCall((getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/" + "Service.svc/" + "DASMainKurumBilgileriOzetGetir"), str_params);
            String kullaniciAdresi = "";
            try {
                JSONObject res = new JSONObject(responseText);
                kullaniciAdresi = res.getString("YeniKullaniciTanimlacakSunucuAdresi");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return kullaniciAdresi;
        }
    }

    /**
     * Posts app type, country code, phone number and language, joined by "~", to the SMSGonder
     * endpoint of the given host. Unlike the other requests, the app type is not Base64-encoded
     * here. The raw answer is returned, and sayac stores it as smsCode.
     */
    public class SmsGonder extends AsyncTask<String, Void, String> {

        String host;
        String countryCode;
        String number;

        public SmsGonder(String host, String countryCode, String number) {
            this.host = host;
            this.countryCode = countryCode;
            this.number = number;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String str_params = "";
            str_params = getString(R.string.app_type) + "~" + countryCode + "~" + number + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            return WebRequest.getInstance().makeWebServiceCall((getString(R.string.protocol) + host + "/DASMobileServices/" + "Service.svc/" + "SMSGonder"), str_params);
        }
    }

    /**
     * Fetches one slide by id in the background, using the image type for the device language.
     * onPostExecute ignores the fetched model and builds the slider only when index is the last
     * position in slides.
     */
    public class TekSlaytGetir extends AsyncTask<Void, Void, OrtakMedyaModel> {
        DriveResimTuru resimTuru;
        int id;
        int index;

        public TekSlaytGetir(int id, int index) {
            this.id = id;
            this.index = index;
        }

        @Override
        protected void onPreExecute() {
            ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
            ServiceUrls.getInstance().setRouting_ip(getString(R.string.domain));
            String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            // DE, EN and TR each choose their own image type. Any other language falls back to EN.
            switch (lang) {
                case "DE":
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                    break;
                case "EN":
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
                case "TR":
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                    break;
                default:
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
            }
        }

        @Override
        protected OrtakMedyaModel doInBackground(Void... params) {
            String str_params = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(getString(R.string.app_type)) + "~" + id + "~" + resimTuru + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String responseText = WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/LogolarTekKayitGetirDisaridan", str_params);
            return ConvertTypes.getInstance().ParseJsonOrtakMedya(responseText);
        }

        @Override
        protected void onPostExecute(OrtakMedyaModel result) {
            if (index == slides.size() - 1) {
                setupSliderScreen(Giris_Sayfasi.this);
            }
        }
    }

    /**
     * AsyncTask form of client loading, with synchronous requests. Calls written as GetClient()
     * elsewhere run the method of the same name further down; only new GetClient(context) starts
     * this task.
     */
    public class GetClient extends AsyncTask<String, Void, String> {

        Context p_context;

        public GetClient(Context c) {
            this.p_context = c;
        }

        @Override
        protected void onPreExecute() {
            if (!progressIndicator.isShowing()) {
                progressIndicator.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            CommonFeaturesController.SetDownloadPath(Giris_Sayfasi.this, Ticket.getKlncId(p_context));
            // Ticket and user id joined by "~". The user info and private folder requests take
            // this same parameter.
            String params_k_servis = Ticket.getWholeTicket(p_context) + "~" + Ticket.getKlncId(p_context);
            String responseText_k_servis = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), params_k_servis);
            String responseText_o_servis = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(), params_k_servis);
            String responseText_m_servis = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMedyaShowKuruluServisAdresiGetir(), "");
            Gson gson = new Gson();

            DivvyDriveApp.klncBilgileri = gson.fromJson(responseText_k_servis, new TypeToken<KullaniciBilgileri>() {
            }.getType());
            DivvyDriveApp.ozelKlasorBilgileri = gson.fromJson(responseText_o_servis, new TypeToken<OzelKlasorBilgileri>() {
            }.getType());
            clsBoolSonuc gelen_deger = gson.fromJson(responseText_m_servis, new TypeToken<clsBoolSonuc>() {
            }.getType());


            if (gelen_deger != null && gelen_deger.getData() != null && !gelen_deger.getData().equals("")) {
                ServiceUrls.getInstance().setMedyaShowAdresi(gelen_deger.getData());
            } else {
                ServiceUrls.getInstance().setMedyaShowAdresi(ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip());
            }

            Ticket.kullaniciBilgileriSetSharedPreferences(Giris_Sayfasi.this, DivvyDriveApp.klncBilgileri);

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. It persists the account-frozen flag, the private folder id,
            // the mail flag and the SMS check flag before redirecting.
            SharedPreferences hesap_sp = getSharedPreferences("hesapPasifMi", Context.MODE_PRIVATE);
            SharedPreferences.Editor hesapdurum_editor = hesap_sp.edit();
            hesapdurum_editor.putBoolean("hesapPasifMi", DivvyDriveApp.klncBilgileri.isHesapDondurulduMu());
            hesapdurum_editor.apply();

            SharedPreferences pref = getSharedPreferences("ilkGirisPref", MODE_PRIVATE);

            SharedPreferences ozelklasor_pref = getSharedPreferences("ozelKlasorIDPref", MODE_PRIVATE);

            SharedPreferences divvy_mail_pref = getSharedPreferences("DivvyMailGorunsunMu", MODE_PRIVATE);

            SharedPreferences pref_sms_send = getSharedPreferences("smsKontrol", MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();

            SharedPreferences.Editor editor4 = ozelklasor_pref.edit();

            SharedPreferences.Editor editor5 = pref_sms_send.edit();

            SharedPreferences.Editor editor6 = divvy_mail_pref.edit();

            editor6.putBoolean("DivvyMailGorunsunMu", DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isDivvyMailGorunsunMu());
            editor4.putString("ozelKlasorIDPref", DivvyDriveApp.ozelKlasorBilgileri.getiD());

            editor6.apply();
            editor4.apply();

            editor5.putBoolean("smsKontrol", DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isGiristeSMSKontroluOlsunMu());
            editor5.apply();

            // The first-login flag defaults to true. On the first login it is stored as false and
            // a success notice is shown, unless a response extra came from the starting activity;
            // initOtherActivityResponse has already shown a notice for that case.
            if (Boolean.valueOf(pref.getBoolean("ilkGirisMi", true))) {
                editor.putBoolean("ilkGirisMi", false);
                editor.apply();
                if (getIntent().getStringExtra("IsBankLoginResponse") == null)
                    sneakerNotifier.success(getString(R.string.login_succes));
            }

            // For this application name, the AppConnect user is set from the details Ticket holds.
            if (getString(R.string.application_name).equals("Dijital Kasa")) {
                AppConnectUserBuilder appConnectUserBuilder = new AppConnectUserBuilder(Ticket.getKlncAd(Giris_Sayfasi.this));
                appConnectUserBuilder.setFirstName(Ticket.getAdiSoyadi(Giris_Sayfasi.this));
                appConnectUserBuilder.setEmail(Ticket.getEmail(Giris_Sayfasi.this));
                appConnectUserBuilder.setPhoneNumber(Ticket.getTlfn(Giris_Sayfasi.this));

                AppConnect.setUser(appConnectUserBuilder.build());
            }

            try {
                // Waits on the shared-folder task. "true" sets the flag, "false" or "" clears it,
                // and any other answer leaves it unchanged. Interruption or task failure is
                // swallowed.
                String sonucBool = new KullaniciyaPaylasilanOzelKlasorVarMiCall(p_context).execute().get();
                if (sonucBool.equals("true")) {
                    KullaniciyaPaylasilanOzelKlasorVarMi = true;
                } else if (sonucBool.equals("false") || sonucBool.equals("")) {
                    KullaniciyaPaylasilanOzelKlasorVarMi = false;
                }

            } catch (InterruptedException e) {

            } catch (ExecutionException e) {

            }

            CommonFeaturesController.Set_Original_Schema_Param(Giris_Sayfasi.this, DivvyDriveApp.klncBilgileri);
            if (progressIndicator.isShowing()) {
                progressIndicator.DismissCircularProgress();
            }
            goToMainActivity(Giris_Sayfasi.this);
        }
    }

    /**
     * Reloads a saved external host when the login form fields exist, then clears the
     * user_login_cache preferences file.
     */
    public void SetInitialStateAfterDismissLogin() {
        if (username_et != null && user_pwd_et != null && ip_edittext != null) {
            chechIfSavedExternalIp();
        }

        SharedPreferences pref2 = getSharedPreferences("user_login_cache", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref2.edit();
        editor2.clear();
        editor2.commit();
    }

    /**
     * onPreExecute waits for CallDasMainService with the given username. doInBackground then
     * copies ip_response and protocol into ServiceUrls, but only when that answer was "true". The
     * task result is always "true".
     */
    public class CallSettings extends AsyncTask<String, Void, String> {

        String serverCheckResult = "";
        String username = "";

        public CallSettings() {
        }

        public CallSettings(String uname) {
            this.username = uname;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                String sonuc = new CallDasMainService(username, null).execute().get();
                serverCheckResult = sonuc;
            } catch (InterruptedException e) {

            } catch (ExecutionException e) {

            }
        }

        @Override
        protected String doInBackground(String... params) {
            String responseText = "true";
            if (serverCheckResult.equals("true")) {
                ServiceUrls.getInstance().setRouting_ip(ip_response);
                ServiceUrls.getInstance().setProtocol(protocol);
            }

            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }


    /**
     * Asks whether a user is passive and returns a Boolean. The result is true only when the
     * answer's isSonuc() is true and getMesaj() is not "Y". A false isSonuc() gives false, and a
     * missing or unreadable answer throws inside the try and also gives false. The task shows its
     * own spinner from onPreExecute to onPostExecute and calls the listener if one was given.
     */
    public class KullaniciPasifMiCheckTask extends AsyncTask {
        String username = "";
        CircularProgress progress;
        KullaniciPasifMiListener listener;
        String responseText = "";

        public KullaniciPasifMiCheckTask(String uname, KullaniciPasifMiListener listener) {
            this.username = uname;
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Base64 username and upper-case language joined by "~", for example "<base64>~TR".
            String str_params = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(username) + "~";
            str_params = str_params + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            responseText = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciPasifMi(), str_params);
            Gson gson = new Gson();
            Type type = new TypeToken<clsBoolSonuc>() {
            }.getType();
            clsBoolSonuc boolReturn = gson.fromJson(responseText, type);

            Boolean pasifMi = false;
            try {
                if (boolReturn.isSonuc()) {
                    if (boolReturn.getMesaj().equals("Y")) {
                        //Hayır kullanıcı aktif.
                        pasifMi = false;
                    } else {
                        //Evet kullanıcı pasif
                        pasifMi = true;
                    }
                }
            } catch (Exception e) {
                pasifMi = false;
            }


            return pasifMi;
        }

        @Override
        protected void onPostExecute(Object result) {
            Boolean bool_result = (Boolean) result;

            // progress is created in onPreExecute, which always runs before this method.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
            if (listener != null) {
                listener.onFinish(bool_result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(Giris_Sayfasi.this);
            progress.ShowCircularProgress();
        }
    }

    public interface KullaniciPasifMiListener {
        void onFinish(boolean result);
    }


    /**
     * Asks whether the user has already changed the password. The request parameter is serialized
     * to JSON and placed in the URL, and the body is empty. The result is isSonuc() of the answer,
     * or false when the answer cannot be read.
     */
    public class SifreDegisimKontrolTask extends AsyncTask {
        String username = "";
        CircularProgress progress;
        String responseText = "";
        Gson gson;

        KullanicininSifreDegisitirildiMiListener listener;

        public SifreDegisimKontrolTask(String uname) {
            this.username = uname;
        }

        public SifreDegisimKontrolTask(String uname, KullanicininSifreDegisitirildiMiListener listener) {
            this.username = uname;
            this.listener = listener;

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            gson = new Gson();
            parametreKullanicininSifreDegisitirildiMi s = new parametreKullanicininSifreDegisitirildiMi();
            s.setKullaniciAdiSfr(Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(username));
            // The language is always TR here, whatever the device locale.
            s.setDil(clsEnumsDiller.TR);

            String webadresi = ServiceUrls.getInstance().getKullanicininSifreDegisitirildiMi(gson.toJson(s));
            responseText = WebRequest.getInstance().makeWebServiceCall(webadresi, "");
            Gson gson = new Gson();
            Type type = new TypeToken<clsBoolSonuc>() {
            }.getType();
            clsBoolSonuc boolReturn = gson.fromJson(responseText, type);

            Boolean sonuc = false;
            try {
                //Hayir sifresini degistirmis
                if (boolReturn.isSonuc()) {

                    sonuc = true;
                }
                //Sifresini degirsitmemis
                else {

                    sonuc = false;
                }
            } catch (Exception e) {
                sonuc = false;
            }


            return sonuc;
        }

        @Override
        protected void onPostExecute(Object result) {
            Boolean bool_result = (Boolean) result;
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
            if (listener != null) {
                listener.onResponse(bool_result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(Giris_Sayfasi.this);
            progress.ShowCircularProgress();
        }
    }

    public interface KullanicininSifreDegisitirildiMiListener {
        void onResponse(boolean result);
    }

    /**
     * Core server lookup, run before every login step. It returns "true" after writing the user's
     * host into ServiceUrls, or "false" when the username or the answer is empty. Its own spinner
     * appears only when a listener is given. onPostExecute handles an empty answer or a missing
     * connection, whoever called the task.
     */
    public class CallDasMainService extends AsyncTask<String, Void, String> {
        CircularProgress progress = new CircularProgress(Giris_Sayfasi.this);
        String username = "";
        String url;
        KullanicininHizmetAlacagiServerListener listener;

        public CallDasMainService(String uname, KullanicininHizmetAlacagiServerListener listener) {
            this.username = uname;
            this.listener = listener;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                progress.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // This institution has a fixed server. The domain resource becomes the routing host
            // and the lookup is skipped.
            if (getString(R.string.kurum_id).equals("745053C4-9688-4039-90F2-750EA5C28B16")) {
                ServiceUrls.getInstance().setRouting_ip(getString(R.string.domain));
                ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
                ip_response = getString(R.string.domain);
                return "true";
            }

            // external_ip can be a custom server only when the domain resource equals the default
            // literal. The saved address is cleared, then saved again from the trimmed field if it
            // is non-blank. Otherwise scheme and host fall back to resources.
            if (getString(R.string.domain).equals("files.example")) {
                Ticket.saveExternalIp(Giris_Sayfasi.this, "", "");
                if (external_ip.trim().length() > 0) {
                    external_ip = external_ip.trim();
                    Ticket.saveExternalIp(Giris_Sayfasi.this, external_ip, protocol);
                } else {
                    protocol = getString(R.string.protocol);
                    external_ip = getString(R.string.domain);
                }
            } else {
                protocol = getString(R.string.protocol);
                external_ip = getString(R.string.domain);
            }


            // The main service on the chosen server answers with the host that serves this
            // username. The request body is the plain username.
            url = protocol + external_ip + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            try {

                ip_response = WebRequest.getInstance().makeWebServiceCall(url, this.username);

            } catch (Exception e) {
                Log.i(getString(R.string.application_name), "KullanicininHizmetAlacagiServerAdresiniGetir (Hata): " + e.toString());
            }

            // Strips the double quotes around a JSON string answer. Example: "\"a.b\"" becomes
            // a.b.
            ip_response = ip_response.replaceAll("\"", "");

            if (ip_response.length() > 0) {
                ip_response = ip_response;
            }

            // Nothing found: the base address is saved and "false" is returned, leaving
            // ServiceUrls unchanged.
            if (username.equals("") || ip_response.equals("")) {
                Ticket.saveExternalIp(Giris_Sayfasi.this, external_ip, protocol);
                return "false";
            }

            // From here on, ServiceUrls getters build URLs on the user's server.
            ServiceUrls.getInstance().setRouting_ip(ip_response);
            ServiceUrls.getInstance().setProtocol(protocol);
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The listener gets the result before the connection checks below run, so it acts even
            // when an error notice follows.
            if (listener != null) {
                if (result.equals("true")) {
                    listener.onFinish(true);
                } else {
                    listener.onFinish(false);
                }
            }


            Log.i(getString(R.string.application_name), "KullanininHizmetAlacagiServerAdresiniGetir: " + ip_response);

            if (progress != null && progress.isShowing()) {
                progress.DismissCircularProgress();
            }

            // Online but with an empty answer: the login cache is cleared, and a not-found notice
            // is shown when a username was loaded. The message text depends on the application
            // name, and the fixed-host institution gets no error. The login form is then shown.
            if (NetworkStateReceiver.checkInternet(Giris_Sayfasi.this) && ip_response.length() == 0) {
                SetInitialStateAfterDismissLogin();
                Log.i("NetworkGiris", NetworkStateReceiver.checkInternet(Giris_Sayfasi.this) + "----" + ip_response.length());

                if (!KullaniciAdi.equals("")) {
                    if (getString(R.string.application_name).equals("Dijital Kasa")) {
                        sneakerNotifier.warning(getString(R.string.dijital_kasa_user_not_found_title) + " " + getString(R.string.dijital_kasa_user_not_found_subtitle));
                    } else if (!getString(R.string.kurum_id).equals("745053C4-9688-4039-90F2-750EA5C28B16")) {
                        sneakerNotifier.error(getString(R.string.user_account_not_found));
                    }
                }

                showLoginLayoutForInstitution();
            } else if (!NetworkStateReceiver.checkInternet(Giris_Sayfasi.this)) {
                // Offline: the connection dialog is shown and the screen is marked locked.
                Log.i("NetworkGiris", "ikincilDurum");
                NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
                networkStateReceiver.showConnectionDialog(Giris_Sayfasi.this);
                isLocked = true;
            }
        }

    }


    /**
     * Returns the raw answer of the shared-folder service for the stored ticket and user id.
     * Callers compare it with "true", "false" and "".
     */
    public class KullaniciyaPaylasilanOzelKlasorVarMiCall extends AsyncTask<String, Void, String> {
        Context p_context;


        public KullaniciyaPaylasilanOzelKlasorVarMiCall(Context c) {
            this.p_context = c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String paramsSharedFolder = Ticket.getWholeTicket(getApplicationContext()) + "~" + Ticket.getKlncId(p_context);
            String responseSharedFolder = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciyaPaylasilanOzelKlasorVarMi(), paramsSharedFolder);
            return responseSharedFolder;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }


    public interface KullanicininHizmetAlacagiServerListener {
        void onFinish(boolean result);
    }


    /**
     * Fetches the list of intro slides from the main service, drops those already seen, records
     * the new ids, and then fetches each slide's file. onPreExecute resets ServiceUrls to the
     * scheme and host from resources before the request is made.
     */
    public class SlaytlarListesiGetir extends AsyncTask<String, Void, String> {
        DriveResimTuru resimTuru;
        String appVersion;

        @Override
        protected void onPreExecute() {
            progressIndicator = new CircularProgress(Giris_Sayfasi.this);
            progressIndicator.ShowCircularProgress();
            ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
            ServiceUrls.getInstance().setRouting_ip(getString(R.string.domain));
            String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            switch (lang) {
                case "TR":
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                    break;
                case "EN":
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
                case "DE":
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                    break;
                default:
                    resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
            }
            try {
                // Dots are removed from the version name; for example, "1.2.3" becomes "123". If
                // the package is not found, appVersion stays null.
                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", "");
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Base64 app type, image type, upper-case language and the dot-less version, joined by
            // "~".
            String str_params = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(getString(R.string.app_type)) + "~" + resimTuru + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + appVersion;
            return WebRequest.getInstance().makeWebServiceCall((getString(R.string.protocol) + getString(R.string.domain) + "/" + "DASMainMobileServices" + "/Service.svc/LogolarListesiGetirDisaridan"), str_params);
        }

        @Override
        protected void onPostExecute(String logo_json) {
            if (logo_json != null) {
                // A null answer keeps the previous list.
                slides = ConvertTypes.getInstance().parseJsonOrtakMedyaList(logo_json, false);
            }
            if (slides != null && slides.size() > 0) {
                String s = "";
                SharedPreferences pref = getSharedPreferences("TUTORIAL_ID_LIST", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                try {
                    // The list of seen ids is read only when Ticket.isAuthorized() is true.
                    // Otherwise every slide counts as new.
                    if (Ticket.isAuthorized()) {
                        s = pref.getString("IDList", "");
                    }
                } catch (Exception e) {

                }

                //Burada eğer geçmişte tutorialda gördüğü resimlerin id varsa silip bunları göstermiyor.

                StringTokenizer st = new StringTokenizer(s, ",");
                // Each stored id removes the first slide with that id. Example: stored "3,5," with
                // slide ids 3, 4 and 5 leaves only slide 4.
                if (!s.equals("")) {
                    while (st.hasMoreElements()) {
                        String element = st.nextElement().toString();
                        for (int i = 0; i < slides.size(); i++) {
                            if (element.equals(slides.get(i).getID() + "")) {
                                slides.remove(i);
                                break;
                            }
                        }
                    }
                }

                // The ids of the remaining slides are appended, each followed by a comma.
                // Continuing the example, "3,5," becomes "3,5,4,", so those slides are skipped
                // next time.
                StringBuilder strBuilder = new StringBuilder(s);
                for (int i = 0; i < slides.size(); i++) {
                    strBuilder.append(slides.get(i).getID());
                    if (i < slides.size()) {
                        strBuilder.append(",");
                    }
                }
                progressIndicator.DismissCircularProgress();
                editor.putString("IDList", strBuilder.toString());
                editor.commit();
                // arrivedFiles is reset before the fetches start, so the count matches this batch.
                if (slides.size() > 0) {
                    arrivedFiles = 0;
                    for (int i = 0; i < slides.size(); i++) {
                        try {
                            LogolarTekKayitGetirDisaridan(slides.get(i).getID() + "", i);
                        } catch (Exception e) {
                            Log.i("deneme", e.toString());
                        }
                    }
                } else {
                    // All slides have already been seen, so the login form opens straight away.
                    progressIndicator.DismissCircularProgress();
                    showLoginLayoutForInstitution();
                }
            } else {
                progressIndicator.DismissCircularProgress();
                showLoginLayoutForInstitution();
            }
        }
    }


    /**
     * Fetches one slide's file through mainRestClient, using the Base64 app type, a fixed TR
     * language, the id and the image type. The file is stored at index in slides and the answer is
     * counted. Only the answer that brings arrivedFiles up to slides.size() builds the slider. A
     * null body or a failure reports through retrofitOnFailure, and the slider is then not built
     * for this batch.
     */
    public void LogolarTekKayitGetirDisaridan(String id, int index) {
        Gson gson = new Gson();
        paramLogolarTekKayitGetirDisaridanV2 paramLogolar = new paramLogolarTekKayitGetirDisaridanV2();
        paramLogolar.setAlias(Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(getString(R.string.app_type)));
        paramLogolar.setDil(clsEnumsDiller.TR);
        paramLogolar.setID(id);

        DriveResimTuru resimTuru;
        String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

        switch (lang) {
            case "TR":
                resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                break;
            case "EN":
                resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                break;
            case "DE":
                resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                break;
            default:
                resimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
        }
        paramLogolar.setTur(resimTuru);

        mainRestClient.getLogolarTekKayitGetirDisaridanV2(paramLogolar).enqueue(new Callback<OrtakMedyaModel>() {
            @Override
            public void onResponse(Call<OrtakMedyaModel> call, Response<OrtakMedyaModel> response) {
                if (response.body() != null) {
                    slides.get(index).setDosya(response.body().getDosya());
                    // Pre-increment: with two slides, the first answer makes the count 1 and the
                    // second makes it 2, which matches the size.
                    if (++arrivedFiles == slides.size()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setupSliderScreen(Giris_Sayfasi.this);

                            }
                        });
                    }
                } else {
                    Functions.retrofitOnFailure(Giris_Sayfasi.this, progressIndicator, sneakerNotifier, getString(R.string.not_success));
                }
            }

            @Override
            public void onFailure(Call<OrtakMedyaModel> call, Throwable t) {
                Functions.retrofitOnFailure(Giris_Sayfasi.this, progressIndicator, sneakerNotifier, getString(R.string.not_success));
            }
        });

    }

    /**
     * Static helper that takes the activity. It inflates the slider layout, binds the adapter to
     * slides, draws dots for page 0, and wires page changes and both login buttons. It then pushes
     * the layout id onto screenStack for back handling. sliderFooter must be assigned before
     * updateSliderDots runs, because that method does nothing while the footer is null.
     */
    public static void setupSliderScreen(Giris_Sayfasi instance) {

        instance.setContentView(R.layout.first_screen_layout);
        instance.sliderViewPager = instance.findViewById(R.id.sliderViewPager);
        SliderAdapter adapter = new SliderAdapter(instance.slides, instance);
        instance.sliderViewPager.setAdapter(adapter);
        instance.sliderFooter = (LinearLayout) instance.findViewById(R.id.sliderFooter);
        ImageView gotologin = instance.findViewById(R.id.gotologin);
        gotologin.bringToFront();
        instance.updateSliderDots(0);
        instance.sliderViewPager.addOnPageChangeListener(new SliderPageChangeListener(instance));
        gotologin.setOnClickListener(new LoginButtonClickListener(instance));
        instance.screenStack.push(R.layout.first_screen_layout);

        TextView login = (TextView) instance.findViewById(R.id.sign_in_id);
        if (login != null) {
            login.setOnClickListener(new SecondLoginButtonClickListener(instance));
        }
    }

    public static List<OrtakMedyaModel> getSozlesmelerList() {
        return sozlesmelerList;
    }

    /**
     * Loads the user's agreements through restClient. The parameter joins ticket, institution
     * reference, username, the literal 7 and the language with "~". Agreements whose KullaniciAdi
     * is null or empty are shown in Sozlesmeler_Dialog, and the pending count drops only when the
     * dialog answers. With no such agreements, or a null body, the count drops at once. A failed
     * call ends client loading with an error.
     */
    public void getSozlesmeler() {
        String str_params_k_servis = Ticket.getWholeTicket(this) + "~" + Ticket.getKrmRef(Giris_Sayfasi.this) + "~" + Ticket.getUsrNm(this) + "~" + "7" + "~";
        str_params_k_servis = str_params_k_servis + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        restClient.getKullanicininSozlesmeListesiniGetir(str_params_k_servis).enqueue(new Callback<List<OrtakMedyaModel>>() {
            @Override
            public void onResponse(Call<List<OrtakMedyaModel>> call, Response<List<OrtakMedyaModel>> response) {
                if (response.body() != null) {

                    ArrayList<OrtakMedyaModel> appban_sozlesmeler = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        // Only entries without a username are collected for the dialog.
                        if (response.body().get(i).getKullaniciAdi() == null || response.body().get(i).getKullaniciAdi().equals("")) {
                            appban_sozlesmeler.add(response.body().get(i));
                        }
                    }

                    if (appban_sozlesmeler.size() > 0) {
                        Sozlesmeler_Dialog sozlesmeler_dialog = new Sozlesmeler_Dialog(KullaniciTipi.Standart, DivvyDriveApp.klncBilgileri.getAdiSoyadi(), DivvyDriveApp.klncBilgileri.getKullaniciAdi(), DivvyDriveApp.klncBilgileri.geteMail(), DivvyDriveApp.klncBilgileri.getTelefon(), DivvyDriveApp.klncBilgileri.getAdres(), appban_sozlesmeler, false, new Sozlesmeler_Dialog.SozlesmelerDialogListener() {
                            @Override
                            public void onResponse(boolean result) {
                                // The redirect waits for the dialog to answer, whatever its
                                // result.
                                decrementPendingCalls(Giris_Sayfasi.this);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GetClientResponse();
                                    }
                                });

                            }
                        });
                        sozlesmeler_dialog.show(getSupportFragmentManager(), "");
                    } else {
                        decrementPendingCalls(Giris_Sayfasi.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GetClientResponse();
                            }
                        });
                    }

                } else {
                    decrementPendingCalls(Giris_Sayfasi.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetClientResponse();
                        }
                    });
                }


            }

            @Override
            public void onFailure(Call<List<OrtakMedyaModel>> call, Throwable t) {
                onGetClientFailed();
            }
        });
    }

    /**
     * Rebuilds every dot. Position p gets the active drawable and the others get the default one,
     * each with 4-pixel side margins. A p outside 0..size-1 leaves every dot inactive, and a null
     * footer means nothing happens.
     */
    public final void updateSliderDots(int p) {
        if (sliderFooter != null) {
            sliderFooter.removeAllViews();
            dotImages = new ImageView[slides.size()];
            for (int i = 0; i < slides.size(); i++) {
                dotImages[i] = new ImageView(this);
                if (i == p) {
                    dotImages[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dots));
                } else {
                    dotImages[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dots));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);
                sliderFooter.addView(dotImages[i], params);
            }
        }
    }

    /**
     * The gate, the version check and the login flow rerun on every start, including a return from
     * the background.
     */
    @Override
    public void onStart() {
        super.onStart();
        initRootControl();
        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.smsBroadcastReceiverListener = new SmsReceiverListener(this);
        // Passing SmsRetriever.SEND_PERMISSION limits broadcasters to apps that hold that
        // permission.
        registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null);

    }

    /**
     * Opens the lock screen with "place_of_run" set to 0, clears the external-intent flag, and
     * finishes this activity.
     */
    public void UnlockAppAction() {
        Intent open_unlock_act = new Intent(Giris_Sayfasi.this, LockScreenActivity.class);
        open_unlock_act.putExtra("place_of_run", 0);
        startActivity(open_unlock_act);
        CommonFeaturesController.setIsExternalIntent(false);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that is not registered throws, so the field is cleared
            // after the first call. Any exception is only logged.
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception e) {
            Log.i("smsBroadcast", e.toString());
        }

    }

    @Override
    public void onDestroy() {
        // Caches are cleared only when a second-factor step was started and no valid ticket was
        // obtained.
        if (clearSessionOnDestroy && !Ticket.ticketGecerliMi(this, false)) {
            ClearSharedPreferrences();
        }
        super.onDestroy();
    }

    // Redirects to the main screen once the user info, private folder, shared public folder and media show calls have answered.
    public void GetClient() {
        // Four answers lower the count: agreements, private folder, shared folder and media
        // address. The user info call lowers nothing itself; it starts getSozlesmeler, which does.
        // Resetting the count here lets a retry start over after a failure has set it to -1.
        pendingCallbacks = 4;
        // Built after the server lookup has written the user's host into ServiceUrls.
        restClient = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        if (!progressIndicator.isShowing()) {
            progressIndicator.ShowCircularProgress();
        }
        // The download path and the request parameter use the same stored user id.
        CommonFeaturesController.SetDownloadPath(this, Ticket.getKlncId(Giris_Sayfasi.this));
        String params_k_servis = Ticket.getWholeTicket(this) + "~" + Ticket.getKlncId(Giris_Sayfasi.this);
        restClient.getKullaniciBilgileriGetir(params_k_servis).enqueue(new Callback<KullaniciBilgileri>() {
            @Override
            public void onResponse(Call<KullaniciBilgileri> call, Response<KullaniciBilgileri> response) {
                // User info must be stored before getSozlesmeler runs, because that method builds
                // its dialog from it.
                if (response.body() != null) {
                    DivvyDriveApp.klncBilgileri = response.body();
                    Ticket.kullaniciBilgileriSetSharedPreferences(Giris_Sayfasi.this, DivvyDriveApp.klncBilgileri);
                    getSozlesmeler();
                } else {
                    onGetClientFailed();
                }
            }

            @Override
            public void onFailure(Call<KullaniciBilgileri> call, Throwable t) {
                Log.i("onFailure:", "KullaniciBilgileriGetir -> " + t.toString());
                onGetClientFailed();
            }
        });

        restClient.getOzelKlasoruGetir(params_k_servis).enqueue(new Callback<OzelKlasorBilgileri>() {
            @Override
            public void onResponse(Call<OzelKlasorBilgileri> call, Response<OzelKlasorBilgileri> response) {
                if (response.body() != null) {
                    DivvyDriveApp.ozelKlasorBilgileri = response.body();
                    decrementPendingCalls(Giris_Sayfasi.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetClientResponse();
                        }
                    });
                } else {
                    onGetClientFailed();
                }
            }

            @Override
            public void onFailure(Call<OzelKlasorBilgileri> call, Throwable t) {
                Log.i("onFailure:", "OzelKlasoruGetir -> " + t.toString());
                onGetClientFailed();
            }
        });

        restClient.getKullaniciyaPaylasilanOzelKlasorVarMi(params_k_servis).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.body() != null) {
                    // A null body counts as a failure for every call, including this Boolean one.
                    KullaniciyaPaylasilanOzelKlasorVarMi = response.body();
                    decrementPendingCalls(Giris_Sayfasi.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetClientResponse();
                        }
                    });
                } else {
                    onGetClientFailed();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                Log.i("onFailure:", "KullaniciyaPaylasilanOzelKlasorVarMi -> " + t.toString());
                onGetClientFailed();
            }
        });

        restClient.getMedyaShowKuruluServisAdresiGetir("").enqueue(new Callback<clsBoolSonuc>() {
            @Override
            public void onResponse(Call<clsBoolSonuc> call, Response<clsBoolSonuc> response) {
                if (response.body() != null) {
                    clsBoolSonuc gelen_deger = response.body();
                    // An empty media address falls back to protocol plus routing host, as in the
                    // AsyncTask form.
                    if (gelen_deger != null && gelen_deger.getData() != null && !gelen_deger.getData().equals("")) {
                        ServiceUrls.getInstance().setMedyaShowAdresi(gelen_deger.getData());
                    } else {
                        ServiceUrls.getInstance().setMedyaShowAdresi(ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip());
                    }

                    decrementPendingCalls(Giris_Sayfasi.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetClientResponse();
                        }
                    });

                } else {
                    onGetClientFailed();
                }
            }

            @Override
            public void onFailure(Call<clsBoolSonuc> call, Throwable t) {
                Log.i("onFailure:", "MedyaShowKuruluServisAdresiGetir -> " + t.toString());
                onGetClientFailed();
            }
        });
    }

    /**
     * Acts only for the first failing call; a negative count means loading has already failed or
     * already redirected. Setting the count to -1 stops any later answer from redirecting, because
     * further decrements only make it more negative. Example: with the count at 3, one call fails
     * and sets -1, and two later successes give -2 and -3, so nothing redirects.
     */
    private void onGetClientFailed() {
        if (pendingCallbacks < 0) {
            return;
        }
        pendingCallbacks = -1;
        if (progressIndicator.isShowing()) {
            progressIndicator.DismissCircularProgress();
        }
        sneakerNotifier.error(getString(R.string.not_success));
        showLoginLayoutForInstitution();
    }

    public void GetClientResponse() {
        // Example: GetClient sets 4, each of the four answers lowers it by one, and the check
        // posted by the fourth answer finds 0.
        if (pendingCallbacks == 0) {
            pendingCallbacks = -1;   // each answer posts this check: only the first that sees zero redirects
            redirectToMainActivity();
        }
    }

    /**
     * Persists the frozen-account flag and the private folder id, shows a first-login notice, and
     * sets the AppConnect user for one institution. It then restores the schema parameters and
     * leaves the screen. klncBilgileri and ozelKlasorBilgileri are both set by now: the count
     * reaches zero only after the private folder answer and the agreements step, and the
     * agreements step follows the user info answer.
     */
    public void redirectToMainActivity() {
        SharedPreferences hesap_sp = getSharedPreferences("hesapPasifMi", Context.MODE_PRIVATE);
        SharedPreferences.Editor hesapdurum_editor = hesap_sp.edit();
        hesapdurum_editor.putBoolean("hesapPasifMi", DivvyDriveApp.klncBilgileri.isHesapDondurulduMu());
        hesapdurum_editor.apply();
        SharedPreferences pref = getSharedPreferences("ilkGirisPref", MODE_PRIVATE);
        SharedPreferences ozelklasor_pref = getSharedPreferences("ozelKlasorIDPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        SharedPreferences.Editor editor4 = ozelklasor_pref.edit();
        editor4.putString("ozelKlasorIDPref", DivvyDriveApp.ozelKlasorBilgileri.getiD());
        editor4.apply();
        // The first-login notice is skipped when the starting activity passed its own response.
        if (Boolean.valueOf(pref.getBoolean("ilkGirisMi", true))) {
            editor.putBoolean("ilkGirisMi", false);
            editor.apply();
            if (getIntent().getStringExtra("IsBankLoginResponse") == null)
                sneakerNotifier.success(getString(R.string.login_succes));
        }
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            AppConnectUserBuilder appConnectUserBuilder = new AppConnectUserBuilder(Ticket.getKlncAd(Giris_Sayfasi.this));
            appConnectUserBuilder.setFirstName(Ticket.getAdiSoyadi(Giris_Sayfasi.this));
            appConnectUserBuilder.setEmail(Ticket.getEmail(Giris_Sayfasi.this));
            appConnectUserBuilder.setPhoneNumber(Ticket.getTlfn(Giris_Sayfasi.this));

            AppConnect.setUser(appConnectUserBuilder.build());
        }
        CommonFeaturesController.Set_Original_Schema_Param(Giris_Sayfasi.this, DivvyDriveApp.klncBilgileri);
        if (progressIndicator.isShowing()) {
            progressIndicator.DismissCircularProgress();
        }
        goToMainActivity(Giris_Sayfasi.this);
    }

    /**
     * needsProviderReinstall is cleared right after, so the retry happens once per error dialog.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        if (needsProviderReinstall) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        needsProviderReinstall = false;
    }


    /**
     * With app lock on, screenStack decides what happens. More than two layouts restart
     * FirstPageState, one layout is popped before going back, none goes back, and exactly two does
     * nothing. Without app lock, the task moves to the background and this activity is not
     * finished.
     */
    @Override
    public void onBackPressed() {

        if (AppLockInfo.isAppLockEnabled(this)) {
            if (screenStack.size() > 2) {
                screenStack.clear();
                FirstPageState();
            } else {
                if (screenStack.size() == 1) {
                    screenStack.pop();
                    super.onBackPressed();
                } else if (screenStack.size() == 0) {
                    super.onBackPressed();
                }
            }
        } else {
            moveTaskToBack(true);
        }
    }


    /**
     * Reapplies the app's locale each time the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Functions.setLocale(this);
    }

    /**
     * For a resolvable error, shows the Play services repair dialog, except on the manufacturer
     * excluded here. Cancelling that dialog, or any other error, leads to finishIfNoPlayServices.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, @Nullable Intent recoveryIntent) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (availability.isUserResolvableError(errorCode) && !Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("huawei")) {
            // Recoverable error. Show a dialog prompting the user to
            // install/update/enable Google Play services.
            availability.showErrorDialogFragment(
                    this,
                    errorCode,
                    ERROR_DIALOG_REQUEST_CODE,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The user chose not to take the recovery action
                            finishIfNoPlayServices();
                        }
                    });
        } else {
            finishIfNoPlayServices();
        }
    }

    @Override
    public void onProviderInstalled() {
        // Provider is up-to-date.
    }

    /**
     * Except on the excluded manufacturer, shows a notice and finishes the activity after 3500 ms.
     * On that manufacturer nothing happens, and the app continues without the updated provider.
     */
    public final void finishIfNoPlayServices() {
        if (!Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("huawei")) {
            Toast.makeText(this, "Google Play services is not available!",
                    Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3500);
        }
    }

    /**
     * Every result is also forwarded to the SMS dialog listener and the email sign-up listener
     * when they are set, whatever the request code. Those flows get their verification results
     * through this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            // The provider install is retried in onPostResume.
            needsProviderReinstall = true;
        }

        if (SMSVerificationDialog.verificationResultListener != null) {
            SMSVerificationDialog.verificationResultListener.onActivityResult(resultCode, data);
        }

        if (EmailIleKayitFragment.signUpVerificationListener != null) {
            EmailIleKayitFragment.signUpVerificationListener.onActivityResult(resultCode, data);
        }
    }

    /**
     * Three exits. With "SimpleAuthActivityNotLogin", it returns RESULT_OK with IsLogged true to
     * the caller. When the extension-page flag is set, it clears that flag and restarts this
     * activity. Otherwise it opens MainActivity with the "data" extra passed on as "intentString".
     * Each exit finishes the given activity.
     */
    public void goToMainActivity(Activity activity) {

        if (getIntent().getBooleanExtra("SimpleAuthActivityNotLogin", false)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("IsLogged", true);
            setResult(RESULT_OK, returnIntent);
            activity.finish();
        } else {
            if (ExtensionContentActivity.is_extension_page) {

                ExtensionContentActivity.is_extension_page = false;
                CommonFeaturesController.setIsExternalIntent(false);
                startActivity(new Intent(activity, Giris_Sayfasi.class));
                activity.finish();
                activity.stopService(new Intent(activity, MainActivity.class));
            } else {

                Intent goto_act = new Intent(activity, MainActivity.class);
                goto_act.putExtra("intentString", intentDataExtra);
                startActivity(goto_act);
                CommonFeaturesController.setIsExternalIntent(false);
                activity.finish();
                ExtensionContentActivity.is_extension_page = false;
            }
        }
    }

    /**
     * Shows the sign-up button. Its dialog has two stages, user info and then the SMS code. The
     * stage depends on which of two layouts is visible and on whether smsCode is set.
     */
    public void createSignUp(Drawable d) {
        signUpButton = (Button) findViewById(R.id.sign_up);
        signUpButton.setVisibility(View.VISIBLE);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsCode = null;
                dialog = new Dialog(Giris_Sayfasi.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                signUpLayout = getLayoutInflater().inflate(R.layout.sign_up_layout, null);
                dialog.setContentView(signUpLayout);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(lp);
                dialog.show();

                LinearLayout userInfoLayout = dialog.findViewById(R.id.kullanici_bilgileri);
                LinearLayout smsLayout = dialog.findViewById(R.id.sms_bilgileri);
                fullNameEt = dialog.findViewById(R.id.adSoyad);
                gsmEt = dialog.findViewById(R.id.gsm);
                countryCodePicker = dialog.findViewById(R.id.signup_country_code);
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(10);
                emailEt = dialog.findViewById(R.id.email);
                firstDigitEt = dialog.findViewById(R.id.firstNumber);
                secondDigitEt = dialog.findViewById(R.id.secondNumber);
                thirdDigitEt = dialog.findViewById(R.id.thirdNumber);
                fourthDigitEt = dialog.findViewById(R.id.fourthNumber);
                fifthDigitEt = dialog.findViewById(R.id.fifthNumber);
                sixthDigitEt = dialog.findViewById(R.id.sixthNumber);

                ImageView logoImage = dialog.findViewById(R.id.signUpLogo);
                TextView exitTextView = dialog.findViewById(R.id.back_tv);
                registerButton = dialog.findViewById(R.id.register);
                acceptCheckBox = dialog.findViewById(R.id.readAndAccept);
                privacyTextView = dialog.findViewById(R.id.gizlilikSozlesmesi);

                logoImage.setImageDrawable(d);
                exitTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back from the SMS stage returns to the form and drops the code. Back
                        // from the form closes the dialog.
                        if (smsLayout.getVisibility() == View.VISIBLE) {
                            smsLayout.setVisibility(View.GONE);
                            userInfoLayout.setVisibility(View.VISIBLE);
                            smsCode = null;
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

                privacyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(Giris_Sayfasi.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pdfviewer_layout);
                        dialog.setCancelable(false);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        dialog.getWindow().setAttributes(params);
                        // The spinner stays until a page finishes loading or the viewer is closed.
                        final ProgressDialog progressDialog = ProgressDialog.show(Giris_Sayfasi.this, "Loading", "Please wait...", true);
                        progressDialog.setCancelable(false);

                        WebView webView = (WebView) dialog.findViewById(R.id.webView);
                        ImageView closeAct = dialog.findViewById(R.id.exit);
                        closeAct.bringToFront();
                        closeAct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The spinner waits for a page that may never finish, so it closes with the viewer.
                                progressDialog.dismiss();
                                dialog.dismiss();
                            }
                        });

                        // JavaScript stays off in this viewer.
                        webView.getSettings().setJavaScriptEnabled(false);

                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);


                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                progressDialog.dismiss();
                            }

                            // Links open inside the same view, and the spinner shows again until
                            // that page finishes.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                progressDialog.show();
                                view.loadUrl(url);
                                return true;
                            }
                        });

                        dialog.show();
                    }
                });

                registerButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // First stage: name, phone, email and the acceptance box are checked in
                        // that order, and the first one missing gets the error.
                        if (smsCode == null || smsCode.equals("")) {
                            if (TextUtils.isEmpty(fullNameEt.getText())) {
                                fullNameEt.setError(getString(R.string.burak_drive_required_edittext));
                            } else if (TextUtils.isEmpty(gsmEt.getText())) {
                                gsmEt.setError(getString(R.string.burak_drive_required_edittext));
                            } else if (TextUtils.isEmpty(emailEt.getText())) {
                                emailEt.setError(getString(R.string.burak_drive_required_edittext));
                            } else if (!acceptCheckBox.isChecked()) {
                                acceptCheckBox.setError(getString(R.string.burak_drive_required_edittext));
                            } else {
                                String isValid = null;
                                try {
                                    // Only a "false" lookup moves on to SMS; that means an empty
                                    // server answer for this email. Any other outcome, including
                                    // null or an exception, shows the registered-address toast.
                                    isValid = new CallDasMainService(emailEt.getText().toString(), null).execute().get();
                                } catch (ExecutionException e) {

                                } catch (InterruptedException e) {

                                }
                                if (isValid != null && isValid.equals("false")) {
                                    userInfoLayout.setVisibility(View.GONE);
                                    smsLayout.setVisibility(View.VISIBLE);
                                    initGSMValidation(dialog);
                                } else {
                                    Toast.makeText(Giris_Sayfasi.this, getString(R.string.error_registered_email_address), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {

                            // Second stage: all six fields must hold exactly one character each.
                            // Otherwise the click does nothing.
                            String codeCheck1 = firstDigitEt.getText().toString();
                            String codeCheck2 = secondDigitEt.getText().toString();
                            String codeCheck3 = thirdDigitEt.getText().toString();
                            String codeCheck4 = fourthDigitEt.getText().toString();
                            String codeCheck5 = fifthDigitEt.getText().toString();
                            String codeCheck6 = sixthDigitEt.getText().toString();
                            if (codeCheck1 != null && codeCheck1.length() == 1) {
                                if (codeCheck2 != null && codeCheck2.length() == 1) {
                                    if (codeCheck3 != null && codeCheck3.length() == 1) {
                                        if (codeCheck4 != null && codeCheck4.length() == 1) {
                                            if (codeCheck5 != null && codeCheck5.length() == 1) {
                                                if (codeCheck6 != null && codeCheck6.length() == 1) {
                                                    String code = codeCheck1 + codeCheck2 + codeCheck3 + codeCheck4 + codeCheck5 + codeCheck6;
                                                    // Example: the digits 1, 2, 3, 4, 5 and 6 form
                                                    // "123456", which is accepted when smsCode contains
                                                    // that text.
                                                    if (!smsCode.contains(code)) {
                                                        Toast.makeText(Giris_Sayfasi.this, getString(R.string.burak_drive_incorrect_code), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        new BrkDrvKullaniciTanimla(fullNameEt.getText().toString(), emailEt.getText().toString(), gsmEt.getText().toString()).execute();
                                                        setContentView(R.layout.giris__sayfasi);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Posts sign-up parameters to the KullaniciTanimla endpoint of the given host and keeps the
     * answer for onPostExecute. An id of -1 shows the server message. The activation dialog is
     * shown after it either way. Its OK button rebuilds the login layout, then finishes and
     * recreates the activity.
     */
    public class SignupServiceCall extends AsyncTask<String, Void, String> {

        String str_params = "";
        String responseText = "";
        String email = "";
        String url;

        public SignupServiceCall(String str_params, String email, String host) {
            this.str_params = str_params;
            this.email = email;
            url = "http://" + host + "/DasMobileServices/Service.svc/KullaniciTanimla";
        }

        @Override
        protected String doInBackground(String... params) {
            responseText = WebRequest.getInstance().makeWebServiceCall(url, str_params);
            return "";
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try {
                JSONObject obj = new JSONObject(responseText);
                int id = obj.getInt("KullaniciId");
                String mesaj = obj.getString("Mesaj").replaceAll("~", "");
                if (id == -1) {
                    ShowInfoDialog(mesaj);
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Giris_Sayfasi.this, R.style.CustomAlertDialog);
                dialogBuilder.setTitle(getString(R.string.activation_dialog_title));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setMessage(getString(R.string.signup_activation_info_msg1) + " " + email + " " + getString(R.string.signup_activation_info_msg2));

                dialogBuilder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        setContentView(R.layout.giris__sayfasi);
                        chechIfSavedExternalIp();
                        ImageView il = findViewById(R.id.imageView);
                        il.setImageResource(R.drawable.divvydrivelogo);
                        finish();
                        recreate();
                    }
                });

                final AlertDialog alert = dialogBuilder.create();
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                    }
                });
                alert.show();
            } catch (JSONException e) {
            }
        }
    }


    /**
     * Registers a user from the sign-up form on the main service. The constructor runs on the
     * caller's thread and shows a spinner. It joins name, email twice, language, MAC address,
     * device name, phone and a fixed date literal with "~".
     */
    public class BrkDrvKullaniciTanimla extends AsyncTask<String, Void, String> {

        CircularProgress progress;
        String str_params = "";
        String responseText = "";
        String email = "";
        String url = "";

        public BrkDrvKullaniciTanimla(String username, String email, String phone_no) {
            CommonFeaturesController.getPhoneIP(Giris_Sayfasi.this);
            String _mac = CommonFeaturesController.getMacAddress(Giris_Sayfasi.this);
            String _device = CommonFeaturesController.getDeviceName();

            progress = new CircularProgress(Giris_Sayfasi.this);
            progress.ShowCircularProgress();

            str_params = username + "~" + email + "~" + email + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + _mac + "~" + _device + "~" + phone_no + "~01.01.1970~";
            this.email = email;
            url = getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices" + "/Service.svc/BurakDriveKullaniciTanimlaEmailIle";
        }

        @Override
        protected String doInBackground(String... params) {
            responseText = WebRequest.getInstance().makeWebServiceCall(url, str_params);
            return responseText;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }

            // An empty answer gives a registration-failed toast. A negative ID shows the server
            // message and closes the sign-up dialog. Otherwise the activation dialog opens, and
            // its OK button rebuilds the login layout, then finishes and recreates the activity.
            if (responseText.equals("")) {
                Toast.makeText(Giris_Sayfasi.this, "Kullanıcı kaydı oluşturulamadı!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj = new JSONObject(responseText);
                    int id = obj.getInt("ID");
                    String mesaj = obj.getString("Mesaj").replaceAll("~", "");

                    if (id < 0) {
                        Toast.makeText(Giris_Sayfasi.this, mesaj, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Giris_Sayfasi.this, R.style.CustomAlertDialog);
                        dialogBuilder.setTitle(getString(R.string.activation_dialog_title));
                        dialogBuilder.setCancelable(false);
                        String _msg = getString(R.string.signup_activation_info_msg1) + " " + email + " " + getString(R.string.signup_activation_info_msg2);
                        dialogBuilder.setMessage(_msg);

                        dialogBuilder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                setContentView(R.layout.giris__sayfasi);
                                chechIfSavedExternalIp();
                                ImageView il = findViewById(R.id.imageView);
                                il.setImageResource(R.drawable.divvydrivelogo);
                                finish();
                                recreate();
                            }

                        });


                        final AlertDialog alert = dialogBuilder.create();
                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                            }
                        });
                        alert.show();
                    }
                } catch (JSONException e) {
                }
            }
        }

    }

    /**
     * Sends the first code through sayac before the field chain is wired. Each digit field moves
     * focus to the next one once it holds one character.
     */
    public void initGSMValidation(Dialog dialog) {
        countdownTv = dialog.findViewById(R.id.sayac);
        resendButton = dialog.findViewById(R.id.tekrarGonder);
        sayac();
        firstDigitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (firstDigitEt.getText().toString().length() == 1) {
                    secondDigitEt.requestFocus();
                }
            }
        });

        secondDigitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (secondDigitEt.getText().toString().length() == 1) {
                    thirdDigitEt.requestFocus();
                }
            }
        });

        thirdDigitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (thirdDigitEt.getText().toString().length() == 1) {
                    fourthDigitEt.requestFocus();
                }
            }
        });

        fourthDigitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fourthDigitEt.getText().toString().length() == 1) {
                    fifthDigitEt.requestFocus();
                }
            }
        });

        fifthDigitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fifthDigitEt.getText().toString().length() == 1) {
                    sixthDigitEt.requestFocus();
                }
            }
        });

        sixthDigitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last field hides the keyboard instead of moving focus.
                if (sixthDigitEt.getText().toString().length() == 1) {
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                }
            }
        });
    }

    /**
     * Resolves the sign-up host, then sends the SMS, waiting on get() for both. An empty or failed
     * answer shows an error and starts no countdown. Otherwise a two-minute countdown runs,
     * ticking every second, and at its end the register button is swapped for the resend button.
     */
    public void sayac() {
        smsCode = null;
        try {
            String host = new DASMainKurumBilgileriOzetGetir().execute().get();
            smsCode = new SmsGonder(host, countryCodePicker.getSelectedCountryCode(), gsmEt.getText().toString()).execute().get();
        } catch (Exception e) {

        }

        if (smsCode == null || smsCode.equals("")) {
            sneakerNotifier.error(getString(R.string.not_success));
            return;
        }

        resendButton.setVisibility(View.GONE);
        registerButton.setVisibility(View.VISIBLE);

        new CountDownTimer(120000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Shows minutes and remaining seconds without zero padding. Example: 65000 ms
                // gives 1 minute and 65 - 60 = 5 seconds, shown as "1:5".
                countdownTv.setText("" + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            public void onFinish() {
                registerButton.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                // Resend fetches a new code, clears the six digit fields, and restarts this same
                // timer through start().
                resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smsCode = null;
                        try {
                            String host = new DASMainKurumBilgileriOzetGetir().execute().get();
                            smsCode = new SmsGonder(host, countryCodePicker.getSelectedCountryCode(), gsmEt.getText().toString()).execute().get();
                        } catch (Exception e) {

                        }
                        firstDigitEt.setText("");
                        secondDigitEt.setText("");
                        thirdDigitEt.setText("");
                        fourthDigitEt.setText("");
                        fifthDigitEt.setText("");
                        sixthDigitEt.setText("");
                        registerButton.setVisibility(View.VISIBLE);
                        resendButton.setVisibility(View.GONE);
                        start();
                    }
                });
            }
        }.start();

    }


    /**
     * Only when Ticket.isAuthorized() is true, a non-empty host saved in EXTERNAL_IP_PREF under
     * the key "EXTARNAL_IP" replaces external_ip.
     */
    public void chechIfSavedExternalIp() {
        String childIp = "";

        if (Ticket.isAuthorized()) {
            SharedPreferences sharedPref = getSharedPreferences("EXTERNAL_IP_PREF", Context.MODE_PRIVATE);
            try {
                childIp = sharedPref.getString("EXTARNAL_IP", "");
            } catch (Exception e) {

            }

            if (!childIp.isEmpty()) {
                external_ip = childIp;
            }
        }
    }


    /**
     * Post-decrement returns the value before it is lowered; for example, 4 returns 4 and leaves
     * 3. Callers ignore the result, and GetClientResponse reads the field instead.
     */
    public static int decrementPendingCalls(Giris_Sayfasi instance) {
        return instance.pendingCallbacks--;
    }

    /**
     * Copies only when Ticket.isAuthorized() is true. It reads in chunks of up to 1024 bytes until
     * read returns 0 or -1.
     */
    public void copyFiles(InputStream ins, OutputStream fs) throws IOException {
        byte[] buffer = new byte[1024];

        if (Ticket.isAuthorized()) {
            int length;
            while ((length = ins.read(buffer)) > 0) {
                String chars = new String(buffer, "UTF-8");
                String data = TextUtils.htmlEncode(chars);
                byte[] encoded = data.getBytes("UTF-8");
                fs.write(encoded, 0, length);
            }
        }
    }

    /**
     * With false, it only hides the server address row. With true, it reloads the Realm address
     * and builds a dialog for scheme and host. The row's switch opens that dialog when turned on,
     * and resets to https with no host when turned off.
     */
    public void createProtocolDialog(Boolean otomatik_act) {
        serverAddressLayout = findViewById(R.id.serverAddress);
        protocol_sw = findViewById(R.id.protocol_sw);
        sunucuAdresi_tv = findViewById(R.id.sunucuAdresi_tv);
        if (otomatik_act) {
            getRealmSunucuAdresi(Giris_Sayfasi.this);
            View promptView = getLayoutInflater().inflate(R.layout.protocol_dialog, null);
            dialogBuilder.setView(promptView);
            ipEt = promptView.findViewById(R.id.ip_et);

            Spinner protocol_spinner = promptView.findViewById(R.id.protocol_sp);
            final android.app.AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            if (!external_ip.equals("files.example")) {
                ipEt.setText(external_ip);
                if (protocol.equals("http://")) {
                    protocol_spinner.setSelection(0);
                } else {
                    protocol_spinner.setSelection(1);
                }
                sunucuAdresi_tv.setText(protocol + external_ip);
                // The switch is set before its listener is attached below, so prefilling does not
                // open the dialog.
                if (!external_ip.contains("telekom")) {
                    protocol_sw.setChecked(true);
                }
            }

            protocol_sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean state) {
                    if (state) {
                        alertDialog.show();
                        ipEt.setText(external_ip);
                    } else {
                        protocol = "https://";
                        external_ip = "";
                        sunucuAdresi_tv.setText(R.string.login_ip_placeholder);
                    }
                }
            });

            ((Button) promptView.findViewById(R.id.cancel_id)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                    protocol_sw.setChecked(false);
                }
            });


            ((Button) promptView.findViewById(R.id.create_id)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                    // When TextMatcher finds the host field non-empty, the spinner text becomes
                    // the scheme and the field text becomes the host. Otherwise the switch turns
                    // back off.
                    if (!TextMatcher.textEquals(ipEt, "")) {
                        protocol_sw.setChecked(true);
                        protocol = protocol_spinner.getSelectedItem().toString();
                        external_ip = ipEt.getText().toString();
                        sunucuAdresi_tv.setText(protocol + external_ip);
                    } else {
                        protocol_sw.setChecked(false);
                        sunucuAdresi_tv.setText(R.string.login_ip_placeholder);
                    }
                }
            });
        } else {
            if (serverAddressLayout != null)
                serverAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With show false, the link is made invisible but keeps its space. Otherwise a click opens the
     * reset options for one application name, or the email reset form for others.
     */
    public void createForgotPwd(boolean show, boolean isExternalIp) {
        TextView forgotPwdTv = (TextView) findViewById(R.id.forgotPassword);
        if (!show) {
            forgotPwdTv.setVisibility(View.INVISIBLE);
        } else {
            forgotPwdTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getString(R.string.application_name).equals("Dijital Kasa")) {
                        dijitalKasaForgotPwdScreen(show, isExternalIp);
                    } else {
                        setContentView(R.layout.fragment_sifremi_unuttum);
                        ImageView logo = (ImageView) findViewById(R.id.logo);
                        Functions.setAppLogo(Giris_Sayfasi.this, logo);
                        openForgotPwdScreen(show, isExternalIp);
                    }

                }
            });

        }
    }

    /**
     * Builds the reset options. They are the login controller fragment in "sifre" mode, an email
     * reset form whose username field takes up to 11 digits, SSS_Dialog, and a back link to the
     * login form.
     */
    public void dijitalKasaForgotPwdScreen(boolean show, boolean isExternalIp) {
        View v = getLayoutInflater().inflate(R.layout.sifre_sifirla_dijitalkasa, null);
        setContentView(v);
        ImageView logo = (ImageView) v.findViewById(R.id.imageView);
        Functions.setAppLogo(this, logo);
        Functions.getInstance(this).HideKeyboard(v);
        findViewById(R.id.forgot_password_with_isbank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IsBankasiLoginController.getInstance().deleteInstance();
                if (!IsBankasiLoginController.getInstance().isAdded()) {
                    IsBankasiLoginController.getInstance().setParameter(Giris_Sayfasi.this, "sifre");
                    IsBankasiLoginController.getInstance().show(getSupportFragmentManager(), " sifre");
                }

            }
        });
        findViewById(R.id.forgot_password_with_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentView(R.layout.fragment_sifremi_unuttum);
                ImageView logo = (ImageView) findViewById(R.id.logo);
                Functions.setAppLogo(Giris_Sayfasi.this, logo);

                // The username field switches to numeric input limited to 11 characters.
                EditText username = (EditText) findViewById(R.id.KullaniciAdi);
                username.setHint(getString(R.string.tc_no_enter));
                username.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                openForgotPwdScreen(show, isExternalIp);
            }
        });
        findViewById(R.id.sss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SSS_Dialog.getInstance().isResumed()) {
                    SSS_Dialog.getInstance().show(getSupportFragmentManager(), "SSS");
                }
            }
        });
        findViewById(R.id.back_act).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginLayoutForInstitution();
            }
        });
    }

    /**
     * Wires the email reset form and its own scheme and host dialog; with isSaved false, the
     * server row is hidden. Send validates the fields and calls callForgotPwd. Back returns to the
     * reset options or to the login form, depending on the application name.
     */
    public void openForgotPwdScreen(boolean show, boolean isSaved) {
        forgotUsernameEt = (CustomEditText) findViewById(R.id.KullaniciAdi);
        forgotEmailEt = (CustomEditText) findViewById(R.id.epostaAdresi);
        Button send = (Button) findViewById(R.id.sifre_sifirla_buton);
        View promptView = getLayoutInflater().inflate(R.layout.protocol_dialog, null);
        dialogBuilder.setView(promptView);
        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        ipEt = (EditText) promptView.findViewById(R.id.ip_et);
        Switch protocol_sw_forgot = (Switch) findViewById(R.id.protocol_sw2);

        if (!isSaved) {
            findViewById(R.id.protocol_rl).setVisibility(View.GONE);
        }

        if (external_ip.equals("")) {
            protocol_sw_forgot.setChecked(false);
        }

        Spinner protocol_spinner = (Spinner) promptView.findViewById(R.id.protocol_sp);

        protocol_sw_forgot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alertDialog.show();
                    ipEt.setText(external_ip);
                } else {
                    // Turning the switch off here resets the scheme to http and clears the host.
                    protocol = "http://";
                    external_ip = "";
                    protocol_sw_forgot.setText(R.string.login_ip_placeholder);
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                // For this institution, the field must be a non-empty 11-character id that passes
                // TcKimlikKontrol, followed by a non-empty valid email, and each failure gets its
                // own notice. Other institutions need both fields filled and a valid email.
                if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    if (forgotUsernameEt.getText().toString().equals("") || forgotUsernameEt.getText().toString().length() != 11) {
                        sneakerNotifier.warning(getString(R.string.invalid_tckn_empty));
                    } else if (!Functions.getInstance(Giris_Sayfasi.this).TcKimlikKontrol(forgotUsernameEt.getText().toString())) {
                        sneakerNotifier.error(getString(R.string.error), String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
                    } else if (forgotEmailEt.getText().toString().equals("")) {
                        sneakerNotifier.warning(getString(R.string.invalid_email_empty));
                    } else if (!Functions.getInstance(Giris_Sayfasi.this).validateEmail(forgotEmailEt.getText().toString())) {
                        sneakerNotifier.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.email_placeholder)));
                    } else {
                        callForgotPwd(forgotUsernameEt.getText().toString());
                    }
                } else {
                    if (forgotUsernameEt.getText().toString().equals("") || forgotEmailEt.getText().toString().equals("")) {
                        sneakerNotifier.warning(getString(R.string.enter_user_information));
                    } else {
                        if (!Functions.getInstance(Giris_Sayfasi.this).validateEmail(forgotEmailEt.getText().toString())) {
                            sneakerNotifier.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.email_placeholder)));
                        } else {
                            callForgotPwd(forgotUsernameEt.getText().toString());
                        }
                    }
                }
            }
        });

        ((Button) promptView.findViewById(R.id.cancel_id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                protocol_sw_forgot.setChecked(false);
            }
        });

        ((Button) promptView.findViewById(R.id.create_id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                if (!TextMatcher.textEquals(ipEt, "")) {
                    protocol_sw_forgot.setChecked(true);
                    protocol = protocol_spinner.getSelectedItem().toString();
                    external_ip = ipEt.getText().toString();
                    protocol_sw_forgot.setText(protocol + external_ip);
                } else {
                    protocol_sw_forgot.setChecked(false);
                    protocol_sw_forgot.setText(R.string.login_ip_placeholder);
                }
            }
        });

        ImageView back = (ImageView) findViewById(R.id.back_act);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getString(R.string.application_name).equals("Dijital Kasa")) {
                    dijitalKasaForgotPwdScreen(show, isSaved);
                } else {
                    showLoginLayoutForInstitution();
                }
            }
        });
    }


    /**
     * Runs the server lookup synchronously and starts SifreSifirla only when it returns "true".
     * Other answers leave the messages to the lookup's onPostExecute. The spinner is dismissed in
     * finally whatever happens.
     */
    public void callForgotPwd(String uname) {
        try {
            progressIndicator.ShowCircularProgress();
            String serviceCallResult = new CallDasMainService(uname, null).execute().get();

            if (serviceCallResult.equals("true")) {
                try {
                    new SifreSifirla().execute();
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
            }
        } catch (Exception e) {

        } finally {
            if (progressIndicator.isShowing()) {
                progressIndicator.DismissCircularProgress();
            }
        }
    }

    /**
     * Posts the reset request to the user's server, with the parameters from getForgotPwdParams
     * plus the email. onPostExecute drops the spinner and shows the reset notice.
     */
    public class SifreSifirla extends AsyncTask<String, Void, String> {

        String username;
        String email;
        String responseText = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Field text is read here on the main thread, since doInBackground must not touch
            // views.
            username = forgotUsernameEt.getText().toString();
            email = forgotEmailEt.getText().toString();
            if (!progressIndicator.isShowing()) {
                progressIndicator.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String str_params = CommonFeaturesController.getForgotPwdParams(Giris_Sayfasi.this, username) + "~" + email;
            try {
                responseText = WebRequest.getInstance().makeWebServiceCall((ServiceUrls.getInstance().getSifreHatirlatSonucBool()), str_params);
            } catch (Exception e) {
                Log.i("hata", e.toString());
            }

            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressIndicator.isShowing()) {
                progressIndicator.DismissCircularProgress();
            }
            String message = getString(R.string.not_success);
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    message = json.getString("Mesaj");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sneakerNotifier.success(getString(R.string.forgot_password_text));

        }
    }

    /**
     * Points ServiceUrls at the current scheme and host and wires the login form. Focusing the
     * password field while a username is entered starts the server lookup and the user checks.
     * Releasing the login button runs validation, the lookup, the passive and password-set checks,
     * and the ticket request.
     */
    public void LoginState() {

        ServiceUrls.getInstance().setRouting_ip(external_ip);
        ServiceUrls.getInstance().setProtocol(protocol);

        user_pwd_et = (EditText) findViewById(R.id.KullaniciSifre);
        username_et = (EditText) findViewById(R.id.KullaniciAdi);
        loginButton = (Button) findViewById(R.id.login_action_button);
        if (lastUsername != null && lastUsername.length() > 0)
            username_et.setText(lastUsername);

        user_pwd_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs each time the password field gains focus while a username is present. For
                // one institution, the id must pass TcKimlikKontrol before any request is made.
                if (hasFocus && username_et.getText().toString().length() > 0) {
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && !Functions.getInstance(Giris_Sayfasi.this).TcKimlikKontrol(username_et.getText().toString())) {
                        sneakerNotifier.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
                    } else {
                        new CallDasMainService(username_et.getText().toString(), new KullanicininHizmetAlacagiServerListener() {
                            @Override
                            public void onFinish(boolean result) {
                                // The isTckn value passed on depends only on the institution id.
                                if (result) {
                                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                                        initGirisKullaniciAdiKontrolu(true);
                                    } else {
                                        initGirisKullaniciAdiKontrolu(false);
                                    }
                                } else {
                                    if (getString(R.string.application_name).equals("Dijital Kasa")) {
                                        sneakerNotifier.warning(getString(R.string.dijital_kasa_user_not_found_title) + " " + getString(R.string.dijital_kasa_user_not_found_subtitle));
                                    } else if (!getString(R.string.kurum_id).equals("745053C4-9688-4039-90F2-750EA5C28B16")) {
                                        sneakerNotifier.error(getString(R.string.user_account_not_found));
                                    }
                                }
                            }
                        }).execute();
                    }
                }
            }
        });

        TextView back_tv = findViewById(R.id.back_tv);
        if (getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE")) {
            back_tv.setVisibility(View.VISIBLE);
        }
        if (back_tv != null) {
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                    // For the two-mode institution, back from the form returns to the mode
                    // buttons. Otherwise FirstPageState restarts the flow.
                    if (getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE") && loginPanel.getVisibility() == View.VISIBLE) {
                        loginPanel.setVisibility(View.GONE);
                        mebLoginPanel.setVisibility(View.VISIBLE);
                    } else {
                        FirstPageState();
                    }
                }
            });
        }


        try {
            findViewById(R.id.sss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SSS_Dialog.getInstance().isAdded()) {
                        SSS_Dialog.getInstance().show(getSupportFragmentManager(), "SSS");
                    }
                }
            });
            // Touching the form background hides the keyboard and consumes the touch.
            findViewById(R.id.email_login_form).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                    return true;
                }
            });
        } catch (Exception e) {

        }
        if (loginButton != null) {
            // Login handling runs on ACTION_UP inside a touch listener. The listener returns true
            // and so consumes every event, which means a click listener would not fire.
            loginButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            Button btn = (Button) v;
                            btn.getBackground().clearColorFilter();
                            btn.invalidate();

                            // The button is disabled during the attempt to block a second submit.
                            // Every exit path below enables it again.
                            loginButton.setEnabled(false);
                            loginButton.setClickable(false);

                            KullaniciAdi = username_et.getText().toString();
                            KullaniciSifre = user_pwd_et.getText().toString();
                            // Credentials and server are cached before validation. On an error,
                            // SetInitialStateAfterDismissLogin clears the user_login_cache file.
                            Ticket.setLoginCacheData(Giris_Sayfasi.this, KullaniciAdi, KullaniciSifre, protocol, external_ip);

                            if (KullaniciAdi.length() == 0) {

                                if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                                    sneakerNotifier.warning(getString(R.string.invalid_tckn_empty));
                                } else {
                                    sneakerNotifier.warning(usernameEmptyMessage);
                                }

                                loginButton.setEnabled(true);
                                loginButton.setClickable(true);

                            } else if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && KullaniciAdi.length() < 11) {
                                sneakerNotifier.warning(getString(R.string.invalid_tckn_length));

                                loginButton.setEnabled(true);
                                loginButton.setClickable(true);
                            } else {
                                // Empty password: the one institution runs the lookup and the
                                // password-set check to choose between a no-password-yet warning
                                // and the plain empty-password warning.
                                if (KullaniciSifre.length() == 0) {

                                    String responseText = "";
                                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                                        try {
                                            responseText = new CallDasMainService(KullaniciAdi, null).execute().get();
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        loginButton.setEnabled(true);
                                        loginButton.setClickable(true);

                                        if (responseText.equals("true")) {
                                            new SifreDegisimKontrolTask(username_et.getText().toString(), new KullanicininSifreDegisitirildiMiListener() {
                                                @Override
                                                public void onResponse(boolean result) {
                                                    if (!result) {
                                                        sneakerNotifier.warning(getString(R.string.warning_title), getString(R.string.dijitalkasa_user_not_having_password));
                                                    } else {
                                                        sneakerNotifier.warning(passwordEmptyMessage);
                                                    }
                                                }
                                            }).execute();
                                        }

                                    } else {
                                        sneakerNotifier.warning(passwordEmptyMessage);
                                    }

                                    if (progressIndicator.isShowing()) {
                                        progressIndicator.DismissCircularProgress();
                                    }

                                    loginButton.setEnabled(true);
                                    loginButton.setClickable(true);
                                } else {
                                    if (!progressIndicator.isShowing()) {
                                        progressIndicator.ShowCircularProgress();
                                    }

                                    try {
                                        String sonuc = new CallDasMainService(KullaniciAdi, null).execute().get();
                                        if (sonuc.equals("true")) {
                                            // IBKullaniciPasifMi returns true for an active user,
                                            // so this branch handles a passive one.
                                            if (!IBKullaniciPasifMi()) {
                                                // Kullanici Pasif.
                                                if (progressIndicator.isShowing()) {
                                                    progressIndicator.DismissCircularProgress();
                                                }
                                                sneakerNotifier.error(getString(R.string.user_is_passive));
                                                loginButton.setEnabled(true);
                                                loginButton.setClickable(true);
                                            } else if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && !IBKullanicininSifreDegisitirildiMi()) {
                                                // kullanici sifre degistirmemis.
                                                if (progressIndicator.isShowing()) {
                                                    progressIndicator.DismissCircularProgress();
                                                }

                                                sneakerNotifier.warning(getString(R.string.warning_title), getString(R.string.dijitalkasa_user_not_having_password));
                                                loginButton.setEnabled(true);
                                                loginButton.setClickable(true);
                                            } else {
                                                // Remembered so the form can be prefilled after an
                                                // error.
                                                lastUsername = KullaniciAdi;
                                                new TcktAlPrmTsk(getApplicationContext(), KullaniciAdi, KullaniciSifre, "", new TcktAlPrmListener() {
                                                    @Override
                                                    public void onError(String msg) {
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                                                        SetInitialStateAfterDismissLogin();

                                                        if (progressIndicator.isShowing()) {
                                                            progressIndicator.DismissCircularProgress();
                                                        }

                                                        if (msg != null && msg.equals(getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor))) {
                                                            sneakerNotifier.warning(getString(R.string.warning_title), getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor));
                                                        } else if (msg != null && msg.equals(getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir))) {
                                                            sneakerNotifier.warning(getString(R.string.warning_title), msg);
                                                        } else {
                                                            sneakerNotifier.error(getString(R.string.error), msg);
                                                        }

                                                        loginButton.setEnabled(true);
                                                        loginButton.setClickable(true);
                                                        // LoginState rebinds the current form.
                                                        // showLoginLayoutForInstitution then inflates a
                                                        // fresh layout and binds it again.
                                                        LoginState();
                                                        showLoginLayoutForInstitution();
                                                    }

                                                    @Override
                                                    public void onAuthenticatorKodunuUretipGonderiniz() {
                                                        initAuthenticatorScreen();
                                                        loginButton.setEnabled(true);
                                                        loginButton.setClickable(true);
                                                    }

                                                    @Override
                                                    public void onSmsGonderildi() {
                                                        initSMSScreen();
                                                        loginButton.setEnabled(true);
                                                        loginButton.setClickable(true);
                                                    }

                                                    @Override
                                                    public void onTicketAlindi() {
                                                        // A ticket has been obtained, so onDestroy must not
                                                        // clear the caches.
                                                        clearSessionOnDestroy = false;
                                                        try {
                                                            GetClient();
                                                        } catch (Exception e) {
                                                            Log.i("", e.toString());
                                                        }

                                                        loginButton.setEnabled(true);
                                                        loginButton.setClickable(true);
                                                    }
                                                }).execute();
                                            }
                                        } else {
                                            if (progressIndicator.isShowing()) {
                                                progressIndicator.DismissCircularProgress();
                                            }

                                            loginButton.setEnabled(true);
                                            loginButton.setClickable(true);
                                        }
                                    } catch (Exception e) {
                                        Log.i("", e.toString());
                                        loginButton.setEnabled(true);
                                        loginButton.setClickable(true);
                                    }
                                }
                            }
                            break;
                        // A cancelled touch only redraws the button; no login runs.
                        case MotionEvent.ACTION_CANCEL: {
                            btn = (Button) v;
                            btn.invalidate();
                            break;
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * With isTckn and 11 characters, the id is validated, then the passive check runs, and for an
     * active user the password-set check follows. Otherwise only the passive check runs. A passive
     * user, or one without a password, gets a faded, non-clickable login button; the others get
     * the button restored.
     */
    public void initGirisKullaniciAdiKontrolu(boolean isTckn) {
        if (isTckn && username_et.getText().toString().length() == 11) {
            if (!Functions.getInstance(Giris_Sayfasi.this).TcKimlikKontrol(username_et.getText().toString())) {
                sneakerNotifier.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
            } else {
                new KullaniciPasifMiCheckTask(username_et.getText().toString(), new KullaniciPasifMiListener() {
                    @Override
                    public void onFinish(boolean result) {
                        if (result) {
                            sneakerNotifier.warning(getString(R.string.warning_title), getString(R.string.user_is_passive));
                            loginButton.setAlpha(0.3f);
                            loginButton.setClickable(false);
                        } else {
                            loginButton.setAlpha(1f);
                            loginButton.setClickable(true);
                            new SifreDegisimKontrolTask(username_et.getText().toString(), new KullanicininSifreDegisitirildiMiListener() {
                                @Override
                                public void onResponse(boolean result) {
                                    // No password has been set yet, so the reset dialog is
                                    // offered.
                                    if (!result) {
                                        initSfrsiniBelirlememisKullaniciDialog();
                                        loginButton.setAlpha(0.3f);
                                        loginButton.setClickable(false);
                                    } else {
                                        loginButton.setAlpha(1f);
                                        loginButton.setClickable(true);
                                    }
                                }
                            }).execute();
                        }
                    }
                }).execute();
            }
        } else {
            new KullaniciPasifMiCheckTask(username_et.getText().toString(), new KullaniciPasifMiListener() {
                @Override
                public void onFinish(boolean result) {
                    if (result) {
                        sneakerNotifier.warning(getString(R.string.warning_title), getString(R.string.user_is_passive));
                        loginButton.setAlpha(0.3f);
                        loginButton.setClickable(false);
                    } else {
                        loginButton.setAlpha(1f);
                        loginButton.setClickable(true);
                    }
                }
            }).execute();
        }
    }

    /**
     * Non-cancellable notice for a user without a password. Cancel closes it, and OK opens the
     * email reset form with the server row hidden.
     */
    public void initSfrsiniBelirlememisKullaniciDialog() {
        Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
        Dialog sfrWarningDilaog = new Dialog(Giris_Sayfasi.this, R.style.DialogToDownSlideAnim);
        sfrWarningDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.sfr_belirlememis_kullanici_info_layout, null);
        sfrWarningDilaog.setContentView(view);
        sfrWarningDilaog.setCancelable(false);
        sfrWarningDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button cancel = (Button) sfrWarningDilaog.findViewById(R.id.cancel);
        Button send = (Button) sfrWarningDilaog.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sfrWarningDilaog.dismiss();

            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sfrWarningDilaog.dismiss();
                setContentView(R.layout.fragment_sifremi_unuttum);
                ImageView logo = (ImageView) findViewById(R.id.logo);
                Functions.setAppLogo(Giris_Sayfasi.this, logo);
                openForgotPwdScreen(true, false);
            }
        });
        WindowManager.LayoutParams lp = sfrWarningDilaog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sfrWarningDilaog.getWindow().setAttributes(lp);
        sfrWarningDilaog.getWindow().setAttributes(lp);
        sfrWarningDilaog.show();
        sfrWarningDilaog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Rebuilds the login form for the current institution. Scheme and host are reset to resources
     * first. Each branch inflates its layout and calls createProtocolDialog and createForgotPwd
     * before LoginState, which copies scheme and host into ServiceUrls. The logo is set at the end
     * for every branch.
     */
    public final void showLoginLayoutForInstitution() {
        protocol = getString(R.string.protocol);
        external_ip = getString(R.string.domain);
        String kurum_id = getBaseContext().getString(R.string.kurum_id);
        if (kurum_id.equals("5CA5AE80-B9E3-4AFC-B959-1E01B1E62335")) {
            setContentView(R.layout.giris__sayfasi);
            // Only this branch restores a saved custom host before the protocol row is built.
            chechIfSavedExternalIp();
            TextView version = findViewById(R.id.version_tv);
            version.setText("v.5.0.3.5");
            screenStack.push(R.layout.giris__sayfasi);
            RelativeLayout yenikayitLayout = (RelativeLayout) findViewById(R.id.corner_logo_l_id);
            yenikayitLayout.setVisibility(View.VISIBLE);
            // The server row is offered only when the host does not contain this fixed substring.
            if (!external_ip.contains("telekom")) {
                createProtocolDialog(Boolean.TRUE);
            } else {
                createProtocolDialog(Boolean.FALSE);
            }
            createForgotPwd(true, true);
            LoginState();
        } else if (kurum_id.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            setContentView(R.layout.giris__sayfasi_dijitalkasa);
            createProtocolDialog(Boolean.FALSE);
            createForgotPwd(true, false);
            try {
                if (lastUsername != null || !lastUsername.equals("")) {
                    ((CustomEditText) findViewById(R.id.KullaniciAdi)).setText(lastUsername);
                }
            } catch (Exception e) {

            }
            LoginState();
            IsBankasiSignUpInit();
        } else if (kurum_id.equals("A1E503DB-E05B-4D85-A17D-908D7D471BE6")) {
            setContentView(R.layout.giris__sayfasi);
            TextView version = findViewById(R.id.version_tv);
            version.setText("v.5.0.3.5");
            // logo is the drawable resolved while the splash was built.
            createSignUp(logo);
            createProtocolDialog(Boolean.FALSE);
            createForgotPwd(true, false);
            LoginState();
        } else if (kurum_id.equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE")) {
            setContentView(R.layout.giris__sayfasi);
            TextView version = findViewById(R.id.version_tv);
            version.setText("v.5.0.3.5");
            ImageView netData_logo = (ImageView) findViewById(R.id.netdata_iv_id);
            netData_logo.setVisibility(View.VISIBLE);

            createProtocolDialog(Boolean.FALSE);
            createForgotPwd(false, false);

            loginPanel = findViewById(R.id.login_panel_linear);
            mebLoginPanel = findViewById(R.id.meb_login_panel_linear);
            Button mebbis_btn = findViewById(R.id.mebbis_login_action_button);
            Button bireysel_btn = findViewById(R.id.bireysel_login_action_button);

            EditText usernameEt = findViewById(R.id.KullaniciAdi);
            EditText passwordEt = findViewById(R.id.KullaniciSifre);

            InputFilter[] fArray1 = new InputFilter[1];
            fArray1[0] = new InputFilter.LengthFilter(11);

            InputFilter[] fArray2 = new InputFilter[1];
            // The mask "####-####-####-####" has 16 digits and 3 dashes, so the limit is 19
            // characters.
            fArray2[0] = new InputFilter.LengthFilter(19);
            MaskWatcher keyMaskWatcher = new MaskWatcher("####-####-####-####");

            loginPanel.setVisibility(View.GONE);
            mebLoginPanel.setVisibility(View.VISIBLE);

            bireysel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mebLoginPanel.setVisibility(View.GONE);
                    loginPanel.setVisibility(View.VISIBLE);
                    usernameEt.setText("");
                    passwordEt.setText("");
                    usernameEt.setHint(R.string.login_username_placeholder);
                    usernameEt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    usernameEt.setFilters(new InputFilter[]{});
                    passwordEt.setHint(R.string.login_password_placeholder);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEt.setTypeface(Typeface.DEFAULT);
                    passwordEt.setFilters(new InputFilter[]{});
                    // The plain mode drops the mask watcher.
                    passwordEt.removeTextChangedListener(keyMaskWatcher);
                }
            });

            mebbis_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mebLoginPanel.setVisibility(View.GONE);
                    loginPanel.setVisibility(View.VISIBLE);
                    usernameEt.setText("");
                    passwordEt.setText("");
                    usernameEt.setHint(R.string.tc_kimlik_no);
                    usernameEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    usernameEt.setFilters(fArray1);

                    passwordEt.setHint(R.string.meb_giris_anahtari);
                    passwordEt.setInputType(8177);
                    passwordEt.setFilters(fArray2);
                    // The watcher is removed before it is added, so repeated taps attach the mask
                    // only once.
                    passwordEt.removeTextChangedListener(keyMaskWatcher);
                    passwordEt.addTextChangedListener(keyMaskWatcher);
                }
            });

            LoginState();
        } else {
            setContentView(R.layout.giris__sayfasi);
            TextView version = findViewById(R.id.version_tv);
            ImageView mainTitle = findViewById(R.id.imageView16);

            // This institution uses a different title image.
            if (kurum_id.equals("157BA0A3-9265-4E27-907B-3604057786A3")) {
                mainTitle.setImageResource(R.drawable.divvydrivelogo);
            }

            version.setText("v.5.0.3.5");

            LinearLayout footer = findViewById(R.id.powered_by_footer);
            ImageView netData_logo = findViewById(R.id.netdata_iv_id);
            netData_logo.setVisibility(View.VISIBLE);

            // This institution hides the logo, title and version and shows the footer instead.
            if (getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
                netData_logo.setVisibility(View.INVISIBLE);
                mainTitle.setVisibility(View.INVISIBLE);
                version.setVisibility(View.INVISIBLE);
                footer.setVisibility(View.VISIBLE);
            } else {
                netData_logo.setVisibility(View.VISIBLE);
                footer.setVisibility(View.GONE);
            }

            createProtocolDialog(Boolean.FALSE);
            createForgotPwd(true, false);
            LoginState();
        }
        ImageView il = findViewById(R.id.imageView);
        Functions.setAppLogo(this, il);
        LinearLayout linear = findViewById(R.id.login_panel_linear);
        Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.outside_to_inside_slide_up);
    }

    /**
     * Marks the session to be cleared on destroy, then opens the SMS dialog. On success it shows a
     * notice and calls GetClient after 2000 ms. On failure it runs Cikis. Exceptions while
     * building or showing the dialog are swallowed.
     */
    public void initSMSScreen() {
        clearSessionOnDestroy = true;
        try {
            SMSVerificationDialog.SMSVerificationDialogListener listener = new SMSVerificationDialog.SMSVerificationDialogListener() {
                @Override
                public void onFinish(boolean result) {
                    if (result) {
                        sneakerNotifier.success(getString(R.string.sms_verification_success));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GetClient();
                            }
                        }, 2000);
                    } else {
                        new Cikis(Giris_Sayfasi.this);
                    }
                }
            };
            SMSVerificationDialog smsVerificationDialog = new SMSVerificationDialog(listener);
            smsVerificationDialog.show(getSupportFragmentManager(), "");

        } catch (Exception e) {

        }
    }

    /**
     * Works like initSMSScreen but for the authenticator code. The current credentials are passed
     * to the dialog, and on success GetClient is called at once.
     */
    public void initAuthenticatorScreen() {
        clearSessionOnDestroy = true;
        AuthenticateDialog.AuthenticateDialogListener listener = new AuthenticateDialog.AuthenticateDialogListener() {
            @Override
            public void onFinish(boolean result) {
                if (result) {
                    sneakerNotifier.success(getString(R.string.sms_verification_success));
                    GetClient();
                } else {
                    new Cikis(Giris_Sayfasi.this);
                }
            }
        };
        AuthenticateDialog authenticatorDialog = new AuthenticateDialog(listener, KullaniciAdi, KullaniciSifre);
        authenticatorDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Reuses the dialog field, which must already hold a layout with info_message_tv and
     * info_ok_btn. OK only dismisses it.
     */
    public void ShowInfoDialog(String message) {
        dialog_tv = dialog.findViewById(R.id.info_message_tv);
        dialog_tv.setText(message);
        dialog.show();

        Button btn = dialog.findViewById(R.id.info_ok_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Wires the login layout's buttons: the login controller fragment in "yeni" or "giris" mode,
     * and the email sign-up fragment. It then renders the footer text.
     */
    public void IsBankasiSignUpInit() {
        findViewById(R.id.signup_with_isbankasi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsBankasiLoginController.getInstance().deleteInstance();
                if (!IsBankasiLoginController.getInstance().isAdded()) {
                    IsBankasiLoginController.getInstance().setParameter(Giris_Sayfasi.this, "yeni");
                    IsBankasiLoginController.getInstance().show(getSupportFragmentManager(), "yeni");
                }
            }
        });

        findViewById(R.id.signin_with_isbankasi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsBankasiLoginController.getInstance().deleteInstance();
                if (!IsBankasiLoginController.getInstance().isAdded()) {
                    IsBankasiLoginController.getInstance().setParameter(Giris_Sayfasi.this, "giris");
                    IsBankasiLoginController.getInstance().show(getSupportFragmentManager(), "giris");
                }
            }
        });

        findViewById(R.id.signup_with_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmailIleKayitFragment.getInstance().isAdded()) {
                    EmailIleKayitFragment.getInstance().setParameter(Giris_Sayfasi.this);
                    EmailIleKayitFragment.getInstance().show(getSupportFragmentManager(), "");
                }
            }
        });

        TextView dijitalKasaVersiyonu = (TextView) findViewById(R.id.kvkk_test);
        // LinkMovementMethod is needed so the ClickableSpans from linkifyBrackets receive taps.
        dijitalKasaVersiyonu.setMovementMethod(LinkMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The HTML resource is reduced to plain text before the bracketed parts become links.
            // Newer platform versions use FROM_HTML_MODE_COMPACT.
            dijitalKasaVersiyonu.setText(linkifyBrackets(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text), Html.FROM_HTML_MODE_COMPACT).toString()), TextView.BufferType.SPANNABLE);
        } else {
            dijitalKasaVersiyonu.setText(linkifyBrackets(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text)).toString()));
        }

        dijitalKasaVersiyonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Makes each bracketed part of plain text clickable and replaces brackets with quotes.
     * Example: in "Read [terms] now", "[" is at 5 and "]" at 11, so the span covers 5 to 12. After
     * the loop, startEx is 6, and both brackets become quotes, giving Read "terms" now.
     */
    public final SpannableStringBuilder linkifyBrackets(String someText) {

        SpannableStringBuilder spannable = new SpannableStringBuilder(someText);

        int end = 0;
        int start = someText.indexOf("[");

        // every [...] part opens the KVKK document when clicked
        while (start != -1) {
            end = someText.indexOf("]", start) + 1;

            final String match = someText.substring(start, end);

            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    new PDFViewer("kvkk_dijitalkasa.pdf").show(getSupportFragmentManager(), "");
                }
            };

            spannable.setSpan(span, start, end, 0);

            start = someText.indexOf("[", end);
        }
        // replace the last "]" and the first "[" with quotes
        int startEx = someText.indexOf("[", start) + 1;
        // Each replacement keeps the length the same, so the span positions stay valid.
        spannable = spannable.replace(end - 1, end, "\"");
        spannable = spannable.replace(startEx - 1, startEx, "\"");
        return spannable;
    }
}
