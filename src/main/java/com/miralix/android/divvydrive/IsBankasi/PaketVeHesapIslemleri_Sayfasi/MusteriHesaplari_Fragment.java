/*
 * Drives the package and payment-account dialogs. It loads quota, the active subscription, the
 * payment summary and the package list through a chain of async tasks, each started from the
 * previous task's callback because later steps read fields that earlier ones set. It then opens
 * one of several full-screen dialogs, all inflated from the same layout. The mode field picks the
 * entry path in init and also changes what the buy button and the save task do after the server
 * answers. Every dialog shares the instance fields for subscription, quota, packages and the
 * chosen account, so the header and lists show whatever the last callback stored. Saving a package
 * or account goes through UrunUyelikKaydet, which posts a serialized request and then updates the
 * subscription copy, the visible list and the quota display.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.KotaListener;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.AssecoLoginController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzDetailPage;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzlarAdapter;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzlarFragment;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.UrunUyelikGetirPostData;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.IsBankasi.model.paramUrunUyelikKaydet;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain class, not an Android fragment. Each constructor stores its inputs and then either runs
 * init or starts a save directly, so creating an instance is what opens the screens or sends the
 * request.
 */
public class MusteriHesaplari_Fragment {

    public Activity activity;
    /**
     * Every constructor overwrites this, so -1 never survives construction. Besides routing in
     * init, mode 1 changes the success message and stops UrunUyelikKaydet before the quota
     * refresh. Mode 4 makes the pay button in the pay-now dialog do nothing, and mode 5 makes the
     * save task send the fixed authorization ID.
     */
    public int mode = -1;
    /**
     * seciliHesapListesi is rebuilt by every getSeciliHesapList call and holds at most the one
     * account stored in the subscription. hesaplar is the full list from the accounts task and is
     * replaced by each fetch.
     */
    public List<IsBankMusteriHesabiData> seciliHesapListesi, hesaplar = new ArrayList<>();
    /**
     * tumHesaplarAdapter backs the selectable lists in the all-accounts and pay-now dialogs.
     * alinacakOdemelerAdapter backs initAlinacakOdemeler. seciliHesapListesiAdapter shows the
     * single stored account and is swapped for a new one after a successful save.
     */
    public MusteriHesapListesiAdapter tumHesaplarAdapter, alinacakOdemelerAdapter, seciliHesapListesiAdapter;
    /**
     * Rebuilt as a new object from the subscription's bank fields on each getSeciliHesapList call.
     */
    public IsBankMusteriHesabiData seciliHesap;
    /**
     * The package being bought or kept. It is set by a constructor or by matching the
     * subscription's criteria code in getPackage, and its safe size and product code fill every
     * save request.
     */
    public IsBankUrunDetay seciliPaket;
    /**
     * The account the user has chosen, and the account every save sends. Null means nothing is
     * chosen, which odemeBilgileriSubmit treats as a no-op and the buy handlers report as "please
     * select an account".
     */
    public IsBankMusteriHesabiData seciliHesapDetay;
    public List<IsBankUrunDetay> paketList = new ArrayList<>();
    public clsKullaniciAbonelikBilgileri abonelikBilgileri;
    public Kota kota;
    /**
     * Set only by initIsBankasiKullanicisiOdemeBilgileri. UrunUyelikKaydet checks it together with
     * seciliHesapListesiAdapter to decide whether to refresh that list in place.
     */
    public RecyclerView hesapRecyclerView;
    /**
     * The most recent all-accounts dialog. UrunUyelikKaydet dismisses it on the in-place refresh
     * path, so it must already be set whenever that path can run.
     */
    public Dialog tumHesaplarDialog;
    public LayoutInflater inflater;
    public clsKullaniciOdemeBilgileriOzet odemeBilgileriOzet;
    /**
     * Recreated each time the card or account payment dialog opens, so banners appear on the
     * latest dialog's view.
     */
    public Sneaker successSneaker, errorSneaker;

    /**
     * Runs init at once, so mode must be set before the call. Data fields start empty and the
     * async chain in init fills them.
     */
    public MusteriHesaplari_Fragment(Activity context, int mode) {
        this.mode = mode;
        this.activity = context;
        init();
    }

    /**
     * Callback carrying only a success flag.
     */
    public interface ServiceResponse {
        void onResponse(boolean isSuccess);
    }

    /**
     * Handed to MusteriHesapListesiAdapter, which reports the tapped row's position. Callers use
     * that position directly as an index into hesaplar.
     */
    public interface HesapSecimiListener {
        void onClick(int position);
    }

    /**
     * Equivalent to the mode constructor with 1: init loads summary, quota, subscription and
     * packages, then runs initSeciliHesapKontrolu(true).
     */
    public MusteriHesaplari_Fragment(Activity context) {
        this.mode = 1;
        this.activity = context;
        init();
    }

    /**
     * Mode 2 constructor. The caller supplies the package, subscription, accounts, quota and
     * payment summary, so init skips every loading task and opens the all-accounts dialog
     * immediately.
     */
    public MusteriHesaplari_Fragment(Activity context, String orderId, IsBankUrunDetay isBankUrunDetay, clsKullaniciAbonelikBilgileri kullaniciAbonelikBilgileri, List<IsBankMusteriHesabiData> hesapList, Kota kota, clsKullaniciOdemeBilgileriOzet odemeBilgileriOzet) {
        this.mode = 2;
        this.activity = context;
        this.seciliPaket = isBankUrunDetay;
        this.hesaplar = hesapList;
        this.kota = kota;
        this.abonelikBilgileri = kullaniciAbonelikBilgileri;
        this.odemeBilgileriOzet = odemeBilgileriOzet;
        init();
    }

    /**
     * Mode 3 constructor. It builds the chosen account from the subscription's stored bank fields,
     * so the save re-sends the current account with the new package. It does not run init or
     * inflate anything. Because odemeBilgileriOzet is still null, odemeBilgileriSubmit first
     * fetches the summary and then saves with a null dialog, so the result appears as a banner on
     * the given view.
     */
    public MusteriHesaplari_Fragment(Activity context, IsBankUrunDetay isBankUrunDetay2, clsKullaniciAbonelikBilgileri kullaniciAbonelikBilgileri, View view) {
        this.mode = 3;
        this.activity = context;
        this.seciliPaket = isBankUrunDetay2;
        this.abonelikBilgileri = kullaniciAbonelikBilgileri;
        this.seciliHesapDetay = new IsBankMusteriHesabiData();
        seciliHesapDetay.setAccount_id(kullaniciAbonelikBilgileri.getBankaHesapID());
        seciliHesapDetay.setNumber(kullaniciAbonelikBilgileri.getBankaHesapNo());
        seciliHesapDetay.setBranch_code(kullaniciAbonelikBilgileri.getBankaSubeKodu());
        seciliHesapDetay.setBranch_name(kullaniciAbonelikBilgileri.getBankaSubeAdi());
        odemeBilgileriSubmit(view, context.getString(R.string.package_change_successfully), null);
    }

