/*
 * Shows an HTML document in a full-screen dialog's WebView, fetched one of two ways depending on
 * logoMode: a Retrofit request through restInterface, or an AsyncTask that posts a ticket-based
 * parameter string to a web service. setParameter must be called before the view is created,
 * because onCreateView reads medyaModel, listener and logoMode and starts the request from there.
 * Both paths put a generated CSS block, built from the app's background and text color resources,
 * in front of the returned document. Both also show a CircularProgress until the response arrives.
 * In the logo path, placeholder tokens in the document are filled from the user fields stored by
 * setParameter.
 */
package com.miralix.android.divvydrive.Sozlesmeler_Sayfasi;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.DASMainMobileServiceClient;
import com.miralix.android.divvydrive.IsBankasi.model.paramLogolarTekKayitGetirDisaridanV2;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import localeparam.LocaleParamBuilder;

@SuppressLint("ValidFragment")
public class SozlesmeViewer extends DialogFragment {

    /**
     * Supplies the title shown in the header and the ID (and, in logo mode, Tur) sent to the
     * server; must be non-null by onCreateView.
     */
    public OrtakMedyaModel medyaModel;
    /**
     * Created in onCreateView just before LogolarTekKayitGetirDisaridan can run, so that method
     * needs onCreateView to have run first.
     */
    public IDASRestInterface restInterface;
    public LinearLayout bottomButtons;
    public WebView webView;
    /**
     * When null, onCreateView hides bottomButtons.
     */
    public SozlesmeListener listener;
    /**
     * True sends the request through restInterface; false runs KullaniciSozlesmesiGetir.
     */
    public boolean logoMode;

    /**
     * These fields are substituted into the {AdiSoyadi}, {KullaniciAdi}, {EMail}, {Telefon} and
     * {Adres} tokens in the logo path; they stay empty unless the long setParameter overload sets
     * them.
     */
    public String adiSoyadi = "";
    public String kullaniciAdi = "";
    public String eMail = "";
    public String telefon = "";
    public String adres = "";

    public interface SozlesmeListener {
        /**
         * Called by the confirm button just before the dialog is dismissed.
         */
        void onaylaClick();
        void vazgecClick();
    }

