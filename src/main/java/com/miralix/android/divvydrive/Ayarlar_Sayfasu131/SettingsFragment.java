/*
 * The settings menu page. Its rows open the account settings page, the sync settings dialog, the
 * package dialog, the usage dialog, and either a customer-accounts fragment or the package dialog
 * titled for payment. Several fields are static so that other classes can share them:
 * odeme_bilgileri_row lets the static odemeBilgileriMenuKontrol change the payment row's
 * visibility from an async callback, and tmpKasaBilgileriTitle carries the title chosen before the
 * package dialog opens. onCreateView looks up the rows and starts the payment check. onViewCreated
 * then wires the clicks and sets the fixed visibility rules, which a later async result can
 * override. After a row is tapped, all four rows stay disabled for three seconds.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullanicininAbonelikBilgileriAktifKaydiniGetirTask;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesapPaketListeners;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesaplari_Fragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PaketBilgisi_Fragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PobKrediKartiBilgileriGetirListener;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PobKrediKartiBilgileriGetirTask;
import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingsFragment extends Fragment {

    /**
     * Set to package_select_title or payment_information, depending on which row was tapped, just
     * before OpenKasaBilgileri runs.
     */
    public static String tmpKasaBilgileriTitle = "";
    /**
     * Static so the static odemeBilgileriMenuKontrol and its callbacks can reach it. It is
     * reassigned on each onCreateView, and onDestroyView does not clear it.
     */
    public static RelativeLayout odeme_bilgileri_row;

    /**
     * Set to false whenever this page opens the account page or the package dialog.
     */
    public static boolean is_back_action = false;
    /**
     * Password_Fragment's constructor resets this to false.
     */
    public static boolean prev_root;
    public static boolean ayarlardanHesapDegistir = false;

    public RelativeLayout profile_row, sync_row, kasa_bilgileri_row;
    public TextView backupTextView;
    public RelativeLayout kullanim_bilgileri;
    public TableLayout t_layout;
    public View settings_view;
    public ArrayList<TableRow> row_list;
    public JSONObject divvydrive_params = null;
    public JSONObject schema_params;


    /**
     * Does anything only when the kurum_id string resource equals the fixed id. For an EPosta
     * user, it fetches card data and shows the row unless the first card's masked number is the
     * text "null". For any other user, it fetches the active subscription and shows the row unless
     * isUcretsizMi() is true. Every exception is swallowed, and the row then keeps its current
     * visibility.
     */
    public static void odemeBilgileriMenuKontrol(final Activity activity) {
        try {
            if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {

                if (Ticket.getKullaniciTipi(activity) == KullaniciTipi.EPosta.getValue()) { //epostadan geliyorsa web servisten cekiler

                    PobKrediKartiBilgileriGetirTask pobKrediKartiBilgileriGetirTask = new PobKrediKartiBilgileriGetirTask(activity, new PobKrediKartiBilgileriGetirListener() {
                        @Override
                        public void onSuccess(List<PobKartBilgileri> listKartBilgileri) {
                            // The callback may arrive after the row was never set, so it checks
                            // for null first.
                            if (odeme_bilgileri_row != null) {
                                // Only the first card is read, and it is compared with the
                                // four-letter text "null", not with a null reference.
                                if (!listKartBilgileri.get(0).getMaskedCreditCard().equals("null")) {
                                    odeme_bilgileri_row.setVisibility(View.VISIBLE);
                                } else {
                                    odeme_bilgileri_row.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    pobKrediKartiBilgileriGetirTask.execute();
                } else {
                    KullanicininAbonelikBilgileriAktifKaydiniGetirTask kullanicininAbonelikBilgileriAktifKaydiniGetirTask = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(activity, new MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                        @Override
                        public void onResponse(clsKullaniciAbonelikBilgileri kullaniciAbonelikBilgileri) {

                            if (odeme_bilgileri_row != null) {
                                if (!kullaniciAbonelikBilgileri.isUcretsizMi()) {
                                    odeme_bilgileri_row.setVisibility(View.VISIBLE);
                                } else {
                                    odeme_bilgileri_row.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // Runs on AsyncTask's thread pool, so it does not wait behind tasks queued
                    // with plain execute().
                    kullanicininAbonelikBilgileriAktifKaydiniGetirTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Replaces the content frame and records the step under "SettingsFragment", so back returns to
     * this page.
     */
    public void OpenAccountSettingsPage() {
        is_back_action = false;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, new HesapAyarlari_Fragment());
        fragmentTransaction.addToBackStack("SettingsFragment");
        fragmentTransaction.commit();
    }

    /**
     * Sets ayarlardanHesapDegistir, then shows the shared PaketBilgisi_Fragment only if it is not
     * already added, so repeated calls do not show it twice.
     */
    public void OpenKasaBilgileri() {
        is_back_action = false;
        ayarlardanHesapDegistir = true;

        if (!PaketBilgisi_Fragment.getInstance().isAdded()) {
            PaketBilgisi_Fragment.getInstance().show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Shows the shared sync settings dialog under the tag "LockPassword".
     */
    public void OpenSyncPage() {
        SynchronizationSettingsFragment.getSyncSettingsFrag().show(getActivity().getSupportFragmentManager(), "LockPassword");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is kept across configuration changes, so onCreate runs only once. row_list
        // and divvydrive_params survive, while onCreateView rebuilds the views.
        setRetainInstance(true);

        row_list = new ArrayList<TableRow>();
        divvydrive_params = CommonFeaturesController.getSchema_param();
        CommonFeaturesController.setIsExternalIntent(false);
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Leaves this page with no menu items.
        menu.clear();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings_view = inflater.inflate(R.layout.settings_layout, null);

        profile_row = settings_view.findViewById(R.id.profile_row);
        sync_row = settings_view.findViewById(R.id.sync_row);
        kasa_bilgileri_row = settings_view.findViewById(R.id.kasa_bilgileri_row);
        odeme_bilgileri_row = settings_view.findViewById(R.id.odeme_bilgileri_row);
        backupTextView = settings_view.findViewById(R.id.yedekleme);
        kullanim_bilgileri = settings_view.findViewById(R.id.kullanim_bilgileri);

        settings_view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());

        // Started on every view creation. Its result comes later and can change the visibility
        // that onViewCreated sets below.
        odemeBilgileriMenuKontrol(getActivity());

        try {
            // Hides the toolbar's notification counter if it is showing. Any error here is
            // ignored.
            if (MainActivity.toolbar_notification_count != null && MainActivity.toolbar_notification_count.getVisibility() == View.VISIBLE) {
                MainActivity.toolbar_notification_count.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        return settings_view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment is retained, so the reference to the old view is dropped here.
        settings_view = null;
    }

    /**
     * A shared instance, shown only if it is not already added.
     */
    public void openKullanimBilgileriDialog() {
        if (!KullanimBilgileriFragment.getInstance().isAdded()) {
            KullanimBilgileriFragment.getInstance().show(getActivity().getSupportFragmentManager(), "KullanimBilgileri");
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);


        profile_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAccountSettingsPage();
            }
        });

        sync_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSyncPage();
            }
        });

        // Only when the app name is "Dijital Kasa": relabels the backup text, shows the package
        // row and hides the usage row.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            backupTextView.setText(getString(R.string.yukleme_ayarlari));
            kasa_bilgileri_row.setVisibility(View.VISIBLE);
            kullanim_bilgileri.setVisibility(View.GONE);
        }

        // When this flag is false, the package row is shown and the payment row hidden. The
        // payment check started in onCreateView can still show the payment row again later.
        if (!MainActivity.paketHesapApiLoginiAktifMi) {
            kasa_bilgileri_row.setVisibility(View.VISIBLE);
            odeme_bilgileri_row.setVisibility(View.GONE);
        }

        kullanim_bilgileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openKullanimBilgileriDialog();
            }
        });

        kasa_bilgileri_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables all four rows, and the Handler turns them back on after 3000 ms on this
                // thread, so taps within those three seconds do nothing. The usage row is not one
                // of the four.
                setRowClickable(false);

                tmpKasaBilgileriTitle = getString(R.string.package_select_title);
                OpenKasaBilgileri();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRowClickable(true);
                    }
                }, 3000);
            }
        });

        odeme_bilgileri_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(false);
                // With account-package selection on, a MusteriHesaplari_Fragment is built from the
                // activity. Otherwise the payment title is set and the package dialog opens.
                if (MainActivity.paketHesapSecimiAktifMi) {
                    MusteriHesaplari_Fragment musteriHesaplari_fragment = new MusteriHesaplari_Fragment(getActivity());
                }
                else {
                    tmpKasaBilgileriTitle = getString(R.string.payment_information);
                    OpenKasaBilgileri();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRowClickable(true);
                    }
                }, 3000);
            }
        });
    }

    /**
     * Covers only the profile, package, payment and sync rows.
     */
    public void setRowClickable(boolean isClickable){
        profile_row.setClickable(isClickable);
        kasa_bilgileri_row.setClickable(isClickable);
        odeme_bilgileri_row.setClickable(isClickable);
        sync_row.setClickable(isClickable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page's start under the name "SettingsFragment", sets the toolbar title and
        // hides the shared floating button. onPause reports the stop.
        AppConnectController.getInstance().viewStarted(getActivity(), "SettingsFragment");
        MainActivity.setToolbar(getString(R.string.menu_settings));

        MainActivity.fab.hide();
    }


    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "SettingsFragment");
    }
}