    /**
     * Mode 5 constructor. It saves the package with an empty account object and a request that
     * carries only the criteria code, with no product or account code. Like mode 3 it does not run
     * init.
     */
    public MusteriHesaplari_Fragment(Activity context, IsBankUrunDetay isBankUrunDetay2, View view) {
        this.mode = 5;
        this.activity = context;
        this.seciliPaket = isBankUrunDetay2;
        this.seciliHesapDetay = null;

        UrunUyelikGetirPostData urunUyelikGetirPostData = new UrunUyelikGetirPostData();
        urunUyelikGetirPostData.setCriteria_code(isBankUrunDetay2.getSafe_size());
        new UrunUyelikKaydet(new IsBankMusteriHesabiData(), urunUyelikGetirPostData, view, isBankUrunDetay2, context.getString(R.string.package_change_successfully), null).execute();
    }

    public void init() {
        // Must come first, because every dialog builder inflates its layout through this inflater.
        inflater = LayoutInflater.from(activity);

        // Routing by mode. Any value outside 0, 1, 3 and 4 already holds its data and opens the
        // all-accounts dialog directly. Mode 4 goes straight to the pay-now loading chain, and
        // mode 1 runs its own chain. Modes 0 and 3 fetch accounts first only when the
        // authorization is valid. For example, mode 2 calls initOdemeBilgileriTumHesaplar(null),
        // and mode 0 without a valid authorization calls initAnindaOdeGetData with hesaplar
        // unchanged.
        if (mode != 0 && mode != 1 && mode != 3 && mode != 4) {
            initOdemeBilgileriTumHesaplar(null);
        } else if (mode == 4) {
            initAnindaOdeGetData();
        } else if (mode == 1) {
            // Mode 1 loads the payment summary, then quota, then the active subscription, then the
            // package list. Each step starts inside the previous callback because getPackage reads
            // abonelikBilgileri and the dialogs read all of them.
            new KullaniciOdemeBilgileriOzetGetirTask(activity, new MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener() {
                @Override
                public void onResponse(clsKullaniciOdemeBilgileriOzet odemeBilgileri) {
                    odemeBilgileriOzet = odemeBilgileri;
                    new GetQuotaInfoTask(activity, new KotaListener() {
                        @Override
                        public void onFinish(Kota mKota) {
                            kota = mKota;
                            new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(activity, new MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                                @Override
                                public void onResponse(clsKullaniciAbonelikBilgileri mAbonelikBilgileri) {
                                    abonelikBilgileri = mAbonelikBilgileri;
                                    // Email-type users with card operations enabled get the
                                    // card-based package list; all others get the general product
                                    // list. Both branches then resolve the current package and run
                                    // the stored-account check.
                                    if (Ticket.getKullaniciTipi(activity) == KullaniciTipi.EPosta.getValue() && MainActivity.pobKartIslemleriAktifMi) {
                                        new PobUrunPaketListesiGetirTask(activity, new MusteriHesapPaketListeners.PobUrunPaketListesiGetirListener() {
                                            @Override
                                            public void onResponse(List<IsBankUrunDetay> isBankUrunDetayList) {
                                                paketList = isBankUrunDetayList;
                                                // Matches the subscription's package criteria code
                                                // against each package's safe size. The result is
                                                // null when nothing matches, in which case
                                                // initPaketlerHeader omits the package line.
                                                seciliPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
                                                // true lets the check open a payment dialog when an
                                                // account is already on file, instead of only
                                                // handling the no-account case.
                                                initSeciliHesapKontrolu(true);

                                                // The shared progress overlay may still be up from
                                                // the loading tasks. It is closed only here, after
                                                // the last request of the chain has answered.
                                                if (CircularProgress.getInstance(activity).isShowing())
                                                    CircularProgress.getInstance(activity).DismissCircularProgress();
                                            }
                                        }).execute();
                                    } else {
                                        new UrunDetayListesiGetirTask(activity, new MusteriHesapPaketListeners.UrunDetayListesiGetirListener() {
                                            @Override
                                            public void onResponse(List<IsBankUrunDetay> isBankUrunDetayList) {
                                                paketList = isBankUrunDetayList;
                                                seciliPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
                                                initSeciliHesapKontrolu(true);

                                                if (CircularProgress.getInstance(activity).isShowing())
                                                    CircularProgress.getInstance(activity).DismissCircularProgress();
                                            }
                                        }).execute();
                                    }
                                }
                            }).execute();
                        }
                    }).execute();
                }
            }).execute();
        } else if (IBYetkiID.getInstance().gecerliMi(activity)) {
            // With a valid authorization, the customer's accounts are fetched first so that the
            // pay-now dialog has rows to list.
            new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                @Override
                public void onResponse(List<IsBankMusteriHesabiData> isBankMusteriHesabiDataList) {
                    hesaplar = isBankMusteriHesabiDataList;
                    // hesaplar must be filled before the chain reaches
                    // initIBKullaniciOdemeBilgileriAnindaOde, which preselects from it.
                    initAnindaOdeGetData();

                    if (CircularProgress.getInstance(activity).isShowing())
                        CircularProgress.getInstance(activity).DismissCircularProgress();
                }
            }).execute();
        } else {
            // Without authorization the chain runs with whatever hesaplar held before, which is an
            // empty list for a fresh instance.
            initAnindaOdeGetData();
        }
    }

    /**
     * Read-only view of the subscription's current account. The list comes from getSeciliHesapList
     * and has no selection listener, and the buy button is hidden. The change button opens the
     * all-accounts dialog on top of this one.
     */
    public void initAlinacakOdemeler() {
        View view1;
        final Dialog builder = new Dialog(activity);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view1 = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        builder.setContentView(view1);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        builder.getWindow().setAttributes(lp);

        TextView title = builder.findViewById(R.id.title);
        Button satinAl = builder.findViewById(R.id.satinAl);
        title.setText(activity.getString(R.string.package_to_buy));
        satinAl.setVisibility(View.GONE);
        initPaketlerHeader(builder);

        RecyclerView recyclerView = builder.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        alinacakOdemelerAdapter = new MusteriHesapListesiAdapter(activity, getSeciliHesapList(), null, true);
        alinacakOdemelerAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(alinacakOdemelerAdapter);

        builder.findViewById(R.id.degistir).setVisibility(View.VISIBLE);
        // The null argument means the new dialog opens with no success banner.
        builder.findViewById(R.id.degistir).setOnClickListener(v -> initOdemeBilgileriTumHesaplar(null));

        initBack(builder);

        builder.show();
    }

    /**
     * Opens the selectable list of all accounts with a buy button. A non-null argument is shown as
     * a success banner when the dialog opens. The stored account is preselected, so pressing buy
     * without tapping another row hits the already-defined check.
     */
    public void initOdemeBilgileriTumHesaplar(final String swnecerMesaj) {
        tumHesaplarDialog = new Dialog(activity);
        tumHesaplarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view1 = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        tumHesaplarDialog.setContentView(view1);
        tumHesaplarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tumHesaplarDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = tumHesaplarDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        tumHesaplarDialog.getWindow().setAttributes(lp);
        // Local to this dialog, unlike the errorSneaker and successSneaker fields, so its messages
        // stay on this view even if another dialog replaces those fields.
        final Sneaker sneaker = new Sneaker(activity, view1);
        if (swnecerMesaj != null) sneaker.success("", swnecerMesaj);

        initPaketlerHeader(tumHesaplarDialog);

        tumHesaplarDialog.findViewById(R.id.degistir).setVisibility(View.GONE);

        // selectedIndex is -1 when the subscription's account is absent from hesaplar. In that
        // case no row is highlighted and seciliHesapDetay keeps its earlier value.
        this.selectedIndex = getSelectedPosition();
        if (hesaplar != null && hesaplar.size() > 0 && selectedIndex != -1)
            seciliHesapDetay = hesaplar.get(getSelectedPosition());

        // A tap only records the account. Nothing is sent until the buy button is pressed.
        HesapSecimiListener hesapSecimiListener = position -> {
            if (hesaplar != null && hesaplar.size() > 0)
                seciliHesapDetay = hesaplar.get(position);
        };
        RecyclerView recyclerView = tumHesaplarDialog.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        tumHesaplarAdapter = new MusteriHesapListesiAdapter(activity, hesaplar, hesapSecimiListener, true);
        // Highlights the preselected row; -1 highlights none.
        tumHesaplarAdapter.dataChanged(selectedIndex);
        recyclerView.setAdapter(tumHesaplarAdapter);

        tumHesaplarDialog.findViewById(R.id.satinAl).setVisibility(View.VISIBLE);
        tumHesaplarDialog.findViewById(R.id.satinAl).setOnClickListener(v -> {
            // Buy has three outcomes. An account equal to the subscription's gives an "already
            // defined" error. Any other account whose ID is not "0" is saved. No chosen account
            // gives a prompt to select one. An ID of "0" counts as no account, matching
            // getSeciliHesapList.
            if (seciliHesapDetay != null && seciliHesapDetay.getAccount_id() != null && abonelikBilgileri.getBankaHesapID().equals(seciliHesapDetay.getAccount_id())) {
                sneaker.error(activity.getString(R.string.error), activity.getString(R.string.this_account_has_already_been_defined));
            } else if (seciliHesapDetay != null && !seciliHesapDetay.getAccount_id().equals("0")) {
                String message = activity.getString(R.string.purchase_completed_successfully);
                // Mode 1 changes an existing subscription's account, so it uses the
                // account-changed wording instead of the purchase wording.
                if (mode == 1)
                    message = activity.getString(R.string.bank_account_changed_successfully);

                // The dialog is passed so UrunUyelikKaydet can close it on success when mode is
                // not 1.
                odemeBilgileriSubmit(view1, message, tumHesaplarDialog);
            } else {
                sneaker.error(activity.getString(R.string.please_select_an_account));
            }
        });

        initBack(tumHesaplarDialog);

        tumHesaplarDialog.show();
    }

    /**
     * Index into hesaplar of the preselected account. getSelectedPosition's caller and
     * initAnindaOdemeVarsayilanHesap both set it. It stays 0 by default until one of them runs.
     */
    public int selectedIndex;

    /**
     * Linear search for the first account whose ID equals the subscription's bank account ID,
     * returning -1 when none matches. Example: stored ID "B" and account IDs ["A", "B"] return 1.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < hesaplar.size(); i++) {
            if (abonelikBilgileri.getBankaHesapID().equals(hesaplar.get(i).getAccount_id()))
                return i;
        }
        return -1;
    }

    /**
     * Loads quota, active subscription, payment summary and the general product list in that
     * order. It then opens the pay-now dialog for non-email users or the card dialog for email
     * users. Unlike mode 1, this path never picks the card-based package list.
     */
    public void initAnindaOdeGetData() {
        new GetQuotaInfoTask(activity, new KotaListener() {
            @Override
            public void onFinish(Kota mKota) {
                kota = mKota;
                new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(activity, new MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                    @Override
                    public void onResponse(clsKullaniciAbonelikBilgileri mAbonelikBilgileri) {
                        abonelikBilgileri = mAbonelikBilgileri;
                        new KullaniciOdemeBilgileriOzetGetirTask(activity, new MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener() {
                            @Override
                            public void onResponse(clsKullaniciOdemeBilgileriOzet odemeBilgileri) {
                                odemeBilgileriOzet = odemeBilgileri;
                                new UrunDetayListesiGetirTask(activity, new MusteriHesapPaketListeners.UrunDetayListesiGetirListener() {
                                    @Override
                                    public void onResponse(List<IsBankUrunDetay> isBankUrunDetayList) {
                                        paketList = isBankUrunDetayList;
                                        seciliPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
                                        // User type decides the payment medium: non-email users
                                        // pay from a bank account, email users by card.
                                        if (Ticket.getKullaniciTipi(activity) != KullaniciTipi.EPosta.getValue())
                                            initIBKullaniciOdemeBilgileriAnindaOde();
                                        else
                                            initEmailKullaniciOdemeBilgileri(false);

                                        if (CircularProgress.getInstance(activity).isShowing())
                                            CircularProgress.getInstance(activity).DismissCircularProgress();
                                    }
                                }).execute();
                            }
                        }).execute();
                    }
                }).execute();
            }
        }).execute();
    }

    /**
     * Wires the back control to dismiss the dialog passed in; the parameter shadows the field with
     * the same name.
     */
    public void initBack(final Dialog tumHesaplarDialog) {
        tumHesaplarDialog.findViewById(R.id.back).setOnClickListener(v -> tumHesaplarDialog.dismiss());
    }

    /**
     * Builds the save request from seciliPaket and seciliHesapDetay and starts UrunUyelikKaydet,
     * doing nothing when no account is chosen. If the payment summary is not loaded yet, as on the
     * mode 3 path, it is fetched first and the save starts in that callback.
     */
    public void odemeBilgileriSubmit(final View view1, final String mesaj, final Dialog dialog) {

        if (seciliHesapDetay != null) {
            try {
                final UrunUyelikGetirPostData urunUyelikKaydetData = new UrunUyelikGetirPostData();
                urunUyelikKaydetData.setCriteria_code(seciliPaket.getSafe_size());
                urunUyelikKaydetData.setProduct_code(seciliPaket.getProduct_code());
                if (odemeBilgileriOzet == null) {
                    new KullaniciOdemeBilgileriOzetGetirTask(activity, new MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener() {
                        @Override
                        public void onResponse(clsKullaniciOdemeBilgileriOzet odemeBilgileri) {
                            odemeBilgileriOzet = odemeBilgileri;
                            // Concatenation with "" turns the ID into a String. A null ID would
                            // become the text "null".
                            urunUyelikKaydetData.setAccount_id(seciliHesapDetay.getAccount_id() + "");
                            new UrunUyelikKaydet(seciliHesapDetay, urunUyelikKaydetData, view1, seciliPaket, mesaj, dialog).execute();
                        }
                    }).execute();
                } else {
                    urunUyelikKaydetData.setAccount_id(seciliHesapDetay.getAccount_id() + "");
                    new UrunUyelikKaydet(seciliHesapDetay, urunUyelikKaydetData, view1, seciliPaket, mesaj, dialog).execute();
                }
            } catch (Exception e) {
                // Any exception while building the request is logged and shown on the given view
                // as a failure with the #11 suffix.
                Log.i("hata:145", e.toString() + "");
                new Sneaker(activity, view1).error(activity.getString(R.string.not_success) + " #11");
            }
        }
    }

    /**
     * Pays outstanding amounts from the chosen account using the stored authorization ID.
     * PaymentSuccessHandler receives the result together with this instance, the dialog and a
     * banner bound to the same view.
     */
    public void odemeSubmit(Dialog dialog, View view1) {
        Sneaker sneaker = new Sneaker(activity, view1);
        new UrunUyelikGecikmisOdemeYapTask(activity, IBYetkiID.getInstance().getYetkiID(activity), seciliHesapDetay.getAccount_id(), new PaymentSuccessHandler(this, dialog, view1, sneaker)).execute();
    }

    /**
     * Background save of a package membership. It shows a progress overlay, posts the serialized
     * request on a worker thread, then reads the response's "Mesaj" field back on the main thread.
     * An empty message means success.
     */
    public class UrunUyelikKaydet extends AsyncTask<String, Void, String> {
        public IsBankMusteriHesabiData hesap;
        public UrunUyelikGetirPostData urunUyelikKaydetData;
        public View view1;
        public String mesaj;
        public Dialog dialog;
        public CircularProgress circularProgress;
        public Sneaker sneaker;

        public UrunUyelikKaydet(IsBankMusteriHesabiData hesap, UrunUyelikGetirPostData urunUyelikGetirPostData, View view1, IsBankUrunDetay seciliPaket, String mesaj, Dialog dialog) {
            this.hesap = hesap;
            this.urunUyelikKaydetData = urunUyelikGetirPostData;
            this.view1 = view1;
            this.mesaj = mesaj;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            // Created here on the main thread, before the request, so the overlay and banner exist
            // when onPostExecute needs them.
            circularProgress = new CircularProgress(activity);
            circularProgress.ShowCircularProgress();
            sneaker = new Sneaker(activity, view1);
        }

        @Override
        public String doInBackground(String... strings) {
            final Gson serializer = new Gson();
            paramUrunUyelikKaydet kaydetData = new paramUrunUyelikKaydet();
            kaydetData.setData(urunUyelikKaydetData);
            kaydetData.setIsBankMusteriHesabiData(hesap);
            // Hesapsız paket kaydında boş yetki ID gönderilir
            if (mode == 5)
                kaydetData.setYetkiID("00000000-0000-0000-0000-000000000000");
            else
                kaydetData.setYetkiID(IBYetkiID.getInstance().getYetkiID(activity));
            kaydetData.setTicket(new clsTicket(Ticket.getWholeTicket(activity)));
            kaydetData.setDil(clsEnumsDiller.TR);
            kaydetData.setKullaniciAdi(Ticket.getUsrNm(activity));
            kaydetData.setDefault(false);

            // Gson writes the whole parameter object, including the nested account and request
            // data, as one JSON string passed in the URL builder call.
            final String param = serializer.toJson(kaydetData);
            final String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUrunUyelikKaydet(param), "");
            Log.i("eeee-result", result);
            return result;
        }

        @Override
        public void onPostExecute(final String result) {
            // The overlay is closed before parsing, so it also goes away on the error paths below.
            circularProgress.DismissCircularProgress();
            String errorText = activity.getString(R.string.not_success);
            try {
                // A response that is not JSON, or that lacks the "Mesaj" key, throws JSONException
                // and is handled as a generic failure.
                final JSONObject jsonObj = new JSONObject(result);
                final String mesaj2 = jsonObj.getString("Mesaj");
                // Success is signalled by an empty message: null, empty text, or the text "null"
                // that getString gives for a JSON null.
                if (mesaj2 == null || mesaj2.equals("null") || mesaj2.equals("")) {
                    // Success is shown in one of three ways. With a dialog and any mode but 1, the
                    // dialog closes and the package screen reports. Otherwise, if the
                    // stored-account list is on screen, the chosen account is copied into the
                    // subscription and that list is rebuilt. Failing both, the message appears on
                    // the request's view.
                    if (dialog != null && mode != 1) {
                        dialog.dismiss();
                        PaketBilgisi_Fragment.getInstance().successMessage(mesaj);
                    } else if (hesapRecyclerView != null && seciliHesapListesiAdapter != null) {
                        tumHesaplarDialog.dismiss();
                        // Copying the account into abonelikBilgileri keeps getSeciliHesapList, the
                        // already-defined check and getSelectedPosition consistent with the newly
                        // saved account.
                        abonelikBilgileri.setBankaHesapID(seciliHesapDetay.getAccount_id());
                        abonelikBilgileri.setBankaHesapNo(seciliHesapDetay.getNumber());
                        abonelikBilgileri.setBankaSubeAdi(seciliHesapDetay.getBranch_name());
                        abonelikBilgileri.setBankaSubeKodu(seciliHesapDetay.getBranch_code());
                        // A new adapter rather than notifyDataSetChanged, because
                        // getSeciliHesapList returns a fresh list object.
                        seciliHesapListesiAdapter = new MusteriHesapListesiAdapter(activity, getSeciliHesapList(), null, true);
                        seciliHesapListesiAdapter.dataChanged(0);
                        hesapRecyclerView.setAdapter(seciliHesapListesiAdapter);
                        successSneaker.success(mesaj);
                    } else {
                        sneaker.success(mesaj);
                    }
                    // Mode 1 ends here, without setting the settings flag and without refreshing
                    // quota.
                    if (mode == 1) {
                        return;
                    }
                    // Static flag read by the settings screen to know the account or package was
                    // changed from there.
                    SettingsFragment.ayarlardanHesapDegistir = true;

                    try {
                        // Waits for the quota task's result. Any failure is ignored and kota keeps
                        // its previous value.
                        kota = new GetQuotaInfoTask(activity).execute().get();
                    } catch (Exception ignored) {
                    }
                    // Redraws the package screen's quota using the latest data.
                    PaketBilgisi_Fragment.getInstance().initKotaBilgileriGetir();
                } else {
                    // On failure only a generic text is shown, not the server's message. If a
                    // dialog was passed it is closed and the package screen reports the error.
                    if (dialog != null) {
                        dialog.dismiss();
                        PaketBilgisi_Fragment.getInstance().errorMessage(errorText);
                    } else {
                        sneaker.error(errorText);
                    }
                }
            } catch (final JSONException e) {
                Log.i("hata:145", e.toString() + "");
                sneaker.error(errorText);
            }
        }
    }

    /**
     * Preselects the subscription's stored account in hesaplar. If none matches, selectedIndex
     * keeps its previous value, 0 by default. Example: IDs ["A", "B"] with stored "C" and
     * selectedIndex 0 choose "A".
     */
    public void initAnindaOdemeVarsayilanHesap() {
        for (int i = 0; i < hesaplar.size(); i++) {
            if (abonelikBilgileri.getBankaHesapID().equals(hesaplar.get(i).getAccount_id())) {
                selectedIndex = i;
                break;
            }
        }
        // With an empty list 0 > selectedIndex is false, so nothing is chosen.
        if (hesaplar.size() > selectedIndex)
            seciliHesapDetay = hesaplar.get(selectedIndex);
    }

    public void initHesaplar() {
    }

    public void seciliHesapIlePaketDegistirildi() {
    }

    /**
     * Without a valid authorization it asks the user to log in first. On success the returned
     * value is stored as the authorization ID, a mode 0 instance restarts the flow, and the
     * current dialog closes. With a valid authorization the mode 0 flow starts immediately.
     */
    public void initAnindaOdemeButtonClick(Dialog dialog, Sneaker sneaker) {
        if (!IBYetkiID.getInstance().gecerliMi(activity)) {
            new IsBankasiIleGirisYapmalisiniz(activity, activity.getString(R.string.you_must_log_in_with_isbankasi_to_payments), new IsBankasiLoginController.IsBankasiLoginListener() {
                @Override
                public void onFinish(String error) {
                    // The value passed to onFinish is what gets stored as the authorization ID.
                    IBYetkiID.getInstance().setYetkiID(activity, error);
                    new MusteriHesaplari_Fragment(activity, 0);
                    dialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    // Login errors are shown on the caller's banner, and the current dialog stays
                    // open.
                    sneaker.error(error);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            new MusteriHesaplari_Fragment(activity, 0);
            dialog.dismiss();
        }
    }

    /**
     * Confirmation alert before the payment-mode card login. Continue starts that login with the
     * fasttrack flag and the outer dialog, then closes the alert. Cancel closes only the alert,
     * because the listener's parameter shadows the outer dialog.
     */
    public void initAnindaOdePobUyariDialog(Dialog alertDialog, boolean fasttrack) {
        Functions.alertDialog(activity, activity.getString(R.string.pob_alert_title), activity.getString(R.string.pob_alert_content), activity.getString(R.string.continue_title), activity.getString(R.string.alert_cancel), true, new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog myAlertDialog) {
                // The outer dialog, not the alert, is handed on so the login listener can act on
                // the screen that triggered it.
                AssecoLoginAnindaOdeInit(alertDialog, fasttrack);
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Same confirmation as above but leads to the card-setup login, which also receives the view
     * for its banners.
     */
    public void initPobUyariDialog(Dialog alertDialog, View view1, boolean fastTrack) {
        Functions.alertDialog(activity, activity.getString(R.string.pob_alert_title), activity.getString(R.string.pob_alert_content), activity.getString(R.string.continue_title), activity.getString(R.string.alert_cancel), true, new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog myAlertDialog) {
                myAlertDialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog myAlertDialog) {
                AssecoLoginInit(alertDialog, view1, fastTrack);
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Configures the shared login controller for payment with the fasttrack flag and shows it on
     * the main activity's fragment manager. AssecoLoginPaymentListener gets this instance so it
     * can continue the flow afterwards.
     */
    public void AssecoLoginAnindaOdeInit(Dialog alertDialog, boolean fasttrack) {
        AssecoLoginController.getInstance().setParameter(activity, true, fasttrack, new AssecoLoginPaymentListener(this, fasttrack, alertDialog));
        AssecoLoginController.getInstance().show(MainActivity.instance.getSupportFragmentManager(), "dialog");
    }

    /**
     * Same as the payment variant but uses the setup overload, whose listener receives the view as
     * well as the dialog.
     */
    public void AssecoLoginInit(Dialog alertDialog, View view1, boolean fastTrack) {
        AssecoLoginController.getInstance().setParameter(activity, new AssecoLoginCardListener(this, fastTrack, alertDialog, view1));
        AssecoLoginController.getInstance().show(MainActivity.instance.getSupportFragmentManager(), "dialog");
    }

    /**
     * Reloads the payment summary. AccountPaymentSummaryListener continues with this instance, the
     * flag and the dialog.
     */
    public void initEmailKullanicisiAnindaOdemeYapildi
            (Dialog alertDialog, boolean fastTrack) {
        new KullaniciOdemeBilgileriOzetGetirTask(activity, new AccountPaymentSummaryListener(this, fastTrack, alertDialog)).execute();
    }

    /**
     * Only acts when the chosen account differs from the subscription's; otherwise nothing
     * happens. On confirmation it saves the current package with the chosen account and the
     * account-changed message, passing the caller's dialog so it closes on success.
     */
    public void IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(Activity context, View view1, Dialog dialog) {
        if (!abonelikBilgileri.getBankaHesapID().equals(seciliHesapDetay.getAccount_id())) {
            Functions.alertDialog(context, null, context.getString(R.string.change_current_subscription_with_this_account), context.getString(R.string.continue_title), context.getString(R.string.alert_cancel), false, new Functions.AlertDialogListener() {
                @Override
                public void negativeListener(Dialog alertDialog) {
                    alertDialog.dismiss();
                }

                @Override
                public void positiveListener(Dialog alertDialog) {
                    UrunUyelikGetirPostData urunUyelikKaydetData = new UrunUyelikGetirPostData();
                    urunUyelikKaydetData.setCriteria_code(seciliPaket.getSafe_size());
                    urunUyelikKaydetData.setProduct_code(seciliPaket.getProduct_code());
                    urunUyelikKaydetData.setAccount_id("" + seciliHesapDetay.getAccount_id());
                    new UrunUyelikKaydet(seciliHesapDetay, urunUyelikKaydetData, view1, seciliPaket, context.getString(R.string.bank_account_changed_successfully), dialog).execute();
                    alertDialog.dismiss();
                }
            });
        }
    }

    public PobKartBilgisiAdapter pobKartBilgisiAdapter;

    /**
     * Card-payment dialog for email users. When the summary shows debt, it reveals the debt banner
     * and pay-now button and passes true as tersineCagir to the card loader. With setDefaultCard,
     * a second alert offers to make the new card the default and, on success, reloads the payment
     * summary.
     */
    public void initEmailKullaniciOdemeBilgileri(boolean setDefaultCard) {
        final Dialog builder = new Dialog(activity);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view1 = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        builder.setContentView(view1);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        builder.getWindow().setAttributes(lp);
        Button simdiOde = builder.findViewById(R.id.simdiOde);

        // Both banners are bound to this dialog's view and kept in fields, because the card
        // callbacks and the default-card alert report through them.
        errorSneaker = new Sneaker(activity, view1);
        successSneaker = new Sneaker(activity, view1);

        boolean tersineCagir = false;

        // Requires odemeBilgileriOzet to be loaded. Example: a total debt of 150 is formatted as
        // "150 TL" into the you_owe_title text.
        if (odemeBilgileriOzet.isBorcluMu()) {
            builder.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
            TextView titleOwe = view1.findViewById(R.id.title_owe);

            String toplam = odemeBilgileriOzet.getToplamBorc() + " TL";

            titleOwe.setText(String.format(activity.getString(R.string.you_owe_title), toplam));

            simdiOde.setVisibility(View.VISIBLE);

            tersineCagir = true;

            // The pay handler gets this instance and the dialog so it can continue the payment and
            // close the dialog.
            simdiOde.setOnClickListener(new PayOptionClickListener(this, builder));
        }

        initPaketlerHeader(builder);
        initBack(builder);

        // Shown before the optional default-card alert so that alert appears above it.
        builder.show();

        if (setDefaultCard) {
            Functions.alertDialog(activity, null, activity.getString(R.string.pob_set_change_default_card), activity.getString(R.string.alert_ok), activity.getString(R.string.alert_cancel), true, new Functions.AlertDialogListener() {
                @Override
                public void negativeListener(Dialog alertDialog1) {
                    alertDialog1.dismiss();
                }

                @Override
                public void positiveListener(Dialog alertDialog1) {
                    new PobUyelikGuncelleTask(activity, new PobUyelikGuncelleListener() {
                        @Override
                        public void onResponse(clsSonucBool sonuc) {
                            // A null result counts as failure. The result is logged and the error
                            // goes to this dialog's banner.
                            if (sonuc != null && sonuc.getSonuc()) {
                                alertDialog1.dismiss();
                                successSneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.pob_credit_card_change_success));
                                // Passes the already dismissed alert and false, just to reload the
                                // summary after the card change.
                                initEmailKullanicisiAnindaOdemeYapildi(alertDialog1, false);
                            } else {
                                Log.i("PobPayError1", sonuc + "");
                                errorSneaker.error(activity.getString(R.string.error), activity.getString(R.string.pob_pay_not_success));
                            }
                        }
                    }).execute();
                }
            });
        }

        // Card info is requested last, after the dialog is visible. Its callback fills the card
        // views found in view1.
        PobKrediKartiBilgileriGetir(builder, view1, tersineCagir);
    }

    /**
     * Finds the card section's title, subtitle, list and set-account button in the dialog's view.
     * It hands them to CardInfoCallback, which fills them when the card info task returns.
     */
    public void PobKrediKartiBilgileriGetir(Dialog myBuilder, View view1, boolean tersineCagir) {
        TextView pay_title = view1.findViewById(R.id.pob_pay_title);
        TextView pay_subtitle = view1.findViewById(R.id.pob_pay_subtitle);
        RecyclerView pobKartRecyclerView = view1.findViewById(R.id.pobKartRecyclerView);
        Button hesapBelirle = view1.findViewById(R.id.hesapBelirle);

        new PobKrediKartiBilgileriGetirTask(activity, new CardInfoCallback(this, view1, hesapBelirle, myBuilder, pay_title, pay_subtitle, tersineCagir, pobKartRecyclerView)).execute();
    }

    /**
     * Pay-now dialog for non-email users. It lists all accounts, lets the user pick one, then pays
     * outstanding amounts through odemeSubmit.
     */
    public void initIBKullaniciOdemeBilgileriAnindaOde() {
        final Dialog builder = new Dialog(activity);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view1 = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        builder.setContentView(view1);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        builder.getWindow().setAttributes(lp);
        // Preselection runs first, but seciliHesapDetay is cleared right after, so the user must
        // tap an account before paying.
        initAnindaOdemeVarsayilanHesap();
        final Sneaker sneaker = new Sneaker(activity, view1);
        seciliHesapDetay = null;
        // The debt banner is shown without a pay-now button here, because the buy button itself is
        // relabelled as pay.
        if (odemeBilgileriOzet.isBorcluMu()) {
            builder.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
            TextView titleOwe = view1.findViewById(R.id.title_owe);
            String toplam = odemeBilgileriOzet.getToplamBorc() + " TL";
            titleOwe.setText(String.format(activity.getString(R.string.you_owe_title), toplam));
        }

        TextView pay_title = builder.findViewById(R.id.pay_title),
                pay_subtitle = builder.findViewById(R.id.pay_subtitle);

        pay_title.setText(activity.getString(R.string.pay_now_page_title));
        pay_subtitle.setText(activity.getString(R.string.pay_now_page_subtitle));

        builder.findViewById(R.id.degistir).setVisibility(View.GONE);
        Button pay_button = builder.findViewById(R.id.satinAl);
        pay_button.setVisibility(View.VISIBLE);
        pay_button.setText(activity.getString(R.string.pay_now));
        initPaketlerHeader(builder);

        HesapSecimiListener hesapSecimiListener = new HesapSecimiListener() {
            @Override
            public void onClick(int position) {
                // Records the tapped account and moves the highlight to that row.
                seciliHesapDetay = hesaplar.get(position);
                tumHesaplarAdapter.dataChanged(position);
            }
        };

        RecyclerView recyclerView = builder.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        tumHesaplarAdapter = new MusteriHesapListesiAdapter(activity, hesaplar, hesapSecimiListener, true);
        tumHesaplarAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(tumHesaplarAdapter);

        builder.findViewById(R.id.satinAl).setOnClickListener(v -> {
            // In mode 4 the button does nothing.
            if (mode != 4) {
                // An ID of "0" is treated as no account, as elsewhere in this class.
                if (seciliHesapDetay != null && !seciliHesapDetay.getAccount_id().equals("0")) {
                    if (!IBYetkiID.getInstance().gecerliMi(activity)) {
                        // Without authorization a warning is shown, with the total debt filled
                        // into its text. Confirming only closes the alert and re-runs the
                        // stored-account preselection.
                        Functions.alertDialog(activity, activity.getString(R.string.warning_title), String.format(activity.getString(R.string.you_must_log_in_with_isbankasi_to_payments), odemeBilgileriOzet.getToplamBorc() + " TL"), activity.getString(R.string.pay_now), activity.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog alertDialog) {
                                alertDialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog alertDialog) {
                                alertDialog.dismiss();
                                initAnindaOdemeVarsayilanHesap();
                            }
                        });

                    } else {
                        // With authorization, the payment is sent from the chosen account.
                        odemeSubmit(builder, view1);
                    }
                } else {
                    sneaker.error(activity.getString(R.string.please_select_an_account));
                }
            }
        });

        initBack(builder);

        builder.show();
    }

    /**
     * Fills the quota header shared by every dialog: usage percent and bar, free-space text, and
     * the current package line with price and next payment date. kota and abonelikBilgileri must
     * be loaded before any dialog calls this.
     */
    public void initPaketlerHeader(Dialog view1) {

        SeekBar seekBar = view1.findViewById(R.id.seekBar);
        seekBar.setEnabled(false);
        // Range 0–100 matches the percentage. The bar is disabled so it acts only as an indicator.
        seekBar.setMax(100);

        TextView yuzde = view1.findViewById(R.id.yuzde);
        TextView kalanAlan = view1.findViewById(R.id.kalanAlan);
        TextView mevcutPaketBilgileri = view1.findViewById(R.id.mevcutPaketBilgileri);
        TextView sonrakiOdeme = view1.findViewById(R.id.sonrakiOdeme);

        yuzde.setText(new StringBuilder().append("% ").append(kota.getYuzde()).append(" ").append(activity.getString(R.string.quota_usage)).toString());
        // The flag-taking fromHtml exists from Android N; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            kalanAlan.setText(Html.fromHtml(String.format(activity.getString(R.string.free_space_left), kota.getBosKotaAciklama()), Html.FROM_HTML_MODE_COMPACT));
        } else {
            kalanAlan.setText(Html.fromHtml(String.format(activity.getString(R.string.free_space_left), kota.getBosKotaAciklama())));
        }
        // The percentage is parsed as a whole number, and above 90 the bar turns red. Example:
        // "95" sets progress 95 in red, while "40" keeps the default colour.
        seekBar.setProgress(Integer.parseInt(kota.getYuzde() + ""));
        if (Integer.parseInt(kota.getYuzde()) > 90)
            seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF4646"), PorterDuff.Mode.SRC_ATOP);

        // Looks up the subscription's package again into a local that shadows the field. The field
        // only needs to be non-null for the package line to be drawn.
        final IsBankUrunDetay seciliPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
        if (this.seciliPaket != null && seciliPaket != null) {
            String paketAdi;

            // Three known safe sizes map to fixed display names. Any other free package gets the
            // mini name, and everything else uses the product name.
            if (seciliPaket.getSafe_size().equals("25GB"))
                paketAdi = "Standart Kasa";
            else if (seciliPaket.getSafe_size().equals("100GB"))
                paketAdi = "Büyük Kasa";
            else if (seciliPaket.getSafe_size().equals("500GB"))
                paketAdi = "Dev Kasa";
            else if (seciliPaket.isUcretsizMi())
                paketAdi = "Mini Kasa";
            else
                paketAdi = seciliPaket.getProduct_name();

            String paketTutari;
            try {
                // Keeps two decimals. Example: "49.9900" becomes "49.99". "49" has no second part
                // and "12.5" has a one-digit one, so both throw and fall back to the raw text, or
                // to "0" when the price is null.
                String tutariStr[] = abonelikBilgileri.getPaketTutari().split("\\.");
                paketTutari = tutariStr[0] + "." + tutariStr[1].substring(0, 2);
            } catch (Exception e) {
                if (abonelikBilgileri.getPaketTutari() != null)
                    paketTutari = abonelikBilgileri.getPaketTutari();
                else
                    paketTutari = "0";
            }

            // A free subscription shows its package with the free suffix and hides the
            // next-payment line.
            if (abonelikBilgileri.isUcretsizMi()) {
                mevcutPaketBilgileri.setText(new StringBuilder().append(paketAdi).append(" ").append(Functions.kotaMetniniBicimlendir(seciliPaket)).append(" - Ücretsiz").toString());
                sonrakiOdeme.setVisibility(View.GONE);
            } else {
                // Paid example: the name, the formatted quota, " - 49.99 TL / Ay".
                mevcutPaketBilgileri.setText(new StringBuilder().append(paketAdi).append(" ").append(Functions.kotaMetniniBicimlendir(seciliPaket)).append(" - ").append(paketTutari).append(" TL / Ay").toString());

                sonrakiOdeme.setVisibility(View.VISIBLE);
                String odenecekTarih = activity.getString(R.string.next_payment);
                // A missing or unparseable payment date leaves only the label.
                try {
                    odenecekTarih += " " + CommonFeaturesController.createDateFormat(odemeBilgileriOzet.getOdemeTarihi(), "dd.MM.yyyy");
                } catch (Exception ignored) {
                }
                sonrakiOdeme.setText(odenecekTarih);
            }

        }
    }

    /**
     * Chooses the next screen by whether the subscription has a stored account. With none, and a
     * user type other than 2, it fetches accounts and opens the all-accounts list, first asking
     * for login when not authorized. Otherwise, only when pobCheck is true, it opens the card
     * dialog for type 2 users with card operations on, or else the account dialog.
     */
    public void initSeciliHesapKontrolu(boolean pobCheck) {
        if (getSeciliHesapList().size() == 0 && Ticket.getKullaniciTipi(activity) != 2) {
            // Accounts are fetched before the authorization check. After a successful login the
            // list is fetched again with the new ID.
            new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                @Override
                public void onResponse(List<IsBankMusteriHesabiData> isBankMusteriHesabiDataList) {
                    hesaplar = isBankMusteriHesabiDataList;
                    if (!IBYetkiID.getInstance().gecerliMi(activity)) {
                        new IsBankasiIleGirisYapmalisiniz(activity, activity.getString(R.string.you_must_login_with_isbankasi_content), new IsBankasiLoginController.IsBankasiLoginListener() {
                            @Override
                            public void onFinish(String error) {
                                IBYetkiID.getInstance().setYetkiID(activity, error);
                                try {
                                    new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                                        @Override
                                        public void onResponse(List<IsBankMusteriHesabiData> isBankMusteriHesabiDataList) {
                                            hesaplar = isBankMusteriHesabiDataList;
                                            initOdemeBilgileriTumHesaplar(null);
                                        }
                                    }).execute();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(String error) {
                                // Created without a view, so this banner is not bound to any
                                // dialog.
                                errorSneaker = new Sneaker(activity);
                                errorSneaker.error(error);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling login still shows the account-payment dialog, with an
                                // empty stored account.
                                initIsBankasiKullanicisiOdemeBilgileri();
                            }
                        });
                    } else {
                        initOdemeBilgileriTumHesaplar(null);
                    }
                }
            }).execute();
        } else if (pobCheck) {

            // Reached with an account on file, or for type 2 users. The type decides card or
            // account payment.
            if (Ticket.getKullaniciTipi(activity) == 2 && MainActivity.pobKartIslemleriAktifMi)
                initEmailKullaniciOdemeBilgileri(false);
            else
                initIsBankasiKullanicisiOdemeBilgileri();
        }
    }

    /**
     * Account-payment dialog. It shows the customer tab, the stored account, and either a debt
     * banner with pay-now or, in some cases, a prompt to pick an account or card. The change and
     * set-account buttons lead into account selection.
     */
    public void initIsBankasiKullanicisiOdemeBilgileri() {
        final Dialog builder = new Dialog(activity);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view1 = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        builder.setContentView(view1);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        builder.getWindow().setAttributes(lp);
        TextView pay_subtitle = view1.findViewById(R.id.pay_subtitle);
        errorSneaker = new Sneaker(activity, view1);
        successSneaker = new Sneaker(activity, view1);

        view1.findViewById(R.id.customerTab).setVisibility(View.VISIBLE);
        // The customer tab replaces the card section in the shared layout.
        view1.findViewById(R.id.pobKartBilgileri).setVisibility(View.GONE);

        initPaketlerHeader(builder);

        // Debt takes priority: the banner shows the total, and pay-now goes through
        // initAnindaOdemeButtonClick with this dialog.
        if (odemeBilgileriOzet != null && odemeBilgileriOzet.isBorcluMu()) {
            builder.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
            builder.findViewById(R.id.simdiOde).setVisibility(View.VISIBLE);
            TextView titleOwe = builder.findViewById(R.id.title_owe);
            String toplam = odemeBilgileriOzet.getToplamBorc() + " TL";
            titleOwe.setText(String.format(activity.getString(R.string.you_owe_title), toplam));
            builder.findViewById(R.id.simdiOde).setOnClickListener(v -> initAnindaOdemeButtonClick(builder, errorSneaker));
        } else {
            // With no debt, a prompt banner appears only when the API login feature is on and
            // isFreemiumBitmisPaketSecmemis is true. Types other than 2 get a tappable account
            // prompt; type 2 with card operations gets a card prompt text.
            if (MainActivity.paketHesapApiLoginiAktifMi) {
                if (Ticket.getKullaniciTipi(activity) != 2) {
                    if (odemeBilgileriOzet.isFreemiumBitmisPaketSecmemis()) {
                        view1.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                        view1.findViewById(R.id.title_owe).setVisibility(View.GONE);
                        TextView titleOwe = view1.findViewById(R.id.content_owe);
                        titleOwe.setText(activity.getString(R.string.pay_account_please_select));
                        // Tapping the prompt runs the stored-account check with pobCheck false, so
                        // only account selection can open, then closes this dialog.
                        view1.findViewById(R.id.owe_notification).setOnClickListener(v -> {
                            initSeciliHesapKontrolu(false);
                            builder.dismiss();
                        });
                    }
                } else if (MainActivity.pobKartIslemleriAktifMi) {
                    if (Ticket.getKullaniciTipi(activity) == 2) {

                        if (odemeBilgileriOzet.isFreemiumBitmisPaketSecmemis()) {
                            view1.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                            view1.findViewById(R.id.title_owe).setVisibility(View.GONE);
                            TextView titleOwe = view1.findViewById(R.id.content_owe);
                            titleOwe.setText(activity.getString(R.string.pay_card_please_select));
                        }
                    }
                }
            }
        }

        // Kept in fields so that a later successful save can swap in a fresh adapter showing the
        // new account. dataChanged(0) highlights the single row.
        hesapRecyclerView = builder.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hesapRecyclerView.setLayoutManager(mLayoutManager);
        seciliHesapListesiAdapter = new MusteriHesapListesiAdapter(activity, getSeciliHesapList(), null, true);
        seciliHesapListesiAdapter.dataChanged(0);
        hesapRecyclerView.setAdapter(seciliHesapListesiAdapter);

        Button pay_button = builder.findViewById(R.id.satinAl);
        pay_button.setVisibility(View.GONE);

        // Used by the change button when authorization is missing. After login it stores the ID,
        // refetches accounts and opens the all-accounts list. Exceptions from starting the task
        // are swallowed.
        IsBankasiLoginController.IsBankasiLoginListener listener = new IsBankasiLoginController.IsBankasiLoginListener() {
            @Override
            public void onError(String error) {
                errorSneaker.error(error);
            }

            @Override
            public void onFinish(String error) {
                IBYetkiID.getInstance().setYetkiID(activity, error);
                try {
                    new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                        @Override
                        public void onResponse(List<IsBankMusteriHesabiData> isBankMusteriHesabiDataList) {
                            hesaplar = isBankMusteriHesabiDataList;
                            initOdemeBilgileriTumHesaplar(null);
                        }
                    }).execute();
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancel() {

            }
        };

        // Change is visible only without debt, although its listener is attached in both cases.
        if (!odemeBilgileriOzet.isBorcluMu())
            builder.findViewById(R.id.degistir).setVisibility(View.VISIBLE);


        // Change always refetches accounts first, then requires a valid authorization before
        // showing the list.
        builder.findViewById(R.id.degistir).setOnClickListener(v -> {
            try {
                new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                    @Override
                    public void onResponse(List<IsBankMusteriHesabiData> isBankMusteriHesabiDataList) {
                        hesaplar = isBankMusteriHesabiDataList;
                        if (!IBYetkiID.getInstance().gecerliMi(activity)) {

                            new IsBankasiIleGirisYapmalisiniz(activity, activity.getString(R.string.you_must_login_with_isbankasi_content), listener);
                        } else {
                            initOdemeBilgileriTumHesaplar(null);
                        }

                    }
                }).execute();
            } catch (Exception e) {
                Log.i("hata:145", e.toString() + "");
            }
        });

        // No stored account: change is hidden, the subtitle says no payment account is set, and
        // the set-account button starts the account check with pobCheck false, then closes this
        // dialog.
        if (getSeciliHesapList().size() == 0) {
            builder.findViewById(R.id.degistir).setVisibility(View.GONE);
            pay_subtitle.setText(activity.getString(R.string.cash_payment_not_selected_pay_account));
            view1.findViewById(R.id.hesapBelirle).setVisibility(View.VISIBLE);
            view1.findViewById(R.id.hesapBelirle).setOnClickListener(v -> {
                initSeciliHesapKontrolu(false);

                builder.dismiss();
            });
        }

        initBack(builder);

        builder.show();
    }

    /**
     * Loads receipts into the given view, passing 5 to both the task and the adapter. With no
     * receipts, the more-receipts button is hidden and the section stays collapsed. Tapping a row
     * opens its detail page, and the more button opens the full receipts screen.
     */
    public void initMakbuzBilgileriListesiGetir(View view1) {
        RecyclerView makbuzRecyclerView = view1.findViewById(R.id.recycler_view_makbuz);
        Button dahaFazlaMakbuz = view1.findViewById(R.id.daha_fazla_makbuz);
        dahaFazlaMakbuz.setOnClickListener(v -> new MakbuzlarFragment().show(MainActivity.instance.getSupportFragmentManager(), ""));

        new MakbuzBilgileriListesiGetir(activity, 5, new MakbuzBilgileriListesiGetirListener() {
            @Override
            public void onSuccess(List<clsMakbuzBilgileri> makbuzList) {
                if (makbuzList.size() > 0) {
                    // The divider and receipt section appear only when at least one receipt came
                    // back.
                    view1.findViewById(R.id.line2).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.linear_layout_makbuz).setVisibility(View.VISIBLE);
                    RecyclerView.Adapter<MakbuzlarAdapter.ViewHolder> makbuzAdapter = new MakbuzlarAdapter(activity, makbuzList, 5, new MakbuzlarAdapter.CustomItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            new MakbuzDetailPage(makbuzList.get(position)).show(MainActivity.instance.getSupportFragmentManager(), "");
                        }
                    });
                    makbuzRecyclerView.setAdapter(makbuzAdapter);
                    makbuzAdapter.notifyDataSetChanged();
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    makbuzRecyclerView.setLayoutManager(mLayoutManager);
                } else {
                    dahaFazlaMakbuz.setVisibility(View.GONE);
                }
            }
        }).execute();
    }


    /**
     * Rebuilds the list from the subscription's stored bank fields, replacing seciliHesap and
     * seciliHesapListesi on each call. Example: a stored ID of "0" gives an empty list, while
     * "123" gives one account with that ID, branch and number.
     */
    public List<IsBankMusteriHesabiData> getSeciliHesapList() {
        seciliHesapListesi = new ArrayList<>();
        seciliHesap = new IsBankMusteriHesabiData();

        if (!abonelikBilgileri.getBankaHesapID().equals("0")) {
            seciliHesap.setAccount_id(abonelikBilgileri.getBankaHesapID());
            seciliHesap.setBranch_name(abonelikBilgileri.getBankaSubeAdi());
            seciliHesap.setBranch_code(abonelikBilgileri.getBankaSubeKodu());
            seciliHesap.setNumber(abonelikBilgileri.getBankaHesapNo());

            seciliHesapListesi.add(seciliHesap);
        }
        return seciliHesapListesi;
    }

    /**
     * Finds the package whose safe size equals the given code. If the list is empty, it first
     * loads it, waiting on the task, and picks the card-based list for email users with card
     * operations on, as init's mode 1 does. Load failures are logged and the search runs on
     * whatever list remains.
     */
    public IsBankUrunDetay getPackage(String safeSize) {
        try {
            if (paketList == null || paketList.size() == 0) {
                if (Ticket.getKullaniciTipi(activity) == KullaniciTipi.EPosta.getValue() && MainActivity.pobKartIslemleriAktifMi)
                    paketList = new PobUrunPaketListesiGetirTask(activity).execute().get();
                else
                    paketList = new UrunDetayListesiGetirTask(activity).execute().get();
            }
        } catch (Exception e) {
            Log.i("hata:145", e.toString() + "");
        }

        for (IsBankUrunDetay paket :
                paketList) {
            // The first match wins, so any later package with the same safe size is never
            // returned.
            if (paket.getSafe_size().equals(safeSize))
                return paket;
        }

        // null when no package matches; initPaketlerHeader then skips the package line.
        return null;
    }
}
