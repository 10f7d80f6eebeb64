/*
 * Shows a full-screen introductory dialog that downloads a list of slides and then each slide's
 * file before building a swipeable slider. onCreateView sets up the views, the REST client and the
 * notifier, then starts SlaytlarListesiGetir. That task fetches the slide list on a background
 * thread and, on the main thread, sends one Retrofit request per slide through
 * LogolarTekKayitGetirDisaridan. Each reply stores its file into the matching slot of the shared
 * slides list and increments arrivedFiles. When the count reaches slides.size(), setupSlider
 * builds the ViewPager and the dot footer on the UI thread.
 */
package com.miralix.android.divvydrive.TanitimSayfasi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.DASMainMobileServiceClient;
import com.miralix.android.divvydrive.IsBankasi.model.paramLogolarTekKayitGetirDisaridanV2;
import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SliderAdapter;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import listeners.SliderPageChangeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TanitimSayfasi_Dialog extends DialogFragment {

    /**
     * Created lazily by getInstance; after that, every call returns this same object.
     */
    public static TanitimSayfasi_Dialog instance = null;

    public SliderAdapter sliderAdapter;
    /**
     * Starts empty and is replaced by the parsed list; the adapter and the dot count are both
     * sized from it.
     */
    public List<OrtakMedyaModel> slides = new ArrayList<OrtakMedyaModel>();
    public ViewPager sliderPager;
    public IDASRestInterface restInterface;
    public ImageView loginButton;
    public Sneaker notifier;
    public View rootView;
    public CircularProgress progress;

    public ImageView[] dotViews;
    public LinearLayout footer;
    /**
     * Counts slide replies that had a body; the slider is built only when this equals
     * slides.size().
     */
    public int arrivedFiles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the dialog uses the full-screen
        // theme.
        setStyle(STYLE_NORMAL, R.style.FullDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.first_screen_layout, container, false);
        loginButton = rootView.findViewById(R.id.gotologin);
        // Must be assigned before the task at 86 starts, since each per-slide request goes through
        // restInterface.
        restInterface = DASMainMobileServiceClient.getClient().create(IDASRestInterface.class);
        // Keeps the button drawn above the slider pager that is added later.
        loginButton.bringToFront();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // Created before the task starts because the task's failure and empty paths report through
        // notifier.
        notifier = new Sneaker(getActivity(),rootView );
        // Started last, once rootView, restInterface and notifier are all set.
        new SlaytlarListesiGetir().execute();

        return rootView;
    }

    public class SlaytlarListesiGetir extends AsyncTask<String, Void, String> {
        public String requestParams;
        public DriveResimTuru driveType;
        public String versionName;

        @Override
        public void onPreExecute() {
            // Runs on the main thread; every branch of onPostExecute dismisses this progress
            // again.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();

            // Upper-casing with Locale.ROOT keeps the match independent of the device's casing
            // rules. For example, "de" becomes "DE" and picks the German type, while "fr" falls to
            // the English default.
            String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            switch (lang) {
                case "TR":
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                    break;
                case "EN":
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
                case "DE":
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                    break;
                default:
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
            }

            // Dots are stripped from the version, so "2.5.1" becomes "251". If the lookup throws,
            // versionName stays null.
            try {
                PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                versionName = pinfo.versionName;
                versionName = versionName.replace(".", "");
            } catch (PackageManager.NameNotFoundException ee) {
            }
        }

        @Override
        public String doInBackground(String... params) {
            // A dialog closed before this step has no resources to build the request from.
            if (!isAdded()) {
                return null;
            }

            // Four fields joined by "~": the Base64-encoded app type, the drive type's string
            // form, the language code and the version digits.
            requestParams = Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type)) + "~"
                    + driveType + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) +
                    "~" + versionName;
            // A blocking call, made on the background thread; its result may be null.
            String response = WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/LogolarListesiGetirDisaridan", requestParams);
            return response;
        }

        @Override
        public void onPostExecute(String response) {
            // A dialog closed before the list arrived has no slides to show.
            if (!isAdded()) {
                progress.DismissCircularProgress();
                return;
            }

            // With a null response, slides keeps its earlier value, which is the empty list on the
            // first run, so the warning branch runs.
            if (response != null)
                slides = ConvertTypes.getInstance().parseJsonOrtakMedyaList(response, false);

            if (slides != null && slides.size() > 0) {
                progress.DismissCircularProgress();
                // Reset before any request is sent, so replies from this round are counted from
                // zero.
                arrivedFiles = 0;
                for (int i = 0; i < slides.size(); i++) {
                    try {
                        // The slide index is passed so that each reply writes into its own slot,
                        // whatever order the replies arrive in.
                        LogolarTekKayitGetirDisaridan(slides.get(i).getID() + "", i);
                    } catch (Exception ex) {
                    }
                }
            } else {
                progress.DismissCircularProgress();
                gosterilecekSlaytYok();
            }
        }
    }

    /**
     * Reads rootView and slides from the given dialog and touches views, so it must run on the UI
     * thread after every file has arrived.
     */
    public static void setupSlider(TanitimSayfasi_Dialog tanitimSayfasi_dialog) {
        tanitimSayfasi_dialog.sliderPager = (ViewPager) tanitimSayfasi_dialog.rootView.findViewById(R.id.sliderViewPager);
        tanitimSayfasi_dialog.sliderAdapter = new SliderAdapter(tanitimSayfasi_dialog.slides, tanitimSayfasi_dialog.getActivity());
        tanitimSayfasi_dialog.sliderPager.setAdapter(tanitimSayfasi_dialog.sliderAdapter);
        tanitimSayfasi_dialog.sliderAdapter.notifyDataSetChanged();

        tanitimSayfasi_dialog.footer = (LinearLayout) tanitimSayfasi_dialog.rootView.findViewById(R.id.sliderFooter);
        // The footer must be assigned first; updateDots does nothing while footer is null.
        tanitimSayfasi_dialog.updateDots(0);

        tanitimSayfasi_dialog.sliderPager.addOnPageChangeListener(new SliderPageChangeListener(tanitimSayfasi_dialog));
    }

    public static TanitimSayfasi_Dialog getInstance() {
        if (instance == null) {
            instance = new TanitimSayfasi_Dialog();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Rebuilds the footer from scratch with one dot per slide and marks only the dot at position
     * as active. With 3 slides and position 1 this gives default, active, default; a position
     * outside the range leaves every dot as default. The 4-unit side margins are in pixels.
     */
    public final void updateDots(int position) {

        if (footer != null) {
            footer.removeAllViews();

            dotViews = new ImageView[slides.size()];

            int iterator = 0;
            while (iterator < slides.size()) {
                dotViews[iterator] = new ImageView(getActivity());
                if (iterator == position) {
                    dotViews[iterator].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dots));
                } else {
                    dotViews[iterator].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.default_dots));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 0, 4, 0);
                footer.addView(dotViews[iterator], layoutParams);
                iterator++;
            }
        }
    }

    /**
     * Builds the V2 parameter object from the encoded alias, a fixed TR language, the slide ID and
     * the locale-based type, then sends it asynchronously.
     */
    public void LogolarTekKayitGetirDisaridan(String Id, int position) {
        Gson gson = new Gson();
        paramLogolarTekKayitGetirDisaridanV2 slider = new paramLogolarTekKayitGetirDisaridanV2();
        slider.setAlias(Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type)));
        slider.setDil(clsEnumsDiller.TR);
        slider.setID(Id);

        DriveResimTuru driveType;
        String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        switch (lang) {
            case "TR":
                driveType = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                break;
            case "EN":
                driveType = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                break;
            case "DE":
                driveType = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                break;
            default:
                driveType = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                break;
        }

        slider.setTur(driveType);

        Call<OrtakMedyaModel> call = restInterface.getLogolarTekKayitGetirDisaridanV2(slider);
        call.enqueue(new Callback<OrtakMedyaModel>() {

            @Override
            public void onFailure(Call<OrtakMedyaModel> call, Throwable t) {
                // When the fragment is detached, the message is null, because getString needs an
                // attached fragment.
                Functions.retrofitOnFailure(getActivity(), progress, notifier, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<OrtakMedyaModel> call, Response<OrtakMedyaModel> response) {
                // If this call fails or returns no body, no file is set, setupSlider is never
                // called and the failure is shown. A closed dialog builds and shows nothing.
                if (response.body() != null) {

                    // position indexes the slides list as it was when the request was sent, so
                    // that list must not be replaced while replies are pending.
                    TanitimSayfasi_Dialog.this.slides.get(position).setDosya(response.body().getDosya());

                    // the slider is built once every slide's file has arrived, in whatever order
                    if (++arrivedFiles == slides.size() && getActivity() != null) {
                        // Posted to the UI thread because setupSlider creates and attaches views.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                setupSlider(TanitimSayfasi_Dialog.this);
                            }
                        });
                    }

                } else if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // After this error, arrivedFiles can no longer reach the slide count,
                            // so the slider is not built.
                            notifier.error(getString(R.string.not_success));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null; in that case the window size is left unchanged.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Set after super.onStart, when the dialog window exists; this stretches it to the
            // full width and height of the screen.
            getDialog().getWindow().setLayout(width, height);
        }
    }

    public void gosterilecekSlaytYok() {
        // Shown inside rootView through the notifier; this is the only feedback when the list is
        // empty.
        notifier.warning(getString(R.string.not_found_result));
    }

    /**
     * Fetches a single slide by its id through the older text endpoint. onPostExecute uses only
     * position, and the parsed model is not written into slides.
     */
    public class TekSlaytGetir extends AsyncTask<Void, Void, OrtakMedyaModel> {
        public DriveResimTuru driveType;
        public int slideId;
        public int position;

        public TekSlaytGetir(int id, int position) {
            this.slideId = id;
            this.position = position;
        }

        @Override
        public void onPreExecute() {

            String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            switch (lang) {
                case "TR":
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                    break;
                case "EN":
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
                case "DE":
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                    break;
                default:
                    driveType = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
            }

        }

        @Override
        public OrtakMedyaModel doInBackground(Void... params) {

            // Fields are joined by "~": the encoded app type, the slide id, the drive type and the
            // language code, with no version field.
            String requestParams =
                    Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type))
                            + "~" +
                            slideId + "~" +
                            driveType + "~" +
                            Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);


            String response = WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/LogolarTekKayitGetirDisaridan", requestParams);

            return ConvertTypes.getInstance().ParseJsonOrtakMedya(response);
        }

        @Override
        public void onPostExecute(final OrtakMedyaModel response) {

            // Builds the slider only for the last index; with 4 slides, only the task for position
            // 3 does so.
            if (position == slides.size() - 1) {
                setupSlider(TanitimSayfasi_Dialog.this);
            }
        }
    }

}
