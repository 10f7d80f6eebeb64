/*
 * Sets up shared process state and third-party SDKs once, when the application process starts.
 * onCreate stores the application context and peer certificate data in static fields that other
 * classes read through this class. It also picks a dark-mode state from a saved preference and the
 * current configuration, seeds default service protocols, creates keystore keys, and initialises
 * Firebase and Realm. Only when the application name resource matches one exact name does it
 * configure the AppConnect and Adjust SDKs, with keys and environment chosen from the domain
 * resource. In that case it also registers activity callbacks that forward resume and pause to
 * Adjust.
 */
package com.miralix.android.divvydrive.Application;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.screentracking.AppConnectScreenTrackingConfig;
import com.valranix.appconnect.sdk.apm.AppConnectAPMConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.OzelKlasorBilgileri;
import com.miralix.android.divvydrive.KeyStore.KeyStoreHelper;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.PeerCertificateExtractor;
import com.miralix.android.divvydrive.Utils.ThemeSettings;

import io.realm.Realm;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.X509Certificate;

public class DivvyDriveApp extends Application {

    /**
     * Shared application context; it stays null until onCreate assigns it, so getContext returns
     * null if called earlier.
     */
    public static Context appContext;
    /**
     * AppConnect key and endpoint, assigned in onCreate according to which of the two checked
     * domains the domain resource holds.
     */
    public String appKey;
    public String apiUrl;

    /**
     * Result of PeerCertificateExtractor.extract, kept static so other classes can read it without
     * a context.
     */
    public static String pK;

    public static X509Certificate x509Cer;

    /**
     * Static holders for user and special-folder data; this class never assigns them.
     */
    public static KullaniciBilgileri klncBilgileri;
    public static OzelKlasorBilgileri ozelKlasorBilgileri;

    /**
     * Holds an EnumDarkMode value. It is read from the "dark_mode_state" preference (default
     * Ayarlanmadi), then set to Aktif when the current configuration reports night mode; nothing
     * here sets it back for day mode.
     */
    public static int darkModeAktifMi;

    public static Context getContext() {
        return appContext;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();

        // The theme is refreshed with this instance before appContext is assigned below.
        ThemeSettings.getInstance(this).refreshTheme();

        appContext=this.getApplicationContext();

        // Must follow the appContext assignment, since both extractor calls receive it.
        pK = PeerCertificateExtractor.extract(appContext);
        x509Cer = PeerCertificateExtractor.x509Certificate(appContext);

        SharedPreferences pref = getSharedPreferences("DarkMode", Context.MODE_PRIVATE);

        darkModeAktifMi = pref.getInt("dark_mode_state", EnumDarkMode.Ayarlanmadi.getValue());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the comparison
        // below matches exactly when the configuration is in night mode.
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        //switch to dark mode
        if(mode == Configuration.UI_MODE_NIGHT_YES){
            //night mode
            darkModeAktifMi = EnumDarkMode.Aktif.getValue();
        }

        // Servislerin url değerlerini ilk çalışmada default olarak atayalım..
        ServiceUrls.getInstance().setMainProtocol(getString(R.string.protocol));
        // The main and the current protocol both start from the same string resource.
        ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));

        // Keystore kullanıcı ve parolaları için gerekli keyleri oluşturalım.
        try {
            // Key creation failures are printed and swallowed, so startup continues even if no
            // keys were created.
            KeyStoreHelper.createKeys(appContext, appContext.getString(R.string.application_name));
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        // Analytics nesnesini uygulamada oluşturalım.
        FirebaseAnalytics appAnalytics = FirebaseAnalytics.getInstance(this);

        // Veritabanı nesnesini ilk açılışta oluşturalım.
        Realm.init(this);

        // Firebase nesnesini oluşturalım.
        FirebaseApp.initializeApp(this);

        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

            // Everything from here to the end of onCreate (AppConnect, Adjust and file logging)
            // runs only when the application_name resource equals this exact string.
            if (this.getString(R.string.application_name).equals("Dijital Kasa")) {
                // The test domain selects the test endpoint and key; the production domain selects
                // the production pair.
                if (getString(R.string.domain).equals("test.customer.example")) {
                    apiUrl = "https://api.dataroid.com";
                    appKey = "<APPCONNECT_TEST_APP_KEY>"; // TEST
                } else if (getString(R.string.domain).equals("prod.customer.example")) {
                    apiUrl = "https://analytics.customer.example";
                    appKey = "<APPCONNECT_PROD_APP_KEY>"; // PROD
                }

                AppConnectScreenTrackingConfig appConnectScreenTrackingConfig = new AppConnectScreenTrackingConfig();
                appConnectScreenTrackingConfig.setEnabled(true);
                appConnectScreenTrackingConfig.setDefaultActivityTrackingEnabled(true);
                appConnectScreenTrackingConfig.setActivityNameMappingFile("AppConnect-DijitalKasa-Mapping.properties");

                AppConnectAPMConfig appConnectAPMConfig = new AppConnectAPMConfig();
                appConnectAPMConfig.setEnabled(true);
                appConnectAPMConfig.setDispatchLimit(15);
                appConnectAPMConfig.setStorageLimit(1000);

            // The builder takes the key and URL picked above plus both configs; the built instance
            // is not kept in a field.
            AppConnect appConnect = new AppConnect.Builder(this, appKey)
                    .withUrl(apiUrl)
                    .withScreenTrackingConfig(appConnectScreenTrackingConfig)
                    .withAPMConfig(appConnectAPMConfig)
                    .build();

            AppConnect.setLogLevel(1);

            // The Adjust app token is produced at runtime by Functions.dec from this stored
            // string.
            String adjustToken = Functions.dec("po4Ir1C/bBnqZzhFaX93UQ==");

            // The test domain maps to Adjust's sandbox environment; any other domain maps to
            // production.
            String adjustEnvironment = getString(R.string.domain).equals("test.customer.example") ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

            AdjustConfig adjustConfig = new AdjustConfig(this, adjustToken, adjustEnvironment);

            adjustConfig.setLogLevel(LogLevel.VERBOSE);

            Adjust.onCreate(adjustConfig);
            // Registered after Adjust.onCreate, so every activity's resume and pause are forwarded
            // to Adjust from then on.
            registerActivityLifecycleCallbacks(new AdjustActivityCallbacks());

            int permissionCheck=ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Checked once at startup: AppConnect writes logs to a file only if write-storage
            // permission is already granted, and a later grant has no effect until the process
            // restarts.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            AppConnect.setWriteLogsToFile(true);
        }
        }
    }


    /**
     * Forwards only resume and pause to Adjust; the other lifecycle callbacks are left empty.
     */
    public static final class AdjustActivityCallbacks implements ActivityLifecycleCallbacks {

        public void onActivityResumed(@NonNull Activity activity) {
            Adjust.onResume();
        }

        public void onActivityPaused(@NonNull Activity activity) {
            Adjust.onPause();
        }

        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        public void onActivityStarted(@NonNull Activity activity) {
        }

        public void onActivityStopped(@NonNull Activity activity) {
        }

        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
