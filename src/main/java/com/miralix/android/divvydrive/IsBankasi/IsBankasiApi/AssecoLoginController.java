/*
 * Full-screen dialog that loads a card-matching web page in a WebView and reports the outcome to a
 * listener. A caller sets the activity, listener and flags through setParameter before the dialog
 * is shown, because onCreateView reads them. onCreateView then either builds a Base64 token
 * locally or runs a background task that fetches a Guid first. Both paths end in init, which loads
 * the page keyed by the token. CustomWebViewClient calls back when the page navigates to the app's
 * custom scheme or fails, and the dialog then dismisses itself. One shared instance stays in a
 * static field until deleteInstance clears it.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class AssecoLoginController extends DialogFragment {

    /**
     * Shared instance returned by getInstance; because the same object is reused, fields set for
     * one show stay until deleteInstance nulls this field.
     */
    public static AssecoLoginController instance;

    public Activity activity;

    public CircularProgress loadingIndicator;

    /**
     * Base64 form of the dot-joined token string; it is appended to the page path, so it must be
     * set before initWebView runs.
     */
    public String token;

    public WebView webView;

    public View rootView;

    public Sneaker sneaker;

    public AsescoLoginControllerListener listener;

    /**
     * tokenReady picks the path in onCreateView: true builds the token locally, false fetches a
     * Guid from the service first. isPayment only affects the local path.
     */
    public boolean tokenReady = false;
    public boolean isPayment = false;

    public static AssecoLoginController getInstance() {
        if (instance == null) {
            instance = new AssecoLoginController();
        }
        return instance;
    }

    public void deleteInstance(){
        instance = null;
    }

    public void hata()
    {
       sneaker.error(this.activity.getString(R.string.not_success));
    }

    public void init(){
        initWebView();
    }

    public void initWebView() {

        // The domain string resource decides which of two base addresses gets the token appended.
        Uri uri = Uri.parse(getString(R.string.domain).equals("tibdsf.isnet.net.tr") ?
                "https://tibdsf.isnet.net.tr/app/tr-TR/kart/eslestirme/"+token :
                "https://dijitalkasa.com.tr/app/tr-TR/kart/eslestirme/"+token
        );

        this.webView = this.rootView.findViewById(R.id.webView);

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.loadUrl(uri.toString());
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The client shows the loading indicator as soon as it is built and hides it when a page
        // finishes loading.
        this.webView.setWebViewClient(new CustomWebViewClient(this.loadingIndicator, new CustomWebViewClient.WebViewListener() {
            @Override
            public void success(Uri uri) {

                String checkUri = uri.toString().toLowerCase(Locale.ROOT);

                // Only custom-scheme addresses that carry a pobkart flag, checked after
                // lower-casing, reach the listener. Any other custom-scheme address reports
                // nothing, but the dialog is still dismissed.
                if(checkUri.contains("dijitalkasa://") && checkUri.contains("pobkart=true")){
                    listener.onFinish(true);
                }else if(checkUri.contains("dijitalkasa://") && checkUri.contains("pobkart=false")){
                    listener.onError(getString(R.string.pob_error));
                }

                getDialog().dismiss();
            }

            @Override
            public void error() {
                listener.onError(getString(R.string.pob_error));
                getDialog().dismiss();
            }
        }));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.webview_layout, container, false);
        sneaker = new Sneaker(this.activity, rootView);
        loadingIndicator = new CircularProgress(activity);

        // If token is ready, init the webview
        if(this.tokenReady) {
            String type = "";

            String guid = Functions.getInstance(this.activity).newGuid();

            if (!isPayment) {
                type = "kayit";
            } else {
                type = "odeme";
            }

            // Token layout is android.<guid>.<value from Ticket.getKlncAd>.<kayit or odeme>. For
            // example, a payment with guid G and value U gives android.G.U.odeme before encoding.
            this.token = "android."+guid+"."+Ticket.getKlncAd(getActivity())+"."+type;

            this.token = Base64.encodeToString(this.token.getBytes(),Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks into its output, so they are removed to keep the
            // token a single path segment.
            this.token = this.token.replace("\n","");

            init();
        }
        else
            // Generate a token and then init the webview.
            new IslemBaslatmaKoduOlustur(getActivity()).execute();

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Dismissing the indicator here and in onPause stops it from staying on screen after the
        // dialog closes when the page never finished loading.
        if(loadingIndicator != null && loadingIndicator.isShowing()){
            loadingIndicator.DismissCircularProgress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(loadingIndicator != null && loadingIndicator.isShowing()){
            loadingIndicator.DismissCircularProgress();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * This overload leaves tokenReady and isPayment untouched, so on the shared instance their
     * earlier values carry over.
     */
    public void setParameter(Activity activity, AsescoLoginControllerListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public void setParameter(Activity activity, boolean tokenReady, boolean isPayment, AsescoLoginControllerListener listener){
        this.activity = activity;
        this.tokenReady = tokenReady;
        this.isPayment = isPayment;
        this.listener = listener;
    }

    public interface AsescoLoginControllerListener{
        void onFinish(boolean success);
        void onError(String errorMessage);
    }

    /**
     * Registers a start code with the service, uses the Guid from the reply to build the token,
     * and then calls init.
     */
    public class IslemBaslatmaKoduOlustur extends AsyncTask<String, Void, String> {
        public Activity activity;
        public CircularProgress progress;
        public String guid;

        public IslemBaslatmaKoduOlustur(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            this.progress = new CircularProgress(this.activity);
            this.progress.ShowCircularProgress();
            // The random UUID is a fallback: if the reply can't be parsed or lacks Guid, this
            // value goes into the token instead.
            guid = UUID.randomUUID().toString();
        }

        @Override
        public String doInBackground(String... strings) {
            String data = "";

            // The request body is the whole ticket and the lower-cased language code, each
            // followed by a tilde, e.g. "T~en~".
            data += Ticket.getWholeTicket(getActivity()) + "~";
            data += Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT) + "~";

            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPobIslemBaslatmaKodlariKaydet(), data);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            this.progress.DismissCircularProgress();
            // Closed before the code came: there is no page left to load it in.
            if (getActivity() == null) {
                return;
            }

            try {
                JSONObject json = new JSONObject(s);
                this.guid = json.getString("Guid");
            } catch (Exception e) {
                Log.i("error-talep", "Talep ID alinamadi");
            }

            // Unlike the local path, this token has no type segment: android.<guid>.<value from
            // getKlncAd>, encoded and stripped of line breaks the same way.
            token = "android."+this.guid+"."+Ticket.getKlncAd(getActivity());
            token = Base64.encodeToString(token.getBytes(),Base64.DEFAULT);
            token = token.replace("\n","");

            init();
        }
    }

}
