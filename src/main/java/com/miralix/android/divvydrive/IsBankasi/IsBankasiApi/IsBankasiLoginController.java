/*
 * Runs a full-screen login dialog. When its view is created it asks the mobile service for a start
 * code, then loads a login page in a WebView whose URL carries that code and the account type, and
 * hands the page's redirects to WebViewResultListener. One shared instance lives in a static
 * field: getInstance creates it, and cancel, dismiss and destroy clear it. setParameter has to run
 * before the dialog is shown, because the tasks and URL builders read activity and accountType.
 * Inner tasks fetch the start code and validate a ticket, and the outcome reaches the caller
 * through IsBankasiLoginListener.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.paramIsBankasiTicketAl;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class IsBankasiLoginController extends DialogFragment {
    public View rootView;
    public WebView webView;
    public Sneaker sneaker;
    public CircularProgress progress;
    public IsBankasiLoginController.IsBankasiLoginListener listener;
    /**
     * Shared by getInstance. Every teardown path (onCancel, onDismiss, onDestroy and the window
     * dismiss listener) sets it back to null, so the next getInstance builds a fresh dialog.
     */
    public static IsBankasiLoginController instance = null;
    public String accountType;
    public static CustomTabsIntent customTabsIntent;
    public Activity activity;

    public static IsBankasiLoginController getInstance() {
        if (instance == null)
            instance = new IsBankasiLoginController();
        return instance;
    }

    public void deleteInstance() {
        instance = null;
    }

    /**
     * Shows the generic failure message. Nothing is shown while sneaker or activity is unset, and
     * any exception thrown while showing it is swallowed.
     */
    public void hata() {
        try {
            if (sneaker != null && activity != null)
                sneaker.error(activity.getString(R.string.not_success));
        } catch (Exception ignored) {
        }
    }

    /**
     * Kept so onDismiss can hide the progress indicator that this task shows.
     */
    public IBIslemBaslamaKoduUretPlatform codeTask;

    /**
     * Fetches the start code. An empty result closes the dialog with an error; otherwise the code
     * becomes part of the WebView login URL.
     */
    public class IBIslemBaslamaKoduUretPlatform extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public Activity activity;

        public IBIslemBaslamaKoduUretPlatform(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            String result = "";
            try {
                // The fixed platform JSON is URL-encoded because it travels as the value of the
                // param query.
                String json = URLEncoder.encode("{\"Platform\":\"android\"}", "utf-8");
                // Quotes are stripped so a JSON string reply becomes the bare code. Any failure
                // leaves the empty string, which onPostExecute treats as an error.
                result = WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/IBIslemBaslamaKoduUretPlatform?param=" + json, "").replaceAll("\"", "");
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            if (progress != null && progress.isShowing()) {
                progress.DismissCircularProgress();
            }
            if (s == null || s.equals("")) {
                hata();
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            } else {
                initWebView(s);
            }
        }
    }

    public void init() {
        try {
            // Requests the generated start code; the login page is opened when it arrives
            (codeTask = new IBIslemBaslamaKoduUretPlatform(activity)).execute();
        } catch (Exception e) {
            Log.i("hata:127", e.toString());
        }
    }

    /**
     * Alternative to initWebView that opens the login in a Chrome Custom Tab with a primary-colour
     * toolbar. WebViewFallback is passed for devices without a Custom Tabs browser.
     */
    public void initChromeCustomTabs(String code) {
        customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(activity.getResources().getColor(R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.white_back_icon))
                .build();
        CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent);
        // Packs "android.<code>.<accountType>": code 123 with type paket gives
        // "android.123.paket". WebViewResultListener later decodes it and keeps the text between
        // the first two dots.
        String param = "android." + code + "." + accountType;
        String state = "";
        try {
            // URL-encoding follows the Base64 step because Base64.DEFAULT output can hold '+',
            // '/', '=' and line breaks.
            state = Base64.encodeToString(param.getBytes("UTF-8"), Base64.DEFAULT);
            state = URLEncoder.encode(state, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.i("hata:262", e.toString());
        }
        String scopes = "read:userinfo";
        String clientID = "YOUR_CLIENT_ID";
        // Paket accounts also request the api scope; %20 is the already-encoded space between the
        // two scopes.
        if (accountType.equals("paket")) {
            scopes = "read:userinfo%20api";
        }
        Uri customTabs = Uri.parse("https://auth.example/Internet/index.aspx?src=DKLogin&txCode=apiDKLogin&state="
                + state + "&response_type=code&scope=" + scopes + "&client_id=" + clientID + "&redirect_uri=https://service.example/app/App/IsBankKayit");

        // The test domain resource switches the auth host, client id and redirect to their test
        // values.
        if (activity.getString(R.string.domain).equals("test.example")) {
            customTabs = Uri.parse("https://auth-test.example/Internet/index.aspx?src=DKLogin&txCode=apiDKLogin&state="
                    + state + "&response_type=code&scope=" + scopes + "&client_id=" + "YOUR_TEST_CLIENT_ID" + "&redirect_uri=https://test.example/app/App/IsBankKayit");
        }
        CustomTabsHelper.openCustomTab(activity, customTabsIntent, customTabs, new WebViewFallback());
    }

    /**
     * uretilenKod is the start code from IBIslemBaslamaKoduUretPlatform. It is packed like the
     * Custom Tab state, appended as a path segment, and also handed to WebViewResultListener as
     * its yetkiId.
     */
    public void initWebView(String uretilenKod) {
        String param = "android." + uretilenKod + "." + accountType;
        String url;
        try {
            param = Base64.encodeToString(param.getBytes("UTF-8"), Base64.DEFAULT);
            param = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.i("hata:186", e.toString());
            // If encoding fails, the segment is empty and the page loads without the packed state.
            param = "";
        }
        url = "https://service.example/app/tr-TR/Custom1App/IsBankLogineGit/" + param;

        if (activity.getString(R.string.domain).equals("test.example"))
            url = "https://test.example/app/tr-TR/Custom1App/IsBankLogineGit/" + param;
        // init is started from onCreateView after rootView is inflated, so the view lookup has a
        // layout to search.
        webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // CustomWebViewClient watches page navigation and reports to a WebViewResultListener that
        // holds this controller and the start code.
        webView.setWebViewClient(new CustomWebViewClient(progress, new WebViewResultListener(this, uretilenKod)));
    }


    /**
     * A cancel, such as a back press, dismisses the dialog and forgets the shared instance.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
        deleteInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.webview_layout, container, false);
        // Rebuilt against rootView, replacing the activity-based sneaker from setParameter, so
        // messages appear inside the dialog.
        sneaker = new Sneaker(activity, rootView);

        progress = new CircularProgress(activity);
        // The code request starts as soon as the view exists, because its result needs rootView to
        // host the WebView.
        init();
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                webView = null;
                deleteInstance();
            }
        });
        return rootView;
    }

    /**
     * Any exception from dismiss is ignored, so deleteInstance still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            dismiss();
        } catch (Exception ex) {
        }
        deleteInstance();
    }

    /**
     * Hides both progress indicators, then drops the WebView, the listener and the shared
     * instance. Callers that need the listener must use it before dismissing, as UserInfoCallback
     * does.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (progress != null && progress.isShowing()) {
            progress.DismissCircularProgress();
        }
        if (codeTask.progress != null && codeTask.progress.isShowing()) {
            codeTask.progress.DismissCircularProgress();
            // Nulled after hiding, so a second dismissal skips it.
            codeTask.progress = null;
        }
        webView = null;
        listener = null;
        deleteInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Falls back to the hosting activity when setParameter supplied none.
        if (activity == null) {
            activity = getActivity();
        }
    }

    /**
     * Asks the service whether the ticket for yetkiId and code is valid, and reports true or false
     * to callback once the background work ends.
     */
    public class IsBankasiTicketAl extends AsyncTask<String, Void, clsBoolSonucMain> {
        public CircularProgress progress;
        public Activity activity;
        public String code;
        public IsBankasiTicketAlGecerliMi callback;
        public String yetkiId;
        public paramIsBankasiTicketAl ticketParam;
        public Gson gson;

        public IsBankasiTicketAl(Activity activity, String yetkiId, String code, IsBankasiTicketAlGecerliMi callback) {
            this.activity = activity;
            this.yetkiId = yetkiId;
            this.code = code;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }

        @Override
        public clsBoolSonucMain doInBackground(String... strings) {
            ticketParam = new paramIsBankasiTicketAl();
            ticketParam.setDebugMu(false);
            ticketParam.setYetkiId(yetkiId);
            ticketParam.setCode(code);
            gson = new Gson();
            String json = gson.toJson(ticketParam);
            try {
                json = URLEncoder.encode(json, "utf-8");
            } catch (Exception e) {
            }
            String s = WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/IsBankasiTicketAl?param=" + json, "");
            clsBoolSonucMain is_ticket_gecerli_mi = new clsBoolSonucMain();
            try {
                Type type = new TypeToken<clsBoolSonucMain>(){}.getType();
                // A parse failure keeps the empty clsBoolSonucMain. Gson returns null for an empty
                // body, and onPostExecute counts that as false.
                is_ticket_gecerli_mi = gson.fromJson(s, type);
            } catch (Exception ex) {}

            return is_ticket_gecerli_mi;
        }

        @Override
        public void onPostExecute(clsBoolSonucMain result) {
            if (progress != null && progress.isShowing()) {
                progress.DismissCircularProgress();
            }
            if (result != null && result.isSonuc()) {
                callback.onFinish(true);
            } else {
                callback.onFinish(false);
            }
        }
    }

    public interface IsBankasiTicketAlGecerliMi {
        void onFinish(boolean is_ticket_gecerli);
    }

    /**
     * Stores an empty yetki ID and reports the mismatch alert to the given listener, which callers
     * pass as controller.listener.
     */
    public void hataliKullaniciGirisi(IsBankasiLoginController.IsBankasiLoginListener listener) {
        IBYetkiID.getInstance().setYetkiID(activity, "");
        listener.onError(getString(R.string.tckn_mismatch_alert));
    }

    /**
     * This overload also sets listener. WebViewResultListener checks it to choose between calling
     * back and starting IsBankasiLoginActivity.
     */
    public void setParameter(Activity activity, String accountType, IsBankasiLoginController.IsBankasiLoginListener listener) {
        this.accountType = accountType;
        this.activity = activity;
        this.listener = listener;
        sneaker = new Sneaker(activity);
    }

    /**
     * With no listener set, a successful 'true' redirect starts IsBankasiLoginActivity instead of
     * calling back.
     */
    public void setParameter(Activity activity, String accountType) {
        this.accountType = accountType;
        this.activity = activity;
        sneaker = new Sneaker(activity);
    }

    /**
     * onFinish receives the yetki ID once the user check passes, and onError receives a message
     * text.
     */
    public interface IsBankasiLoginListener {
        void onFinish(String yetkiID);

        void onError(String error);

        void onCancel();
    }
}