    /**
     * Sends one request for the record with the model's ID and Tur, then on the UI thread
     * URL-decodes its Dosya text, fills in the placeholders, puts the style block in front and
     * loads the result into webView.
     */
    public void LogolarTekKayitGetirDisaridan(OrtakMedyaModel paramLogoId) {
        final Gson gson = new Gson();
        final CircularProgress loading = new CircularProgress(getActivity());
        loading.ShowCircularProgress();
        paramLogolarTekKayitGetirDisaridanV2 param = new paramLogolarTekKayitGetirDisaridanV2();
        param.setAlias(Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type)));
        param.setDil(clsEnumsDiller.TR);
        // Appending "" turns the ID into a string whatever its numeric type.
        param.setID(paramLogoId.getID() + "");
        param.setTur(paramLogoId.getTur());
        Call<OrtakMedyaModel> call = restInterface.getLogolarTekKayitGetirDisaridanV2(param);
        call.enqueue(new Callback<OrtakMedyaModel>() {
            @Override
            public void onResponse(Call<OrtakMedyaModel> call, final Response<OrtakMedyaModel> response) {

                // The spinner is closed as soon as any response arrives, so a null body leaves the
                // WebView empty with no message.
                if (loading != null && loading.isShowing()) {
                    loading.DismissCircularProgress();
                }
                if (response.body() != null) {
                    // A null activity means the fragment is detached; returning here avoids
                    // reading color resources without a context.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null && loading.isShowing()) {
                                loading.DismissCircularProgress();
                            }
                            OrtakMedyaModel model = response.body();
                            String style=null;
                            if (model!=null){
                                // Undoes percent-encoding and turns '+' into spaces, so "%3Cb%3E"
                                // becomes "<b>" before the tokens are searched.
                                model.setDosya(URLDecoder.decode(model.getDosya()));
                                Calendar calendar = Calendar.getInstance();
                                // {Tarih} becomes the device's current date as two-digit day,
                                // two-digit month and four-digit year joined by dashes.
                                model.setDosya(model.getDosya().replace("{KullaniciAdi}",kullaniciAdi)
                                    .replace("{Tarih}", DateFormat.format("dd-MM-yyyy", calendar.getTimeInMillis()).toString())
                                    .replace("{AdiSoyadi}",adiSoyadi)
                                    .replace("{EMail}",eMail)
                                    .replace("{Telefon}",telefon)
                                    .replace("{Adres}",adres));

                                // Masking with 0xFFFFFF drops the alpha byte, so a color int
                                // 0xFF1A2B3C is written as "#1A2B3C".
                                String bgColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(getActivity(), R.color.background)));
                                String textColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(getActivity(), R.color.textColor)));
                                // The !important rules override the document's own colors so body
                                // text, links, headings, spans and table borders follow the app
                                // theme, with the font loaded from the app's assets.
                                style = "<style type='text/css'>@font-face { font-family: spqr; src: url('file:///android_asset/font/proxima_nova.ttf'); } body{background:"+bgColor+";font-family:spqr!important;font-size:12dp!important;color:"+textColor+"!important;}a,a:link,a:visited,a:active,b,h1,h2,h3,h4,h5,h6,strong,span " +
                                        "{color:"+textColor+"!important}table, tr, tr td {border-color:"+textColor+"!important}</style>";
                            }
                            if (Build.VERSION.SDK_INT >= 24) {
                                // A null base URL with text/html and utf-8 renders the styled
                                // string directly; no history URL is recorded.
                                webView.loadDataWithBaseURL(null,style+ model.getDosya() + "", "text/html", "utf-8", null);
                            } else {
                                webView.loadDataWithBaseURL(null,style+ model.getDosya() + "", "text/html", "utf-8", null);
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<OrtakMedyaModel> call, Throwable t) {
                // The failure message is read through the spinner's own context, which is passed
                // along so Functions.retrofitOnFailure can handle it.
                Functions.retrofitOnFailure(getActivity(), loading, null, loading.context.getString(R.string.not_success));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style here works together with the MATCH_PARENT window size set in
        // onStart.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sozlesme_viewer,container,false);
        webView = (WebView) view.findViewById(R.id.webView);
        bottomButtons = (LinearLayout) view.findViewById(R.id.bottomButtons);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(medyaModel.getBaslik());
        // Built on each view creation, before either request path starts.
        restInterface = DASMainMobileServiceClient.getClient().create(IDASRestInterface.class);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the dialog without calling the listener.
                getDialog().dismiss();
            }
        });
        view.findViewById(R.id.onaylaButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onaylaClick();
                getDialog().dismiss();
            }
        });

        // Without a listener the confirm row is hidden, so the dialog can only be read and closed.
        if(listener == null){
            bottomButtons.setVisibility(View.GONE);
        }

        if(logoMode){
            LogolarTekKayitGetirDisaridan(medyaModel);
        } else {
            new KullaniciSozlesmesiGetir().execute();
        }
        return view ;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // The dialog window exists only after super.onStart, so the size is forced to fill the
            // screen here.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Stores the model, listener, mode and user fields that onCreateView and the logo request
     * read.
     */
    public void setParameter(KullaniciTipi kullaniciTipi, OrtakMedyaModel model, SozlesmeListener listener, boolean logoMode, String adiSoyadi, String kullaniciAdi, String eMail, String telefon, String adres){
        this.medyaModel = model;
        this.listener = listener;
        this.logoMode = logoMode;
        this.adiSoyadi = adiSoyadi;
        this.kullaniciAdi = kullaniciAdi;
        this.eMail = eMail;
        this.telefon = telefon;
        this.adres = adres;
    }

    /**
     * On a fresh instance this leaves listener null and logoMode false, so the document comes from
     * KullaniciSozlesmesiGetir with no confirm buttons.
     */
    public void setParameter(OrtakMedyaModel model){
        this.medyaModel = model;
    }

    /**
     * Fetches the document text off the UI thread and loads it into webView when done.
     */
    public class KullaniciSozlesmesiGetir extends AsyncTask<String,Void,String> {

        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread, so the spinner can be shown here.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            // Fields are joined with "~", so with ID 42 the body is the whole ticket followed by
            // "~42~".
            StringBuilder params = new StringBuilder();

            params.append(Ticket.getWholeTicket(getActivity()));
            params.append("~");
            params.append(medyaModel.getID());
            params.append("~");

            // The joined fields are finished by LocaleParamBuilder using the device's language
            // code.
            String paramString = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, params);

            WebRequest req = WebRequest.getInstance();
            ServiceUrls urls = ServiceUrls.getInstance();

            // Returns the raw response text, which onPostExecute parses.
            return req.makeWebServiceCall(urls.getKullaniciSozlesmesiGetir(), paramString);
        }

        @Override
        public void onPostExecute(String s) {
            // If the text is not JSON or has no "Dosya" key, the exception is swallowed and the
            // raw response is shown as is.
            try {
                JSONObject jsonObject = new JSONObject(s);
                s = jsonObject.getString("Dosya");
            } catch (JSONException e) {}

            // When detached, only the spinner is closed and the WebView is left untouched.
            if (getActivity() == null) {
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
                return;
            }
            String bgColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(getActivity(), R.color.background)));
            String textColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(getActivity(), R.color.textColor)));
            String style = "<style type='text/css'>@font-face { font-family: spqr; src: url('file:///android_asset/font/proxima_nova.ttf'); } body{background:"+bgColor+";font-family:spqr!important;font-size:12dp!important;color:"+textColor+"!important;}a,a:link,a:visited,a:active,b,h1,h2,h3,h4,h5,h6,strong,span " +
                    "{color:"+textColor+"!important}table, tr, tr td {border-color:"+textColor+"!important}</style>";
            // Logs the computed hex text color under the tag "textColor".
            Log.i("textColor", textColor);
            if (Build.VERSION.SDK_INT >= 24) {
                webView.loadDataWithBaseURL(null, style + s, "text/html", "utf-8", null);
            }
            else
            {
                webView.loadDataWithBaseURL(null, style + s, "text/html", "utf-8", null);
            }

            // The spinner closes only after the document has been handed to the WebView.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }
}
