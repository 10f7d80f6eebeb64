/*
 * Full-screen dialog that shows the user's storage quota, current subscription package and
 * selectable packages, and handles package change, payment reminders and account closure. Loading
 * is a chain of async tasks: the subscription record comes first, then the package list (the
 * card-based list or the general product list), then the payment summary. Each callback fills
 * public fields that the next step reads. A pager click calls paketSecimKontrol, which checks
 * debt, quota and warnings before branching into account selection, a card check or direct
 * registration. The listener classes in this package read and write the same public fields.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.AssecoLoginController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PaketBilgisi_Fragment extends DialogFragment {

    /**
     * Created lazily by getInstance and handed out again on later calls.
     */
    public static PaketBilgisi_Fragment instance = null;
    /**
     * getInstance resets this to null on every call, and nothing else in this class assigns it.
     */
    public static IsBankUrunDetay secilenPaket = null;
    public View view;
    public Dialog dialog;
    /**
     * Copied from MainActivity.kota in initKotaBilgileriGetir and read by the quota header and the
     * banner logic.
     */
    public Kota quota;
    /**
     * Set by initPaketSecimiListener; an adapter built before that call receives whatever this
     * field holds then, possibly null.
     */
    public PaketSecimiListener paketSecimiListener;
    public PaketBilgisiAdapter packageAdapter;
    /**
     * Consumed by the next onResume and then cleared; dismiss also clears it.
     */
    public PaketBilgisiFragmentListener listener;
    public Sneaker sneaker;

    public ViewPager packageViewPager;
    public LinearLayout sliderFooter;
    public ImageView[] dots;
    public TextView kotaYuzde, kalanAlan, mevcutPaketBilgileri, sonrakiOdeme, hesabiSil;
    /**
     * Customer-specific products loaded by MusteriyeOzelUrunDetayListesiGetir; every adapter built
     * here receives it next to paketList.
     */
    public List<IsBankUrunDetay> ozelUrunListesi = new ArrayList<>();
    /**
     * Selectable packages; positions handed to paketSecimKontrol and to the listener classes are
     * indexes into this list as it stood when the adapter was built.
     */
    public List<IsBankUrunDetay> paketList = new ArrayList<>();
    /**
     * Cached customer accounts; paketSecim fetches them again only while this is null or empty.
     */
    public List<IsBankMusteriHesabiData> musteriHesaplari = new ArrayList<>();
    /**
     * Card list last stored by PobCardCheckListener; null until that callback runs.
     */
    public List<PobKartBilgileri> kartlarim = null;
    public RelativeLayout silinecekUyari;
    public CircularProgress cp;
    public SeekBar sb;

    /**
     * Active subscription record; set by the callback in initKotaBilgileriGetir before
     * initPaketler starts, and read by the later steps without null checks.
     */
    public clsKullaniciAbonelikBilgileri kullaniciAbonelikBilgileri;
    /**
     * Payment summary; set in KullaniciOdemeBilgileriOzetGetirTask.onPostExecute or in
     * initPobPaketlerHeader, and null before either runs.
     */
    public clsKullaniciOdemeBilgileriOzet kullaniciOdemeBilgileriOzet;

    public PaketBilgisi_Fragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment on first use and clears secilenPaket on each call, so callers start
     * without a remembered package.
     */
    public static PaketBilgisi_Fragment getInstance() {
        if (instance == null) {
            instance = new PaketBilgisi_Fragment();
        }
        secilenPaket = null;
        return instance;
    }

    /**
     * Set before the dialog is shown; onResume notifies it once and drops it.
     */
    public void setListener(PaketBilgisiFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme has to be applied here, before the dialog is created, because
        // setStyle has no effect on a dialog that already exists.
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.FullScreenDialogStyle;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; onStart later stretches the dialog window to the full screen.
        view = inflater.inflate(R.layout.paket_ayarlari_layout, null);
        sliderFooter = view.findViewById(R.id.sliderFooter);
        TextView pageTitle = view.findViewById(R.id.dialogTitle);
        // Created before any task starts so every later callback can post messages on this view.
        sneaker = new Sneaker(getActivity(), view);
        // Starts the load chain; initHeader inside it needs view, which is assigned above.
        initKotaBilgileriGetir();
        // With package-account login off, only the header text changes; the load chain above has
        // already started.
        if (!MainActivity.paketHesapApiLoginiAktifMi) {
            TextView headerText = view.findViewById(R.id.header_text);
            String isbText = "Aşağıdaki kasa büyüklüklerinden dilediğinizi yakında seçebileceksiniz.";
            headerText.setText(isbText);

        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so its size can only be set here;
        // the dialog is also kept in a field.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
            dialog = getDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The show notification fires once; clearing the field stops later resumes from repeating
        // it.
        if (listener != null) {
            listener.isShowing(getActivity());
            listener = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops any listener still pending so it is not called on a later resume.
        this.listener = null;
    }

    /**
     * First step of the chain: copies the global quota, fills the quota header, then loads the
     * active subscription record, whose callback stores it and continues with initPaketler.
     * Without an activity no task starts, and the dialog is dismissed if there is one.
     */
    public void initKotaBilgileriGetir() {
        quota = MainActivity.kota;
        initHeader();
        if (getActivity() != null) {
            MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener callback = new MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                @Override
                public void onResponse(clsKullaniciAbonelikBilgileri response) {
                    kullaniciAbonelikBilgileri = response;
                    initPaketler();
                    SettingsFragment.odemeBilgileriMenuKontrol(getActivity());
                }
            };
            KullanicininAbonelikBilgileriAktifKaydiniGetirTask task = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(getActivity(), callback);
            // Runs on the thread pool so it does not wait behind AsyncTasks queued on the default
            // serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (getDialog() != null)
            getDialog().dismiss();
    }

    /**
     * Binds the pager and the account-closure views, wires the back button to dismiss, then starts
     * package loading and the deletion-request check. An exception in any of these skips the
     * remaining steps.
     */
    public void initPaketler() {
        try {
            packageViewPager = view.findViewById(R.id.sliderViewPager);
            hesabiSil = view.findViewById(R.id.delete_my_account);
            silinecekUyari = view.findViewById(R.id.hesapSilinecekUyari);
            // Shown before hesapKapatButton has set its text and click action, which happens when
            // that request returns.
            hesabiSil.setVisibility(View.VISIBLE);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Both calls start async tasks, so their results arrive in either order.
            initPaketlerHeader();
            hesapKapatButton();
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the package source by user type. E-mail users with card operations enabled get the
     * card product list, and initPobPaketlerHeader continues from it. All others run
     * UrunDetayListesiGetirTask, whose onPostExecute continues the chain.
     */
    public void initPaketlerHeader() {

        if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue() && MainActivity.pobKartIslemleriAktifMi) {
            MusteriHesapPaketListeners.PobUrunPaketListesiGetirListener callback = new MusteriHesapPaketListeners.PobUrunPaketListesiGetirListener() {
                @Override
                public void onResponse(List<IsBankUrunDetay> response) {
                    paketList = response;
                    initPobPaketlerHeader();

                }
            };
            PobUrunPaketListesiGetirTask task = new PobUrunPaketListesiGetirTask(getActivity(), callback);
            task.execute();
        } else {
            // This path ends in KullaniciOdemeBilgileriOzetGetirTask, whose onPostExecute finishes
            // the pager.
            new UrunDetayListesiGetirTask(getActivity()).execute();
        }
        // Reset as soon as the tasks start, after initHeader has already read it;
        // PobUrunUyelikKaydet sets it back to true before reloading, so the next pass shows the
        // quota section.
        SettingsFragment.ayarlardanHesapDegistir = false;


    }

    /**
     * Shows the quota bar and texts only while the settings flag is set; otherwise the welcome
     * section stays as inflated. quota.getYuzde() must hold an integer string: "93" gives progress
     * 93 and a red bar because 93 > 90.
     */
    public void initHeader() {

        if (SettingsFragment.ayarlardanHesapDegistir) {
            view.findViewById(R.id.hosgeldiniz).setVisibility(View.GONE);
            view.findViewById(R.id.kotaBilgisi).setVisibility(View.VISIBLE);
            sb = view.findViewById(R.id.seekBar);
            // Disabled so the bar only displays usage and cannot be dragged.
            sb.setEnabled(false);
            // A maximum of 100 lets the parsed percentage be used as the progress value directly.
            sb.setMax(100);
            kotaYuzde = view.findViewById(R.id.yuzde);
            kalanAlan = view.findViewById(R.id.kalanAlan);
            mevcutPaketBilgileri = view.findViewById(R.id.mevcutPaketBilgileri);
            sonrakiOdeme = view.findViewById(R.id.sonrakiOdeme);

            // The percentage text is used as returned, for example "% 93" followed by the usage
            // label.
            kotaYuzde.setText("% " + quota.getYuzde() + " " + getString(R.string.quota_usage));

            // The Html.fromHtml overload with a mode flag exists only from API 24; older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                kalanAlan.setText(Html.fromHtml(String.format(getString(R.string.free_space_left), quota.getBosKotaAciklama()), Html.FROM_HTML_MODE_COMPACT));
            } else {
                kalanAlan.setText(Html.fromHtml(String.format(getString(R.string.free_space_left), quota.getBosKotaAciklama())));
            }

            sb.setProgress(Integer.parseInt(quota.getYuzde()));
            // Only values strictly above 90 tint the bar red; exactly 90 keeps the default color.
            if (Integer.parseInt(quota.getYuzde()) > 90) {
                sb.getProgressDrawable().setColorFilter(Color.parseColor("#FF4646"), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Loads the general product list for users not on the card path. onPostExecute sorts it, shows
     * the current package line, builds the pager adapter and starts the payment summary task,
     * which continues the chain.
     */
    public class UrunDetayListesiGetirTask extends AsyncTask<String, Void, List<IsBankUrunDetay>> {
        public CircularProgress progress;
        public Activity activity;

        public UrunDetayListesiGetirTask(Activity context) {
            super();
            this.activity = context;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the background call; onPostExecute dismisses it first.
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }

        @Override
        protected List<IsBankUrunDetay> doInBackground(String... params) {

            List<IsBankUrunDetay> GelenListe = new ArrayList<>();
            String url;
            try {
                // Body is tilde-separated: the Ticket.getKrmRef value, the upper-case language
                // code such as "TR", then the literal "false".
                String postData = Ticket.getKrmRef(activity) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + "false";
                url = activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/UrunDetayListesiGetir";

                String jsonResponse = WebRequest.getInstance().makeWebServiceCall(url, postData);
                // On an exception the empty list created above is returned; a null from the parser
                // would pass through unchanged.
                GelenListe = ConvertTypes.getInstance().ParseJsonPaketler(jsonResponse);
            } catch (Exception e) {
            }
            return GelenListe;
        }

        @Override
        protected void onPostExecute(List<IsBankUrunDetay> result) {
            // The progress is closed before any step below that could throw.
            progress.DismissCircularProgress();
            // Sorted before setMusteriyeOzelHesaplar starts, so adapters built later use this
            // order.
            paketList = Sort.getInstance().SiralaDijitalKasaPaketler(result);
            // Starts the customer-specific product load in parallel; its result rebuilds the
            // adapter when it arrives.
            setMusteriyeOzelHesaplar();

            //Mevcut Kullanıcı kasa bilgilerini göster
            IsBankUrunDetay isBankUrunDetay = getPackage(kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
            // The current package is the one whose safe size text equals the subscription's
            // criterion code; with no match, the package line and the adapter are left unchanged.
            if (isBankUrunDetay != null) {

                String paketIsmi = isBankUrunDetay.getProduct_name();
                // Three known sizes get fixed display names and other free packages become "Mini
                // Kasa"; anything else keeps the product name. For example "100GB" shows "Büyük
                // Kasa", even when that package is free.
                if (isBankUrunDetay.getSafe_size().equals("25GB")) {
                    paketIsmi = "Standart Kasa";
                } else if (isBankUrunDetay.getSafe_size().equals("100GB")) {
                    paketIsmi = "Büyük Kasa";
                } else if (isBankUrunDetay.getSafe_size().equals("500GB")) {
                    paketIsmi = "Dev Kasa";
                } else if (isBankUrunDetay.isUcretsizMi()) {
                    paketIsmi = "Mini Kasa";
                }

                String tutar;
                try {
                    // The price is split at the dot and rejoined with a comma and two decimals, so
                    // "49.990" becomes "49,99". A value without a dot or with fewer than two
                    // decimals reaches the catch and is shown as is, or as "0" when null.
                    String[] ayrik_tutar = kullaniciAbonelikBilgileri.getPaketTutari().split("\\.");
                    tutar = ayrik_tutar[0] + "," + ayrik_tutar[1].substring(0, 2);
                } catch (Exception ex) {
                    tutar = kullaniciAbonelikBilgileri.getPaketTutari() != null ? kullaniciAbonelikBilgileri.getPaketTutari() : "0";
                }

                // The free or paid suffix depends on the subscription record, not on the matched
                // package.
                if (kullaniciAbonelikBilgileri.isUcretsizMi()) {
                    mevcutPaketBilgileri.setText(paketIsmi + " " + Functions.kotaMetniniBicimlendir(isBankUrunDetay) + " - Ücretsiz");
                } else {
                    mevcutPaketBilgileri.setText(paketIsmi + " " + Functions.kotaMetniniBicimlendir(isBankUrunDetay) + " - " + tutar + " TL / Ay");
                }

                // Receives paketSecimiListener as it is now; on this path initPaketlerViewPager
                // later creates the listener and rebuilds the adapter.
                packageAdapter = new PaketBilgisiAdapter(paketList, ozelUrunListesi, getActivity(), paketSecimiListener, kullaniciAbonelikBilgileri);
                packageViewPager.setAdapter(packageAdapter);
            }

            // The payment summary is the next step; its onPostExecute runs uyariGoster and
            // initPaketlerViewPager.
            new KullaniciOdemeBilgileriOzetGetirTask(getActivity()).execute();
        }
    }

    /**
     * Final pager setup. When package selection is enabled and packages exist, it creates the
     * click listener, rebuilds the adapter, moves to the user's current package and keeps the dots
     * in step with paging. When selection is disabled, the package area, payment lines and delete
     * link are hidden behind the coming-soon view.
     */
    public void initPaketlerViewPager() {

        if (MainActivity.paketHesapSecimiAktifMi) {
            // The selection hint is set only when selection is enabled; the other branch hides the
            // whole package area instead.
            TextView packageSelectText = view.findViewById(R.id.package_select_info);
            packageSelectText.setText(getString(R.string.package_select_info));

            if (paketList != null && paketList.size() > 0) {
                // Must run before the adapter is built so clicks on this adapter reach
                // paketSecimKontrol.
                initPaketSecimiListener();
                // Paket seçeneklerini listele
                packageAdapter = new PaketBilgisiAdapter(paketList, ozelUrunListesi, getActivity(), paketSecimiListener, kullaniciAbonelikBilgileri);
                packageViewPager.setAdapter(packageAdapter);

                // Slide ı seçili pakete göre göster.
                int selectedIndex = 0;
                // Linear search for the page whose safe size equals the subscription code. With no
                // match the index ends at paketList.size(), for example 3 for three packages, so
                // no dot is highlighted and the pager clamps to the last page.
                while (selectedIndex < paketList.size() && !paketList.get(selectedIndex).getSafe_size().equals(kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu())) {
                    selectedIndex++;
                }

                // Dots are drawn and the pager is moved before the listener below is attached, so
                // this first move does not notify it.
                refreshDots(selectedIndex);
                packageViewPager.setCurrentItem(selectedIndex);
                packageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Redraws the whole footer for the newly selected page.
                        refreshDots(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else {
                if (Ticket.getKullaniciTipi(getActivity()) != 2)
                    sneaker.warning(getString(R.string.package_list_not_pulled));
            }
        } else {
            //Yakında bizimle olacak...
            view.findViewById(R.id.yakindaBurada).setVisibility(View.VISIBLE);
            // Hiding the pager and its surrounding sections leaves only the coming-soon view in
            // the package area.
            packageViewPager.setVisibility(View.GONE);
            view.findViewById(R.id.kasaSecenekleri_ll).setVisibility(View.GONE);
            view.findViewById(R.id.mevcutPaketBilgileri).setVisibility(View.GONE);
            view.findViewById(R.id.sonrakiOdeme).setVisibility(View.GONE);
            hesabiSil.setVisibility(View.GONE);
        }
    }

    /**
     * Gatekeeper for a click on the package at pos. The two flags turn the free-tier return
     * warning and the smaller-package warning on or off. Each warning dialog calls back into this
     * method with its own flag off, so confirming moves on to the next check. Debt is checked
     * first and leads to the pay-now prompt. Non-e-mail users take the account path; e-mail users
     * take the card path when card operations are enabled and their type value is 2. Nothing
     * happens when package-account login is disabled.
     */
    public void paketSecimKontrol(int pos, boolean ucuzPaket_uyarisi, boolean freemiumdanGelenMi_uyari) {

        // A null summary skips only this check; the branches below expect it to be loaded.
        if (kullaniciOdemeBilgileriOzet != null && kullaniciOdemeBilgileriOzet.isBorcluMu()) {
            initAnindaOdemeUyari();
        } else {
            if (MainActivity.paketHesapApiLoginiAktifMi) {

                // Scales the MB size by 1024 * 1024 before comparing it with the used quota, so
                // 25600 becomes 26843545600.
                float secilenPaketinKotaBoyutu = paketList.get(pos).getKotaMiktariMB() * 1024.0F * 1024.0F;
                if (Ticket.getKullaniciTipi(getActivity()) != KullaniciTipi.EPosta.getValue()) {

                    // Shows the reminder to pick a payment account; the selection check continues
                    // below.
                    if (kullaniciOdemeBilgileriOzet.isFreemiumBitmisPaketSecmemis()) {
                        view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.title_owe).setVisibility(View.GONE);
                        TextView contentOwe = view.findViewById(R.id.content_owe);
                        contentOwe.setText(getString(R.string.not_selected_pay_account_please_select));
                    }

                    // Free-tier limit: the registration date from stringToDate plus four months,
                    // moved to the first day of that month. A registration on the 17th lands on
                    // the 1st of the month four months later.
                    Calendar freemiumdanGelenMi = Calendar.getInstance();
                    freemiumdanGelenMi.setTime(CommonFeaturesController.stringToDate(kullaniciOdemeBilgileriOzet.getKullaniciTanimlamaTarihi()));
                    freemiumdanGelenMi.add(Calendar.MONTH, 4);
                    freemiumdanGelenMi.set(Calendar.DAY_OF_MONTH, 1);

                    Calendar simdi = Calendar.getInstance();


                    // The free-tier warning applies only when it is requested, the target is free,
                    // the user has not yet switched to free, and now is on or before the limit.
                    if (freemiumdanGelenMi_uyari && paketList.get(pos).isUcretsizMi() && !kullaniciOdemeBilgileriOzet.isUcretsizeGectiMi() && freemiumdanGelenMi.getTimeInMillis() >= simdi.getTimeInMillis()) {
                        initFreemiumdanGelenUyari(pos);
                    } else if (ucuzPaket_uyarisi && !kullaniciAbonelikBilgileri.getDefaultMu() && kullaniciAbonelikBilgileri.getKotaMiktariMB() > paketList.get(pos).getKotaMiktariMB()) {
                        initKucukPaketUyari(pos);
                    } else {
                        // A package smaller than the space already used is refused with the
                        // quota-exceeded warning.
                        if (MainActivity.kota.getKullanilanKota() < secilenPaketinKotaBoyutu) {
                            if (paketList.get(pos).isUcretsizMi()) {
                                // A free target opens account selection with the package and this
                                // view, without the authorization check below.
                                MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity(), paketList.get(pos), view);
                            } else {
                                // A paid target without a valid authorization opens the login
                                // dialog; after login, IsBankasiLoginAccountListener continues
                                // with paketSecim for this pos.
                                if (!IBYetkiID.getInstance().gecerliMi(getActivity())) {
                                    String message = getString(R.string.you_must_login_with_isbankasi_content2);
                                    // Users on a free subscription see a different login message.
                                    if (kullaniciAbonelikBilgileri.isUcretsizMi()) {
                                        message = getString(R.string.you_must_login_with_isbankasi_content3);
                                    }
                                    // The dialog object is not kept; its listener carries this
                                    // fragment and pos into the login result.
                                    IsBankasiIleGirisYapmalisiniz isbLoginDialog = new IsBankasiIleGirisYapmalisiniz(getActivity(), message,
                                            new IsBankasiLoginAccountListener(this, pos));
                                } else {
                                    // With a valid authorization the flow goes straight to account
                                    // selection.
                                    paketSecim(pos);
                                }
                            }
                        } else {
                            sneaker.warning(getString(R.string.warning_title), getString(R.string.kota_asimi));
                        }
                    }

                } else if (MainActivity.pobKartIslemleriAktifMi && Ticket.getKullaniciTipi(getActivity()) == 2) {

                    // Card users get the card wording of the same reminder.
                    if (kullaniciOdemeBilgileriOzet.isFreemiumBitmisPaketSecmemis()) {
                        view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.title_owe).setVisibility(View.GONE);
                        TextView contentOwe = view.findViewById(R.id.content_owe);
                        contentOwe.setText(getString(R.string.not_selected_pay_card_please_select));
                    }

                    Calendar freemiumdanGelenMi = Calendar.getInstance();
                    freemiumdanGelenMi.setTime(CommonFeaturesController.stringToDate(kullaniciOdemeBilgileriOzet.getKullaniciTanimlamaTarihi()));
                    freemiumdanGelenMi.add(Calendar.MONTH, 4);
                    freemiumdanGelenMi.set(Calendar.DAY_OF_MONTH, 1);

                    Calendar simdi = Calendar.getInstance();
                    // The card path checks the free-tier warning, then quota, then the
                    // smaller-package warning; the account path checks the smaller-package warning
                    // before quota.
                    if (freemiumdanGelenMi_uyari && paketList.get(pos).isUcretsizMi() && !kullaniciOdemeBilgileriOzet.isUcretsizeGectiMi() && freemiumdanGelenMi.getTimeInMillis() >= simdi.getTimeInMillis()) {
                        initFreemiumdanGelenUyari(pos);
                    } else {
                        if (MainActivity.kota.getKullanilanKota() < secilenPaketinKotaBoyutu) {
                            if (ucuzPaket_uyarisi && !kullaniciAbonelikBilgileri.getDefaultMu() && kullaniciAbonelikBilgileri.getKotaMiktariMB() > paketList.get(pos).getKotaMiktariMB()) {
                                initKucukPaketUyari(pos);
                            } else {
                                if (paketList.get(pos).isUcretsizMi()) {
                                    // Free targets are registered directly by product code.
                                    PobUrunUyelikKaydet(paketList.get(pos).getProduct_code(), pos);
                                } else {
                                    // Paid targets first have the user's cards checked;
                                    // PobCardCheckListener then decides whether a card must be
                                    // added.
                                    initPobUyariDialog(pos);
                                }
                            }
                        } else {
                            sneaker.warning(getString(R.string.warning_title), getString(R.string.kota_asimi));
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens account selection for pos. When the subscription's bank account ID is "0", the
     * customer accounts are needed: they are fetched with the current authorization ID if the
     * cache is null or empty, and reused otherwise. Any other ID opens account selection with the
     * package, the subscription and this view.
     */
    public void paketSecim(int pos) {

        if (kullaniciAbonelikBilgileri.getBankaHesapID().equals("0")) {
            try {
                if (musteriHesaplari == null || (musteriHesaplari != null && musteriHesaplari.size() == 0)) {
                    MusteriHesapPaketListeners.MusteriHesaplariGetirListener musteriHesapPaketListeners = new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {

                        @Override
                        public void onResponse(List<IsBankMusteriHesabiData> musteriHesaplari) {
                            // Cached on the fragment so a later selection skips the fetch.
                            PaketBilgisi_Fragment.this.musteriHesaplari = musteriHesaplari;
                            Log.i("hesaplist-454", "" + PaketBilgisi_Fragment.this.musteriHesaplari.size());
                            // Account selection receives the authorization ID, package,
                            // subscription, accounts, quota and payment summary.
                            MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), paketList.get(pos), kullaniciAbonelikBilgileri, PaketBilgisi_Fragment.this.musteriHesaplari, quota, kullaniciOdemeBilgileriOzet);


                        }
                    };
                    MusteriHesaplariGetirTask task = new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), musteriHesapPaketListeners);
                    task.execute();
                } else {
                    MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), paketList.get(pos), kullaniciAbonelikBilgileri, musteriHesaplari, quota, kullaniciOdemeBilgileriOzet);
                }
            } catch (Exception ex) {
                // Exceptions while starting the fetch or the fragment are only logged.
                Log.i("hata-460", ex.toString());
            }
        } else {
            MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity(), paketList.get(pos), kullaniciAbonelikBilgileri, view);
        }
    }

    /**
     * Rebuilds the notification area after fetching customer accounts. All three banners are
     * hidden first. Then at most one of the debt banner, the unpaid-free-tier banner or the
     * discount login banner is shown. Without debt, the quota banner is added when usage is above
     * 94 percent.
     */
    public void uyariGoster() {
        MusteriHesapPaketListeners.MusteriHesaplariGetirListener callback = new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
            @Override
            public void onResponse(List<IsBankMusteriHesabiData> GelenSonuc) {

                musteriHesaplari = GelenSonuc;
                // Hiding every banner first keeps an earlier state from staying on screen.
                view.findViewById(R.id.owe_notification).setVisibility(View.GONE);
                view.findViewById(R.id.info_notification).setVisibility(View.GONE);
                view.findViewById(R.id.error_notification).setVisibility(View.GONE);

                // Read without a null check, so this callback expects the summary to be loaded.
                if (kullaniciOdemeBilgileriOzet.isBorcluMu()) {
                    view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                    TextView titleOwe = view.findViewById(R.id.title_owe);
                    titleOwe.setVisibility(View.VISIBLE);
                    // The title embeds the total debt followed by " TL".
                    titleOwe.setText(String.format(getString(R.string.you_owe_title), kullaniciOdemeBilgileriOzet.getToplamBorc() + " TL"));

                    view.findViewById(R.id.owe_notification).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens payment by user type and then rebuilds the banners with a new
                            // fetch.
                            odemeEkraniAnindaOde();
                            uyariGoster();
                        }
                    });
                } else {
                    if (kullaniciOdemeBilgileriOzet.isFreemiumBitmisPaketSecmemis()) {
                        view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.title_owe).setVisibility(View.GONE);
                        TextView contentOwe = view.findViewById(R.id.content_owe);
                        // The message wording follows the user type: account wording for
                        // non-e-mail users, card wording for e-mail users.
                        if (Ticket.getKullaniciTipi(getActivity()) != KullaniciTipi.EPosta.getValue())
                            contentOwe.setText(getString(R.string.not_selected_pay_account_please_select));
                        else if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue())
                            contentOwe.setText(getString(R.string.not_selected_pay_card_please_select));
                        // Tapping opens payment by user type, like odemeEkraniAnindaOde, but does
                        // not refresh the banners.
                        view.findViewById(R.id.owe_notification).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MusteriHesaplari_Fragment mh_fragment;

                                if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue())
                                    mh_fragment = new MusteriHesaplari_Fragment(getActivity());
                                else
                                    mh_fragment = new MusteriHesaplari_Fragment(getActivity(), 1);
                            }
                        });
                    } else if (!IBYetkiID.getInstance().gecerliMi(getActivity()) && kullaniciOdemeBilgileriOzet.isIndirimliMi()) {
                        view.findViewById(R.id.info_notification).setVisibility(View.VISIBLE);
                        TextView titleInfo = view.findViewById(R.id.title_info);
                        TextView contentInfo = view.findViewById(R.id.content_info);
                        titleInfo.setText(getString(R.string.user_package_page_info_title_dijitalkasa));
                        contentInfo.setText(getString(R.string.user_package_page_info_subtitle_dijitalkasa));
                        contentInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The text stays disabled while the one-second progress shows and
                                // is enabled again before the login dialog opens.
                                contentInfo.setEnabled(false);
                                contentInfo.setClickable(false);
                                cp = new CircularProgress(getContext());
                                cp.ShowCircularProgress();

                                // Created on the UI thread inside a click handler, so the delayed
                                // run also happens on the UI thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentInfo.setEnabled(true);
                                        contentInfo.setClickable(true);
                                        cp.DismissCircularProgress();
                                        IsBankasiIleGirisYapmalisiniz isbLoginDialog = new IsBankasiIleGirisYapmalisiniz(getActivity(), new IsBankasiLoginController.IsBankasiLoginListener() {
                                            @Override
                                            public void onError(String message) {
                                                sneaker.error(message);
                                            }

                                            @Override
                                            public void onFinish(String yetkiID) {

                                                IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);

                                                // Hidden as soon as login succeeds, before the
                                                // account fetch returns.
                                                view.findViewById(R.id.info_notification).setVisibility(View.GONE);
                                                try {
                                                    MusteriHesapPaketListeners.MusteriHesaplariGetirListener musteriHesapPaketListeners = new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                                                        @Override
                                                        public void onResponse(List<IsBankMusteriHesabiData> musteriHesaplari) {
                                                            PaketBilgisi_Fragment.this.musteriHesaplari = musteriHesaplari;
                                                            // The new accounts are followed by a reload of the
                                                            // customer-specific products, which uses the freshly
                                                            // stored authorization ID.
                                                            setMusteriyeOzelHesaplar();
                                                        }
                                                    };
                                                    MusteriHesaplariGetirTask task_ = new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), musteriHesapPaketListeners);
                                                    task_.execute();
                                                } catch (Exception exx) {
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                }, 1000);
                            }
                        });
                    }
                    // quota.getYuzde() must parse as an integer: 95 shows the almost-full banner,
                    // 94 does not.
                    if (Integer.parseInt(quota.getYuzde()) > 94) {
                        view.findViewById(R.id.error_notification).setVisibility(View.VISIBLE);
                        TextView titleError = view.findViewById(R.id.title_error);
                        TextView contentError = view.findViewById(R.id.content_error);
                        titleError.setText(getString(R.string.your_safe_is_almost_full));
                        contentError.setText(getString(R.string.your_safe_is_almost_full_content));
                    }
                }
            }
        };
        // Banner updates wait for this account fetch, even in cases where no banner uses the
        // accounts.
        MusteriHesaplariGetirTask task = new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), callback);
        task.execute();
    }

    /**
     * Starts the customer-specific product load; its onPostExecute replaces ozelUrunListesi and
     * rebuilds the adapter for a non-empty result.
     */
    public void setMusteriyeOzelHesaplar() {
        new MusteriyeOzelUrunDetayListesiGetir().execute();
    }

    /**
     * Asks whether a membership deletion request is pending and sets up the delete link to match.
     * Without one, the link starts deletion through borcKontrolIleUyelikSil. With one, the pending
     * notice is shown and the link offers to cancel, which asks for confirmation and then calls
     * hesapKapat.
     */
    public void hesapKapatButton() {

        KullaniciUyelikSilmeTalepleriVarMiListener callback = new KullaniciUyelikSilmeTalepleriVarMiListener() {
            @Override
            public void onResponse(clsBoolSonucMain result) {
                // A false result means no deletion request is pending.
                if (!result.isSonuc()) {
                    silinecekUyari.setVisibility(View.GONE);
                    // The resource text is HTML, so it goes through Html.fromHtml with the API 24
                    // mode flag where it is available.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        hesabiSil.setText((Html.fromHtml(getString(R.string.delete_my_account_title_dijitalkasa), Html.FROM_HTML_MODE_COMPACT)));
                    } else {
                        hesabiSil.setText(Html.fromHtml(getString(R.string.delete_my_account_title_dijitalkasa)));
                    }
                    hesabiSil.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            borcKontrolIleUyelikSil();
                        }
                    });
                } else {
                    silinecekUyari.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        hesabiSil.setText((Html.fromHtml(getString(R.string.delete_my_account_cancel_title_dijitalkasa), Html.FROM_HTML_MODE_COMPACT)));
                    } else {
                        hesabiSil.setText(Html.fromHtml(getString(R.string.delete_my_account_cancel_title_dijitalkasa)));
                    }
                    hesabiSil.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming cancels the pending request; the server answers with
                            // "talepiptal" in hesapKapat.
                            Functions.alertDialog(getActivity(), getString(R.string.delete_my_account_cancel_title), getString(R.string.delete_my_account_cancel_content), getString(R.string.approve), getString(R.string.alert_cancel), new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog progressDialog) {
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog progressDialog) {
                                    progressDialog.dismiss();
                                    hesapKapat();
                                }
                            });
                        }
                    });
                }
            }
        };

        KullaniciUyelikSilmeTalepleriVarMiTask task = new KullaniciUyelikSilmeTalepleriVarMiTask(getActivity(), callback);
        task.execute();

    }

    /**
     * Checks for debt before deletion by loading a fresh payment summary and the customer accounts
     * with get(), which blocks the clicking thread until each task returns. If the summary load
     * fails, no dialog appears. With debt, the user is offered the payment screen; otherwise the
     * two-step confirmation starts.
     */
    public void borcKontrolIleUyelikSil() {
        clsKullaniciOdemeBilgileriOzet odemeOzeti = null;
        try {
            // get() returns the background result; the task's onPostExecute still runs afterwards
            // and refreshes the field, the banners and the pager.
            odemeOzeti = new KullaniciOdemeBilgileriOzetGetirTask(getActivity()).execute().get();
        } catch (Exception ex) {
        }
        if (odemeOzeti != null) {
            try {
                // This task is built without a callback; its result comes only through get().
                musteriHesaplari = new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity())).execute().get();
            } catch (Exception ex) {
            }
            if (odemeOzeti.isBorcluMu()) {
                // The amount comes from the kullaniciOdemeBilgileriOzet field, while the decision
                // above uses the freshly loaded odemeOzeti.
                String mesaj = String.format(getString(R.string.delete_user_account_information_debt), kullaniciOdemeBilgileriOzet.getToplamBorc() + " TL");
                Functions.alertDialog(getActivity(), getString(R.string.warning_title), mesaj, getActivity().getString(R.string.pay_now), getActivity().getString(R.string.alert_cancel), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog progressDialog) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog progressDialog) {
                        progressDialog.dismiss();
                        odemeEkraniAnindaOde();
                    }
                });
            } else {
                // Without debt, the first of two confirmation dialogs opens.
                initHesabiSilAlertDialog();
            }
        }
    }

    /**
     * Shows the login dialog with pay-now and cancel buttons; after login it stores the
     * authorization ID and opens account selection with argument 0.
     */
    public void initAnindaOdemeButtonClick(String message) {
        new IsBankasiIleGirisYapmalisiniz(getActivity(), message, getString(R.string.alert_cancel), getString(R.string.pay_now), new IsBankasiLoginController.IsBankasiLoginListener() {
            @Override
            public void onError(String errorMessage) {
                sneaker.error(errorMessage);
            }

            @Override
            public void onFinish(String yetkiID) {
                IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);
                MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity(), 0);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Debt prompt for account closure; confirming opens payment and rebuilds the banners, and the
     * message embeds the total debt followed by " TL".
     */
    public void initBorcOdeHesapKapatUyari() {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog progressDialog) {
                progressDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog progressDialog) {
                progressDialog.dismiss();
                odemeEkraniAnindaOde();
                uyariGoster();
            }
        };

        Functions.alertDialog(getActivity(), getString(R.string.warning_title), String.format(getString(R.string.you_must_log_in_with_isbankasi_to_payments_buy_package_for_remove_account), kullaniciOdemeBilgileriOzet.getToplamBorc() + " TL"), getString(R.string.pay_now), getString(R.string.alert_cancel), listener);

    }

    /**
     * Same flow as initBorcOdeHesapKapatUyari with the message for buying a package while in debt;
     * paketSecimKontrol shows it when the summary reports debt.
     */
    public void initAnindaOdemeUyari() {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog progressDialog) {
                progressDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog progressDialog) {
                progressDialog.dismiss();
                odemeEkraniAnindaOde();
                uyariGoster();
            }
        };

        Functions.alertDialog(getActivity(), getString(R.string.warning_title), String.format(getString(R.string.you_must_log_in_with_isbankasi_to_payments_buy_for_package), kullaniciOdemeBilgileriOzet.getToplamBorc() + " TL"), getString(R.string.pay_now), getString(R.string.alert_cancel), listener);
    }

    /**
     * Opens the payment screen by user type: e-mail users get the no-argument account fragment,
     * all other users the fragment with argument 1.
     */
    public void odemeEkraniAnindaOde() {
        if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue()) {
            MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity());
        } else {
            if (IBYetkiID.getInstance().gecerliMi(getActivity())) {
                MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity(), 1);
            } else {
                MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity(), 1);
            }
        }
    }

    /**
     * Warns before moving to a smaller package; continuing runs paketSecimKontrol again with both
     * warnings off.
     */
    public void initKucukPaketUyari(final int pos) {

        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog progressDialog) {
                progressDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog progressDialog) {
                progressDialog.dismiss();
                // Both flags are false, so the check goes straight to quota and the selection
                // itself.
                paketSecimKontrol(pos, false, false);
            }
        };
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.kucuk_paket_uyari_dijitalkasa), getString(R.string.continue_title), getString(R.string.alert_abort), listener);
    }

    /**
     * Warns before going back to free ahead of the free-tier limit; OK runs the check again with
     * only the smaller-package warning still on.
     */
    public void initFreemiumdanGelenUyari(final int pos) {

        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog progressDialog) {
                progressDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog progressDialog) {
                progressDialog.dismiss();
                paketSecimKontrol(pos, true, false);
            }
        };
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.freemiumdan_gelen_uyari_dijitalkasa), getString(R.string.alert_ok), getString(R.string.alert_abort), listener);
    }

    /**
     * Dialog without a title; OK runs the check with both warnings on, the same arguments as a
     * page click.
     */
    public void initUcretsizeGectiMiUyari(final int pos) {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog progressDialog) {
                progressDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog progressDialog) {
                progressDialog.dismiss();
                paketSecimKontrol(pos, true, true);
            }
        };
        Functions.alertDialog(getActivity(), null, getString(R.string.first_switch_to_free_package_dijitalkasa), getString(R.string.alert_ok), getString(R.string.alert_abort), listener);
    }

    /**
     * Returns the first package whose safe size equals productID, or null when none match; callers
     * pass the subscription's criterion code in the same text form, such as "100GB".
     */
    public IsBankUrunDetay getPackage(String productID) {
        for (IsBankUrunDetay paket : paketList) {
            if (paket.getSafe_size().equals(productID)) {
                return paket;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first customer-specific product whose safe size equals productID,
     * or -1 when none match or the list is null.
     */
    public int getMusteriyeOzelHesap(String productID) {

        if (ozelUrunListesi != null) {
            for (int i = 0; i < ozelUrunListesi.size(); i++) {
                if (ozelUrunListesi.get(i).getSafe_size().equals(productID))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Sends the close or cancel request, and on success the server message picks the outcome.
     * "batch" shows the this-month notice, "simdi" shows success and logs out two seconds later,
     * and "talepiptal" confirms the cancelled request. Any successful result then rebuilds the
     * delete link; a failed one shows the generic error.
     */
    public void hesapKapat() {
        HesapKapatTask task = new HesapKapatTask(getActivity(), new HesapKapatListener() {
            @Override
            public void onResponse(clsBoolSonucMain result) {
                if (result.isSonuc()) {
                    if (result.getMesaj().equals("batch")) {
                        Functions.alertDialog(getActivity(), null, getString(R.string.dijitalkasa_closed_account_this_month), getString(R.string.alert_ok), null, false, new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog progressDialog) {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog progressDialog) {
                                progressDialog.dismiss();
                            }
                        });

                    } else if (result.getMesaj().equals("simdi")) {
                        // Success message first, so it is visible during the two seconds before
                        // logout.
                        sneaker.success(getString(R.string.your_account_closed_success), getString(R.string.redirecting), true, true, false);
                        Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Cikis cikis = new Cikis(getActivity());
                            }
                        };
                        // Timer runs its task on its own background thread, so Cikis is created
                        // there after 2000 ms.
                        timer.schedule(timerTask, 2000);
                    } else if (result.getMesaj().equals("talepiptal")) {
                        sneaker.success(getString(R.string.success), getString(R.string.member_delete_cancel_succes), true, true, false);
                    }
                    // Refreshes the link text and action to match the new request state.
                    hesapKapatButton();
                } else
                    sneaker.error(getString(R.string.not_success));
            }
        });
        task.execute();
    }

    /**
     * Final closure step; it does nothing until the payment summary is loaded. Default or free
     * subscriptions close at once, while paid ones close only without debt and otherwise show the
     * debt prompt first.
     */
    public void initHesabiSil() {
        if (kullaniciOdemeBilgileriOzet != null) {
            if (kullaniciAbonelikBilgileri.getDefaultMu() || kullaniciAbonelikBilgileri.isUcretsizMi()) {
                hesapKapat();
            } else {
                if (kullaniciOdemeBilgileriOzet.isBorcluMu()) {
                    initBorcOdeHesapKapatUyari();
                } else {
                    hesapKapat();
                }
            }
        }
    }

    /**
     * First confirmation; accepting opens the second dialog, and aborting ends the flow.
     */
    public void initHesabiSilAlertDialog() {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog progressDialog) {
                progressDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog progressDialog) {
                progressDialog.dismiss();
                initHesabiSilmeyiOnaylaAlertDialog();
            }
        };
            Functions.alertDialog(getActivity(), getString(R.string.delete_account_title_dijitalkasa), getString(R.string.delete_account_subtitle_dijitalkasa), getString(R.string.i_accept), getString(R.string.alert_abort), listener);

    }

    /**
     * In this second confirmation the roles are swapped: the negative button, labelled close my
     * account, continues to initHesabiSil, while the positive button keeps the account and only
     * closes the dialog.
     */
    public void initHesabiSilmeyiOnaylaAlertDialog() {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog progressDialog) {
                progressDialog.dismiss();
                initHesabiSil();
            }

            @Override
            public void positiveListener(Dialog progressDialog) {
                progressDialog.dismiss();
            }
        };
            Functions.alertDialog(getActivity(), getString(R.string.account__will_be_closed_title), getString(R.string.account__will_be_closed_subtitle), false, getString(R.string.i_dont_want_to_close), getString(R.string.close_my_account), Color.parseColor("#FF4646"), listener);

    }

    /**
     * Rebuilds one dot per package and highlights the one at selectedPosition; a position outside
     * the list highlights none. Nothing happens before the footer and the list exist.
     */
    public final void refreshDots(int selectedPosition) {
        if (sliderFooter != null && paketList != null) {
            sliderFooter.removeAllViews();
            // Reallocated on each call to the list's current size, after the old dots are removed.
            dots = new ImageView[paketList.size()];
            for (int i = 0; i < paketList.size(); i++) {
                dots[i] = new ImageView(getActivity());
                if (i == selectedPosition) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dots));
                } else {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.default_dots));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 4-pixel gap does not scale with screen
                // density.
                params.setMargins(4, 0, 4, 0);
                sliderFooter.addView(dots[i], params);
            }
        }
    }

    // Success Message
    public void successMessage(String message) {
        // Skipped before onCreateView has created the sneaker.
        if (sneaker != null)
            sneaker.success(message);
    }

    // Error Message
    public void errorMessage(String message) {
        // Same guard as successMessage for calls that arrive before the view exists.
        if (sneaker != null)
            sneaker.error(message);
    }

    public void initPaketSecimiListener() {
        paketSecimiListener = new PaketSecimiListener() {
            @Override
            public void onClick(int position) {
                // Page clicks enter the check with both warnings enabled.
                paketSecimKontrol(position, true, true);
            }
        };
    }

    /**
     * Notified with the host activity when the dialog resumes.
     */
    public interface PaketBilgisiFragmentListener {
        void isShowing(Activity activity);
    }

    /**
     * Receives the pager position of the clicked package, an index into paketList.
     */
    public interface PaketSecimiListener {
        void onClick(int position);
    }

    // region ASSECO

    // ASSECO login initialization
    public void AssecoLoginInit(final int pos) {

        // The shared card-login controller gets this listener before show, so its result comes
        // back here; on finish the package at pos is registered with PobUrunUyelikKaydet.
        AssecoLoginController.getInstance().setParameter(getActivity(), new AssecoLoginController.AsescoLoginControllerListener() {

            // aseco Error Message
            @Override
            public void onError(String message) {
                // Card-login errors use the card error title.
                sneaker.error(getString(R.string.pob_error_title),message);
            }

            // aseco Finish
            @Override
            public void onFinish(boolean isSuccess) {
                    PobUrunUyelikKaydet(paketList.get(pos).getProduct_code(), pos);

            }
        });
        AssecoLoginController.getInstance().show(getFragmentManager(), "dialog");
    }

    public void initPobUyariDialog(final int pos) {

        // Pob Kart Bilgileri Kontrol
        PobKrediKartiBilgileriGetirTask task = new PobKrediKartiBilgileriGetirTask(getActivity(), new PobCardCheckListener(this, pos));
        // The card list goes to PobCardCheckListener, which either prompts to add a card or
        // registers the package at pos.
        task.execute();

    }

    // endregion

    public void PobUrunUyelikKaydet(String productCode, final int selectedPosition) {

        // Parses the response as JSON. "Sonuc" 1 means success: the settings flag is set, the
        // quota is reloaded synchronously, user details are reloaded, and the whole chain restarts
        // through initKotaBilgileriGetir. Any other code shows "responseMessage", or the generic
        // failure text when it is empty. Unparseable JSON also gives the generic failure text.
        PobUrunUyelikKaydetListener pobUrunUyelikKaydet = new PobUrunUyelikKaydetListener() {
            @Override
            public void onSuccess(String response) {
                String mesaj;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("Sonuc");
                    if (code == 1) {
                        // Set before initKotaBilgileriGetir so that initHeader shows the quota
                        // section on reload.
                        SettingsFragment.ayarlardanHesapDegistir = true;
                        try {
                            String baslik = getString(R.string.congratulations);
                            mesaj = getString(R.string.pob_package_change_success);
                            sneaker.success(baslik, mesaj);
                            // get() blocks the calling thread until the quota task returns; a
                            // failure leaves the old quota in place.
                            quota = new GetQuotaInfoTask(getActivity()).execute().get();
                        } catch (Exception ex) {
                        }
                        new KullaniciBilgileriGetirTask(getActivity()).execute();
                        // Restarts the load chain so the header, the packages and the banners
                        // reflect the new package.
                        initKotaBilgileriGetir();
                    } else {
                        String dpMesaj = jsonObject.getString("responseMessage");
                        // A missing key makes getString throw, which goes to the outer catch; an
                        // empty message falls back to the generic text.
                        if (dpMesaj == null || dpMesaj.equals("")) {
                            dpMesaj = getString(R.string.not_success);
                        }
                        final String info = dpMesaj;
                        sneaker.error(getString(R.string.pob_error_title), info);
                    }
                } catch (Exception ex) {
                    mesaj = getString(R.string.not_success);
                    sneaker.error(mesaj);
                }
            }
        };

        PobUrunUyelikKaydetTask pobUrunUyelikKaydetTask = new PobUrunUyelikKaydetTask(getActivity(), productCode, pobUrunUyelikKaydet);
        pobUrunUyelikKaydetTask.execute();

    }

    /**
     * Card-path counterpart of UrunDetayListesiGetirTask.onPostExecute. It loads the payment
     * summary synchronously, fills the current package and next payment lines, builds the listener
     * and the adapter, and ends with initPaketlerViewPager. The summary task's own onPostExecute
     * still runs afterwards, so the banners and the pager are set up again then.
     */
    public void initPobPaketlerHeader() {
        KullaniciOdemeBilgileriOzetGetirTask task = new KullaniciOdemeBilgileriOzetGetirTask(getActivity());
        clsKullaniciOdemeBilgileriOzet gelenSonuc = null;
        try {
            // get() blocks the calling thread until the summary returns; on failure gelenSonuc
            // stays null.
            gelenSonuc = task.execute().get();
        } catch (Exception ex) {
        }

        String sonraki_odeme = "";
        try {
            //POD Pobkart kullanıcı paket bilgilerini göster
            IsBankUrunDetay isBankUrunDetay = getPackage(kullaniciAbonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
            // Without a matching current package, the info lines stay unchanged but the pager is
            // still built below.
            if (isBankUrunDetay != null) {
                String tutar;
                try {
                    // The same price rule as the general path: "49.990" becomes "49,99", and other
                    // forms are shown as is or as "0".
                    String[] ayrik_tutar = kullaniciAbonelikBilgileri.getPaketTutari().split("\\.");
                    tutar = ayrik_tutar[0] + "," + ayrik_tutar[1].substring(0, 2);
                } catch (Exception ex) {
                    tutar = kullaniciAbonelikBilgileri.getPaketTutari() != null ? kullaniciAbonelikBilgileri.getPaketTutari() : "0";
                }

                String paketIsmi;
                // The same naming as the general path: fixed names for three sizes, "Mini Kasa"
                // for other free packages, and the product name otherwise.
                if (isBankUrunDetay.getSafe_size().equals("25GB")) {
                    paketIsmi = "Standart Kasa";
                } else if (isBankUrunDetay.getSafe_size().equals("100GB")) {
                    paketIsmi = "Büyük Kasa";
                } else if (isBankUrunDetay.getSafe_size().equals("500GB")) {
                    paketIsmi = "Dev Kasa";
                } else if (isBankUrunDetay.isUcretsizMi()) {
                    paketIsmi = "Mini Kasa";
                } else {
                    paketIsmi = isBankUrunDetay.getProduct_name();
                }
                // The field is set only when a current package matched; the summary task's
                // onPostExecute assigns it again later.
                kullaniciOdemeBilgileriOzet = gelenSonuc;
                if (kullaniciAbonelikBilgileri.isUcretsizMi()) {
                    mevcutPaketBilgileri.setText(paketIsmi + " " + Functions.kotaMetniniBicimlendir(isBankUrunDetay) + " - Ücretsiz");
                    sonrakiOdeme.setVisibility(View.GONE);
                } else {
                    mevcutPaketBilgileri.setText(paketIsmi + " " + Functions.kotaMetniniBicimlendir(isBankUrunDetay) + " - " + tutar + " TL / Ay");

                    sonrakiOdeme.setVisibility(View.VISIBLE);
                    sonraki_odeme = getString(R.string.next_payment);
                    // The payment date is formatted as returned; the start-date substitution done
                    // in the summary task is not applied here.
                    sonraki_odeme = sonraki_odeme + " " + CommonFeaturesController.createDateFormat(kullaniciOdemeBilgileriOzet.getOdemeTarihi(), "dd.MM.yyyy");
                    sonrakiOdeme.setText(sonraki_odeme);
                }
            }
            // Created before the adapter so clicks on this adapter reach paketSecimKontrol.
            initPaketSecimiListener();
            packageAdapter = new PaketBilgisiAdapter(paketList, ozelUrunListesi, getActivity(), paketSecimiListener, kullaniciAbonelikBilgileri);
            packageViewPager.setAdapter(packageAdapter);

            // Moves the pager to the current package and attaches the dot listener.
            initPaketlerViewPager();
        } catch (Exception e) {
        }
    }

    /**
     * Loads the payment summary with Gson. onPostExecute stores it, shows the next payment date
     * for paid subscriptions, refreshes the banners when selection is enabled, and finishes the
     * pager setup.
     */
    public class KullaniciOdemeBilgileriOzetGetirTask extends AsyncTask<String, Void, clsKullaniciOdemeBilgileriOzet> {

        public CircularProgress cp;
        public Activity activity;

        public KullaniciOdemeBilgileriOzetGetirTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected clsKullaniciOdemeBilgileriOzet doInBackground(String... params) {

            clsKullaniciOdemeBilgileriOzet GelenSonuc = new clsKullaniciOdemeBilgileriOzet();
            String url = ServiceUrls.getInstance().getKullaniciOdemeBilgileriOzetGetir();
            // Body is the whole ticket, the upper-case language code and the literal "Android",
            // separated by tildes.
            String parameters = Ticket.getWholeTicket(activity) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~Android";
            String jsonResponse = WebRequest.getInstance().makeWebServiceCall(url, parameters);
            Gson gson = new Gson();
            Type gelenType = new TypeToken<clsKullaniciOdemeBilgileriOzet>() {
            }.getType();
            // Maps the JSON response straight onto the summary class through the TypeToken.
            GelenSonuc = gson.fromJson(jsonResponse, gelenType);

            return GelenSonuc;

        }

        @Override
        protected void onPostExecute(clsKullaniciOdemeBilgileriOzet result) {
            super.onPostExecute(result);
            try {
                String sonrakiOdemeStr = activity.getString(R.string.next_payment);
                // Stored before uyariGoster runs, because the banner logic reads this field.
                kullaniciOdemeBilgileriOzet = result;
                // Free subscriptions hide the next payment line whatever the summary holds.
                if (kullaniciAbonelikBilgileri.isUcretsizMi()) {
                    sonrakiOdeme.setVisibility(View.GONE);
                } else {
                    sonrakiOdeme.setVisibility(View.VISIBLE);
                    // When the payment date contains the text Date(-62135596800000), the
                    // subscription start date is formatted instead.
                    String dateStr = kullaniciOdemeBilgileriOzet.getOdemeTarihi().contains("Date(-62135596800000)") ? kullaniciAbonelikBilgileri.getBaslangicTarihi() : kullaniciOdemeBilgileriOzet.getOdemeTarihi();
                    sonrakiOdemeStr = sonrakiOdemeStr + " " + CommonFeaturesController.createDateFormat(dateStr, "dd.MM.yyyy");
                    sonrakiOdeme.setText(sonrakiOdemeStr);
                }
                if (MainActivity.paketHesapSecimiAktifMi)
                    uyariGoster();
                // Runs even when selection is disabled, because that branch hides the package
                // area.
                initPaketlerViewPager();
            } catch (Exception e) {
            }
            // Outside the try, so the progress closes even when a step above throws.
            cp.DismissCircularProgress();
        }
    }

    /**
     * Loads products for this customer with the authorization ID. The field takes any result,
     * including an empty list, but the adapter is rebuilt only for a non-empty one.
     */
    public class MusteriyeOzelUrunDetayListesiGetir extends AsyncTask<String, Void, List<IsBankUrunDetay>> {

        public CircularProgress cp;

        //UI İşlemleri
        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        // Service Connect
        @Override
        protected List<IsBankUrunDetay> doInBackground(String... params) {

            List<IsBankUrunDetay> GelenSonuc = new ArrayList<>();
            String url;
            try {
                // Same fields as UrunDetayListesiGetirTask, preceded by the authorization ID.
                String postData = IBYetkiID.getInstance().getYetkiID(getActivity()) + "~" + Ticket.getKrmRef(getActivity()) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + "false";
                url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/UrunDetayListesiGetirYetkiIDIle";

                String jsonResponse = WebRequest.getInstance().makeWebServiceCall(url, postData);
                // On an exception the empty list above is returned and the adapter is left as it
                // was.
                GelenSonuc = ConvertTypes.getInstance().ParseJsonPaketler(jsonResponse);
            } catch (Exception e) {
            }

            return GelenSonuc;
        }

        // Datas and UI
        @Override
        protected void onPostExecute(List<IsBankUrunDetay> result) {

            cp.DismissCircularProgress();
            // Replaces the previous list even when the new one is empty.
            ozelUrunListesi = result;
            if (result != null && result.size() != 0) {
                packageAdapter = new PaketBilgisiAdapter(paketList, ozelUrunListesi, getActivity(), paketSecimiListener, kullaniciAbonelikBilgileri);
                packageViewPager.setAdapter(packageAdapter);
            }
        }

    }

    /**
     * Sends a request built from the ticket and the Base64 of the user name passed through
     * Functions.enc; onPostExecute only hides the progress and does not read the response.
     */
    public class OBKullaniciHesabiniDondur extends AsyncTask<String, Void, String> {
        public CircularProgress cp;
        public String encClnName;

        @Override
        protected void onPreExecute() {

            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();

            String klncAd = Ticket.getKlncAd(getActivity());
            try {
                // Base64.DEFAULT appends a line break, which becomes part of what Functions.enc
                // receives; if encoding fails, encClnName stays null.
                encClnName = Base64.encodeToString(klncAd.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (final UnsupportedEncodingException e) {
            }

        }

        @Override
        protected String doInBackground(String... params) {
            String url = ServiceUrls.getInstance().getOBKullaniciHesabiniDondur();
            // Body: whole ticket, encoded name, upper-case language code, then a trailing tilde.
            String postData = Ticket.getWholeTicket(getActivity()) + "~" + Functions.enc(encClnName) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~";
            String jsonResponse = WebRequest.getInstance().makeWebServiceCall(url, postData);
            return jsonResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            cp.DismissCircularProgress();
        }
    }

    /**
     * Works like OBKullaniciHesabiniDondur, with the schema parameter from
     * CommonFeaturesController inserted before the language code.
     */
    public class OBKullaniciyiPasiflestir extends AsyncTask<String, Void, String> {
        public CircularProgress cp;
        public String encClnName;

        @Override
        protected void onPreExecute() {

            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();

            String klncAd = Ticket.getKlncAd(getActivity());
            try {
                // Same Base64.DEFAULT encoding as the other task, including its trailing line
                // break.
                encClnName = Base64.encodeToString(klncAd.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (final UnsupportedEncodingException e) {
            }

        }

        @Override
        protected String doInBackground(String... params) {
            String url = ServiceUrls.getInstance().getOBKullaniciyiPasiflestir();
            String postData = Ticket.getWholeTicket(getActivity()) + "~" + Functions.enc(encClnName) + "~" + CommonFeaturesController.getSchema_param() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~";
            String jsonResponse = WebRequest.getInstance().makeWebServiceCall(url, postData);
            return jsonResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // The response is returned to onPostExecute, where only the progress is closed.
            cp.DismissCircularProgress();
        }
    }

}
